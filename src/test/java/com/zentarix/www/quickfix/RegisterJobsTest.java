/*
 * Walks worker registration under Robolectric against the runner's test server. Step 1 checks the
 * SMS code; step 2 takes the avatar, name, company and area; step 3 takes certificate photos and
 * an optional quick-review form; step 4 is the final screen. The camera is set to write files
 * before each test, and photo plays the camera (and, for the avatar, the crop screen) by writing a
 * small JPEG to each requested output and answering OK. Results are checked in the local database
 * row saved after step 2 and in the server's account after submit, which is still inactive. A
 * login with an inactive account is shown to land on step 3 and finish the same way.
 */
package com.zentarix.www.quickfix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonObject;
import com.zentarix.www.quickfix.activity.LoginActivity;
import com.zentarix.www.quickfix.activity.RegisterStep1Activity;
import com.zentarix.www.quickfix.activity.RegisterStep2Activity;
import com.zentarix.www.quickfix.activity.RegisterStep3Activity;
import com.zentarix.www.quickfix.activity.RegisterStep4Activity;
import com.zentarix.www.quickfix.activity.SelectAddressActivity;
import com.zentarix.www.quickfix.activity.WelcomeActivity;
import com.zentarix.www.quickfix.beans.SRegisterBean;
import com.zentarix.www.quickfix.db.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, items 2 (not yet active), 4-8: registration, its photo step and the quick review. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
    /**
     * Used as the phone number, and as the key for the SMS code, the local record and the server
     * account.
     */
    private static final String MOBILE = "13912345678";
    private final AppRunner runner = new AppRunner();

    @Before
    public void camera() {
        runner.cameraWritesFiles();
    }

    @After
    public void close() {
        runner.close();
    }

    /** Picks 拍照 and plays the camera (and the crop screen): writes a picture to the file each asks for, answers OK. */
    private void photo(Activity a, boolean crop) throws IOException {
        // Item 0 of the latest dialog is clicked once; then there are two answering passes with
        // crop and one without.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        for (int i = crop ? 2 : 1; i > 0; i--) {
            runner.settle();
            // The newest intent the app sent outside itself is the request being answered; each
            // pass settles first so that request has been made.
            Intent asked = runner.external.get(runner.external.size() - 1);
            Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A 64 by 64 JPEG written to the file the request named.
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
            runner.answer(a, Activity.RESULT_OK, null);
        }
        runner.settle();
    }

    private void card(Activity step3, int id) throws IOException {
        step3.findViewById(id).performClick();
        photo(step3, false);
    }

    /** Step 1 opened from the login screen, with the SMS code asked for. */
    private Activity openStep1() {
        runner.launch(WelcomeActivity.class);
        // The register link on the login screen that the welcome screen leads to.
        Activity step1 = runner.click(runner.settle(), R.id.tv_register);
        AppRunner.type(step1, R.id.et_phone, MOBILE);
        // Asking for the code is what makes the server hold one for MOBILE.
        return runner.click(step1, R.id.btn_get_smscode);
    }

    private Activity next1(Activity step1, String code) {
        AppRunner.type(step1, R.id.et_smscode, code);
        AppRunner.type(step1, R.id.et_password, "abc123");
        ((CheckBox) step1.findViewById(R.id.cb_agree)).setChecked(true);
        return runner.click(step1, R.id.btn_next);
    }

    /** Avatar (camera, then crop), name, company, and the area picked on the map screen. */
    private void fillStep2(Activity step2) throws IOException {
        step2.findViewById(R.id.vs_select_head).performClick();
        photo(step2, true);
        AppRunner.type(step2, R.id.et_name, "赵师傅");
        AppRunner.type(step2, R.id.et_company, "快修公司");
        Activity map = runner.click(step2, R.id.ll_select_area);
        assertEquals(SelectAddressActivity.class, map.getClass());
        assertSame(step2, runner.click(map, R.id.btn_ok));
    }

    /** An electrician's number and expiry date (with the date picker), then 提交. */
    private void quickReview(Activity quick) {
        AppRunner.type(quick, R.id.et_diangong_no, "DG2024");
        runner.click(quick, R.id.ll_select_diangong_date);
        // The picker dialog is reached through its fragment, found by the "datePicker" tag on the
        // support fragment manager.
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) ((FragmentActivity) quick)
                .getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // DatePickerDialog months are zero-based, so month 5 is June and the field shows
        // 2027-06-30.
        picker.updateDate(2027, 5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.settle();
        assertEquals("2027-06-30", ((TextView) quick.findViewById(R.id.tv_diangong_date)).getText().toString());
        // The title-bar submit must be enabled once the number and date are filled; it is then
        // clicked.
        assertTrue(quick.findViewById(R.id.tv_titlebar_right).isEnabled());
        runner.click(quick, R.id.tv_titlebar_right);
    }

    @Test
    public void step1VerifiesTheSmsCodeAndOpensStep2() {
        Activity step1 = openStep1();
        assertEquals(RegisterStep1Activity.class, step1.getClass());
        assertEquals("验证码发送成功", runner.lastToast());
        // The real code is read from the server; the wrong one is 111111 when the real one is
        // 000000 and 000000 otherwise, so it always differs.
        String code = runner.server.smsCode(MOBILE);
        assertSame(step1, next1(step1, code.equals("000000") ? "111111" : "000000"));
        assertEquals("验证码错误", runner.lastToast());

        Activity step2 = next1(step1, code);
        assertEquals(RegisterStep2Activity.class, step2.getClass());
        // The mobile number is handed to step 2 in the reg_mobile extra.
        assertEquals(MOBILE, step2.getIntent().getStringExtra("reg_mobile"));
    }

    @Test
    public void step3SubmitsTheCertificatesWithTheQuickReviewDataAndTheAccountAwaitsReview() throws IOException {
        Activity step2 = next1(openStep1(), runner.server.smsCode(MOBILE));
        // Next with nothing filled in stays on step 2 with a toast about the name.
        assertSame(step2, runner.click(step2, R.id.btn_next));
        assertEquals("姓名不能为空", runner.lastToast());
        fillStep2(step2);
        assertEquals(0, ((ViewSwitcher) step2.findViewById(R.id.vs_select_head)).getDisplayedChild());
        Activity step3 = runner.click(step2, R.id.btn_next);
        assertEquals(RegisterStep3Activity.class, step3.getClass());
        // Step 2's data is saved in the local database under the mobile, with the avatar already
        // an uploaded server path.
        SRegisterBean saved = DBHelper.getSRegisterByMobile(MOBILE);
        assertTrue(saved.getAvatar_img().startsWith("/uploads/"));
        assertEquals("赵师傅", saved.getName());
        assertNotEquals("", saved.getArea());
        assertNotEquals("", saved.getAddress());

        // Step 3 refuses to continue until the ID card photo is given.
        assertSame(step3, runner.click(step3, R.id.btn_next));
        assertEquals("身份证不能为空", runner.lastToast());

        card(step3, R.id.fl_id_card);
        card(step3, R.id.fl_diangong_card);
        quickReview(runner.click(step3, R.id.ll_quick_reg));
        // Returns to step 3 after the quick-review screen.
        runner.comeBack(step3);
        card(step3, R.id.fl_changjia_first_card);   // a save after the quick review keeps its data
        assertEquals(LoginActivity.class, runner.click(step3, R.id.btn_next).getClass());
        assertTrue(runner.lastToast().startsWith("注册成功"));

        JsonObject account = runner.server.accountCopy(MOBILE);
        // is_active 0: the account exists but awaits review.
        assertEquals(0, account.get("is_active").getAsInt());
        assertEquals("赵师傅", account.get("name").getAsString());
        assertTrue(account.get("card").getAsString().startsWith("/uploads/"));
        assertTrue(account.get("electrician").getAsString().startsWith("/uploads/"));
        // The single training entry comes from the fl_changjia_first_card photo.
        assertEquals(1, account.getAsJsonArray("train").size());
        assertEquals("DG2024", account.get("electrician_no").getAsString());
        assertEquals("2027-06-30", account.get("electrician_date").getAsString());
    }

    @Test
    public void inactiveAccountGoesToStep3AndSendsItsCertificatesWithVerifyProfile() throws IOException {
        runner.launch(WelcomeActivity.class);
        runner.settle();
        // worker3 is inactive, so login shows a toast and opens step 3 with its mobile and
        // arg_from 1.
        Activity step3 = StartAndLoginTest.login(runner, "worker3", "123456");
        assertEquals("账号未激活", runner.lastToast());
        assertEquals(RegisterStep3Activity.class, step3.getClass());
        assertEquals("13800000003", step3.getIntent().getStringExtra("reg_mobile"));
        assertEquals(1, step3.getIntent().getIntExtra("arg_from", 0));

        card(step3, R.id.fl_id_card);
        card(step3, R.id.fl_diangong_card);
        quickReview(runner.click(step3, R.id.ll_quick_reg));
        runner.comeBack(step3);
        assertEquals(LoginActivity.class, runner.click(step3, R.id.btn_next).getClass());

        JsonObject account = runner.server.accountCopy("worker3");
        // The card path differs from worker3's earlier one, so the new photo replaced it.
        assertNotEquals("/uploads/card_worker3.png", account.get("card").getAsString());
        assertTrue(account.get("electrician").getAsString().startsWith("/uploads/"));
        assertEquals("DG2024", account.get("electrician_no").getAsString());
        assertEquals("2027-06-30", account.get("electrician_date").getAsString());
    }

    @Test
    public void step4ShowsTheLastStep() {
        Activity step4 = runner.launch(RegisterStep4Activity.class);
        runner.settle();
        // Child 6 of the step strip is checked as the last step's label, drawn in the
        // register_step0 colour.
        TextView last = (TextView) ((android.view.ViewGroup) step4.findViewById(R.id.ll_register_step)).getChildAt(6);
        assertEquals("4.等待审核", last.getText().toString());
        assertEquals(step4.getResources().getColor(R.color.register_step0), last.getCurrentTextColor());
        assertTrue(AppRunner.texts(step4.getWindow().getDecorView()).contains("资料已提交，等待审核"));
    }
}
