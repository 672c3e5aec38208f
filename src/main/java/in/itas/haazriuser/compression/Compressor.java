package in.itas.haazriuser.compression;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.concurrent.Callable;

public class Compressor {

    public final String destinationDirectoryPath;
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    /**
     * Files under the cache directory can be cleared by the system, so nothing in
     * destinationDirectoryPath is permanent.
     */
    public Compressor(Context context) {
        compressFormat = Bitmap.CompressFormat.JPEG;
        quality = 80;
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    /**
     * Raw Callable, so callers receive its result as plain Object.
     */
    static class CompressToFileCall implements Callable {

        // Always fails with a NullPointerException.
        @Override
        public final Object call() throws Exception {
            throw null;
        }

    }

    /**
     * Raw Callable, so callers receive its result as plain Object.
     */
    static class CompressToBitmapCall implements Callable {

        // Always fails with a NullPointerException.
        @Override
        public final Object call() throws Exception {
            throw null;
        }

    }

}
