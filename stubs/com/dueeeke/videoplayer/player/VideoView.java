/*
 * Stand-in (stubs/) for the video player library (a renderer, not rebuilt): it draws no frames. It keeps
 * the url, the play state and the position, and while playing reports (duration, position) to its
 * controller's components about once a second, from the time passed since start or the last seek.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import controller.PlayerControls;
import events.PlayerEvent;

public class VideoView extends FrameLayout implements PlayerEvent {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    public PlayerControls controller;
    public String url;
    public boolean looping;
    public int state = STATE_IDLE;
    public int duration;
    /** Position at the last start, resume or seek, and the clock time it was taken at. */
    public long basePosition;
    public long baseTime;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            int position = getCurrentPosition();
            if (duration > 0 && position >= duration) {
                if (looping) {
                    seekTo(0);
                    position = 0;
                } else {
                    // At the end of a clip that does not loop, this stub only pauses, while the
                    // library reports a playback-completed state.
                    pause();
                    basePosition = duration;
                    return;
                }
            }
            if (controller != null) {
                controller.setProgress(duration, position);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoController(PlayerControls controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.player = this;
        addView(controller);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * The library's VideoView moves to a preparing state and prepares the media asynchronously.
     * This stub instead reads the length from metadata and goes straight to STATE_PLAYING.
     */
    public void start() {
        if (state == STATE_IDLE) {
            duration = readDuration(url);
            basePosition = 0;
        }
        play();
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            basePosition = getCurrentPosition();
            handler.removeCallbacks(ticker);
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            play();
        }
    }

    public void release() {
        handler.removeCallbacks(ticker);
        basePosition = 0;
        state = STATE_IDLE;
    }

    public void seekTo(long position) {
        basePosition = position;
        baseTime = SystemClock.uptimeMillis();
    }

    public int getCurrentPosition() {
        long position = basePosition;
        if (state == STATE_PLAYING) {
            position += SystemClock.uptimeMillis() - baseTime;
        }
        return (int) position;
    }

    void play() {
        baseTime = SystemClock.uptimeMillis();
        state = STATE_PLAYING;
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, 1000);
    }

    static int readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
                // nothing to free
            }
        }
    }
}
