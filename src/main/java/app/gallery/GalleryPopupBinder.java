/*
 * Connects GalleryState to the grid and the directory popup: the state calls onBind, which works
 * through the controller's adapter, state and syncSelection.
 */
package app.gallery;

import java.util.ArrayList;
import java.util.List;

public final class GalleryPopupBinder implements GalleryState.BindListener {

    public final GalleryController controller;
    public final DirectoryPopup popup;

    public GalleryPopupBinder(GalleryController controller, DirectoryPopup popup) {

        this.controller = controller;
        this.popup = popup;
    }

    /** Redraws the grid and the popup's list, and moves the highlight to the selected media. */
    @Override
    public void onBind() {

        controller.adapter.notifyDataSetChanged();
        // The grid is notified at once, while the popup list refresh is queued through the
        // anchor's post and runs later on the UI thread.
        popup.anchor.post(new DirectoryRefresher(popup));

        List<Media> selection = new ArrayList<>();
        // No selected media gives an empty list, which syncSelection ignores.
        if (controller.state.selectedMedia != null) {
            selection.add(controller.state.selectedMedia);
        }
        controller.syncSelection(selection);
    }
}
