/*
 * Movie player that closes its activity when playback ends, but only if that activity's
 * finishOnCompletion flag is set.
 */
package com.tencent.gallery.app.imp;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

class FinishingMoviePlayer extends MoviePlayer {
    final MovieActivity movieActivity;
    
    FinishingMoviePlayer( MovieActivity movieActivity, View rootView, MovieActivity movieActivityy, Uri videoUri,
            Bundle savedInstance, boolean canReplay ) {
        // The second activity argument drives the base player, and the first is used for the
        // finish check.
        super(rootView, movieActivityy, videoUri, savedInstance, canReplay);
        this.movieActivity=movieActivity;
    }
    
    /**
     * Called by the base player after the video completes and when the resume dialog is cancelled.
     */
    @Override
    public void onPlaybackFinished() { if (movieActivity.finishOnCompletion)movieActivity.finish();}
    
}
