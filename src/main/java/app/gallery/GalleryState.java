/*
 * Keeps the device's images and videos grouped by media-store bucket, and tracks the directory
 * being shown. load queries both tables on a worker thread and sorts the combined list newest
 * first by dateAdded. It then posts to the main thread, where group refills directories, mediaMap
 * and medias in place, sets loaded and calls the bind listener. After that, selectDirectory swaps
 * medias to one directory's list, starts a DirectorySaveTask and binds again. The worker thread
 * builds only a local list, so the shared lists are touched from the posted runnable, not from the
 * worker.
 */
package app.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.DbUtils;

/**
 * The gallery's media and directories. The adapters hold {@link #directories} and {@link #medias},
 * so both are only ever filled in place.
 */
public final class GalleryState {

    /**
     * After group, index 0 is the aggregate, and each later entry's dirId equals its index here.
     */
    public final List<MediaDirectory> directories = new ArrayList<>();
    /** The media of the current directory; the aggregate's after loading. */
    public final List<Media> medias = new ArrayList<>();
    /**
     * Maps each directory made by group to its media. The aggregate's value is a copy of the full
     * list; each bucket's value is the grouped list itself.
     */
    public final Map<MediaDirectory, List<Media>> mediaMap = new HashMap<>();
    /**
     * Set on the main thread once group has finished. Being volatile, that write is visible to
     * reads from any other thread.
     */
    public volatile boolean loaded;

