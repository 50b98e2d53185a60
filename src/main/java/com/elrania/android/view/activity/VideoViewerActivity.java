/*
 * Plays one video from the URI string passed in the intent with an ExoPlayer bound to the layout's
 * player view. The player is built in onCreate and onResume and released on pause, stop or close,
 * so it is rebuilt whenever the screen returns to the foreground.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import com.elrania.android.HopUp;
import com.elrania.android.databinding.ActivityVideoViewerBinding;

public class VideoViewerActivity extends BaseActivity {
    public static String KEY_MEDIA_URI_STRING = "mediaUri";
    ActivityVideoViewerBinding b;
    Uri mediaUri;
    ExoPlayer player;
    /**
     * Builds the intent with the application context; the URI string goes under
     * KEY_MEDIA_URI_STRING, which initialize parses.
     */
    public static Intent newIntent(String mediaUri) {
        Intent intent = new Intent(HopUp.getContext(), VideoViewerActivity.class);
        intent.putExtra(KEY_MEDIA_URI_STRING, mediaUri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityVideoViewerBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onPause has released the player, player is null, so this builds and starts a new
        // one; on first launch onCreate already built it and this call stops at the null guard.
        initialize();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    public void initialize() {
        mediaUri = Uri.parse(getIntent().getStringExtra(KEY_MEDIA_URI_STRING));
        // Keeps onCreate followed by onResume from creating a second player.
        if (player != null) {
            return;
        }
        player = new ExoPlayer.Builder(this)
                .build();
        b.epVideoView.setPlayer(player);
        MediaItem mediaItem = MediaItem.fromUri(mediaUri);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
        b.ibClose.setOnClickListener(this::onClickClose);
    }
    /**
     * The null check makes repeated calls from onPause, onStop and close harmless, and nulling the
     * field lets initialize build a fresh player.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
    public void onClickClose(View v) {
        releasePlayer();
        finish();
    }
}
