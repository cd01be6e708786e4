/*
 * Plays a URL through one MediaPlayer and copies its duration and position into a SeekBar every
 * second, from a main-thread loop that runs until stop.
 */
package pw.calretec.etgsh.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/** 功能：播放网络音乐，SeekBar 跟随播放进度 */
public class PlayerMusic {
    public MediaPlayer mediaPlayer;
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 每秒更新一次进度 */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // This is checked on each tick so a paused player leaves the bar still; the loop keeps
            // rescheduling itself until stop removes it.
            if (mediaPlayer.isPlaying()) {
                seekBar.setMax(mediaPlayer.getDuration());
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public PlayerMusic(SeekBar seekBar) {
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
    }

    /** 从头播放 url，在非 UI 线程调用 */
    public void playUrl(String url) {
        try {
            // reset returns the player to idle from any state except released, and setDataSource
            // requires idle.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Removing first keeps a single update loop; otherwise each playUrl would add another
            // one.
            handler.removeCallbacks(updateProgress);
            handler.post(updateProgress);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    /** 停止并释放：release 在任何状态可用 */
    public void stop() {
        // Removing the loop before release stops it from calling isPlaying on a released player.
        handler.removeCallbacks(updateProgress);
        mediaPlayer.release();
    }
}
