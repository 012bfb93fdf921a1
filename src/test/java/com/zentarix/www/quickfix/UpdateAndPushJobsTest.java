/*
 * Tests the update check, the archive download with its signature check, and the push messages
 * that reload a provider's or worker's screens. The update tests fake Wi-Fi on the
 * ConnectivityManager shadow and run the started DownloadAppService on its own thread through
 * runStartedService. They then find the dialog by its fragment tag and read the installer intents
 * from runner.external. The push tests change orders on the server, either as worker4 over HTTP
 * with a cached session cookie, or by delivering a push message, then settle and read the list or
 * screen. ShadowStrictJarFile is registered through @Config so the package parser can check v1
 * signatures on the JVM.
 */
package com.zentarix.www.quickfix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.zentarix.www.quickfix.activity.MainActivity;
import com.zentarix.www.quickfix.activity.RepairProcessActivity;
import com.zentarix.www.quickfix.activity.ServicesRepairProcessActivity;
import com.zentarix.www.quickfix.activity.WelcomeActivity;
import com.zentarix.www.quickfix.activity.WorkOrderActivity;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.services.DownloadAppService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.CodeSigner;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the update check and download on Wi-Fi, and push messages to providers and workers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateAndPushJobsTest.ShadowStrictJarFile.class)
public class UpdateAndPushJobsTest {
    /**
     * Server ids of seeded orders and of a shop; the tests expect the three orders to start in
     * different states.
     */
    private static final String NOBODY = "5f1f00000000000000000001", ON_WAY = "5f1f00000000000000000003",
            REPAIRING = "5f1f00000000000000000005", SHOP1 = "7e57c0de0000000000000001";
    /** The update archive the build makes (scripts/update-apk.sh), which the server serves. */
    private static final File APK = new File(System.getProperty("stub.apk"));
    private final AppRunner runner = new AppRunner();
    /**
     * Session cookie of worker4, fetched on the first worker call and reused for the rest of the
     * test. JUnit makes a new instance per test, so each test signs in again.
     */
    private String workerCookie;

    @After
    public void close() {
        // anArchiveSignedByAnotherKeyIsDeletedAndNothingOpens points stub.apk at another archive.
        // Setting it back here keeps later tests in the same JVM on the normal archive.
        System.setProperty("stub.apk", APK.getPath());
        runner.close();
    }

    private Activity login(String user) {
        runner.launch(WelcomeActivity.class);
        runner.settle();
        return StartAndLoginTest.login(runner, user, "123456");
    }

