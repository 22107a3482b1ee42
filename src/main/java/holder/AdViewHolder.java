package holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import video.mp3converter.R;

/** The row an ad would fill; the album list hides it. */
public final class AdViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout adFrame;

    public AdViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the row's layout lacks ad_frame.
        adFrame = itemView.findViewById(R.id.ad_frame);
    }
}
