/*
 * Drives the profile screens end to end under Robolectric. Each test logs worker1 in through the
 * welcome and login screens and opens the profile from the drawer menu. It then edits the avatar,
 * name, address, work area or a certificate photo through the app, which sends the change to the
 * runner's test server. The tests check the server's stored account copy and what the profile
 * screen, the home screen and the saved preferences show. Camera and crop screens are played by
 * writing a JPEG to the output Uri the app passed and answering RESULT_OK. main keeps the home
 * activity so later assertions can read its title bar and drawer.
 */
package com.zentarix.www.quickfix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.Places;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentarix.www.quickfix.activity.ProfileActivity;
import com.zentarix.www.quickfix.activity.SelectAddressActivity;
import com.zentarix.www.quickfix.activity.UpdateChangjiaCardActivity;
import com.zentarix.www.quickfix.activity.UpdateJiGongCardActivity;
import com.zentarix.www.quickfix.activity.UpdateProfileActivity;
import com.zentarix.www.quickfix.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own runner, which
     * close releases afterwards.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Set by openProfile to the activity login returns; it stays null in tests that never call
     * openProfile.
     */
    private Activity main;

    @After
    public void close() {
        // Only the address-picker test sets these; system properties live for the whole JVM, so
        // they are cleared after every test.
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
        runner.close();
    }

    /** Logs worker1 in and opens 个人资料 from the drawer. */
    private Activity openProfile() {
        // The welcome screen must settle before login can drive it, and the drawer item is then
        // clicked on the home screen login returned.
        runner.launch(WelcomeActivity.class);
        runner.settle();
        main = StartAndLoginTest.login(runner, "worker1", "123456");
        clickItem((ListView) main.findViewById(R.id.lv_drawer_menu), "个人资料");
        // The activity settle returns is what each caller treats as the profile screen.
        return runner.settle();
    }

    /**
     * Builds each row from the adapter and searches all of its texts, so the match may be any text
     * inside the row, not only a title.
     */
    private static void clickItem(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (AppRunner.texts(v).contains(text)) {
                // The row from getView(i, null, list) is a fresh, unattached view, so the click
                // goes through the list with that row's position and item id; only the first
                // matching row is clicked.
                list.performItemClick(v, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // Reached only when no row holds the text, which fails the test instead of silently
        // clicking nothing.
        fail("no item " + text);
    }

    /** Answers the outside activity (camera or crop) the asker started, having written a JPEG of size px to its output. */
    private File answerWithPhoto(Activity asker, int px) throws Exception {
        // Reads EXTRA_OUTPUT from the last activity the asker started for a result; the app chose
        // this file, so the test writes there as a real camera or crop screen would.
        Uri out = shadowOf(asker).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(out.getPath());
        // A blank px by px RGB image; its width lets the avatar test tell the crop answer (120)
        // from the camera answer (300).
        ImageIO.write(new BufferedImage(px, px, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // Answers with no data intent, so the app has to read the picture from the file it named.
        runner.answer(asker, Activity.RESULT_OK, null);
        return file;
    }

    /** 拍照 in the photo dialog, then the camera's answer. */
    private File takePhoto(Activity a) throws Exception {
        // The camera is switched to writing files before the dialog item is clicked; the caller
        // must already have opened the photo dialog, since item 0 of the latest alert dialog is
        // the one clicked.
        runner.cameraWritesFiles();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        return answerWithPhoto(a, 300);
    }

    /**
     * Reads the whole response body in 4096-byte chunks until read returns -1, and closes the
     * stream through try-with-resources.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void drawerOpensTheProfileOfTheLoggedInAccount() throws Exception {
        // The expected values are worker1's account as the test server holds it; the avatar URL is
        // the server's base URL plus its uploads path.
        Activity profile = openProfile();
        assertEquals(ProfileActivity.class, profile.getClass());
        assertEquals("张师傅", AppRunner.text(profile, R.id.tv_name));
        assertEquals("上海市黄浦区西藏中路200号", AppRunner.text(profile, R.id.tv_profile_addr));
        assertEquals("黄浦区", AppRunner.text(profile, R.id.tv_profile_area));
        assertEquals("13800000001", AppRunner.text(profile, R.id.tv_profile_mobile));
        assertEquals(runner.server.baseUrl() + "/uploads/avatar_worker1.png", AppRunner.url(profile.findViewById(R.id.cniv_store_logo)));
    }

    @Test
    public void croppedPhotoBecomesTheAvatarAndTheHomeScreenFollows() throws Exception {
        Activity profile = openProfile();
        runner.click(profile, R.id.ll_select_logo);
        // The camera is answered with a 300 px image; after settling the app asks for a crop,
        // which is answered with a 120 px image.
        takePhoto(profile);
        runner.settle();
        File crop = answerWithPhoto(profile, 120);
        runner.settle();
        assertEquals("头像更改成功", runner.lastToast());
        ImageView shown = (ImageView) profile.findViewById(R.id.cniv_store_logo);
        // A width of 120 proves the cropped file, not the camera shot, became the avatar.
        assertEquals(120, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // The title-bar and drawer heads on the home screen must point at the same uploaded URL,
        // and fetching it from the server must return exactly the crop's bytes.
        String head = AppRunner.url(main.findViewById(R.id.cniv_titlebar_head));
        assertEquals(head, AppRunner.url(main.findViewById(R.id.civ_drawer_head)));
        assertTrue(head, head.startsWith(runner.server.baseUrl() + "/uploads/"));
        assertArrayEquals(Files.readAllBytes(crop.toPath()), fetch(head));
    }

    @Test
    public void nameAndAddressEditsAreKeptByTheServerAndShown() throws Exception {
        Activity profile = openProfile();
        Activity edit = runner.click(profile, R.id.ll_modify_name);
        assertEquals(UpdateProfileActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_user_input)).setText("赵师傅");
        // Submitting returns to the very same profile activity, which shows the new name at once,
        // as does the home screen's drawer.
        assertSame(profile, runner.click(edit, R.id.btn_submit));
        assertEquals("赵师傅", AppRunner.text(profile, R.id.tv_name));
        assertEquals("赵师傅", AppRunner.text(main, R.id.tv_drawer_name));

        edit = runner.click(profile, R.id.ll_modify_addr);
        ((EditText) edit.findViewById(R.id.et_user_input)).setText("上海市黄浦区福州路1号");
        runner.click(edit, R.id.btn_submit);
        assertEquals("上海市黄浦区福州路1号", AppRunner.text(profile, R.id.tv_profile_addr));
        // Read back from the server, so the edits were sent and stored, not only shown.
        JsonObject kept = runner.server.accountCopy("worker1");
        assertEquals("赵师傅", kept.get("name").getAsString());
        assertEquals("上海市黄浦区福州路1号", kept.get("address").getAsString());
    }

    @Test
    public void anEmptyEditIsRefused() {
        // Nothing is typed into the edit field, so submit leaves the edit screen on top and raises
        // a toast.
        Activity edit = runner.click(openProfile(), R.id.ll_modify_name);
        assertSame(edit, runner.click(edit, R.id.btn_submit));
        assertEquals("请输入修改内容", runner.lastToast());
    }

    @Test
    public void workAreaPickedOnTheMapIsKeptByTheServerAndShown() {
        Activity profile = openProfile();
        Activity pick = runner.click(profile, R.id.ll_modify_area);
        assertEquals(SelectAddressActivity.class, pick.getClass());
        EditText keys = (EditText) pick.findViewById(R.id.et_input_keys);
        // The search box opens already holding an address; typing a keyword and settling fills the
        // result list, and picking the row replaces the box text with that place's full address.
        assertEquals("上海市黄浦区人民大道120号", keys.getText().toString());
        keys.setText("徐家汇");
        runner.settle();
        clickItem((ListView) pick.findViewById(R.id.lv_search_list), "徐家汇");
        runner.settle();
        assertEquals("上海市徐汇区漕溪北路88号", keys.getText().toString());
        // OK returns to the profile screen, and both the screen and the server keep only the
        // district as the area.
        assertSame(profile, runner.click(pick, R.id.btn_ok));
        assertEquals("修改成功", runner.lastToast());
        assertEquals("徐汇区", AppRunner.text(profile, R.id.tv_profile_area));
        assertEquals("徐汇区", runner.server.accountCopy("worker1").get("area").getAsString());
    }

    @Test
    public void addressPickerSearchesTheDevicesCityAndRefusesOkWithNoAddress() {
        // The stub location is set before the picker launches; the picker then opens with that
        // place's address in the search box.
        Places.Place here = Places.ALL[7];
        System.setProperty("stub.location.lat", String.valueOf(here.latitude));
        System.setProperty("stub.location.lng", String.valueOf(here.longitude));
        Activity pick = runner.launch(SelectAddressActivity.class);
        runner.settle();
        EditText keys = (EditText) pick.findViewById(R.id.et_input_keys);
        assertEquals(here.address, keys.getText().toString());
        ListView list = (ListView) pick.findViewById(R.id.lv_search_list);
        keys.setText("徐家汇");
        runner.settle();
        // A keyword for a place in another city yields no rows, so the search is bound to the
        // device's city.
        assertEquals(0, list.getAdapter().getCount());
        keys.setText("天安门");
        runner.settle();
        clickItem(list, "天安门广场");
        // Picking the row moves the map camera onto that place, Places.ALL[6].
        LatLng centre = ((MapView) pick.findViewById(R.id.map)).getMap().getCameraPosition().target;
        assertEquals(Places.ALL[6].latitude, centre.latitude, 1e-9);
        // OK pressed before the pick has settled is refused with a toast; after settle the second
        // press sets the result intent with the formatAddress and Area extras.
        pick.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择地址", runner.lastToast());
        runner.settle();
        pick.findViewById(R.id.btn_ok).performClick();
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("北京市东城区东长安街", result.getStringExtra("formatAddress"));
        assertEquals("东城区", result.getStringExtra("Area"));
    }

    @Test
    public void craftCertificatePhotoIsKeptByTheServerAndShown() throws Exception {
        Activity cards = runner.click(openProfile(), R.id.ll_modify_jigong_card);
        assertEquals(UpdateJiGongCardActivity.class, cards.getClass());
        View gas = cards.findViewById(R.id.iv_meiqi_card);
        // For worker1 the gas certificate image starts hidden.
        assertEquals(View.GONE, gas.getVisibility());
        runner.click(cards, R.id.fl_meiqi_card);
        takePhoto(cards);
        runner.settle();
        assertEquals("更新成功", runner.lastToast());
        // The new gas path must agree across the server account, the app's profile object and the
        // stored profile preferences.
        String path = runner.server.accountCopy("worker1").get("gas").getAsString();
        assertEquals(path, runner.app.getProfile().getGas());
        // Checked by containment only, so the format of the stored value does not matter here.
        assertTrue(runner.app.getSharedPreferences("pre_profiles", 0).getString("user_profile", "").contains(path));
        assertEquals(View.VISIBLE, gas.getVisibility());
        // Once uploaded, the image is shown and loads from the server's base URL plus the stored
        // path.
        assertEquals(runner.server.baseUrl() + path, AppRunner.url(gas));
    }

    @Test
    public void factoryCertificatesShowAndANewOneIsAddedAndKept() throws Exception {
        Activity cards = runner.click(openProfile(), R.id.ll_modify_changjia_card);
        assertEquals(UpdateChangjiaCardActivity.class, cards.getClass());
        // One existing training certificate is shown on opening.
        assertEquals(runner.server.baseUrl() + "/uploads/train_worker1.png", AppRunner.url(cards.findViewById(R.id.item_niv_img)));
        ViewGroup four = (ViewGroup) cards.findViewById(R.id.ff_add_changjia_card);
        runner.click(cards, R.id.fl_add_card);
        // One add press leaves three children in the container.
        assertEquals(3, four.getChildCount());
        runner.click(cards, R.id.fl_add_card);
        // A second add press, before a photo is given to the new slot, is refused with a toast.
        assertEquals("请上传厂家培训证", runner.lastToast());

        // Child 1 is the new slot; clicking it opens the photo dialog that takePhoto answers.
        four.getChildAt(1).performClick();
        takePhoto(cards);
        runner.settle();
        assertEquals("更新成功", runner.lastToast());
        JsonArray train = runner.server.accountCopy("worker1").getAsJsonArray("train");
        // The server now keeps two training entries, the old one first.
        assertEquals(2, train.size());
        String added = train.get(1).getAsJsonObject().get("img").getAsString();
        // The profile string joins the image paths with '|' in server order, e.g. the existing
        // path, then '|', then the new one.
        assertEquals("/uploads/train_worker1.png|" + added, runner.app.getProfile().getTrainStr());
        ViewGroup slot = (ViewGroup) four.getChildAt(1).findViewById(R.id.item_fl_changjia);
        assertEquals(runner.server.baseUrl() + added, AppRunner.url(slot.getChildAt(0)));
    }
}
