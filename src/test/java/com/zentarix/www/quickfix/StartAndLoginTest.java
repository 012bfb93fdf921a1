/*
 * Drives the app from its welcome screen through the login form under Robolectric and checks which
 * activity each attempt ends on and which toast it leaves. Each test launches WelcomeActivity,
 * settles onto the login screen, then submits the form through the static login helper, which the
 * other test classes reuse. The last test sets the quickfix.server system property to a local HTTP
 * server that answers with no body.
 */
package com.zentarix.www.quickfix;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.zentarix.www.quickfix.activity.LoginActivity;
import com.zentarix.www.quickfix.activity.MainActivity;
import com.zentarix.www.quickfix.activity.WelcomeActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    private final AppRunner runner = new AppRunner();

    @After
    public void close() {
        runner.close();
    }

    /**
     * Fills the two fields of the current activity, taps the login button and returns the activity
     * that settle hands back. The caller must already be on the login screen; otherwise
     * findViewById returns null and setText throws a NullPointerException.
     */
    static Activity login(AppRunner runner, String username, String password) {
        Activity login = runner.current();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return runner.settle();
    }

    @Test
    public void welcomeWithNoStoredProfileEndsOnLogin() {
        runner.launch(WelcomeActivity.class);
        assertEquals(LoginActivity.class, runner.settle().getClass());
    }

    @Test
    public void seededWorkerLogsInAndSeesTheOpenOrders() {
        runner.launch(WelcomeActivity.class);
        runner.settle();
        Activity main = login(runner, "worker1", "123456");
        assertEquals(MainActivity.class, main.getClass());
        ListView list = (ListView) main.findViewById(R.id.lv_fix_task_list);
        assertTrue(list.getAdapter().getCount() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersAlertAndStaysOnLogin() {
        runner.launch(WelcomeActivity.class);
        runner.settle();
        Activity after = login(runner, "worker1", "wrong");
        assertEquals(LoginActivity.class, after.getClass());
        assertEquals("用户名或密码错误", runner.lastToast());
    }

    @Test
    public void anEmptyAnswerShowsTheFormatErrorAndStaysOnLogin() throws IOException {
        runner.launch(WelcomeActivity.class);
        runner.settle();
        // Port 0 lets the OS pick a free loopback port. A length of -1 in sendResponseHeaders
        // sends status 200 with no body at all.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        System.setProperty("quickfix.server", "http://127.0.0.1:" + empty.getAddress().getPort());
        try {
            assertEquals(LoginActivity.class, login(runner, "worker1", "123456").getClass());
            assertEquals("数据格式错误", runner.lastToast());
        } finally {
            empty.stop(0);
        }
    }
}
