package com.torroro.tssdk.sdk.gamesCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.BelvaRio.shafa.MainActivity;
import com.google.gson.JsonObject;
import com.torroro.tssdk.manager.TSSdkManager;
import com.torroro.tssdk.sdk.SdkJobs;
import com.torroro.tssdk.sdk.service.TimerService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.GameSdkServers;
import ssp.api.ad.port.AdJobs;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class GameCenterImlTest {
    private static final List<JsonObject> REPORTS = GameSdkServers.REPORTS;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Before
    public void noReportsYet() {
        REPORTS.clear();
    }

    @Test
    public void eachReportReachesTheServerReadableWithTheGamesKey() throws Exception {
        MainActivity main = SdkJobs.startMain();
        main.gameStartReport("100", "7", "role-1");
        main.useRoleReport("3", "role-1");
        main.gameChapterReport("chapter-2", "1");
        main.paymentReport("order-9", "6.00", "CNY", "shop");
        main.buyPropReport("sword", "gold", "2");
        main.propBehaviorReport("sword", "use");
        main.eventReport("boss", "won", "fast");
        main.currencyReport("50", "gold", "quest");
        main.exitReport();
        AdJobs.waitFor("nine reports", () -> REPORTS.size() >= 9);
        String[][] sent = {{"100", "7", "role-1"}, {"3", "role-1"}, {"chapter-2"}, {"order-9", "6.00", "CNY", "shop"},
                {"sword", "gold", "2"}, {"sword", "use"}, {"boss", "won", "fast"}, {"50", "gold", "quest"}, {"end"}};
        for (String[] values : sent) {
            assertTrue("a report with " + String.join(", ", values),
                    REPORTS.stream().anyMatch(report -> holdsAll(report, values)));
        }
        for (JsonObject report : REPORTS) {
            assertEquals("1001", report.get("gameid").getAsString());
            assertEquals("1", report.get("platformid").getAsString());
        }
    }

    @Test
    public void gameStartStartsTheHeartbeatAndExitStopsIt() throws Exception {
        MainActivity main = SdkJobs.startMain();
        Application app = RuntimeEnvironment.getApplication();
        main.gameStartReport("100", "7", "role-1");
        AdJobs.waitFor("the heartbeat service", () -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), started.getComponent().getClassName());

        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class, started).create().startCommand(0, 1);
        Method beat = TimerService.class.getDeclaredMethod("heartBeatReport");
        beat.setAccessible(true);
        beat.invoke(service.get());
        AdJobs.waitFor("a heartbeat", () -> REPORTS.stream().anyMatch(report -> holdsAll(report, "wait")));

        main.exitReport();
        AdJobs.waitFor("the heartbeat to stop", () -> shadowOf(app).getNextStoppedService() != null);
        service.destroy();
    }

    @Test
    public void removeFullScreenTipClearsTheEnginesTipFlag() throws Exception {
        SdkJobs.startMain();
        Field shown = Class.forName("com.unity3d.player.o").getDeclaredField("a");
        shown.setAccessible(true);
        shown.setBoolean(null, true);
        assertTrue(TSSdkManager.getInstance().getGameCenter().removeFullScreenTip());
        assertFalse(shown.getBoolean(null));
    }

    private static boolean holdsAll(JsonObject report, String... values) {
        String text = report.toString();
        for (String value : values) {
            if (!text.contains("\"" + value + "\"")) {
                return false;
            }
        }
        return true;
    }
}
