/*
 * Sets a loaded bitmap on a directory row's thumbnail, but only when the loader reports this
 * directory's key.
 */
package app.gallery;

import android.graphics.Bitmap;

/**
 * 媒体目录图片加载
 *
 */
public final class DirectoryThumbnailCallback implements ThumbnailLoader.Callback {

    public final DirectoryViewHolder holder;
    public final MediaDirectory directory;

    public DirectoryThumbnailCallback(DirectoryViewHolder holder, MediaDirectory directory) {

        this.holder = holder;
        this.directory = directory;
    }

    @Override
    public void onThumbnailLoaded(int id, Bitmap bitmap) {

        // Same key the adapter registered, dirId << 16 | bucketId; bitmaps for any other key are
        // dropped.
        final int directoryId = (directory.dirId << 16) | directory.bucketId;
        if (id == directoryId) {
            holder.thumbnail.setImageBitmap(bitmap);
        }
    }
}
