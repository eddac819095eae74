package org.ixmerel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.ixmerel.android.network.NetworkModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The host's part of a start: runs the local server with the app pointed at it, launches a declared
 * activity (SplashAct, or -Dactivity=class name, as `am start` would), lets time pass, follows each
 * activity that gets started and prints every screen reached with its visible texts.
 * Run: mvn -q test -Dtest=Launcher [-Dactivity=org.ixmerel.android.activities.MainActOld]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        LocalServer server = LocalServer.start();
        System.setProperty(NetworkModule.SERVER, server.address());
        try {
            String name = System.getProperty("activity", "org.ixmerel.android.activities.SplashAct");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            for (List<Activity> seen = new ArrayList<>(); intent != null && seen.size() < 10; ) {
                Activity activity = start(intent);
                seen.add(activity);
                System.out.println(screen(activity));
                intent = next(3000);
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // Frames only as the clock moves, so endless animations (the login background) can idle.
        ShadowChoreographer.setPaused(true);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app starts within the given time, or null. */
    public static Intent next(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) return intent;
        }
        return null;
    }

    /** The activity's name and the texts of its shown views. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
