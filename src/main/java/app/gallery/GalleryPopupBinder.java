package app.gallery;

/**
 * Holds the controller and the popup for state's bind callback.
 */
public final class GalleryPopupBinder implements GalleryState.BindListener {

    public final GalleryController controller;
    public final DirectoryPopup popup;

    public GalleryPopupBinder(GalleryController controller, DirectoryPopup popup) {

        this.controller = controller;
        this.popup = popup;
    }

}
