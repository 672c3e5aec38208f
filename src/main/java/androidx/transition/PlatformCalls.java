/*
 * Static pass-through helpers that forward one call each to View, AudioAttributes.Builder or
 * MediaFormat, keeping no state of their own. The MediaFormat readers use the two-argument
 * getters, which return the given fallback instead of failing when a key is absent. Callers
 * therefore see -1 for an unknown size, rate, count or encoding, 0 for rotation, delay and
 * padding, and 1.0 for pixel aspect ratio.
 */
package androidx.transition;

import android.media.AudioAttributes;
import android.media.MediaFormat;
import android.view.View;

public final class PlatformCalls {

    // View

    public static void setTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    // AudioAttributes.Builder

    public static void setAllowedCapturePolicy(
            AudioAttributes.Builder builder,
            int capturePolicy
    ) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }

    // MediaFormat

    public static float getFrameRate(MediaFormat format) {
        // A missing frame rate comes back as -1.0, which no real rate can equal, so callers can
        // test for it.
        return format.getFloat("frame-rate", -1.0F);
    }

    public static int getRotationDegrees(MediaFormat format) {
        // A format with no rotation entry reads as 0 degrees, the same as an unrotated stream.
        return format.getInteger("rotation-degrees", 0);
    }

    public static int getInteger(MediaFormat format, String name) {
        // Because the fallback is 0, a key that is absent cannot be told apart from one stored as
        // 0.
        return format.getInteger(name, 0);
    }

    public static int getWidth(MediaFormat format) {
        return format.getInteger("width", -1);
    }

    public static int getHeight(MediaFormat format) {
        return format.getInteger("height", -1);
    }

    public static int getBitrate(MediaFormat format) {
        return format.getInteger("bitrate", -1);
    }

    public static int getChannelCount(MediaFormat format) {
        return format.getInteger("channel-count", -1);
    }

    public static int getSampleRate(MediaFormat format) {
        return format.getInteger("sample-rate", -1);
    }

    public static int getMaxInputSize(MediaFormat format) {
        return format.getInteger("max-input-size", -1);
    }

    public static float getPixelWidthHeightRatio(MediaFormat format) {
        // The fallback of 1.0 means square pixels, so a width-by-ratio product is unchanged when
        // the key is missing.
        return format.getFloat("pixel-width-height-ratio-float", 1.0F);
    }

    public static int getPcmEncoding(MediaFormat format) {
        return format.getInteger("exo-pcm-encoding", -1);
    }

    public static int getEncoderDelay(MediaFormat format) {
        // Delay and padding fall back to 0, so a stream without them is treated as needing no
        // trimming.
        return format.getInteger(MediaFormat.KEY_ENCODER_DELAY, 0);
    }

    public static int getEncoderPadding(MediaFormat format) {
        return format.getInteger(MediaFormat.KEY_ENCODER_PADDING, 0);
    }
}
