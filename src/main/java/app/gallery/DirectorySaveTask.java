/*
 * Background task that saves the current directory and its media list to media_dir.dir in the
 * state's cache directory, through the state's dirStore. The old file is removed first, so when
 * nothing can be saved, no stale entry remains.
 */
package app.gallery;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/*
 * 媒体目录本地保存任务
 */
public final class DirectorySaveTask extends AsyncTask<Void, Void, Void> {

    public final GalleryState owner;

    public DirectorySaveTask(GalleryState owner) {

        this.owner = owner;
    }

    @Override
    public Void doInBackground(Void... voids) {

        // Without a cache directory, nothing on disk is touched.
        if (owner.cacheDir == null) {
            return null;
        }

        // Clean up old directory information
        MediaDirectory directory = owner.currentDirectory;
        File cacheDir = new File(owner.cacheDir);
        File selectFile = new File(cacheDir, "media_dir.dir");
        // A directory at that path is removed through GalleryState.deleteFile; a plain file is
        // removed with delete.
        if (selectFile.exists()) {
            if (selectFile.isDirectory()) {
                GalleryState.deleteFile(selectFile);
            }
            else {
                selectFile.delete();
            }
        }

        // No directory, or the -1 bucket, leaves no file at all.
        if (directory == null || directory.bucketId == -1) {
            return null;
        }

        // A directory that is not in the map gives null files here.
        List<Media> files = owner.mediaMap.get(directory);
        DirectoryContents contents = new DirectoryContents();
        contents.directory = directory;
        contents.files = files;

        try {

            // Store the current directory and its media
            owner.dirStore.write(new FileOutputStream(selectFile), contents);
        }
        catch (Exception e) {
            // A failed write is only printed; the task still finishes normally.
            e.printStackTrace();
        }

        return null;
    }
}
