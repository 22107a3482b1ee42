/*
 * Sets up the media grid: four columns with spacing, a MediaAdapter bound to the state's media
 * list, and a click bridge. It also registers a GalleryPopupBinder as the state's bind listener,
 * so later data changes redraw the grid and the directory popup. syncSelection moves the grid's
 * highlight to the first selected media.
 */
package app.gallery;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import video.mp3converter.gallery.WrapContentGridLayoutManager;

/**
 * 逻辑基础上MVC的Controller
 *
 */
public final class GalleryController {

    public RecyclerView recyclerView;

    /** 媒体和目录数据 */
    public GalleryState state;

    public MediaAdapter adapter;

    public GalleryController(
            RecyclerView list,
            DirectoryPopup popup,
            GalleryState state,
            ThumbnailLoader imageLoader) {

        recyclerView = list;
        list.addItemDecoration(new GridSpacingDecoration());

        this.state = state;

        // Setup the media list
        adapter = new MediaAdapter(imageLoader);
        // Four columns, matching the position % 4 column logic in GridSpacingDecoration.
        list.setLayoutManager(new WrapContentGridLayoutManager(list.getContext(), 4));
        list.setAdapter(adapter);

        // Bind media data
        adapter.items = state.medias;
        adapter.notifyDataSetChanged();

        // Start the listener connection
        state.bindListener = new GalleryPopupBinder(this, popup);

        adapter.itemClickListener = new MediaClickBridge(this);

        recyclerView.addOnScrollListener(new GridScrollListener());

        // Touch listener that never consumes events
        recyclerView.setOnTouchListener(new IgnoreTouchListener());
    }

    public void syncSelection(List<Media> selection) {

        // An empty selection keeps the current highlight.
        if (selection.size() == 0) {
            return;
        }

        // Locate the position of selected media
        Media target = selection.get(0);
        // A null first entry searches for id -1.
        final int mediaId = target == null ? -1 : target.id;
        int location = -1;
        // List indexes equal adapter positions only while showCamera is false, as MediaAdapter's
        // constructor leaves it. If nothing matches, location stays -1.
        for (int index = 0; index < adapter.items.size(); index++) {
            if (adapter.items.get(index).id == mediaId) {
                location = index;
                break;
            }
        }

        final int lastLocation = adapter.selectedPosition;
        // Both the new and the old position are redrawn, so one row becomes activated and the
        // other plain.
        if (lastLocation != location) {
            adapter.selectedPosition = location;
            adapter.notifyItemChanged(location);
            adapter.notifyItemChanged(lastLocation);
        }
    }
}
