/*
 * Shows the bitmaps held in the public frames list as equal-width image tiles. clearFrames empties
 * the list and tells the view to redraw.
 */
package video.mp3converter.cutaudio.cutter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The frame strip under the range slider: one ImageView per frame. */
public final class FrameThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ArrayList<Bitmap> frames = new ArrayList<>();

    public FrameThumbAdapter(Context context) {
        this.context = context;
    }

    public void clearFrames() {
        frames.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ten frames fill the strip's width
        int width = parent.getWidth() > 0 ? parent.getWidth() / 10 : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(frames.get(position));
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
