package config;

import android.os.Environment;

import java.io.File;

/**
 * baseFolder is computed once, when this class is first loaded.
 */
public final class AppConstants {

    /** The app's output folder on external storage. */
    public static final String baseFolder =
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "MP3Converter").getPath();
}
