/*
 * Lists the media directories for the directory popup, one row per directory with cover, name and
 * count. Binding a row either loads the cover path through Glide, or shows gray and queues a
 * ThumbnailLoader task. In that case a DirectoryThumbnailCallback is registered first under the
 * directory's key, so the result can reach the row. Row clicks are mapped to adapter positions
 * through the holder that DirectoryViewHolder stores as the view tag, then passed to
 * directoryClickListener.
 */
package app.gallery;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import video.mp3converter.R;

/**
 * 媒体展示目录
 *
 */
public final class DirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    public ThumbnailLoader imageLoader;

    /**
     * A shared list, not a copy: the popup assigns the state's directory list, so changes to it
     * show after notifyDataSetChanged. Null means no rows.
     */
    public List<MediaDirectory> directories;

    /**
     * Count shown in the first row in place of that directory's own media count.
     */
    public int selectedCount;

    public DirectoryAdapter(ThumbnailLoader imageLoader) {

        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent; this adapter is the click listener for every row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_item_gallery_dir, null, false);
        DirectoryViewHolder holder = new DirectoryViewHolder(view, imageLoader);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DirectoryViewHolder directoryHolder = (DirectoryViewHolder) holder;
        MediaDirectory dir = null;

        if (position >= 0 && position < directories.size()) {
            dir = directories.get(position);
        }

        if (dir != null) { // Show directory name
            // A bucketId of -1 marks the entry shown under the shared "media" string instead of
            // its own name.
            String name = dir.bucketId == -1 ? directoryHolder.nameView.getResources().getString(R.string.media) : dir.name;
            directoryHolder.nameView.setText(name);
            directoryHolder.countView.setText(String.valueOf(dir.mediaCount));

            if (dir.coverPath != null) {

                // Glide gets the cover as a file URL.
                String url = "file://" + dir.coverPath;
                Glide.with(directoryHolder.thumbnail.getContext()).load(url).into(directoryHolder.thumbnail);
            }
            else {
                // Show the default background
                directoryHolder.thumbnail.setImageDrawable(new ColorDrawable(Color.GRAY));

                ThumbnailLoader loader = directoryHolder.imageLoader;
                DirectoryThumbnailCallback callback = new DirectoryThumbnailCallback(directoryHolder, dir);
                // The callback goes into the map under dirId << 16 | bucketId before the task
                // runs. For example, dirId 2 and bucketId 5 give key 131077, the same key
                // DirectoryThumbnailCallback checks.
                ThumbnailLoader.LoadTask task = loader.new LoadTask(dir.dirId, dir.bucketId, dir.sortOrder);
                loader.callbacks.put(dir.dirId << 16 | dir.bucketId, callback);
                loader.executor.execute(task);
            }
        }

        // Row 0 always shows selectedCount, overwriting the count set above.
        if (position == 0) {
            directoryHolder.countView.setText(String.valueOf(selectedCount));
        }
    }

    @Override
    public int getItemCount() {

        // A null list gives 0 rows, so onBindViewHolder is never reached with a null list.
        return directories != null ? directories.size() : 0;
    }

    @Override
    public void onClick(View v) {

        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while layout is pending; the
        // listener gets that value unchanged.
        int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();

        if (directoryClickListener != null) {
            Log.d("active", "onItemClick");
            directoryClickListener.onDirectoryClick(position);
            Log.d("active", "onItemClick1");
        }
    }

    /** Directory click listener */
    public interface OnDirectoryClickListener {

        void onDirectoryClick(int position);
    }

    /**
     * While this is null, row clicks do nothing.
     */
    public OnDirectoryClickListener directoryClickListener;
}
