/*
 * ExoPlayer time bar that shows playback progress but ignores touches by default, so the user
 * cannot scrub. Calling setTouchEnabled(true) restores normal dragging.
 */
package in.itas.haazriuser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public class TimebarWoSeek extends DefaultTimeBar {

    public boolean touchEnabled = false;

    public TimebarWoSeek(Context context) {
        super(context);
    }

    public TimebarWoSeek(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimebarWoSeek(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the time bar neither seeks nor blocks
        // the touch from its parent.
        if (touchEnabled) return super.onTouchEvent(event);
        return false;
    }

}