    public DirectoryListener directoryListener;
    public BindListener bindListener;
    public SelectListener selectListener;
    public Media selectedMedia;
    public MediaDirectory currentDirectory;
    public String cacheDir;
    public DirectoryStore dirStore = new DirectoryStore();

    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * non-empty directory. A plain file has null listFiles and is deleted directly. The boolean
     * from delete is not checked, so a failure goes unreported.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Reads the media store's images and videos off the main thread, then binds on it. */
    public void load(final ContentResolver resolver) {
        // Each call starts its own thread. If two loads overlap, each posts its own group, and
        // whichever posts last sets the final state.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Media> all = new ArrayList<>();
                // Images go in first, then videos, into the same list; the sort below merges them.
                query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all);
                query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, all);
                // The comparator puts b before a, giving descending dateAdded: media added at 200
                // precede media added at 100. Collections.sort is stable, so at equal times images
                // stay ahead of videos.
                Collections.sort(all, (a, b) -> Long.compare(b.dateAdded, a.dateAdded));
                // group refills lists that adapters hold, so it runs on the main looper and not on
                // this worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        group(all);
                        // Set only after group, so a reader that sees true finds the lists already
                        // filled.
                        loaded = true;
                        if (bindListener != null) {
                            bindListener.onBind();
                        }
                    }
                });
            }
        }, "gallery-load").start();
    }

    /**
     * Appends one Media per row of uri to out, ordered by DATE_ADDED descending. DURATION is
     * projected and read only when video is true; image media keep their default duration. A null
     * cursor adds nothing.
     */
    static void query(ContentResolver resolver, Uri uri, boolean video, List<Media> out) {
        List<String> projection = new ArrayList<>();
        Collections.addAll(projection, MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.MIME_TYPE);
        if (video) {
            projection.add(MediaStore.Video.VideoColumns.DURATION);
        }
        // The selection binds "0" into SIZE > ?, so rows for empty files are left out.
        Cursor cursor = resolver.query(uri, projection.toArray(new String[0]),
                MediaStore.MediaColumns.SIZE + " > ?", new String[]{"0"}, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                Media media = new Media();
                // getColumnIndexSafe throws IllegalArgumentException for an absent column, so one
                // missing projected column aborts the whole query. The finally block still closes
                // the cursor.
                media.id = cursor.getInt(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns._ID));
                media.path = cursor.getString(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.DATA));
                media.bucketId = cursor.getInt(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.BUCKET_ID));
                media.dateAdded = cursor.getLong(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.DATE_ADDED));
                media.mimeType = cursor.getString(DbUtils.getColumnIndexSafe(cursor, MediaStore.MediaColumns.MIME_TYPE));
                if (video) {
                    media.duration = cursor.getInt(DbUtils.getColumnIndexSafe(cursor, MediaStore.Video.VideoColumns.DURATION));
                }
                out.add(media);
            }
        } finally {
            cursor.close();
        }
    }

    /** The aggregate (bucketId -1) first, then a directory per bucket, named after its folder. */
    void group(List<Media> all) {
        // The aggregate gets name "" and bucketId -1, and counts every media. Because all is
        // sorted newest first, its cover is the newest item.
        MediaDirectory aggregate = newDirectory("", -1, all);
        // LinkedHashMap keeps buckets in first-seen order. Since all is newest first, directories
        // are ordered by their newest media, and each bucket's first item is its newest.
        Map<Integer, List<Media>> buckets = new LinkedHashMap<>();
        for (Media media : all) {
            List<Media> bucket = buckets.get(media.bucketId);
            if (bucket == null) {
                bucket = new ArrayList<>();
                buckets.put(media.bucketId, bucket);
            }
            bucket.add(media);
        }
        // Clearing comes after the buckets are built, so the lists are empty only between here and
        // the refills below, all within one main-thread call.
        directories.clear();
        mediaMap.clear();
        directories.add(aggregate);
        // A copy, so the aggregate's list in mediaMap stays separate from medias even though both
        // hold all media.
        mediaMap.put(aggregate, new ArrayList<>(all));
        for (Map.Entry<Integer, List<Media>> bucket : buckets.entrySet()) {
            // The folder name comes from the parent of the bucket's first (newest) path; a path
            // with no parent gives "".
            File folder = new File(bucket.getValue().get(0).path).getParentFile();
            MediaDirectory directory = newDirectory(folder == null ? "" : folder.getName(), bucket.getKey(), bucket.getValue());
            // dirId is the index this directory takes in directories. The first bucket gets 1,
            // because the aggregate holds 0.
            directory.dirId = directories.size();
            directories.add(directory);
            mediaMap.put(directory, bucket.getValue());
        }
        // Every load ends by showing the aggregate, replacing whatever directory was selected
        // before.
        medias.clear();
        medias.addAll(all);
        currentDirectory = aggregate;
    }

    /**
     * coverPath is the first file's path, and group passes files newest first. An empty list gives
     * a null cover and a count of 0.
     */
    static MediaDirectory newDirectory(String name, int bucketId, List<Media> files) {
        MediaDirectory directory = new MediaDirectory();
        directory.name = name;
        directory.bucketId = bucketId;
        directory.mediaCount = files.size();
        directory.coverPath = files.isEmpty() ? null : files.get(0).path;
        return directory;
    }

    /** Shows the directory's media, saves the choice and rebinds. */
    public void selectDirectory(MediaDirectory directory) {
        // currentDirectory changes even when directory is null or not in mediaMap; in that case
        // medias keeps its previous contents.
        currentDirectory = directory;
        List<Media> files = directory == null ? null : mediaMap.get(directory);
        if (files != null) {
            medias.clear();
            medias.addAll(files);
        }
        // The save task runs on every call, even when directory is null.
        new DirectorySaveTask(this).execute();
        if (bindListener != null) {
            bindListener.onBind();
        }
    }

    /** Writes the chosen directory and its media as JSON. */
    public static final class DirectoryStore {

        /**
         * Writes one JSON object: the directory's four fields plus a files array holding id, path,
         * mimeType and duration for each media. Null files gives an empty array. org.json drops a
         * key whose value is null, so a null coverPath is left out.
         */
        public void write(OutputStream out, DirectoryContents contents) throws IOException, JSONException {
            JSONObject json = new JSONObject();
            json.put("name", contents.directory.name);
            json.put("bucketId", contents.directory.bucketId);
            json.put("coverPath", contents.directory.coverPath);
            json.put("mediaCount", contents.directory.mediaCount);
            JSONArray files = new JSONArray();
            if (contents.files != null) {
                for (Media media : contents.files) {
                    files.put(new JSONObject().put("id", media.id).put("path", media.path)
                            .put("mimeType", media.mimeType).put("duration", media.duration));
                }
            }
            json.put("files", files);
            // try-with-resources closes the writer and, with it, out, so the caller's stream is
            // closed after this single write.
            try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
                writer.write(json.toString());
            }
        }
    }

    public interface DirectoryListener {
    }

    public interface BindListener {
        /**
         * Called after load finishes grouping, and again after each selectDirectory.
         */
        void onBind();
    }

    public interface SelectListener {
    }
}
