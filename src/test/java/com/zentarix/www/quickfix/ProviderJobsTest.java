/*
 * Exercises the screens a service provider sees after login, plus a worker's path from the drawer
 * to their own orders, under Robolectric against the runner's test server. Orders are found in the
 * home list by id and opened with an item click, which leads to a live map screen or a work-order
 * screen. The tests read the map's markers, the lit steps of the progress strip and the numbers
 * that buttons dial. Server state such as an order's status or a worker's location is changed in
 * mid-test, and the runner's clock is advanced so timed reloads run. Drawer tests step the
 * drawer's scroll by hand between clock advances.
 */
package com.zentarix.www.quickfix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.zentarix.www.quickfix.activity.MainActivity;
import com.zentarix.www.quickfix.activity.MyFixTaskActivity;
import com.zentarix.www.quickfix.activity.ProfileActivity;
import com.zentarix.www.quickfix.activity.ServicesCheckWordOrderActivity;
import com.zentarix.www.quickfix.activity.ServicesMainActivity;
import com.zentarix.www.quickfix.activity.WelcomeActivity;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.config.NumCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the provider's home, its orders' map and work-order screens, and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ProviderJobsTest {
    /**
     * Order ids known to the test server; each test opens one by id and checks the screen that
     * order's status leads to.
     */
    private static final String NOBODY = "5f1f00000000000000000001", ON_WAY = "5f1f00000000000000000003",
            REPAIRING = "5f1f00000000000000000005", DONE = "5f1f00000000000000000006", BILLED = "5f1f00000000000000000007",
            CANCELLED = "5f1f00000000000000000008";
    private final AppRunner runner = new AppRunner();

    @After
    public void close() {
        runner.close();
    }

    private Activity login(String user) {
        runner.launch(WelcomeActivity.class);
        runner.settle();
        return StartAndLoginTest.login(runner, user, "123456");
    }

    /** Taps the row of an order in the list on screen, as the user does. */
    private Activity open(Activity screen, String orderId) {
        // Rows are matched by the FixTaskBean id from the adapter rather than by text; the click
        // passes the position as the id, and the activity on top after settling is returned.
        ListView list = (ListView) screen.findViewById(R.id.lv_fix_task_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FixTaskBean) list.getAdapter().getItem(i)).getId().equals(orderId)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return runner.settle();
            }
        }
        // A missing id fails the test instead of returning the unchanged screen.
        throw new AssertionError("no row for " + orderId);
    }

    /** Turns the app while the drawer slides: it moves on each frame drawn, and Robolectric draws none itself. */
    private void slide(Activity home) {
        // Twenty passes, each advancing the runner by 50 and then calling computeScroll, which
        // moves the drawer one step as a drawn frame would.
        for (int i = 0; i < 20; i++) {
            runner.run(50);
            home.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether each step of the progress strip (接单, 到场, 完成) is lit. */
    private static List<Boolean> steps(View screen) {
        // Takes every other child of the strip, starting at 0, and reads whether each one's first
        // child is enabled; a three-entry result means the strip has five or six children.
        ViewGroup strip = (ViewGroup) screen.findViewById(R.id.item_ll_repair_process_state);
        List<Boolean> lit = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i += 2) {
            lit.add(((ViewGroup) strip.getChildAt(i)).getChildAt(0).isEnabled());
        }
        return lit;
    }

    private String uploads(String name) {
        return runner.server.baseUrl() + "/uploads/" + name + ".png";
    }

    /**
     * Each marker becomes title@lat,lng using Java's double formatting, so a marker at
     * 31.2280,121.4720 reads as 31.228,121.472.
     */
    private static List<String> markers(Activity a) {
        AMap map = ((MapView) a.findViewById(R.id.mv_amap)).getMap();
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            out.add(m.getTitle() + "@" + m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        return out;
    }

    @Test
    public void providerHomeShowsTheTeamsOrdersAndItsMembers() {
        Activity home = login("provider1");
        assertEquals(ServicesMainActivity.class, home.getClass());
        ListView list = (ListView) home.findViewById(R.id.lv_fix_task_list);
        // provider1 sees nine orders; each row adds its status text when the status layout is
        // visible, then '+' when the progress strip is visible, then '|'.
        assertEquals(9, list.getAdapter().getCount());
        StringBuilder statuses = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.ll_show_status_layout).getVisibility() == View.VISIBLE) {
                statuses.append(((TextView) row.findViewById(R.id.tv_grab_user_status)).getText());
            }
            statuses.append(row.findViewById(R.id.ll_show_repair_progress).getVisibility() == View.VISIBLE ? "+" : "").append('|');
        }
        // For example '已接单+|' is a row showing status and progress, '已完成|' shows status only, and
        // the leading '||' comes from two rows showing neither.
        assertEquals("||已接单+|已接单+|正在维修+|已完成|等待对方确认+|修单已取消|已接单+|", statuses.toString());
        View repairing = list.getAdapter().getView(4, null, list);
        // Row 4 is the repairing order, with its first two steps lit.
        assertEquals(Arrays.asList(true, true, false), steps(repairing));
        // An order nobody took does not open: home stays on top and a toast explains.
        assertEquals(home, open(home, NOBODY));
        assertEquals("没有人接单", runner.lastToast());

        ViewGroup team = (ViewGroup) home.findViewById(R.id.ll_add_services_worker);
        assertTrue(shown(home, R.id.hsv_show_services_workers));
        // One child per team member, each with that member's uploaded avatar.
        assertEquals(3, team.getChildCount());
        String[] heads = {"worker1", "worker2", "worker4"};
        for (int i = 0; i < 3; i++) {
            assertEquals(uploads("avatar_" + heads[i]), AppRunner.url(team.getChildAt(i).findViewById(R.id.civ_user_head)));
        }
        // Clicking a busy member only toasts; clicking the third member dials their number.
        team.getChildAt(0).performClick();
        assertEquals("该用户正忙", runner.lastToast());
        team.getChildAt(2).performClick();
        runner.settle();
        assertEquals("tel:13800000004", runner.dialed());
    }

    @Test
    public void pullingTheListDownReloadsIt() {
        Activity home = login("provider1");
        // The status changes on the server only; row 2 shows the new text after the pull and
        // settle reload the list.
        runner.server.setOrderStatus(ON_WAY, 3);
        SwipeRefreshLayout srl = (SwipeRefreshLayout) home.findViewById(R.id.srl_fresh);
        AppRunner.pull(srl);
        runner.settle();
        ListView list = (ListView) home.findViewById(R.id.lv_fix_task_list);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("正在维修", ((TextView) row.findViewById(R.id.tv_grab_user_status)).getText().toString());
    }

    @Test
    public void aProviderWithNoOrdersAndNoTeamSeesTheEmptyState() {
        Activity home = login("provider2");
        assertEquals(ServicesMainActivity.class, home.getClass());
        // With no orders the adapter is empty, a toast appears and the team strip is hidden.
        assertEquals(0, ((ListView) home.findViewById(R.id.lv_fix_task_list)).getAdapter().getCount());
        assertEquals("数据为空", runner.lastToast());
        assertFalse(shown(home, R.id.hsv_show_services_workers));
    }

    @Test
    public void theMapFollowsTheWorkerOnTheWay() {
        Activity home = login("provider1");
        Activity map = open(home, ON_WAY);
        assertEquals("维修进程", AppRunner.text(map, R.id.tv_titlebar_title));
        // On the way, only the order's place marker shows and the camera is centred on it.
        assertEquals(Arrays.asList("老街火锅(人民路店)@31.2304,121.4737"), markers(map));
        LatLng camera = ((MapView) map.findViewById(R.id.mv_amap)).getMap().getCameraPosition().target;
        assertEquals(31.2304, camera.latitude, 1e-9);
        assertTrue(shown(map, R.id.ll_show_step12));
        assertFalse(shown(map, R.id.ll_show_step3));
        assertEquals(Arrays.asList(true, false, false), steps(map.getWindow().getDecorView()));

        // After the worker's location is set on the server and 30000 passes on the clock, a worker
        // marker appears beside the place marker.
        runner.server.setLoc("worker1", "31.2251,121.4702");
        runner.run(30000);
        runner.settle();
        assertTrue(markers(map).contains("维修员@31.2251,121.4702"));
        runner.server.setLoc("worker1", "31.2280,121.4720");
        runner.run(30500);
        runner.settle();
        // Still two markers after the second move, so the worker marker moved instead of a new one
        // being added.
        assertEquals(2, markers(map).size());
        assertTrue(markers(map).contains("维修员@31.228,121.472"));

        // The two call buttons dial the worker's number and the manager's number.
        map.findViewById(R.id.ll_btn_call_worker).performClick();
        runner.settle();
        assertEquals("tel:13800000001", runner.dialed());
        map.findViewById(R.id.ll_btn_call_jingli).performClick();
        runner.settle();
        assertEquals("tel:13900000001", runner.dialed());
    }

    @Test
    public void theMapShowsTheStepOfTheOrdersStatus() {
        Activity home = login("provider1");
        Activity map = open(home, REPAIRING);
        // While repairing, the single marker is the repair marker, with the first two steps lit.
        assertEquals(Arrays.asList("维修中...@31.238,121.48"), markers(map));
        assertTrue(shown(map, R.id.ll_show_step12));
        assertEquals(Arrays.asList(true, true, false), steps(map.getWindow().getDecorView()));
        map = runner.recreate(map);   // the screen turned: the new one shows the same order
        assertEquals(Arrays.asList("维修中...@31.238,121.48"), markers(map));
        // A new worker location followed by 31000 on the clock adds no marker while repairing.
        runner.server.setLoc("worker1", "31.2251,121.4702");
        runner.run(31000);
        runner.settle();
        assertEquals(1, markers(map).size());

        // The order list lives on home, so the next order is opened from it even though the map
        // screen is still open.
        map = open(home, BILLED);
        // A billed order shows no markers, swaps the step panels and lights all three steps.
        assertTrue(markers(map).isEmpty());
        assertFalse(shown(map, R.id.ll_show_step12));
        assertTrue(shown(map, R.id.ll_show_step3));
        assertEquals(Arrays.asList(true, true, true), steps(map.getWindow().getDecorView()));
    }

    @Test
    public void aProviderReadsAFinishedOrdersWorkOrder() {
        Activity order = open(login("provider1"), DONE);
        assertEquals("设备维修工单", AppRunner.text(order, R.id.tv_titlebar_title));
        // Gathers all the texts in the window and checks them as a set, so their order and layout
        // do not matter.
        List<String> texts = AppRunner.texts(order.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("老街火锅(人民路店)", "上海市黄浦区人民路100号",
                "商用电磁炉", "美厨", "王经理", "线圈盘烧毁", "更换线圈盘", "¥120.0")));
        assertTrue(AppRunner.text(order, R.id.tv_worker_name).contains("张师傅"));
        assertEquals(Arrays.asList(true, true, true), steps(order.getWindow().getDecorView()));
        ListView spares = (ListView) order.findViewById(R.id.lvfsl_spare_list);
        // The single spare part listed is the replaced coil.
        assertEquals(1, spares.getAdapter().getCount());
        assertTrue(AppRunner.texts(spares.getAdapter().getView(0, null, spares)).contains("线圈盘"));

        order.findViewById(R.id.ll_call_jingli).performClick();
        runner.settle();
        assertEquals("tel:13900000001", runner.dialed());
        // Tapping the worker's name also dials, here the worker's number.
        order.findViewById(R.id.tv_worker_name).performClick();
        runner.settle();
        assertEquals("tel:13800000001", runner.dialed());
    }

    @Test
    public void anUnbilledOrdersDetailFromTheMapShowsNoBill() {
        Activity map = open(login("provider1"), ON_WAY);
        // The detail button on the map opens the work-order screen, which hides the bill for an
        // order not yet billed.
        map.findViewById(R.id.ll_btn_show_repair_detail).performClick();
        Activity order = runner.settle();
        assertEquals(ServicesCheckWordOrderActivity.class, order.getClass());
        assertTrue(AppRunner.text(order, R.id.tv_worker_name).contains("张师傅"));
        assertFalse(shown(order, R.id.ll_show_bill));
        assertEquals(Arrays.asList(true, false, false), steps(order.getWindow().getDecorView()));
    }

    @Test
    public void aWorkerOpensAFinishedOrderFromTheDrawersOrderList() {
        Activity home = login("worker1");
        assertEquals(MainActivity.class, home.getClass());
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Tapping the title-bar head starts the drawer opening; slide then runs it until it is
        // fully open.
        home.findViewById(R.id.fl_titlebar_head).performClick();
        slide(home);
        assertTrue(drawer.isDrawerOpen(home.findViewById(R.id.navigation_menu)));
        assertEquals("张师傅", AppRunner.text(home, R.id.tv_drawer_name));
        ListView menu = (ListView) home.findViewById(R.id.lv_drawer_menu);
        assertEquals(3, menu.getAdapter().getCount());
        // Item 0 of the worker's three-item menu opens MyFixTaskActivity, and the drawer closes
        // behind it.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Activity mine = runner.settle();
        assertEquals(MyFixTaskActivity.class, mine.getClass());
        slide(home);
        assertFalse(drawer.isDrawerOpen(home.findViewById(R.id.navigation_menu)));

        Activity order = open(mine, DONE);
        assertEquals(ServicesCheckWordOrderActivity.class, order.getClass());
        // Opened from the worker's own list, the work order hides the worker's name and shows the
        // bill with its total.
        assertFalse(shown(order, R.id.tv_worker_name));
        assertTrue(shown(order, R.id.ll_show_bill));
        assertEquals("¥120.0", AppRunner.text(order, R.id.tv_sum_price));
        // Finishing the order screen returns to the list so the cancelled order can be opened from
        // it.
        order.finish();
        runner.settle();
        Activity cancelled = open(mine, CANCELLED);
        assertEquals(ServicesCheckWordOrderActivity.class, cancelled.getClass());
        // The order id reaches the screen in the args_repair_id extra.
        assertEquals(CANCELLED, cancelled.getIntent().getStringExtra("args_repair_id"));
    }

    @Test
    public void theProvidersDrawerShowsTheAccountAndOpensEachItem() {
        // Gives the package manager an activity that answers ACTION_DIAL for the contact number;
        // it is registered before login.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        shadowOf(runner.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + NumCode.CONTRACT_US_TEL)), dialer);
        Activity home = login("provider1");
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        View drawerView = home.findViewById(R.id.navigation_menu);
        assertFalse(drawer.isDrawerOpen(drawerView));
        home.findViewById(R.id.fl_titlebar_head).performClick();
        slide(home);
        assertTrue(drawer.isDrawerOpen(drawerView));
        assertEquals("速达维修服务部", AppRunner.text(home, R.id.tv_drawer_name));
        assertEquals(uploads("avatar_provider1"), AppRunner.url(home.findViewById(R.id.civ_drawer_head)));
        ListView menu = (ListView) home.findViewById(R.id.lv_drawer_menu);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            items.addAll(AppRunner.texts(menu.getAdapter().getView(i, null, menu)));
        }
        // The provider's menu has two items, against the worker's three.
        assertEquals(Arrays.asList("个人资料", "联系我们"), items);

        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertEquals(ProfileActivity.class, runner.settle().getClass());
        slide(home);
        assertFalse(drawer.isDrawerOpen(drawerView));
        // Closes the profile screen so the drawer can be reopened on home.
        runner.current().finish();
        runner.settle();
        home.findViewById(R.id.fl_titlebar_head).performClick();
        slide(home);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        runner.settle();
        assertEquals("tel:" + NumCode.CONTRACT_US_TEL, runner.dialed());
        slide(home);
        assertFalse(drawer.isDrawerOpen(drawerView));
    }
}
