/*
 * Static helpers that forward to MediaDescription.Builder and StaticLayout.Builder, keeping no
 * state.
 */
package app.compat;

import android.media.MediaDescription;
import android.net.Uri;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class CompatHelper {
    // MediaDescription

    public static void setMediaUri(
            MediaDescription.Builder builder,
            Uri uri
    ) {
        builder.setMediaUri(uri);
    }

    // TextLayout

    public static StaticLayout.Builder createStaticLayoutBuilder(
            CharSequence text,
            int end,
            TextPaint textPaint,
            int width
    ) {
        // The start index is fixed at 0, so the layout always covers text from its beginning up to
        // end, exclusive.
        return StaticLayout.Builder.obtain(text, 0, end, textPaint, width);
    }
}