    private void onWifi() {
        // Sets an active, connected Wi-Fi network. The tests expect DownloadAppService to be
        // started only after this.
        ConnectivityManager cm = (ConnectivityManager) runner.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the update service the app started, as Android does: IntentService.onStartCommand hands the intent to
     * the service's own thread, and this waits until it stops itself. The main thread is not turned meanwhile, so
     * what the service leaves for it is still to come. (buildIntentService would run it on this thread.) */
    private boolean runStartedService() throws InterruptedException {
        Intent it;
        // Pops started-service intents off the shadow's queue and drops any not aimed at
        // DownloadAppService. A null means the queue ran out.
        do {
            it = shadowOf(runner.app).getNextStartedService();
        } while (it != null && !it.getComponent().getClassName().equals(DownloadAppService.class.getName()));
        if (it == null) {
            return false;
        }
        // Passes flags 0 and start id 1, which is how the service's handler thread gets the
        // intent.
        DownloadAppService service = Robolectric.buildService(DownloadAppService.class, it).create()
                .startCommand(0, 1).get();
        // Polls 20 ms at a time, up to 1000 times (about 20 seconds), for stopSelf.
        for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        return true;
    }

    /**
     * Returns null when the fragment with the app's update dialog tag was never shown.
     */
    private static AlertDialog updateDialog(Activity a) {
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("fragment_okCancel_dialog");
        return d == null ? null : (AlertDialog) d.getDialog();
    }

    @Test
    public void onWifiTheUpdateDialogShowsBothVersionsAndCancelClosesIt() throws Exception {
        onWifi();
        Activity main = login("worker1");
        assertTrue(runStartedService());
        runner.settle();
        AlertDialog dialog = updateDialog(main);
        assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
        assertEquals("当前版本：1.0\n最新版本：1.1\n更新内容：修复了已知问题,优化了抢单体验",
                shadowOf(dialog).getMessage().toString().trim());
        // The neutral button is the one that cancels. Afterwards no further service start is
        // queued, so nothing downloads.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        runner.settle();
        assertFalse(dialog.isShowing());
        assertFalse(runStartedService());
    }

    @Test
    public void noUpdateDialogOffWifiNorForTheInstalledVersion() throws Exception {
        // Without onWifi, logging in must not queue the update service.
        Activity main = login("worker1");
        assertFalse(runStartedService());

        // The server now reports 1.0 as the latest version, the same as the installed one, so a
        // check runs but no dialog may appear.
        runner.server.setVersion(1, "1.0");
        onWifi();
        runner.launch(MainActivity.class);
        assertTrue(runStartedService());
        assertNull(updateDialog(runner.settle()));
        assertNull(updateDialog(main));
    }

    /** Taps 下载 in the update dialog and runs the download; returns the intents that left the app. */
    private List<Intent> download() throws Exception {
        // A run gives the installed app the build key's certificate, as installing it signed would.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The key store sits next to the archive and opens with the password and alias "quickfix".
        try (InputStream in = new FileInputStream(new File(APK.getParentFile(), "update-key.p12"))) {
            keys.load(in, "quickfix".toCharArray());
        }
        ShadowPackageManager pm = shadowOf(runner.app.getPackageManager());
        // Sets the installed package's signatures to that certificate, so the downloaded archive's
        // signer can be compared against it.
        pm.getInternalMutablePackageInfo(runner.app.getPackageName()).signatures =
                new Signature[]{new Signature(keys.getCertificate("quickfix").getEncoded())};
        // The device's package installer opens archives.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // Registers an installer activity with a filter for ACTION_VIEW on file URIs of the
        // package-archive MIME type, so the app's view intent resolves.
        pm.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        pm.addIntentFilterForActivity(installer, filter);

        onWifi();
        Activity main = login("worker1");
        // This first run only checks the version and queues the dialog; the second run, after the
        // positive button, does the download.
        runStartedService();
        runner.settle();
        updateDialog(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runner.settle();
        assertTrue(runStartedService());
        // 7777 is the notification id the download progress uses. Its title must reach 100% before
        // the install step.
        Notification progress = shadowOf((NotificationManager) runner.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(7777);
        assertTrue(shadowOf(progress).getContentTitle().toString().endsWith("下载进度100%"));
        runner.settle();
        List<Intent> views = new ArrayList<>();
        // Only ACTION_VIEW intents count, so other intents leaving the app do not change the
        // result.
        for (Intent it : runner.external) {
            if (Intent.ACTION_VIEW.equals(it.getAction())) {
                views.add(it);
            }
        }
        return views;
    }

    @Test
    public void downloadOpensTheInstallerOnTheArchiveSignedAsTheApp() throws Exception {
        List<Intent> views = download();
        assertEquals(1, views.size());
        assertEquals("application/vnd.android.package-archive", views.get(0).getType());
        // The file the installer is pointed at must hold exactly the bytes of the served archive.
        assertArrayEquals(Files.readAllBytes(APK.toPath()), Files.readAllBytes(new File(views.get(0).getData().getPath()).toPath()));
        // The progress notification must be gone once the installer opens.
        assertNull(shadowOf((NotificationManager) runner.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(7777));
    }

    @Test
    public void anArchiveSignedByAnotherKeyIsDeletedAndNothingOpens() throws Exception {
        // The server now serves an archive signed by another key. The download must then open
        // nothing and remove apk/update.apk.
        System.setProperty("stub.apk", new File(APK.getParentFile(), "update-other-signer.apk").getPath());
        assertEquals(0, download().size());
        assertFalse(runner.app.getFilePath("apk/update.apk").exists());
    }

    /** What worker4 does on his own phone: a request to the server, signed in as him. */
    private void worker(String path, String form) throws IOException {
        if (workerCookie == null) {
            // Signs in once and keeps the raw Set-Cookie header for the later requests.
            workerCookie = post("account/signin", "username=worker4&password=123456").getHeaderField("Set-Cookie");
        }
        HttpURLConnection c = post(path, form);
        // Reading the response sends the request. The server's JSON must contain "status":1 or the
        // test fails.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":1"));
    }

    private HttpURLConnection post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(runner.server.baseUrl() + "/api/v1/" + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        if (workerCookie != null) {
            // Keeps only the name=value pair before the first semicolon and drops cookie
            // attributes such as the path.
            c.setRequestProperty("Cookie", workerCookie.split(";")[0]);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return c;
    }

    private static int status(ListView list, String id) {
        // Scans every adapter row for the id. A missing row fails the test instead of returning a
        // default.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            FixTaskBean t = (FixTaskBean) list.getAdapter().getItem(i);
            if (t.getId().equals(id)) {
                return t.getStatus();
            }
        }
        throw new AssertionError("no row for " + id);
    }

    @Test
    public void aWorkersGrabArrivalAndWorkOrderReloadTheProvidersListAndMap() throws Exception {
        Activity home = login("provider1");
        ListView list = (ListView) home.findViewById(R.id.lv_fix_task_list);
        assertEquals(0, status(list, NOBODY));
        // worker4 grabs the unassigned order with a come time. The provider's open list must show
        // status 1 after settling, with no action on the provider's side.
        worker("service/grab/" + NOBODY, "come_time=209901011200");
        runner.settle();
        assertEquals(1, status(list, NOBODY));

        // Opens the first row with null view and id 0; the test expects it to be the provider's
        // map screen.
        list.performItemClick(null, 0, 0);
        Activity map = runner.settle();
        assertEquals(ServicesRepairProcessActivity.class, map.getClass());
        // The state area shows the 预计 text while the worker is on the way. Scanning the shop's
        // code must remove it.
        assertTrue(AppRunner.texts(map.findViewById(R.id.item_ll_repair_process_state)).toString().contains("预计"));
        worker("service/scan", "no=" + SHOP1);
        runner.settle();
        assertFalse(AppRunner.texts(map.findViewById(R.id.item_ll_repair_process_state)).toString().contains("预计"));
        // Step 3 stays hidden until the worker posts a bill for the order.
        assertEquals(View.GONE, map.findViewById(R.id.ll_show_step3).getVisibility());
        worker("service/bill/" + NOBODY, "analysis=线圈盘烧毁");
        runner.settle();
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_show_step3).getVisibility());
    }

    /** Hands a message to the push stand-in for this device, as the push service does for the merchant's side. */
    private void merchantPush(String oid, String type) {
        // The payload is JSON with the order id and a type string. The tests use type 6 for a
        // cancelled order and type 3 for a confirmed work order.
        XGPushManager.deliverTextMessage(runner.app, XGPushConfig.getToken(runner.app), null, null,
                "{\"oid\":\"" + oid + "\",\"type\":\"" + type + "\"}");
        runner.settle();
    }

    private Activity process(String id) {
        runner.launch(RepairProcessActivity.class,
                new Intent(runner.app, RepairProcessActivity.class).putExtra("args_repair_id", id));
        return runner.settle();
    }

    @Test
    public void aCancelledOrderLeavesTheWorkersListAndIsToldOnItsProcessScreen() {
        Activity main = login("worker1");
        ListView list = (ListView) main.findViewById(R.id.lv_fix_task_list);
        assertEquals(2, list.getAdapter().getCount());
        // The order is cancelled on the server first, so the reload that the type 6 push triggers
        // drops its row (2 rows become 1).
        runner.server.setOrderStatus(NOBODY, -1);
        merchantPush(NOBODY, "6");
        assertEquals(1, list.getAdapter().getCount());

        FragmentActivity screen = (FragmentActivity) process(ON_WAY);
        merchantPush(ON_WAY, "6");
        // On the process screen the same push type shows a dialog under the app's alert tag
        // instead of reloading a list.
        DialogFragment alert = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_alert_dialog");
        assertTrue(AppRunner.texts(alert.getView()).contains("订单被取消"));
    }

    @Test
    public void theMerchantsConfirmationClosesTheProcessAndLocksTheWorkOrder() {
        login("worker1");
        Activity screen = process(REPAIRING);
        screen.findViewById(R.id.ll_btn_repair_complete).performClick();
        Activity order = runner.settle();
        assertEquals(WorkOrderActivity.class, order.getClass());
        assertEquals(View.VISIBLE, order.findViewById(R.id.btn_ok).getVisibility());
        // The merchant's confirmation must hide the work order's OK button and destroy the process
        // screen below it.
        merchantPush(REPAIRING, "3");
        assertEquals("商户已确认了工单", runner.lastToast());
        assertEquals(View.GONE, order.findViewById(R.id.btn_ok).getVisibility());
        assertTrue(screen.isDestroyed());
    }

    /**
     * Robolectric runs the framework's package parser for getPackageArchiveInfo, but the StrictJarFile it reads v1
     * (JAR) signatures with opens the zip with native code, missing on the JVM. This does its work with the JDK's
     * JarFile, which checks each entry against the signature as it is read.
     */
    @Implements(className = "android.util.jar.StrictJarFile", isInAndroidSdk = false)
    public static class ShadowStrictJarFile {
        /**
         * One JarFile per StrictJarFile, opened in the constructor and closed by close.
         */
        private JarFile jar;

        @Implementation
        protected void __constructor__(String fileName, FileDescriptor fd, boolean verify, boolean rollbackProtection)
                throws IOException {
            // Opens by path with verification on; the descriptor and both flags are ignored.
            jar = new JarFile(fileName, true);
        }

        @Implementation
        protected ZipEntry findEntry(String name) {
            return jar.getJarEntry(name);
        }

        @Implementation
        protected Iterator<ZipEntry> iterator() {
            // Copies the entries into a list first, because the framework expects an Iterator
            // while JarFile gives an Enumeration.
            return new ArrayList<ZipEntry>(Collections.list(jar.entries())).iterator();
        }

        @Implementation
        protected InputStream getInputStream(ZipEntry entry) throws IOException {
            return jar.getInputStream(entry);
        }

        @Implementation
        protected Certificate[][] getCertificateChains(ZipEntry entry) {
            // The JDK fills in code signers only after the entry's stream was read to its end, so
            // callers must read each entry before asking. Unsigned entries give null.
            CodeSigner[] signers = ((JarEntry) entry).getCodeSigners();
            if (signers == null) {
                return null;
            }
            Certificate[][] chains = new Certificate[signers.length][];
            for (int i = 0; i < signers.length; i++) {
                // Each signer's certificate path becomes one chain, in the order the CertPath
                // lists it.
                chains[i] = signers[i].getSignerCertPath().getCertificates().toArray(new Certificate[0]);
            }
            return chains;
        }

        @Implementation
        protected void close() throws IOException {
            jar.close();
        }
    }
}
