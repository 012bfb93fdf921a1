/*
 * Robolectric tests that drive the worker side of the app end to end. Each test first logs in as
 * worker1 through the welcome screen, then covers the open-orders list, grabbing an order through
 * the date-time picker and the location-reporting service, the my-orders list, the repair process
 * screen and QR sign-in. All state lives in one AppRunner. Tests seed its fake server
 * (setOrderStatus) and read it back (order, accountCopy), and settle() runs pending work and
 * returns the foreground activity. The stub location comes from the stub.location.lat/lng system
 * properties, which are cleared after every test.
 */
package com.zentarix.www.quickfix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.scott.zbarandroid.ZBarScannerActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zentarix.www.quickfix.activity.MainActivity;
import com.zentarix.www.quickfix.activity.MyFixTaskActivity;
import com.zentarix.www.quickfix.activity.RepairProcessActivity;
import com.zentarix.www.quickfix.activity.WelcomeActivity;
import com.zentarix.www.quickfix.services.UpdateWorkerLocService;
import com.zentarix.www.quickfix.views.wheel.WheelView;
import com.zentarix.www.quickfix.views.wheel.adapters.NumericStepWheelAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkerJobsTest {
    /**
     * Prefix of the server's order ids; a digit is appended to form each id. ORDER + "1" is the
     * first open order, and ORDER + "3" is the first row of worker1's own orders.
     */
    private static final String ORDER = "5f1f0000000000000000000";
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh runner and
     * server.
     */
    private final AppRunner runner = new AppRunner();

    @After
    public void close() {
        // Clearing the location properties keeps one test's position from reaching the next test's
        // location stub.
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
        runner.close();
    }

    /**
     * Every test starts here: launch, settle, log in, and check that the login landed on the main
     * list.
     */
    private Activity loggedIn() {
        runner.launch(WelcomeActivity.class);
        runner.settle();
        Activity main = StartAndLoginTest.login(runner, "worker1", "123456");
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** The process screen of one of worker1's orders, opened as the my-orders list opens it. */
    private Activity open(String id) {
        // The id travels as the "args_repair_id" extra. After one login, later calls can reopen
        // the screen for other orders without logging in again.
        runner.launch(RepairProcessActivity.class,
                new Intent(runner.app, RepairProcessActivity.class).putExtra("args_repair_id", id));
        return runner.settle();
    }

    private Activity process(String id) {
        loggedIn();
        return open(id);
    }

    /** The list's row at position, as the list shows it. */
    private static View row(ListView list, int position) {
        // A ListView creates its child rows only during layout, so the list is measured and laid
        // out at a fixed 480×4000. Without this, getChildAt returns null. With that height the
        // first visible position stays 0, so position 2 maps to child 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static DialogFragment dialog(Activity a, String tag) {
        // Returns null when no fragment carries the tag; the refusal test relies on this.
        return (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Intent startedService(Class<?> cls) {
        Intent it;
        // Each call consumes one started-service intent, so intents skipped during the search are
        // lost. A second search for the same class finds nothing unless the service was started
        // again. Returns null once the queue is empty.
        while ((it = shadowOf(runner.app).getNextStartedService()) != null) {
            if (it.getComponent().getClassName().equals(cls.getName())) {
                return it;
            }
        }
        return null;
    }

    @Test
    public void openOrdersAreListedWithTheirDetailAndPhotos() {
        ListView list = (ListView) loggedIn().findViewById(R.id.lv_fix_task_list);
        // The seeded server has two open orders.
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        List<String> texts = AppRunner.texts(first);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("老街火锅(人民路店)", "商用电磁炉", "美厨", "紧急")));
        // The expected deadline text is built from the server's own must_time, so it follows
        // whatever value the fake server holds.
        assertTrue(texts.toString(), texts.contains(runner.server.order(ORDER + "1").get("must_time").getAsString() + "前维修"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_is_urgency).getVisibility());

        // Tapping the detail button expands that row in place, showing the fault text and one
        // photo.
        first.findViewById(R.id.ll_btn_repair_detail).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_show_repair_detail).getVisibility());
        assertEquals("电磁炉不加热,面板显示E01", ((TextView) first.findViewById(R.id.tv_repair_detail)).getText().toString());
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.agl_bug_photos)).getChildCount());
    }

    @Test
    public void pullToRefreshReloadsAndShowsTheEmptyViewWhenNoneIsOpen() {
        Activity main = loggedIn();
        // Setting both open orders to status 1 leaves nothing open, so the reload returns an empty
        // list.
        runner.server.setOrderStatus(ORDER + "1", 1);
        runner.server.setOrderStatus(ORDER + "2", 1);
        AppRunner.pull(main.findViewById(R.id.srl_fresh));
        runner.settle();
        assertEquals("数据为空", runner.lastToast());
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_fix_task_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_show_empty_list).getVisibility());
        assertEquals("目前没有人报修,那就休息一下吧!", ((TextView) main.findViewById(R.id.tv_empty_msg)).getText().toString());
    }

    /** Pulls the list down: the layout's refresh listener is called as at the end of its gesture (its spinner
     * animation, which ends the gesture, does not end under Robolectric). */

    @Test
    public void grabbingAnOrderReportsThePositionSendsTheChosenTimeAndKeepsReporting() throws Exception {
        // The grab reports this position before the picker opens; the server stores it as
        // "lat,lng".
        System.setProperty("stub.location.lat", "31.2304");
        System.setProperty("stub.location.lng", "121.4737");
        Activity main = loggedIn();
        row((ListView) main.findViewById(R.id.lv_fix_task_list), 0).findViewById(R.id.btn_grab_repair).performClick();
        runner.settle();
        assertEquals("31.2304,121.4737", runner.server.accountCopy("worker1").get("loc").getAsString());

        // The picker is found by its fragment tag, and each wheel is set by index without
        // animation. The expected string ties the indexes to values: day 1 is tomorrow, hour 10 is
        // 10, and minute 6 is 30.
        View picker = dialog(main, "fragment_dateTimePicker").getView();
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(1, false);
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(10, false);
        ((WheelView) picker.findViewById(R.id.mins)).setCurrentItem(6, false);
        picker.findViewById(R.id.tv_ok).performClick();
        runner.settle();
        assertEquals("抢单成功", runner.lastToast());
        JsonObject order = runner.server.order(ORDER + "1");
        // The grabbing account's id as the server stores it for worker1.
        assertEquals("5f1a00000000000000000001", order.get("target_user_id").getAsString());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 10:30",
                order.get("target_come_time").getAsString());

        ((AlertDialog) dialog(main, "fragment_okCancel_dialog").getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the follow-up dialog opens the process screen for the grabbed order.
        Activity process = runner.settle();
        assertEquals(RepairProcessActivity.class, process.getClass());
        assertEquals(ORDER + "1", process.getIntent().getStringExtra("args_repair_id"));

        // The system runs the service the app started; it reports again 30 s later, from where the worker is then.
        Robolectric.buildService(UpdateWorkerLocService.class, startedService(UpdateWorkerLocService.class)).create();
        runner.settle();
        System.setProperty("stub.location.lat", "31.238");
        System.setProperty("stub.location.lng", "121.48");
        // Advancing the clock 30 000 ms fires the service's next report, which reads the new
        // properties.
        runner.run(30000);
        runner.settle();
        assertEquals("31.238,121.48", runner.server.accountCopy("worker1").get("loc").getAsString());
    }

    @Test
    public void anOrderTakenMeanwhileIsRefusedWithTheServersAlert() {
        Activity main = loggedIn();
        // Order 1 is taken on the server before the tap, but the list still shows it at row 0.
        runner.server.setOrderStatus(ORDER + "1", 1);
        ListView list = (ListView) main.findViewById(R.id.lv_fix_task_list);
        row(list, 0).findViewById(R.id.btn_grab_repair).performClick();
        runner.settle();
        // While the time is being chosen the list reloads without the taken order; the grab stays on the order tapped.
        AppRunner.pull(main.findViewById(R.id.srl_fresh));
        runner.settle();
        // After the reload only order 2 remains, now at position 0.
        assertEquals(1, list.getAdapter().getCount());
        dialog(main, "fragment_dateTimePicker").getView().findViewById(R.id.tv_ok).performClick();
        runner.settle();
        assertEquals("该单已被抢", runner.lastToast());
        // Order 2 keeps status 0, which shows the confirm went to the order originally tapped, not
        // to the row now at position 0.
        assertEquals(0, runner.server.order(ORDER + "2").get("status").getAsInt());
        // A refused grab shows neither the confirm dialog nor a started location service.
        assertNull(dialog(main, "fragment_okCancel_dialog"));
        assertNull(startedService(UpdateWorkerLocService.class));
    }

    @Test
    public void theMinuteWheelOffersTheLastMinuteTheStepReaches() {
        // With range 37..59 and step 5 the items are 37, 42, 47, 52, 57, so there are five. Index
        // 4 is "57", and 62 lies past 59 and is not offered.
        NumericStepWheelAdapter mins = new NumericStepWheelAdapter(runner.app, 37, 59, 5, "%02d");
        assertEquals(5, mins.getItemsCount());
        assertEquals("57", mins.getItemText(4));
    }

    private ListView myOrders() {
        Activity main = loggedIn();
        // The title-bar head opens the drawer, and its first menu item opens worker1's orders.
        main.findViewById(R.id.fl_titlebar_head).performClick();
        ListView menu = (ListView) main.findViewById(R.id.lv_drawer_menu);
        menu.performItemClick(row(menu, 0), 0, 0);
        Activity mine = runner.settle();
        assertEquals(MyFixTaskActivity.class, mine.getClass());
        return (ListView) mine.findViewById(R.id.lv_fix_task_list);
    }

    private Activity tap(ListView list, int position) {
        // The laid-out row is passed with the position used as both position and id, which is how
        // a real tap reaches the item listener.
        list.performItemClick(row(list, position), position, position);
        return runner.settle();
    }

    @Test
    public void myOrdersShowTheirStatusAndProgressAndARowOpensItsProcess() {
        ListView list = myOrders();
        assertEquals(6, list.getAdapter().getCount());
        String[] status = {"已接单", "已接单", "正在维修", "已完成", "等待对方确认", "修单已取消"};
        // The progress strip shows for every status except completed and cancelled.
        boolean[] strip = {true, true, true, false, true, false};
        for (int i = 0; i < status.length; i++) {
            View row = row(list, i);
            assertEquals(status[i], ((TextView) row.findViewById(R.id.tv_grab_user_status)).getText().toString());
            assertEquals(strip[i], row.findViewById(R.id.ll_show_repair_progress).getVisibility() == View.VISIBLE);
            assertEquals("张师傅", ((TextView) row.findViewById(R.id.tv_grab_user_name)).getText().toString());
        }
        Activity process = tap(list, 0);
        assertEquals(RepairProcessActivity.class, process.getClass());
        assertEquals(ORDER + "3", process.getIntent().getStringExtra("args_repair_id"));
    }

    private static int shownStep(Activity a) {
        // Returns the index 0–2 of the one visible step panel, or -1 if none is visible. The inner
        // assert fails if two panels are visible at once.
        int[] steps = {R.id.ll_show_step1, R.id.ll_show_step2, R.id.ll_show_step3};
        int shown = -1;
        for (int i = 0; i < steps.length; i++) {
            if (a.findViewById(steps[i]).getVisibility() == View.VISIBLE) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    @Test
    public void theProcessScreenShowsTheStepOfTheOrdersStatus() {
        // Order 3 awaits arrival (step 0, no pause button), order 5 is being repaired (step 1,
        // pause shown) and order 7 is at step 2.
        Activity waiting = process(ORDER + "3");
        assertTrue(AppRunner.texts(waiting.findViewById(R.id.id_fragment_container)).containsAll(
                Arrays.asList("商用电磁炉", "美厨", "老街火锅(人民路店)", "上海市黄浦区人民路100号", "联系王经理")));
        assertEquals(0, shownStep(waiting));
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_titlebar_right).getVisibility());
        Activity repairing = open(ORDER + "5");
        assertEquals(1, shownStep(repairing));
        TextView pause = (TextView) repairing.findViewById(R.id.tv_titlebar_right);
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals("暂停", pause.getText().toString());
        assertEquals(2, shownStep(open(ORDER + "7")));
    }

    @Test
    public void callingTheShopAndContactUsOpenTheDialer() {
        // Registering an activity with a DIAL filter for tel: URIs lets the app's dial intent
        // resolve; runner.dialed() reports the URI that was dialed.
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(runner.app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(runner.app.getPackageManager()).addIntentFilterForActivity(dialer, dial);
        Activity a = process(ORDER + "3");
        a.findViewById(R.id.ll_btn_call_someone).performClick();
        runner.settle();
        assertEquals("tel:13900000001", runner.dialed());
        // Contact-us asks for confirmation before dialing.
        a.findViewById(R.id.tv_btn_contract_us).performClick();
        runner.settle();
        ((AlertDialog) dialog(a, "fragment_okCancel_dialog").getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runner.settle();
        assertEquals("tel:02155501234", runner.dialed());
    }

    /** Opens the scanner from the process screen and holds code before the camera, in the middle of the frame. */
    private Activity scan(Activity process, String code) throws Exception {
        // The arrival button opens the scanner activity.
        process.findViewById(R.id.ll_btn_arrival).performClick();
        Activity scanner = runner.settle();
        assertEquals(ZBarScannerActivity.class, scanner.getClass());
        // The scanner's private mCamera field is read by reflection to reach the preview callback.
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 99, 99);
        // One byte per pixel forms the luminance plane of a preview frame. It is filled white
        // (0xff), and dark QR modules are set to 0. For a 640×480 preview, left = (640-99)/2 = 270
        // and top = (480-99)/2 = 190, and pixel (x, y) of the code lands at index
        // (190+y)*640+270+x.
        byte[] frame = new byte[size.width * size.height];
        Arrays.fill(frame, (byte) 0xff);
        int left = (size.width - qr.getWidth()) / 2, top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // Delivers the frame as the camera would. Settling then returns the activity that is in
        // front after the scan.
        shadowOf(camera).invokePreviewCallback(frame);
        return runner.settle();
    }

    private Activity processWithCamera(String id) {
        // The camera feature is set before the process screen is created.
        shadowOf(runner.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        return process(id);
    }

    @Test
    public void scanningTheShopsCodeOnTimeSignsInStopsTheReportsAndMovesTheOrderOn() throws Exception {
        // A sign-in on time moves order 3 to status 3 and step 1, and stops the location service.
        Activity back = scan(processWithCamera(ORDER + "3"), "7e57c0de0000000000000001");
        assertEquals(RepairProcessActivity.class, back.getClass());
        assertEquals("签到成功", runner.lastToast());
        Intent stopped = shadowOf(runner.app).getNextStoppedService();
        assertEquals(UpdateWorkerLocService.class.getName(), stopped.getComponent().getClassName());
        assertEquals(3, runner.server.order(ORDER + "3").get("status").getAsInt());
        assertEquals(1, shownStep(back));
    }

    @Test
    public void scanningLateAsksForTheReasonWhichReachesTheServer() throws Exception {
        // Order 4 is past its time, so sign-in first asks for a reason through the input dialog,
        // and the reason is stored on the order.
        Activity back = scan(processWithCamera(ORDER + "4"), "7e57c0de0000000000000002");
        View input = dialog(back, "fragment_input_dialog").getView();
        assertTrue(AppRunner.texts(input).contains("您未在要求时间内到达,请说明原因."));
        ((EditText) input.findViewById(R.id.et_input_content)).setText("路上堵车");
        input.findViewById(R.id.tv_alert_ok).performClick();
        runner.settle();
        assertEquals("路上堵车", runner.server.order(ORDER + "4").get("late_reason").getAsString());
        assertEquals("签到成功", runner.lastToast());
        assertEquals(1, shownStep(back));
    }

    /** The camera while another app holds it: opening it fails. */
    @Implements(Camera.class)
    public static class ShadowHeldCamera {
        @Implementation
        protected static Camera open() {
            // Replaces Camera.open for the annotated test, failing the way opening a camera in use
            // does.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowHeldCamera.class)
    public void aCameraHeldByAnotherAppClosesTheScannerAndLeavesTheOrderAsItWas() {
        Activity process = processWithCamera(ORDER + "3");
        process.findViewById(R.id.ll_btn_arrival).performClick();
        // The scanner closes itself, leaving the same process activity in front. Order 3 keeps
        // status 1 and step 0.
        assertSame(process, runner.settle());
        assertEquals(1, runner.server.order(ORDER + "3").get("status").getAsInt());
        assertEquals(0, shownStep(process));
    }

    @Test
    public void aCodeThatIsNoShopsIsRefusedWithTheServersAlert() throws Exception {
        // A code matching no shop is refused with the server's message, and the order stays at
        // status 1, step 0.
        Activity back = scan(processWithCamera(ORDER + "3"), "not a shop");
        assertEquals("无效的二维码", runner.lastToast());
        assertEquals(1, runner.server.order(ORDER + "3").get("status").getAsInt());
        assertEquals(0, shownStep(back));
    }
}
