/*
 * Checks the update window that MainActivity's version service pops up when the backend offers
 * another version. showUpdate starts MainActivity, creates the CheckUpdateService it asked for and
 * waits for the window. The tests then read the window's texts, close it, or press upgrade and
 * check the downloaded file and the install request.
 */
package pw.calretec.etgsh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import pw.calretec.etgsh.activity.MainActivity;
import pw.calretec.etgsh.service.CheckUpdateService;
import pw.calretec.http.image.CacheManager;

public class UpdateTest extends AppTestBase {
    private MainActivity main;

    /** Starts MainActivity and the version service it asks for; returns the update window's view. */
    private View showUpdate() throws InterruptedException {
        main = startMain();
        // Only create() is called, with the intent MainActivity started the service with; create()
        // alone is enough for the window to appear.
        Robolectric.buildService(CheckUpdateService.class, shadowOf(main).getNextStartedService()).create();
        await(() -> window() != null && window().isShowing());
        return window().getContentView();
    }

    private static PopupWindow window() {
        // The window is never held by the activity, so it is read back as the application's latest
        // popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void anotherVersionShowsTheUpdateWindowThatCancelCloses() throws InterruptedException {
        View view = showUpdate();
        assertEquals("儿童故事", ((TextView) view.findViewById(R.id.text_title)).getText().toString());
        String msg = ((TextView) view.findViewById(R.id.text_msg)).getText().toString();
        for (String part : new String[]{"从 1.0 版升级到 1.1", "新增睡前故事电台", "0.0MB"}) {
            assertTrue(msg, msg.contains(part));
        }
        // Showing the window also stores "true" under IS_SHOW_ADVERT in the default preferences.
        assertEquals("true", PreferenceManager.getDefaultSharedPreferences(main).getString("IS_SHOW_ADVERT", null));
        view.findViewById(R.id.btn_clean).performClick();
        assertFalse(window().isShowing());
    }

    @Test
    public void upgradeDownloadsAndInstalls() throws InterruptedException {
        View view = showUpdate();
        view.findViewById(R.id.btn_update).performClick();
        // The process killing its own pid is the last step after the download, so it marks the
        // point to check the results.
        await(() -> ShadowProcess.wasKilled(Process.myPid()));
        ProgressBar bar = view.findViewById(R.id.progressBar_down);
        assertEquals(bar.getMax(), bar.getProgress());
        File apk = new File(CacheManager.CACHE_DIR, "etgsh-1.1.apk");
        // The relative path resolves from the working folder, the same folder the backend serves
        // its data from, so the sizes must match byte for byte.
        assertEquals(new File("stubs/server/data/etgsh-1.1.apk").length(), apk.length());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk.getPath(), install.getDataString());
    }
}
