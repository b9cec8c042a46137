package ssp.api.ad.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogcatHelperTest {

    @Test
    public void initMakesTheLogFolderAndSaysWhetherTheLogWasSaved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LogcatHelper().init(activity);
        // storage is not mounted under Robolectric: the app's files folder serves
        File logcatDir = new File(activity.getFilesDir(), "AdFile/logcat");
        assertTrue(logcatDir.isDirectory());
        File[] logs = logcatDir.listFiles();
        // a machine without Android's logcat command saves no log
        String expected = logs.length == 1 ? "已保存日志至\n" + logs[0].getPath() : "导出日志失败";
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
