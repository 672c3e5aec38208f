package in.itas.haazriuser.compression;

import android.graphics.Bitmap;

import in.itas.haazriuser.activity.ImagePickerActivity;

import java.io.File;

public class Compressor {

    public final String imagesDir;
    public final Bitmap.CompressFormat format;
    public final int quality;

    /**
     * Files under the cache directory can be cleared by the system, so nothing in imagesDir is
     * permanent.
     */
    public Compressor(ImagePickerActivity context) {
        format = Bitmap.CompressFormat.JPEG;
        quality = 80;
        imagesDir = context.getCacheDir().getPath() + File.separator + "images";
    }

}
