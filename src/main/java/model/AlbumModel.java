/*
 * Queries the media store's Files table once for images and videos of non-zero size, newest first.
 * Rows are grouped into album: first an item named allName holding every row, then one item per
 * BUCKET_DISPLAY_NAME in first-seen order. Each item's cover is the content URI of its first, and
 * so newest, row. The same Photo object goes into both the all item and its folder item.
 */
package model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.DbUtils;
import video.mp3converter.easyphotos.models.album.entity.Photo;

/** Loads the device's images and videos into albums, one per folder after the one holding all. */
public class AlbumModel {

    public final Album album = new Album();

    /**
     * Clears albumItems first, so after a null cursor or an empty result the album is empty rather
     * than holding older results.
     */
    public void query(ContentResolver resolver, String allName) {
        album.albumItems.clear();
        Uri files = MediaStore.Files.getContentUri("external");
        Cursor cursor = resolver.query(files,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME},
                "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?) AND "
                        + MediaStore.MediaColumns.SIZE + " > ?",
                new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), "0"},
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        AlbumItem all = null;
        Map<String, AlbumItem> folders = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                Photo photo = new Photo();
                photo.path = cursor.getString(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.DATA));
                photo.type = cursor.getString(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.MIME_TYPE));
                photo.duration = cursor.getLong(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.DURATION));
                long id = cursor.getLong(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns._ID));
                // Video mime types get a Video content URI and all other types an Images one, each
                // built from the row's _ID.
                photo.uri = ContentUris.withAppendedId(photo.type.startsWith("video")
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                String folder = cursor.getString(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                // The first row, which is the newest, supplies the all item's cover.
                if (all == null) {
                    all = new AlbumItem(allName, photo.uri);
                }
                all.photos.add(photo);
                // Folders are keyed by display name, so two buckets with the same folder name
                // share one item; a null name becomes its own key.
                AlbumItem item = folders.get(folder);
                if (item == null) {
                    item = new AlbumItem(folder, photo.uri);
                    folders.put(folder, item);
                }
                item.photos.add(photo);
            }
        } finally {
            cursor.close();
        }
        // all is non-null exactly when at least one row was read, so items are added only for a
        // non-empty result, with the all item at index 0.
        if (all != null) {
            album.albumItems.add(all);
            album.albumItems.addAll(folders.values());
        }
    }
}
