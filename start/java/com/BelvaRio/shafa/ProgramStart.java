package com.BelvaRio.shafa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.torroro.tssdk.manager.TSSdkManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInApps;
import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: Robolectric runs the app from its manifest (MyApplication, then MainActivity);
 * then the game's part: each MainActivity method named in the system property "calls" is called with
 * its arguments, as the Unity game calls them, and what the player would see is printed.
 * <p>
 * calls: "[--pay N] method arg arg; method arg ...", e.g. "--pay 8 testXiaoMiPay; exitReport".
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = null;
        Player player = new Player();
        String calls = System.getProperty("calls", "").trim();
        Application app = RuntimeEnvironment.getApplication();
        StandInApps.register(app);
        player.say("MyApplication started: game SDK " + (Player.sdkLoaded() ? "loaded" : "NOT loaded (init returned false)"));
        if (calls.startsWith("--pay")) {
            String[] words = calls.split("\\s+", 3);
            int payId = Integer.parseInt(words[1]);
            TSSdkManager.getInstance().testInit(payId, app);
            player.say("testInit(" + payId + ")");
            calls = words.length > 2 ? words[2] : "";
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        player.say("MainActivity shown");
        player.show(main);
        for (String call : calls.split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            player.say("> " + call.trim());
            try {
                invoke(main, words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (Throwable e) {
                player.say("  the call threw " + (e.getCause() != null ? e.getCause() : e));
            }
            player.show(main);
        }
    }

    /** Calls the public method of MainActivity with that name and as many parameters. */
    static void invoke(MainActivity main, String name, String[] args) throws Exception {
        for (Method m : main.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                Class<?>[] types = m.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    values[i] = types[i] == int.class ? (Object) Integer.parseInt(args[i])
                            : types[i] == boolean.class ? (Object) Boolean.parseBoolean(args[i]) : args[i];
                }
                m.invoke(main, values);
                return;
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }

    /** What the player sees: toasts, dialogs, started activities, Unity messages. */
    public static class Player {
        private final List<String> seen = new ArrayList<>();
        private int toasts;
        private int dialogs;
        private int unityMessages;

        public static boolean sdkLoaded() {
            try {
                return TSSdkManager.getInstance().getGameCenter() != null;
            } catch (RuntimeException e) {
                return false;
            }
        }

        public void say(String line) {
            System.out.println(line);
            seen.add(line);
        }

        /** Everything shown so far, a line each. */
        public List<String> seen() {
            return seen;
        }

        /**
         * Lets the main thread and the background work run for a while, then reports what appeared;
         * activities the program started are run, and their results handed back to the caller.
         */
        public void show(Activity activity) throws InterruptedException {
            for (int round = 0; round < 30; round++) {
                while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                    collect();
                }
                collect();
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                say("  activity started: " + describe(started.intent) + " (request " + started.requestCode + ")");
                Activity next = run(started.intent);
                if (next != null && next.isFinishing()) {
                    ShadowActivity finished = shadowOf(next);
                    say("  result of " + next.getClass().getSimpleName() + ": " + finished.getResultCode());
                    shadowOf(activity).receiveResult(started.intent, finished.getResultCode(), finished.getResultIntent());
                    show(activity);
                }
            }
            Intent other;
            while ((other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                say("  activity started: " + describe(other));
            }
        }

        private Activity run(Intent intent) throws InterruptedException {
            ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (intent.getComponent() == null && app == null) {
                return null;
            }
            try {
                Class<?> cls = Class.forName(intent.getComponent() != null ? intent.getComponent().getClassName()
                        : app.activityInfo.name);
                @SuppressWarnings("unchecked")
                Activity next = Robolectric.buildActivity((Class<? extends Activity>) cls, new Intent(intent)).setup().get();
                say("  " + cls.getSimpleName() + " shown");
                show(next);
                return next;
            } catch (ClassNotFoundException e) {
                say("  (no such activity on this device)");
                return null;
            }
        }

        private void collect() {
            int count = org.robolectric.shadows.ShadowToast.shownToastCount();
            if (count > toasts) {
                toasts = count;
                say("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (; dialogs < shown.size(); dialogs++) {
                say("  dialog shown: " + shown.get(dialogs).getClass().getName());
            }
            List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("UnityPlayer");
            for (; unityMessages < unity.size(); unityMessages++) {
                say("  UnitySendMessage " + unity.get(unityMessages).msg);
            }
        }

        private static String describe(Intent intent) {
            return intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "");
        }
    }
}
