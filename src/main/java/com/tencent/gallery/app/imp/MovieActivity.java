package com.tencent.gallery.app.imp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqcamera.R;

/**
 * Plays the video of the intent's data with the player's controls; the top bar with the back
 * button shows with them. With "android.intent.extra.finishOnCompletion" (the default) the
 * screen closes when the video ends, else it offers to replay.
 */
public class MovieActivity extends Activity {
    public static final String KEY_FINISH_ON_COMPLETION = "android.intent.extra.finishOnCompletion";

    boolean finishOnCompletion;
    private MoviePlayer player;
    private View topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_movie_view);
        View rootView = findViewById(R.id.movie_view_root);
        topBar = findViewById(R.id.movie_top_bar);
        topBar.setOnClickListener(new EmptyClickListener(this));
        findViewById(R.id.movie_back).setOnClickListener(new BackClickListener2(this));
        Intent intent = getIntent();
        finishOnCompletion = intent.getBooleanExtra(KEY_FINISH_ON_COMPLETION, true);
        player = new FinishingMoviePlayer(this, rootView, this, intent.getData(), savedInstanceState,
                !finishOnCompletion);
    }

    void onControllerShown() {
        topBar.setVisibility(View.VISIBLE);
    }

    void onControllerHidden() {
        topBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    protected void onPause() {
        player.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        player.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        player.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return player.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return player.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
