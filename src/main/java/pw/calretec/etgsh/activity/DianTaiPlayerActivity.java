/*
 * Plays the tracks of one radio category passed in the intent. onCreate reads the category, binds
 * the views and creates a PlayerMusic tied to the seek bar, then getMusicData asks DianTaiDao for
 * the track list and for a string shown in the logo image. Button listeners are attached only
 * after a non-empty list arrives, so onClick can rely on mp3Models being set. The field index is
 * the shared cursor into mp3Models that the previous and next buttons wrap around, and onDestroy
 * stops the player.
 */
package pw.calretec.etgsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.squareup.okhttp.Response;

import java.util.List;

import pw.calretec.etgsh.R;
import pw.calretec.etgsh.app.BaseActivity;
import pw.calretec.etgsh.dao.DianTaiDao;
import pw.calretec.etgsh.model.DianTaiMp3Model;
import pw.calretec.etgsh.model.DianTaiTypeModel;
import pw.calretec.etgsh.utils.PlayerMusic;
import pw.calretec.http.Http;
import pw.calretec.http.base.OnHttpListener;
import pw.calretec.utils.EmptyUtil;
import pw.calretec.utils.L;

public class DianTaiPlayerActivity extends BaseActivity implements View.OnClickListener {
    public static final String INTENT_ENTITY_KEY = "INTENT_ENTITY_KEY";

    private PlayerMusic player;
    private SeekBar musicProgress;
    private ImageView image_btn_start;
    private ImageView image_btn_sc;
    private ImageView image_btn_syq;
    private ImageView image_btn_xyq;

    private List<DianTaiMp3Model> mp3Models;
    /**
     * Position in mp3Models of the current track; starting at 0 makes the first fetched track play
     * first.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diantai);

        DianTaiTypeModel dianTaiTypeModel = (DianTaiTypeModel) getIntent().getSerializableExtra(INTENT_ENTITY_KEY);
        // With no category in the intent only a toast is shown, so the views and player stay null
        // and no request is made.
        if (EmptyUtil.emptyOfObject(dianTaiTypeModel)) {
            L.showShort("发生错误！");
        } else {
            musicProgress = (SeekBar) this.findViewById(R.id.music_progress);
            player = new PlayerMusic(musicProgress);
            image_btn_start = (ImageView) findViewById(R.id.image_btn_start);
            image_btn_sc = (ImageView) findViewById(R.id.image_btn_sc);
            image_btn_syq = (ImageView) findViewById(R.id.image_btn_syq);
            image_btn_xyq = (ImageView) findViewById(R.id.image_btn_xyq);

            getMusicData(dianTaiTypeModel);
        }
    }

    public void getMusicData(DianTaiTypeModel dianTaiTypeModel) {
        loadDialogShow("获取 电台歌曲 中...");
        // Two callbacks: the first receives the track list, the second a string that is loaded
        // into the image_logo view.
        DianTaiDao.getModelById(dianTaiTypeModel.url, new OnHttpListener<List<DianTaiMp3Model>>() {
            @Override
            public void onSuccess(Response response, List<DianTaiMp3Model> data) {
                loadDialogDismiss();
                mp3Models = data;
                // Listeners are attached only here, so taps before a non-empty list arrives do
                // nothing and onClick never indexes a null list.
                if (!EmptyUtil.emptyOfList(mp3Models)) {
                    playMp3(data.get(index));
                    image_btn_start.setOnClickListener(DianTaiPlayerActivity.this);
                    image_btn_sc.setOnClickListener(DianTaiPlayerActivity.this);
                    image_btn_syq.setOnClickListener(DianTaiPlayerActivity.this);
                    image_btn_xyq.setOnClickListener(DianTaiPlayerActivity.this);
                } else {
                    L.showShort("找不到歌曲！");
                    // A null or empty list closes the player after the toast.
                    finish();
                }
            }
        }, new OnHttpListener<String>() {
            @Override
            public void onSuccess(Response response, String data) {
                try {
                    Http.displayImageAutoSize((ImageView) findViewById(R.id.image_logo), data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void playMp3(final DianTaiMp3Model mp3Model) {
        // Concatenating with "" turns a null title into the text "null" instead of passing null to
        // setTitle.
        getSupportActionBar().setTitle(mp3Model.title + "");
        // playUrl runs on a new thread instead of the UI thread; each call to playMp3 starts a
        // separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                player.playUrl(mp3Model.mp3);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_btn_start:
                // The button image switches between two drawables according to whether the player
                // was playing before the tap.
                if (player.mediaPlayer.isPlaying()) {
                    player.pause();
                    image_btn_start.setImageResource(R.drawable.icon_bofang);
                } else {
                    image_btn_start.setImageResource(R.drawable.icon_zanting);
                    player.play();
                }
                break;
            case R.id.image_btn_sc:
                L.showShort("歌曲收藏成功！");
                break;
            case R.id.image_btn_syq:
                // Previous wraps to the end: with 5 tracks and index 0, index becomes 5 and the
                // pre-decrement plays index 4.
                if (index <= 0) {
                    index = mp3Models.size();
                }
                playMp3(mp3Models.get(--index));
                break;
            case R.id.image_btn_xyq:
                // Next wraps to the start: with 5 tracks and index 4, index becomes -1 and the
                // pre-increment plays index 0.
                if (index >= mp3Models.size() - 1) {
                    // wrap to the first song after the increment below
                    index = -1;
                }
                playMp3(mp3Models.get(++index));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is null when the intent held no category, hence the check.
        if (player != null) {
            player.stop();
            player = null;
        }
    }
}
