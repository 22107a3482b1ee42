/*
 * Holds a directory row's thumbnail, name and count views, plus the shared thumbnail loader.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import video.mp3converter.R;

/**
 * 媒体目录展示Holder
 *
 */
public final class DirectoryViewHolder extends RecyclerView.ViewHolder {

    /** 媒体目录展示缩略图 */
    public ImageView thumbnail;

    /** 媒体目录展示名称 */
    public TextView nameView;

    /** 媒体目录数目 */
    public TextView countView;

    /** 缩略图加载器 */
    public ThumbnailLoader imageLoader;

    public DirectoryViewHolder(View v, ThumbnailLoader imageLoader) {

        super(v);

        thumbnail = v.findViewById(R.id.thumb_image);
        nameView = v.findViewById(R.id.video_dir_name);
        countView = v.findViewById(R.id.video_file_count);
        this.imageLoader = imageLoader;

        // Storing itself as the view's tag lets DirectoryAdapter.onClick map a clicked view back
        // to its position.
        v.setTag(this);
    }
}
