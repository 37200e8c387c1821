/*
 * Animates an ImageView through a fixed cycle of drawables while audio plays, using the supplied
 * Handler to re-post each step. stopPlay resets the view to the first frame.
 */
package com.dranonex.jcy.utils;

import android.os.Handler;
import android.widget.ImageView;

import com.dranonex.jcy.R;

/**
 * 语音播放时的动画：播放图标在几帧之间轮换，停止时恢复
 */
public class VoicePlayingBgUtil {
    private static final int[] FRAMES = {R.drawable.voice_play_1, R.drawable.voice_play_2, R.drawable.voice_play_3};
    private final Handler handler;
    private ImageView imageView;
    private int modelType;
    private int frame;
    /**
     * Advances one frame and re-posts itself every 300 ms until removeCallbacks stops it.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The index wraps around: 0 goes to 1, 1 to 2, and 2 back to 0.
            frame = (frame + 1) % FRAMES.length;
            imageView.setImageResource(FRAMES[frame]);
            handler.postDelayed(this, 300);
        }
    };

    public VoicePlayingBgUtil(Handler handler) {
        this.handler = handler;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /** 1：列表中的小图标 */
    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void voicePlay() {
        // Stopping first means a repeated voicePlay never runs two loops at once, which would
        // double the frame rate.
        stopPlay();
        // setImageView must have been called first, because the runnable uses imageView without a
        // null check.
        handler.post(next);
    }

    public void stopPlay() {
        handler.removeCallbacks(next);
        frame = 0;
        // Safe to call before any view is set, which voicePlay relies on when it calls this first.
        if (imageView != null) {
            imageView.setImageResource(FRAMES[0]);
        }
    }
}
