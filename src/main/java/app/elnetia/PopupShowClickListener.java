/*
 * Opens the owner's album popup anchored to the clicked view, with its height fitted to the number
 * of albums but capped at six rows.
 */
package app.elnetia;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ListPopupWindow;

import video.mp3converter.R;

public final class PopupShowClickListener implements View.OnClickListener {
    public final AlbumFilterPopup owner;

    public PopupShowClickListener(AlbumFilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int albumHeight = v.getResources().getDimensionPixelSize(R.dimen.album_item_height);
        ListPopupWindow popup = owner.popup;
        // the list shows at most six rows
        int height;
        // For example, with a 120 px row height, 4 albums give 480 px and 10 albums give the
        // capped 720 px.
        if (owner.adapter.getCount() > 6) {
            height = albumHeight * 6;
        } else {
            height = albumHeight * owner.adapter.getCount();
        }
        if (height < 0 && ViewGroup.LayoutParams.WRAP_CONTENT != height && ViewGroup.LayoutParams.MATCH_PARENT != height) {
            throw new IllegalArgumentException("Invalid height. Must be a positive value, MATCH_PARENT, or WRAP_CONTENT.");
        }
        // Set before show() so the popup uses this height.
        popup.setHeight(height);
        // The adapter and anchor are set again on every click, so the popup always uses the
        // owner's current adapter and the view that was just tapped.
        popup.setAdapter(owner.adapter);
        popup.setAnchorView(v);
        owner.popup.show();
    }
}
