package video.mp3converter.filepicker.model;

import android.database.Cursor;
import android.provider.MediaStore;

import app.core.DbUtils;

/** An album row of the media store: its bucket id and display name. */
public final class Album {

    /** The id of the album that holds all media. */
    public static final String ALBUM_ID_ALL = "-1";

    /**
     * Compared with ALBUM_ID_ALL for the album holding all media.
     */
    public String id;
    public String displayName;

    /** Reads the cursor's current row. */
    public static Album valueOf(Cursor cursor) {
        Album album = new Album();
        // The cursor must project BUCKET_ID and BUCKET_DISPLAY_NAME, or getColumnIndexSafe throws.
        album.id = cursor.getString(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.BUCKET_ID));
        album.displayName = cursor.getString(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
        return album;
    }
}
