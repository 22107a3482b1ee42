/*
 * Holds a grid cell's thumbnail, its duration label and that label's container, plus the shared
 * thumbnail loader.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import video.mp3converter.R;

public final class MediaViewHolder extends RecyclerView.ViewHolder {

    public ThumbnailLoader imageLoader;

    /** 媒体缩略图 */
    public ImageView thumbnail;

    /** 媒体时长 */
    public TextView durationView;

    /** 媒体时长布局，便于隐藏Hide */
    public View durationLayout;


    public MediaViewHolder(View v, ThumbnailLoader imageLoader) {

        super(v);

        this.imageLoader = imageLoader;
        thumbnail = v.findViewById(R.id.thumbnail);
        durationView = v.findViewById(R.id.draft_duration);
        durationLayout = v.findViewById(R.id.duration_layoput);

        // The view's tag is this holder, which MediaAdapter.onClick reads to get the clicked
        // position.
        v.setTag(this);
    }
}
