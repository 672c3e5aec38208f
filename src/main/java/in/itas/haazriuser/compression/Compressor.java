package in.itas.haazriuser.compression;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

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

}
