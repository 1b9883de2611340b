/*
 * Builds an ExoPlayer for one media URL and returns it prepared but not playing. initExo creates
 * an adaptive track selector and a data source factory that share one bandwidth meter, so measured
 * transfer speed feeds the track choice. It then creates a player with default load control that
 * renders into the given TextureView. It registers the caller's event listener and an empty video
 * listener, and prepares an extractor-based source for the URL. Starting playback with
 * setPlayWhenReady and releasing the player are left to the caller.
 */
package com.norvomex.main.activity.classroom;

import android.content.Context;
import android.net.Uri;
import android.view.TextureView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class MyExoPlayer {

    /**
     * Overwritten on every getExoPlayer call; earlier players are not released here.
     */
    private SimpleExoPlayer mExoPlayer = null;

    public SimpleExoPlayer getExoPlayer(Context context, String url, ExoPlayer.EventListener mEventListener, TextureView mTexttureClass) {
        initExo(context, url, mEventListener,mTexttureClass);
        return mExoPlayer;
    }

    private void initExo(Context context, String url, ExoPlayer.EventListener EventListener, TextureView textureView) {

        // 1. Create a default TrackSelector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // 2. Create a default LoadControl
        LoadControl loadControl = new DefaultLoadControl();

        // 3. Create the player
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
        // The surface is attached before preparing, so the first decoded frame has a view to
        // render into.
        mExoPlayer.setVideoTextureView(textureView);

        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "飞星"), bandwidthMeter);
        // Produces Extractor instances for parsing the media data.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The caller's listener is attached before prepare, so it sees the first timeline and
        // state changes.
        mExoPlayer.addListener(EventListener);
        // An empty video listener; ClassActivity later sets its own, and that one reacts to the
        // first frame.
        mExoPlayer.setVideoListener(new SimpleExoPlayer.VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });

        // This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ExtractorMediaSource(Uri.parse(url),
                dataSourceFactory, extractorsFactory, null, null);
        // Prepare the player with the source.
        mExoPlayer.prepare(videoSource);
    }
}
