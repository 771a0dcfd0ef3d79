/*
 * Plays one video in a JCVideoPlayerStandard that startAction fills from its extras, starting at
 * once when a path is given. Leaving the screen through onPause releases all players, and back is
 * offered to the player first so it can handle the press before the screen closes.
 */
package com.dalvenex.forum.ui.biu.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays a video file of the device. Extras: "path" the file, "title" shown over the player.
 */
public class PlayActivity extends BaseActivity {

    /**
     * The only entry point that fills both extras; title may be null, in which case the title bar
     * falls back to a fixed text.
     */
    public static void startAction(Activity activity, String path, String title) {
        Intent intent = new Intent(activity, PlayActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_play;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        commonTitleBar.setTitle(TextUtils.isEmpty(title) ? "播放" : title);
        String path = getIntent().getStringExtra("path");
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) findViewById(R.id.play_player);
        // The player gets an empty title instead of null; without a path it is set up but not
        // started.
        player.setUp(path, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(path)) {
            player.startVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every JCVideoPlayer on pause so no playback goes on behind another screen.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press itself, so the activity then stays
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
