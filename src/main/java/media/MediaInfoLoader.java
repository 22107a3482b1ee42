/*
 * Reads a media file's duration through MediaMetadataRetriever into a MediaFileInfo, releasing the
 * retriever even when setDataSource or parsing throws.
 */
package media;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public final class MediaInfoLoader {

    /** Reads the file's duration; a file without one gets 0. */
    public static MediaFileInfo load(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            MediaFileInfo info = new MediaFileInfo();
            info.path = path;
            // Long.parseLong throws NumberFormatException on a non-numeric value, and the
            // exception passes to the caller.
            info.duration = duration == null ? 0 : Long.parseLong(duration);
            return info;
        } finally {
            retriever.release();
        }
    }
}
