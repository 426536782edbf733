/*
 * Builds a full-screen VideoView in code, attaches standard playback controls, and starts playing
 * the URI parsed from AppConfig.utils.getCachedLocality().
 */
package com.solsavo.scm_mobile.utilities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the registration help video from the URL the registration screen checks
 * (AppConfig.utils.getCachedLocality()).
 */
public class VideoViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(AppConfig.utils.getCachedLocality()));
        videoView.start();
    }
}
