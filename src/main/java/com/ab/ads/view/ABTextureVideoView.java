/*
 * Plays one video at a time in a TextureView through a MediaPlayer that the view owns. Setting a
 * uri releases any old player and starts an asynchronous prepare. start and seekTo calls made
 * before prepare ends are kept in fields and applied in the prepared callback. The surface may
 * arrive before or after the player, and whichever comes second attaches it. The mute choice is
 * kept as a flag, so it carries over to each new player.
 */
package com.ab.ads.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import com.ab.ads.support.FileCache;

import java.io.File;

/**
 * A video player drawn in a TextureView (so it can sit under other views and be animated):
 * the MediaPlayer is prepared as soon as a video is set and draws once the view's surface exists.
 */
public class ABTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Null until a uri is set and again after stopPlayback. The methods that use it first test
     * prepared, which is false whenever it is null or still preparing.
     */
    private MediaPlayer player;
    /**
     * Built from the view's texture; it exists from onSurfaceTextureAvailable to
     * onSurfaceTextureDestroyed, independent of any player.
     */
    private Surface surface;
    private boolean prepared;
    /**
     * Wanted play state: set by start and cleared by pause and stopPlayback. release does not
     * clear it, so after start a newly set video plays as soon as it is prepared.
     */
    private boolean startWhenPrepared;
    /**
     * Pending seek in ms, reset for each new video. 0 means no seek, so a pending seek to 0 is
     * simply not issued.
     */
    private int seekWhenPrepared;
    private boolean muted;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;

    public ABTextureVideoView(Context context) {
        this(context, null);
    }

    public ABTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /** The view shows no playback controls, so a controller is not attached. */
    public void setMediaController(MediaController controller) {
    }

    /** Plays the video from the SDK's video cache when it is there (checked by its md5), else from its url. */
    public void setVideo(String url, String md5, Context context) {
        File cached = FileCache.getCachedFile(url, md5, context);
        setVideoURI(cached != null ? Uri.fromFile(cached) : Uri.parse(url));
    }

    public void setVideoURI(Uri uri) {
        // Releasing first keeps at most one player alive; an error during setup below still leaves
        // the new player in the field.
        release();
        seekWhenPrepared = 0;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Order matters here: volume is applied before the client hears of preparation,
                // and the client callback runs before the pending seek and start.
                applyVolume();
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
                if (seekWhenPrepared != 0) {
                    mp.seekTo(seekWhenPrepared);
                }
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returns false when no client listener is set, meaning the error is not handled.
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface
            // later.
            if (surface != null) {
                player.setSurface(surface);
            }
            // prepared turns true only in the callback above, after this method has returned.
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource or prepareAsync failures land here. The client hears
            // MEDIA_ERROR_UNKNOWN with extra 0, and the player stays unprepared, so start only
            // records the wish.
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (prepared) {
            player.start();
        }
        // Recorded even when already playing, so a later new video also starts on its own.
        startWhenPrepared = true;
    }

    public void pause() {
        // Before preparation this only cancels a pending auto-start.
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        startWhenPrepared = false;
    }

    public void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        } else {
            // A later seekTo before preparation overwrites this one.
            seekWhenPrepared = position;
        }
    }

    public int getCurrentPosition() {
        // 0 before preparation and after stopPlayback.
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** Mutes the video, or plays it with sound. */
    public void setVolume(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    public void stopPlayback() {
        release();
        startWhenPrepared = false;
    }

    private void applyVolume() {
        // With no player the flag is only kept; the next prepared callback applies it.
        if (player != null) {
            // This is the player's own 0 to 1 scale on both channels, not the device volume.
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Reset even when there was no player, so prepared never outlives its player.
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The texture can appear before any player exists, so the surface is kept for setVideoURI
        // to attach.
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            // Detached first so the player stops drawing into a surface that is about to be
            // released.
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        // true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
