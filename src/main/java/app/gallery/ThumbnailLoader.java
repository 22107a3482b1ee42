/*
 * Finds a file for a media or a directory in the media store, then makes a mini thumbnail of it on
 * a two-thread pool. The bitmap is delivered on the main thread to the callback registered under
 * the task's key. Callers put a Callback into callbacks under first << 16 | second and run a
 * LoadTask on executor. Only the callback present at delivery time receives the bitmap.
 */
package app.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails off the main thread and hands each to the callback put under its key
 * (first << 16 | second) on the main thread.
 */
public final class ThumbnailLoader {

    /**
     * Concurrent because delivery reads it on the main thread while callers may change it. A key
     * with no entry at delivery time drops the bitmap.
     */
    public final Map<Integer, Callback> callbacks = new ConcurrentHashMap<>();
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final ContentResolver resolver;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ThumbnailLoader(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public interface Callback {
        void onThumbnailLoaded(int id, Bitmap bitmap);
    }

    public final class LoadTask implements Runnable {

        public final int first;
        public final int second;
        public final int third;

        public LoadTask(int first, int second, int third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }

        @Override
        public void run() {
            // Packs first into the high bits: first 3 and second 5 give 3 << 16 | 5 = 196613. Keys
            // stay distinct only while second fits in 16 bits.
            final int key = first << 16 | second;
            // a media is (bucketId, id); a directory is (dirId, bucketId): then its newest media
            String path = findPath(MediaStore.MediaColumns._ID + " = ? AND " + MediaStore.MediaColumns.BUCKET_ID + " = ?",
                    String.valueOf(second), String.valueOf(first));
            // No row matched both id and bucket, so this falls back to the newest file whose
            // bucket is second; for a directory task, second is its bucketId.
            if (path == null) {
                path = findPath(MediaStore.MediaColumns.BUCKET_ID + " = ?", String.valueOf(second));
            }
            final Bitmap bitmap = path == null ? null : decode(path);
            // Nothing is posted when no path or no thumbnail was found, so the callback never
            // hears of a failure.
            if (bitmap == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The callback is looked up at delivery, not at submission, so whichever
                    // callback currently holds the key receives the bitmap.
                    Callback callback = callbacks.get(key);
                    if (callback != null) {
                        callback.onThumbnailLoaded(key, bitmap);
                    }
                }
            });
        }
    }

    /**
     * Queries the Files table with the given selection, newest first, and returns the first row's
     * DATA. Returns null for a null cursor or an empty result.
     */
    String findPath(String selection, String... args) {
        Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.MediaColumns.DATA},
                selection, args, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Tries an image thumbnail first and, if that gives null, a video thumbnail. Any
     * RuntimeException from either yields null.
     */
    static Bitmap decode(String path) {
        try {
            Bitmap bitmap = ThumbnailUtils.createImageThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            return bitmap != null ? bitmap : ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
