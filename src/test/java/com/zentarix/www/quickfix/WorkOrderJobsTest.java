/*
 * Drives worker1's screens for an order in repair: pausing it, filling and amending a work order
 * with spare parts, refusing incomplete or failed reports, filling the repair sheet, and viewing
 * and saving a fault photo. Each test logs in through StartAndLoginTest.login, then opens an
 * activity with open or by clicks. It finds dialogs by their fragment tags in the current
 * activity, then reads what the server stored through runner.server.order. Delays the app waits
 * on, such as the search delay or a long press, are passed with runner.run before settling.
 */
package com.zentarix.www.quickfix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zentarix.www.quickfix.activity.FixTaskDetailActivity;
import com.zentarix.www.quickfix.activity.ImageZoomActivity;
import com.zentarix.www.quickfix.activity.InputFixTaskActivity;
import com.zentarix.www.quickfix.activity.MainActivity;
import com.zentarix.www.quickfix.activity.RepairProcessActivity;
import com.zentarix.www.quickfix.activity.SelectSparePartsActivity;
import com.zentarix.www.quickfix.activity.WelcomeActivity;
import com.zentarix.www.quickfix.activity.WorkOrderActivity;
import com.zentarix.www.quickfix.views.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderJobsTest {
    /**
     * The order the tests work on; it starts with status 3, the value
     * incompleteWorkOrdersAreRefused expects to see unchanged.
     */
    private static final String REPAIRING = "5f1f00000000000000000005";
    private final AppRunner runner = new AppRunner();

    @After
    public void close() {
        runner.close();
    }

    /** Logs worker1 in, then opens cls with the extra its callers put (none when key is null). */
    private Activity open(Class<? extends Activity> cls, String key, String value) {
        runner.launch(WelcomeActivity.class);
        runner.settle();
        Activity main = StartAndLoginTest.login(runner, "worker1", "123456");
        // With a null key, cls is ignored and the main screen after login is returned.
        if (key == null) {
            return main;
        }
        Intent it = new Intent(runner.app, cls);
        it.putExtra(key, value);
        runner.launch(cls, it);
        return runner.settle();
    }

    private DialogFragment dialog(String tag) {
        // Throws ClassCastException if the current activity is not a FragmentActivity, and returns
        // null when no fragment has that tag.
        return (DialogFragment) ((FragmentActivity) runner.current()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The spare rows of the work order (the adapter redraws them on each change). */
    private View spareRow(Activity work, int i) {
        // getChildAt counts only laid-out, visible children, so row i must be on screen.
        return ((ListView) work.findViewById(R.id.lvfsl_show_spare_list)).getChildAt(i);
    }

    /**
     * Taps a spare row, searches the select dialog for keys and picks the one part found; returns how many
     * parts the dialog listed before the search.
     */
    private int pickPart(Activity work, int row, String keys) {
        spareRow(work, row).findViewById(R.id.ll_select_spare_list).performClick();
        runner.settle();
        View dialog = dialog("fragment_select_dialog").getView();
        ListView list = (ListView) dialog.findViewById(R.id.lv_dialog_list);
        // Taken before typing, so the count covers the unfiltered list.
        int all = list.getAdapter().getCount();
        ((EditText) dialog.findViewById(R.id.et_search_keys)).setText(keys);
        runner.run(1200);   // the dialog searches one second after typing stops
        runner.settle();
        // The search keys must narrow the list to exactly one part; the first child is then that
        // part.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        runner.settle();
        return all;
    }

    @Test
    public void pauseSendsThePickedReturnTime() {
        Activity process = open(RepairProcessActivity.class, "args_repair_id", REPAIRING);
        // For an order in repair the title bar's right button offers 暂停.
        assertEquals("暂停", AppRunner.text(process, R.id.tv_titlebar_right));
        runner.click(process, R.id.tv_titlebar_right);
        View picker = dialog("fragment_dateTimePicker").getView();
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(1, false);   // tomorrow, from 00:00
        picker.findViewById(R.id.tv_ok).performClick();
        runner.settle();
        assertEquals("暂停维修成功", runner.lastToast());
        // The expected time is built from the test machine's clock: tomorrow's date followed by "
        // 00:00".
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        JsonObject order = runner.server.order(REPAIRING);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 00:00",
                order.get("target_come_time").getAsString());
        // Pausing sets the stored order's status to 1.
        assertEquals(1, order.get("status").getAsInt());
    }

    @Test
    public void workOrderWithSparePartsReachesTheServerAndCanBeAmended() {
        Activity process = open(RepairProcessActivity.class, "args_repair_id", REPAIRING);
        Activity work = runner.click(process, R.id.ll_btn_repair_complete);
        assertEquals(WorkOrderActivity.class, work.getClass());
        assertEquals(3, pickPart(work, 0, "风扇"));   // the parts of this order's product, then the one found
        // Adding one more fan makes two at 35 each, so the sum reads 70.
        spareRow(work, 0).findViewById(R.id.tv_item_add).performClick();
        runner.settle();
        assertEquals("￥70.0", AppRunner.text(work, R.id.tv_sum_price));
        pickPart(work, 1, "线圈");
        spareRow(work, 1).findViewById(R.id.rb_no_gubao).performClick();
        spareRow(work, 0).findViewById(R.id.rb_gubao).performClick();
        spareRow(work, 0).findViewById(R.id.rb_bug_ziran).performClick();
        // 190 is 70 for the two fans plus 120 for one coil.
        assertEquals("￥190.0", AppRunner.text(work, R.id.tv_sum_price));
        AppRunner.type(work, R.id.et_bug_analysis, "风扇卡死");
        AppRunner.type(work, R.id.et_bug_solution, "更换风扇和线圈盘");
        Activity back = runner.click(work, R.id.btn_ok);

        assertEquals("提交成功,等待商家确认", runner.lastToast());
        assertEquals(process, back);
        assertEquals(View.VISIBLE, process.findViewById(R.id.ll_show_step3).getVisibility());   // reloaded
        JsonObject order = runner.server.order(REPAIRING), bill = order.getAsJsonObject("bill");
        assertEquals(5, order.get("status").getAsInt());
        assertEquals("风扇卡死", bill.get("analysis").getAsString());
        assertEquals(190.0, bill.get("spare_total").getAsDouble(), 0.001);
        JsonObject fan = bill.getAsJsonArray("spare").get(0).getAsJsonObject();
        assertEquals(2, fan.get("count").getAsInt());
        // The category and status the fan row should carry after rb_gubao and rb_bug_ziran were
        // chosen.
        assertEquals(1, fan.get("category").getAsInt());
        assertEquals(1, fan.get("status").getAsInt());

        // The same process screen reopens the work order for editing, filled from the saved bill.
        work = runner.click(process, R.id.ll_btn_modify_repair);
        assertEquals("风扇卡死", AppRunner.text(work, R.id.et_bug_analysis));
        assertEquals("￥190.0", AppRunner.text(work, R.id.tv_sum_price));
        assertTrue(((CompoundButton) spareRow(work, 0).findViewById(R.id.rb_gubao)).isChecked());
        assertEquals("线圈盘\nXQ-3500", AppRunner.texts(spareRow(work, 1)).get(0));   // name and number
        spareRow(work, 1).findViewById(R.id.tv_item_add).performClick();
        runner.settle();
        runner.click(work, R.id.btn_ok);
        JsonObject amended = runner.server.order(REPAIRING).getAsJsonObject("bill");
        // The same bill id shows the amendment updated the existing bill instead of adding one.
        assertEquals(bill.get("id"), amended.get("id"));
        // 310 is 70 for the fans plus two coils at 120.
        assertEquals(310.0, amended.get("spare_total").getAsDouble(), 0.001);
    }

    @Test
    public void incompleteWorkOrdersAreRefused() {
        Activity process = open(RepairProcessActivity.class, "args_repair_id", REPAIRING);
        Activity work = runner.click(process, R.id.ll_btn_repair_complete);
        // The checks come in a fixed order: analysis, then solution, then the guarantee choice for
        // each spare row.
        runner.click(work, R.id.btn_ok);
        assertEquals("请填写故障分析", runner.lastToast());
        AppRunner.type(work, R.id.et_bug_analysis, "风扇卡死");
        runner.click(work, R.id.btn_ok);
        assertEquals("请填写维修措施", runner.lastToast());
        AppRunner.type(work, R.id.et_bug_solution, "更换风扇");
        pickPart(work, 0, "风扇");
        runner.click(work, R.id.btn_ok);
        assertEquals("请选择固保或非固保", runner.lastToast());

        // Leaves the refused work order and opens the failure report from the same process screen.
        runner.click(work, R.id.iv_titlebar_back);
        Activity failed = runner.click(process, R.id.ll_btn_repair_fail);
        AppRunner.type(failed, R.id.et_bug_analysis, "缺件");
        AppRunner.type(failed, R.id.et_bug_solution, "待配件到货");
        runner.click(failed, R.id.btn_ok);
        assertEquals("请选择失败原因", runner.lastToast());
        // Status 3 unchanged shows none of the refused forms reached the server.
        assertEquals(3, runner.server.order(REPAIRING).get("status").getAsInt());
    }

    @Test
    public void failedRepairReportsThePickedReason() {
        Activity process = open(RepairProcessActivity.class, "args_repair_id", REPAIRING);
        Activity failed = runner.click(process, R.id.ll_btn_repair_fail);
        assertEquals(View.GONE, failed.findViewById(R.id.ll_show_work_order_type_success).getVisibility());
        runner.click(failed, R.id.rb_failed_duanhuo);
        runner.click(failed, R.id.rb_failed_jineng);
        // The failure reasons are exclusive: picking 技能不足 clears 断货.
        assertFalse(((CompoundButton) failed.findViewById(R.id.rb_failed_duanhuo)).isChecked());
        AppRunner.type(failed, R.id.et_bug_analysis, "控制板故障");
        AppRunner.type(failed, R.id.et_bug_solution, "需厂家处理");
        runner.click(failed, R.id.btn_ok);
        assertEquals("提交成功,等待商家确认", runner.lastToast());
        JsonObject bill = runner.server.order(REPAIRING).getAsJsonObject("bill");
        // The bill stores the chosen reason's label as content and type 2 for a failed repair.
        assertEquals("技能不足", bill.get("content").getAsString());
        assertEquals(2, bill.get("type").getAsInt());
        assertEquals(View.VISIBLE, process.findViewById(R.id.ll_show_step3).getVisibility());
    }

    private void pickDate(Activity sheet, int id, int year, int month, int day) {
        runner.click(sheet, id);
        // Finds the picker by the "datePicker" fragment tag; updateDate takes a zero-based month.
        DatePickerDialog picker = (DatePickerDialog) dialog("datePicker").getDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.settle();
    }

    @Test
    public void repairSheetIsFilledInAndShownWithItsBill() {
        Activity detail = open(FixTaskDetailActivity.class, "FixTaskID", REPAIRING);
        assertEquals("赵经理", AppRunner.text(detail, R.id.tv_username));
        assertEquals("上海市黄浦区南京东路500号", AppRunner.text(detail, R.id.tv_addr));
        assertEquals("川味小馆(南京路店)", AppRunner.text(detail, R.id.tv_restaurant_name));
        assertEquals("填写修单", AppRunner.text(detail, R.id.btn_input_xiudan));
        Activity sheet = runner.click(detail, R.id.btn_input_xiudan);
        assertEquals(InputFixTaskActivity.class, sheet.getClass());
        runner.click(sheet, R.id.btn_submit);
        assertEquals("请输入ODM号", runner.lastToast());
        AppRunner.type(sheet, R.id.et_input_odm, "ODM-77");
        // The submit button stays disabled until the serial number, code, dates and spares are
        // filled in.
        assertFalse(sheet.findViewById(R.id.btn_submit).isEnabled());
        AppRunner.type(sheet, R.id.et_input_dev_serno, "SN-001");
        runner.click(sheet, R.id.ll_select_error_code);
        ListView codes = (ListView) dialog("fragment_select_dialog").getView().findViewById(R.id.lv_dialog_list);
        codes.performItemClick(codes.getChildAt(1), 1, 1);   // E02, labour 80
        runner.settle();
        pickDate(sheet, R.id.ll_select_init_date, 2020, 0, 5);
        pickDate(sheet, R.id.ll_select_install_date, 2020, 2, 1);
        pickDate(sheet, R.id.ll_select_expire_date, 2025, 2, 1);
        Activity spares = runner.click(sheet, R.id.ll_select_backup_dev);
        assertEquals(SelectSparePartsActivity.class, spares.getClass());
        ListView list = (ListView) spares.findViewById(R.id.lv_select_parts);
        list.performItemClick(list.getChildAt(2), 2, 2);   // 散热风扇, 35
        list.getChildAt(2).findViewById(R.id.tv_item_add).performClick();
        runner.click(spares, R.id.btn_ok);
        assertEquals("散热风扇  2件  ￥70.0", AppRunner.text(sheet, R.id.tv_backup_dev));
        // 150 is the code's 80 in labour plus 70 for two fans at 35.
        assertEquals("150.0", AppRunner.text(sheet, R.id.tv_sum_cost));
        assertTrue(sheet.findViewById(R.id.btn_submit).isEnabled());
        runner.click(sheet, R.id.btn_submit);
        assertEquals("提交成功", runner.lastToast());

        JsonObject bill = runner.server.order(REPAIRING).getAsJsonObject("bill");
        assertEquals("ODM-77", bill.get("odm").getAsString());
        // Month 2 picked above is stored as March: 2020-03-01.
        assertEquals("2020-03-01", bill.get("installation_date").getAsString());
        assertEquals(150.0, bill.get("total").getAsDouble(), 0.001);
        runner.launch(FixTaskDetailActivity.class, new Intent(runner.app, FixTaskDetailActivity.class)
                .putExtra("FixTaskID", REPAIRING));
        detail = runner.settle();
        // With a sheet saved, the detail screen's button switches to 修改修单 and shows the stored
        // values.
        assertEquals("修改修单", AppRunner.text(detail, R.id.btn_input_xiudan));
        assertEquals("ODM-77", AppRunner.text(detail, R.id.tv_odm_no));
        assertEquals("150.0元", AppRunner.text(detail, R.id.tv_sum_cost));
        assertEquals("E02", AppRunner.text(detail, R.id.tv_error_code));
        assertEquals("商用电磁炉", AppRunner.text(detail, R.id.tv_dev_name));
        assertEquals("美厨", AppRunner.text(detail, R.id.tv_changshang));
        sheet = runner.click(detail, R.id.btn_input_xiudan);   // the app swaps the two codes back for editing
        assertEquals("E02", AppRunner.text(sheet, R.id.tv_error_code));
    }

    /** Opens the first open order's fault photo from the list, as a worker taps it. */
    private Activity zoomFaultPhoto() {
        // A null key makes open return the main screen with the order list.
        Activity main = open(MainActivity.class, null, null);
        ListView orders = (ListView) main.findViewById(R.id.lv_fix_task_list);
        // The fault photos are inside the row's detail area, which this click opens first.
        orders.getChildAt(0).findViewById(R.id.ll_btn_repair_detail).performClick();
        runner.settle();
        View photos = orders.getChildAt(0).findViewById(R.id.agl_bug_photos);
        ((ViewGroup) photos).getChildAt(0).performClick();
        return runner.settle();
    }

    private static void touch(View v, int action, long down) {
        // Touches at (10, 10) with no meta state; DOWN and UP share one down time so they form one
        // gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void tappedPhotoShowsLargeAndATapClosesIt() {
        Activity zoom = zoomFaultPhoto();
        assertEquals(ImageZoomActivity.class, zoom.getClass());
        ImageView image = (ImageView) zoom.findViewById(R.id.imageView);
        assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());   // the served photo
        long down = SystemClock.uptimeMillis();
        touch(image, MotionEvent.ACTION_DOWN, down);
        touch(image, MotionEvent.ACTION_UP, down);
        // After the tap, 500 ms pass before the zoom screen closes back to MainActivity.
        runner.run(500);
        assertEquals(MainActivity.class, runner.settle().getClass());
    }

    @Test
    public void longPressSavesThePhotoToTheGallery() {
        Activity zoom = zoomFaultPhoto();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(zoom.getContentResolver()).setNextDatabaseIdForInserts(0);   // the shadow numbers inserts from 1
        // The app's insert gets id 1, so the saved image bytes land in this stream.
        shadowOf(zoom.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        touch(zoom.findViewById(R.id.imageView), MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        // Holds the press for 1000 ms with no UP, so it counts as a long press and opens the save
        // dialog.
        runner.run(1000);
        AlertDialog ask = (AlertDialog) dialog("fragment_okCancel_dialog").getDialog();
        assertEquals("保存图片到本地?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.settle();
        assertEquals("保存到系统相册成功", runner.lastToast());
        // The decoded saved picture must be as wide as the served photo.
        assertEquals(96, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());
    }
}
