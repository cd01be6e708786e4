package pw.calretec.etgsh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import pw.calretec.etgsh.activity.MainActivity;

/** The host's part: the backend stand-in, media info, and starting what the app asks for. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected String server;

    @Before
    public void startHost() throws IOException {
        // start() opens the port only once per JVM, and later calls reuse that server, so feedback
        // stored by one test is still there in later ones.
        server = BackendServer.start();
        // Every data source reports 60000 ms in length and no preparation delay, and RadioTest
        // waits for exactly that maximum.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Runs the main looper until done holds, while OkHttp's threads answer. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. The sleep gives worker threads time to post
        // their answers before idle runs them.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that from asked for, which must be of the given type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // This is null when nothing was started, so the next line then throws instead of reporting
        // a type mismatch.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Width of the first image in an HTML text view. */
    protected static int imageWidth(TextView view) {
        // The text must be a Spanned, as HTML-built text is, or this cast throws.
        Spanned text = (Spanned) view.getText();
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        return images.length == 0 ? -1 : images[0].getDrawable().getIntrinsicWidth();
    }
}
