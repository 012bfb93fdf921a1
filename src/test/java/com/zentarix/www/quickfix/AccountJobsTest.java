package com.zentarix.www.quickfix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import com.zentarix.www.quickfix.activity.ForgetPasswordActivity;
import com.zentarix.www.quickfix.activity.LoginActivity;
import com.zentarix.www.quickfix.activity.MainActivity;
import com.zentarix.www.quickfix.activity.ModifyPwdActivity;
import com.zentarix.www.quickfix.activity.RepairProcessActivity;
import com.zentarix.www.quickfix.activity.ProfileActivity;
import com.zentarix.www.quickfix.activity.ServicesMainActivity;
import com.zentarix.www.quickfix.activity.WelcomeActivity;
import com.zentarix.www.quickfix.beans.Profile;
import com.zentarix.www.quickfix.config.NumCode;
import com.zentarix.www.quickfix.http.HttpRequestClient;
import com.zentarix.www.quickfix.utils.AESHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.zentarix.www.quickfix.StartAndLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Issue 6, items 1-3 and 9-12 (the rest of StartAndLoginTest's): start routing, log in, auto log-in, passwords, sign out, leaving. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final AppRunner runner = new AppRunner();

    @After
    public void close() {
        runner.close();
    }

    private Activity start() {
        runner.launch(WelcomeActivity.class);
        return runner.settle();
    }

    private Activity loginFromStart(String user, String pwd) {
        start();
        return login(runner, user, pwd);
    }

    /**
     * A new start of the app: the process ends (memory goes; prefs and cookies stay), the start screen routes by the
     * stored profile, then MyApplication's delayed autoLogin runs: here once the start has settled, not a second in,
     * since with System.exit refused a refused sign-in would leave the requests of screens a real exit ends racing on.
     */
    private Activity restart() {
        runner.current().finish();
        runner.settle();
        runner.app.setProfile(null);
        Activity routed = start();
        runner.app.autoLogin();
        return routed;
    }

    private String pref(String key) {
        return (String) runner.app.getSharedValue("pre_profiles", key, "");
    }

    private Activity openProfile(Activity main) {
        ((ListView) main.findViewById(R.id.lv_drawer_menu)).performItemClick(null, 1, 1);
        Activity profile = runner.settle();
        assertEquals(ProfileActivity.class, profile.getClass());
        return profile;
    }

    @Test
    public void providerLogsInStoresItsNameAndEncryptedPasswordAndAStartOpensItsMain() {
        assertEquals(ServicesMainActivity.class, loginFromStart("provider1", "123456").getClass());
        assertEquals("provider1", pref("username"));
        assertNotEquals("123456", pref("password"));
        assertEquals("123456", AESHelper.decrypt(pref("password"), NumCode.KEY));

        Activity main = restart();
        assertEquals(ServicesMainActivity.class, main.getClass());
        assertSame(main, runner.settle());
    }

    @Test
    public void aStartWithAStoredWorkerSignsInAgainAndKeepsTheWorkerIn() {
        loginFromStart("worker1", "123456");
        Profile stored = runner.app.getProfile();
        stored.setName("旧名字");
        runner.app.setProfile(stored);
        Activity main = restart();
        assertEquals(MainActivity.class, main.getClass());
        assertSame(main, runner.settle());
        assertNotEquals("", pref("password"));
        assertEquals("张师傅", runner.app.getProfile().getName());
    }

    @Test
    public void aPasswordChangedOnTheServerSendsTheUserToLoginWithTheServersAlert() {
        loginFromStart("worker1", "123456");
        runner.server.setPassword("worker1", "654321");
        restart();
        assertEquals(LoginActivity.class, runner.settle().getClass());
        assertEquals("用户名或密码错误", runner.lastToast());
        assertEquals("", pref("password"));
        assertEquals("", pref("user_profile"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Activity forget = runner.click(start(), R.id.tv_forget_pwd);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        AppRunner.type(forget, R.id.et_phone, "worker1");
        runner.click(forget, R.id.btn_get_smscode);
        Button get = (Button) forget.findViewById(R.id.btn_get_smscode);
        assertFalse(get.isEnabled());
        assertTrue(get.getText().toString().matches("\\d+"));   // counting down
        String code = runner.server.smsCode("13800000001");
        AppRunner.type(forget, R.id.et_smscode, code.equals("000000") ? "111111" : "000000");
        AppRunner.type(forget, R.id.et_password, "abcdef");
        assertSame(forget, runner.click(forget, R.id.btn_ok));
        assertEquals("验证码错误", runner.lastToast());

        AppRunner.type(forget, R.id.et_smscode, code);
        Activity login = runner.click(forget, R.id.btn_ok);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("修改密码成功,请重新登录", runner.lastToast());
        login(runner, "worker1", "123456");
        assertEquals("用户名或密码错误", runner.lastToast());
        assertEquals(MainActivity.class, login(runner, "worker1", "abcdef").getClass());
    }

    @Test
    public void passwordIsChangedFromTheProfileWithTheRightOldOne() {
        Activity modify = runner.click(openProfile(loginFromStart("worker1", "123456")), R.id.ll_modify_pwd);
        assertEquals(ModifyPwdActivity.class, modify.getClass());
        AppRunner.type(modify, R.id.et_old_pwd, "wrong1");
        AppRunner.type(modify, R.id.et_new_pwd, "abcdef");
        assertSame(modify, runner.click(modify, R.id.btn_submit));
        assertEquals("原密码错误", runner.lastToast());

        AppRunner.type(modify, R.id.et_old_pwd, "123456");
        assertEquals(LoginActivity.class, runner.click(modify, R.id.btn_submit).getClass());
        assertEquals("修改密码成功,请重新登录", runner.lastToast());
        assertEquals("", pref("password"));
        assertEquals(MainActivity.class, login(runner, "worker1", "abcdef").getClass());
    }

    @Test
    public void signOutEndsTheSessionAndClearsTheStoredProfile() {
        Activity profile = openProfile(loginFromStart("worker1", "123456"));
        assertTrue(runner.server.signedIn("worker1"));
        assertEquals(LoginActivity.class, runner.click(profile, R.id.btn_quit).getClass());
        assertEquals("退出成功", runner.lastToast());
        assertFalse(runner.server.signedIn("worker1"));
        assertEquals("", pref("password"));
        assertEquals("", pref("user_profile"));
        assertNull(runner.app.getProfile());
    }

    @Test
    public void aNotLoggedInAnswerForAScreenAlreadyLeftIsDropped() {
        Activity main = loginFromStart("worker1", "123456");
        HttpRequestClient.clearCookie();   // the session has ended: the server answers "not logged in"
        synchronized (runner.server) {     // the server answers nothing while the test holds it
            runner.launch(RepairProcessActivity.class, new Intent(runner.app, RepairProcessActivity.class)
                    .putExtra("args_repair_id", "5f1f00000000000000000003")).finish();   // left before its order comes
            runner.run(500);
        }
        assertSame(main, runner.settle());
    }

    @Test
    public void backOnMainAsksToConfirmAndThenEndsTheApp() {
        Activity main = loginFromStart("worker1", "123456");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runner.settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertFalse(runner.exitRequested);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.settle();
        assertTrue(runner.exitRequested);
        assertTrue(main.isFinishing());
    }
}
