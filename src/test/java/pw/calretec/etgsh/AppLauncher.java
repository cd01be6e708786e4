/*
 * Walks the app's screens in Robolectric. Starting from StartActivity, it runs each activity's
 * main looper for simulated time, creates any service the activity asks for, and takes a
 * screenshot. It then follows the activity that was started, stops when one starts none, and
 * prints the names it reached.
 */
package pw.calretec.etgsh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import pw.calretec.etgsh.activity.StartActivity;

/**
 * Starts the app in its host, Robolectric (mvn test -Dtest=AppLauncher): StartActivity, then each
 * activity and service that the app asks for, with a screenshot of each screen under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        StringBuilder reached = new StringBuilder("reached:");
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        while (activity != null) {
            reached.append(' ').append(activity.getLocalClassName());
            // the countdown runs and the server answers
            for (int i = 0; i < 60; i++) {
                // Across 60 rounds this gives 3 s of looper time and about 1.2 s of real time,
                // which is past the 2 s splash countdown.
                Intent service = shadowOf(activity).getNextStartedService();
                if (service != null) {
                    // create runs onCreate only; onStartCommand is not delivered.
                    Robolectric.buildService((Class<Service>) Class.forName(service.getComponent().getClassName()), service).create();
                    reached.append(' ').append(service.getComponent().getShortClassName());
                }
                // The real sleep lets OkHttp threads finish; idleFor then runs the callbacks they
                // posted to the main looper.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            screenshot(activity.getWindow().getDecorView(), activity.getLocalClassName());
            // Only the first started activity is followed; any others are left in the queue.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null
                    : Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
        System.out.println(reached);
    }

    private static void screenshot(View view, String name) throws Exception {
        // Needs a laid-out view, because a zero width or height makes createBitmap throw; NATIVE
        // graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
