/*
 * Exercises the radio player screen end to end against the local backend. Each test reaches
 * DianTaiPlayerActivity the way a user would: it taps the 电台 tab in MainActivity, clicks the first
 * category and starts the activity that MainActivity asked for. It then waits for the first song's
 * 60-second media info to reach the seek bar. Every field and helper works on the one player that
 * openPlayer or the last test step set.
 */
package pw.calretec.etgsh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pw.calretec.etgsh.activity.DianTaiPlayerActivity;
import pw.calretec.etgsh.activity.MainActivity;
import pw.calretec.etgsh.model.DianTaiTypeModel;

public class RadioTest extends AppTestBase {
    private DianTaiPlayerActivity player;

    /** Opens the first category of the 电台 tab and waits for its first song to play. */
    private void openPlayer() throws InterruptedException {
        MainActivity main = startMain();
        tap(main, R.id.image_btn_diantai);
        ((ListView) main.getSupportFragmentManager().findFragmentByTag("DianTai").getView()).performItemClick(null, 0, 0);
        // next checks that the started activity is the player and builds it from MainActivity's
        // own intent, so the chosen category's extras come along.
        player = next(main, DianTaiPlayerActivity.class);
        // the bar follows only a playing song, whose media info lasts 60 s
        await(() -> progress() != null && progress().getMax() == 60000);
    }

    /**
     * Looked up on each call because openPlayer and the last test each replace player.
     */
    private SeekBar progress() {
        return player.findViewById(R.id.music_progress);
    }

    private String press(int button) {
        player.findViewById(button).performClick();
        return player.getActionBar().getTitle().toString();
    }

    /** Where the bar stands after the looper's clock moves 2 s. */
    private int progressAfterTwoSeconds() {
        // idleFor moves the main looper's fake clock and runs whatever falls due, including the
        // player's progress updates; without it the bar would never move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return progress().getProgress();
    }

    @Test
    public void categoryOpensThePlayerOnItsFirstSong() throws InterruptedException {
        openPlayer();
        assertEquals("小星星", player.getActionBar().getTitle().toString());
        await(() -> ((ImageView) player.findViewById(R.id.image_logo)).getDrawable() != null);
        // Two seconds of play should move a bar measured in milliseconds by at least 1000.
        assertTrue(progressAfterTwoSeconds() >= 1000);
    }

    @Test
    public void startButtonPausesAndPlays() throws InterruptedException {
        openPlayer();
        ImageView start = player.findViewById(R.id.image_btn_start);
        // The first press pauses a playing song; the drawable check proves it, and the bar then
        // stays where it was for two seconds.
        press(R.id.image_btn_start);
        assertEquals(R.drawable.icon_bofang, shadowOf(start.getDrawable()).getCreatedFromResId());
        int paused = progress().getProgress();
        assertEquals(paused, progressAfterTwoSeconds());
        press(R.id.image_btn_start);
        assertEquals(R.drawable.icon_zanting, shadowOf(start.getDrawable()).getCreatedFromResId());
        assertTrue(progressAfterTwoSeconds() > paused);
    }

    @Test
    public void previousAndNextWrapAroundAndCollectShowsItsHint() throws InterruptedException {
        openPlayer();
        // From the first song, syq gives 找朋友 and xyq then returns to 小星星.
        assertEquals("找朋友", press(R.id.image_btn_syq));
        assertEquals("小星星", press(R.id.image_btn_xyq));
        press(R.id.image_btn_sc);
        assertEquals("歌曲收藏成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingCategoryOrSongsAreReported() throws InterruptedException {
        Robolectric.buildActivity(DianTaiPlayerActivity.class).setup();
        assertEquals("发生错误！", ShadowToast.getTextOfLatestToast());

        // The category points at a song list with no songs, so the player must report it and close
        // itself.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), DianTaiPlayerActivity.class).putExtra(
                DianTaiPlayerActivity.INTENT_ENTITY_KEY, new DianTaiTypeModel(0, "", "", server + "/diantai/empty.json"));
        player = Robolectric.buildActivity(DianTaiPlayerActivity.class, empty).setup().get();
        // The list arrives on OkHttp's thread, so finishing is awaited rather than checked at
        // once.
        await(player::isFinishing);
        assertEquals("找不到歌曲！", ShadowToast.getTextOfLatestToast());
    }
}
