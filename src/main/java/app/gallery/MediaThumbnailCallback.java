/*
 * Sets a loaded bitmap on a grid cell's thumbnail, but only when the reported key is this media's
 * key.
 */
package app.gallery;

import android.graphics.Bitmap;

/**
 * 媒体缩略图加载反馈
 *
 */
public final class MediaThumbnailCallback implements ThumbnailLoader.Callback {

    public final MediaViewHolder holder;
    public final Media media;

    public MediaThumbnailCallback(MediaViewHolder holder, Media media) {

        this.holder = holder;
        this.media = media;
    }

    /*
     * 该实现可以保证，有可能在适配器中itemView已经被回收利用而引入的
     * Media对象与加载资源之间的不一致性
     */
    @Override
    public void onThumbnailLoaded(int id, Bitmap bitmap) {

        // Same key that MediaAdapter registered, bucketId << 16 | id, e.g. bucket 3 and id 7 give
        // 196615; any other id is ignored.
        final int mediaId = (media.bucketId << 16) | media.id;
        if (id == mediaId) {
            holder.thumbnail.setImageBitmap(bitmap);
        }
    }
}
