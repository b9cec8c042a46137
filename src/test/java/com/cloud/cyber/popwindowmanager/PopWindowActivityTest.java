package com.cloud.cyber.popwindowmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.cloud.cyber.PopWindowManager;
import com.cloud.cyber.js.CyberJavaScript;
import com.cloud.cyber.terminal.TerminalManager;
import com.cloud.cyber.terminal.tools.APKManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.CyberPayServers;
import standin.StandIns;

/** The operator's web popup and the page's bridge (JS objects "CalteTix" and "Cyber"). */
@RunWith(RobolectricTestRunner.class)
public class PopWindowActivityTest {

    private static final String GAME = "com.example.othergame";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> closed = new ArrayList<>();
    private PopWindowActivity popup;
    private CyberJavaScript page;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Before
    public void openThePage() {
        // the box's storage: 4 GB free
        ShadowStatFs.registerStats(new File(APKManager.getDownloadDir(app)).getParentFile().getParentFile(),
                1000000, 1000000, 1000000);
        PopWindowManager.popWebviewWindow(app, "www.apkhost.example:10716/apk/install", 0, 0, "private",
                new PopWindowManager.IPopWindowResult() {
                    @Override
                    public void webviewPopWindowClose(int resultCode, String privateParam, String notifyData) {
                        closed.add(resultCode + " " + notifyData);
                    }

                    @Override
                    public void webviewTerminalCmd(String cmdType, String cmdData) {
                    }
                });
        Intent started = shadowOf(app).getNextStartedActivity();
        popup = Robolectric.buildActivity(PopWindowActivity.class, started).setup().get();
        page = (CyberJavaScript) shadowOf(webView()).getJavascriptInterface("CalteTix");
    }

    @After
    public void exit() {
        TerminalManager.getInstance(app).exit();
    }

    @Test
    public void thePageLoadsItsAddressWithTheBridgeBoundUnderBothNames() {
        assertEquals("http://www.apkhost.example:10716/apk/install", shadowOf(webView()).getLastLoadedUrl());
        assertTrue(shadowOf(webView()).getJavascriptInterface("Cyber") == page);
    }

    @Test
    public void thePageDownloadsAnApkAndInstallsIt() throws Exception {
        String answer = page.DownLoadApk(CyberPayServers.apkUrl(GAME), GAME, "onDownload");

        assertTrue(answer, answer.contains("\"resultCode\":0"));
        File apk = new File(APKManager.getDownloadDir(app), GAME + ".apk");
        for (int i = 0; i < 200 && !shadowOf(webView()).getLastLoadedUrl().contains("\"stateCode\":4"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(shadowOf(webView()).getLastLoadedUrl().startsWith("javascript:onDownload({\"packageName\":\"" + GAME));
        assertEquals("stand-in APK /apk/" + GAME + ".apk", new String(Files.readAllBytes(apk.toPath())));

        answer = page.InstallApk(GAME, "onInstall");

        assertTrue(answer, answer.contains("\"resultCode\":0"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk.getAbsolutePath(), install.getDataString());
    }

    @Test
    public void thePageUninstallsAnApp() {
        String answer = page.UniInstallApk(GAME, "onInstall");

        assertTrue(answer, answer.contains("\"resultCode\":0"));
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + GAME, uninstall.getDataString());
    }

    @Test
    public void thePageLaunchesAnInstalledAppWithItsExtras() {
        installWithLauncher(GAME);

        String answer = page.StartLocalAppEx("{\"AppParam\":\"apk:" + GAME + "#{\\\"userId\\\":\\\"u1\\\"}\"}", "", "", "");

        assertTrue(answer, answer.contains("\"resultCode\":0"));
        Intent launch = shadowOf(popup).getNextStartedActivity();
        assertEquals(GAME, launch.getComponent().getPackageName());
        assertEquals("u1", launch.getStringExtra("userId"));
    }

    @Test
    public void thePageLaunchesAnAppWithAnEmptyExtrasPart() {
        installWithLauncher(GAME);

        String answer = page.StartLocalAppEx("{\"AppParam\":\"apk:" + GAME + "#\"}", "", "", "");

        assertTrue(answer, answer.contains("\"resultCode\":0"));
        assertEquals(GAME, shadowOf(popup).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void anInstalledAppWithoutALauncherIsNotStarted() {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(info);

        String answer = page.StartLocalAppEx("{\"AppParam\":\"apk:" + GAME + "\"}", "", "", "");

        assertTrue(answer, answer.contains("\"resultCode\":-1"));
    }

    @Test
    public void notifyClosesThePopupAndHandsItsDataToTheCaller() {
        page.Notify("", "installed");

        assertEquals("[0 installed]", closed.toString());
        assertTrue(popup.isFinishing());
    }

    private WebView webView() {
        return findWebView(popup.getWindow().getDecorView());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void installWithLauncher(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }
}
