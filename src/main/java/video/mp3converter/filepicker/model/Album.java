package video.mp3converter.filepicker.model;

import android.database.Cursor;
import android.provider.MediaStore;

import app.core.DbUtils;

/** An album row of the media store: its bucket id (i) and display name (k). */
public final class Album {

    /** The id of the album that holds all media. */
    public static final String m = "-1";

    public String i;
    public String k;

    /** Reads the cursor's current row. */
    public static Album h(Cursor cursor) {
        Album album = new Album();
        album.i = cursor.getString(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.BUCKET_ID));
        album.k = cursor.getString(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
        return album;
    }
}
