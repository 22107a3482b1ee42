package video.mp3converter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import app.gallery.DirectoryPopup;
import app.gallery.GalleryController;
import app.gallery.GalleryState;
import app.gallery.ThumbnailLoader;

/** The home gallery: the device's media in a grid, a folder popup and a path field. */
public class HomeAct extends Activity {

    /** The path field; when it holds text, a pick opens that path instead. */
    public EditText pathInput;
    public ThumbnailLoader loader;
    public GalleryState state;
    public DirectoryPopup popup;
    public GalleryController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_act);
        pathInput = findViewById(R.id.edit_path);
        loader = new ThumbnailLoader(getContentResolver());
        state = new GalleryState();
        state.cacheDir = getCacheDir().getAbsolutePath();
        popup = new DirectoryPopup(this, findViewById(R.id.dir_anchor), loader, state);
        controller = new GalleryController(findViewById(R.id.gallery_grid), popup, state, loader);
        state.selectListener = new GallerySelectListener(this);
        // Runs last, after the popup, controller and listener are set, since the load binds to
        // them later.
        state.load(getContentResolver());
    }

    @Override
    public void onDestroy() {
        // A popup still showing is closed before the activity goes away.
        if (popup.showing) {
            popup.toggle();
        }
        // shutdownNow interrupts running thumbnail tasks and drops queued ones.
        loader.executor.shutdownNow();
        super.onDestroy();
    }
}
