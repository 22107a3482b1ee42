/*
 * Binds the media grid: each cell shows a thumbnail, a duration label for timed media, and an
 * activated state when it is the selected position. A thumbnail comes through Glide from an
 * existing thumbnail file. Otherwise it comes from a ThumbnailLoader task, whose result reaches
 * the cell through a MediaThumbnailCallback registered first under the media's key. Clicks are
 * mapped to positions through the view tag and reported to itemClickListener, then the selection
 * moves. An optional camera cell at position 0 shifts all media by one position.
 */
package app.gallery;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import video.mp3converter.R;

/**
 * RecyclerView Adapter绑定媒体数据
 *
 */
public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public ThumbnailLoader imageLoader;

    /**
     * When true, position 0 is a camera cell and media start at position 1; the constructor sets
     * it false.
     */
    public boolean showCamera;

    // 媒体数据列表
    public List<Media> items;

    /** 当前选择位置 */
    public int selectedPosition = 0;

    public MediaAdapter(ThumbnailLoader imageLoader) {

        this.imageLoader = imageLoader;

        // 是否在第一项显示相机
        showCamera = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // does the attaching.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crop_item_gallery_media, parent, false);
        RecyclerView.ViewHolder holder = new MediaViewHolder(view, imageLoader);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        boolean selected = selectedPosition == position;

        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        Media item = getItem(position);

        // Null comes both for the camera cell and for positions outside the list.
        if (item == null) { // Camera item
            mediaHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mediaHolder.thumbnail.setImageResource(R.mipmap.icon_record);
        }
        else {

            mediaHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Glide is used only when the thumbnail file exists; otherwise the loader produces
            // one.
            boolean loadThumb = item.thumbPath != null && new File(item.thumbPath).exists();
            if (loadThumb) {

                String url = "file://" + item.thumbPath;
                Glide.with(mediaHolder.thumbnail.getContext()).load(url).into(mediaHolder.thumbnail);
            }
            else {

                // Show the default background
                mediaHolder.thumbnail.setImageDrawable(new ColorDrawable(Color.GRAY));

                ThumbnailLoader loader = mediaHolder.imageLoader;
                MediaThumbnailCallback callback = new MediaThumbnailCallback(mediaHolder, item);
                ThumbnailLoader.LoadTask task = loader.new LoadTask(item.bucketId, item.id, 0);
                // The key is bucketId << 16 | id, e.g. bucket 3 and id 7 give 196615. The callback
                // must be in the map before the task runs, so the result can find it.
                loader.callbacks.put(item.bucketId << 16 | item.id, callback);
                loader.executor.execute(task);
            }

            // A zero duration hides the label.
            if (item.duration == 0) {
                mediaHolder.durationLayout.setVisibility(View.GONE);
            }
            else {
                mediaHolder.durationLayout.setVisibility(View.VISIBLE);
                // Milliseconds are rounded to whole seconds: for example, 65499 ms gives 65 s and
                // shows "1:05".
                int totalSeconds = Math.round(item.duration / 1000.0F);
                mediaHolder.durationView.setText(
                        String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60));
            }
        }

        // 仅此view激活
        mediaHolder.itemView.setActivated(selected);
    }

    @Override
    public int getItemViewType(int position) {

        // Type 0 is returned only for position 0 with the camera on.
        if (position == 0 && showCamera) {
            return 0; // camera
        }
        return 1; // gallery
    }

    @Override
    public int getItemCount() {

        // The camera cell adds one position.
        int count = 0;
        if (showCamera) {
            count = items.size() + 1;
        }
        else {
            count = items.size();
        }
        return count;
    }

    public Media getItem(int position) {

        // Positions outside 0 to items.size() - 1 give null.
        if (position < 0 || position >= items.size()) {
            return null;
        }

        if (getItemViewType(position) == 0) {
            return null;
        }

        // With the camera on, position p holds items[p - 1].
        if (getItemViewType(position) == 1) {
            return showCamera ? items.get(position - 1) : items.get(position);
        }
        else {
            return items.get(position);
        }
    }

    @Override
    public void onClick(View v) {

        // The tag is the holder that MediaViewHolder stored.
        int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();

        // The listener runs before the selection moves, so it still sees the old selectedPosition.
        if (itemClickListener != null) {
            Log.d("active", "onItemClick");
            itemClickListener.onItemClick(position);
        }

        // Both cells are redrawn, so only the clicked one stays activated.
        if (selectedPosition != position) {

            int prevPosition = selectedPosition;
            selectedPosition = position;

            notifyItemChanged(position);
            notifyItemChanged(prevPosition);
        }
    }

    /** Item click listener */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /**
     * While this is null, clicks only move the selection.
     */
    public OnItemClickListener itemClickListener;
}
