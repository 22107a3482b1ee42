/*
 * Builds a modal dropdown list for picking an album, and updates a caption when a row is clicked.
 * The constructor sizes and offsets the popup in density-independent units. The caller must assign
 * adapter and label before any click, because the click handler reads both without null checks;
 * itemSelectedListener is optional. On a click the popup closes, the adapter's cursor moves to the
 * clicked row, that row becomes an Album, and its name goes into the label before the listener is
 * told.
 */
package app.elnetia;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import video.mp3converter.R;
import video.mp3converter.filepicker.model.Album;

public final class AlbumFilterPopup {
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public CursorAdapter adapter;
    public TextView label;
    public ListPopupWindow popup;

    public AlbumFilterPopup(Context context) {
        this.popup = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle, 0);
        this.popup.setModal(true);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are scaled from dp to pixels. At density 2.0 this gives a 432 px width, a 32 px
        // horizontal offset and a vertical offset of -96 px, which shifts the list up.
        this.popup.setContentWidth((int) (216.0f * density));
        this.popup.setHorizontalOffset((int) (16.0f * density));
        this.popup.setVerticalOffset((int) (density * -48.0f));
        this.popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Context context = parent.getContext();
                    AlbumFilterPopup.this.popup.dismiss();

                    Cursor cursor = AlbumFilterPopup.this.adapter.getCursor();
                    // Moves the adapter's shared cursor; Album.valueOf reads whichever row is
                    // current.
                    cursor.moveToPosition(position);
                    Album album = Album.valueOf(cursor);
                    // When album.id equals Album.ALBUM_ID_ALL the label shows the fixed text "全部"
                    // instead of album.displayName.
                    String allString = Album.ALBUM_ID_ALL.equals(album.id) ? "全部" : album.displayName;

                    // An already visible label only changes its text. A hidden label is first made
                    // fully transparent, then made visible and given its text, and then faded to
                    // full opacity over the platform's long animation duration.
                    if (AlbumFilterPopup.this.label.getVisibility() == View.VISIBLE) {
                        AlbumFilterPopup.this.label.setText(allString);
                    } else {
                        AlbumFilterPopup.this.label.setAlpha(0);
                        AlbumFilterPopup.this.label.setVisibility(View.VISIBLE);
                        AlbumFilterPopup.this.label.setText(allString);
                        AlbumFilterPopup.this.label.animate()
                                .alpha(1)
                                .setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime))
                                .start();
                    }

                    // The listener gets the same parent, view, position and id as the click, so it
                    // sees the row that was just shown in the label.
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(parent, view, position, id);
                    }
                }
        });
    }
}
