/*
 * Handles a grid click. It first records the clicked media as selected if nothing was selected
 * yet. When the state has a select listener, it ignores clicks within 800 ms of the previous one.
 * Otherwise it opens the CutMP3 screen with a path for media that is neither a GIF nor an image,
 * and shows a toast for the other cases.
 */
package app.gallery;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.core.DbUtils;

import video.mp3converter.GallerySelectListener;
import video.mp3converter.R;
import video.mp3converter.cutaudio.CutMP3;

public final class MediaClickBridge implements MediaAdapter.OnItemClickListener {

    public final GalleryController controller;

    public MediaClickBridge(GalleryController controller) {

        this.controller = controller;
    }

    @Override
    public void onItemClick(int position) {

        // Null for the camera cell or for a position outside the list.
        Media media = controller.adapter.getItem(position);
        GalleryState state = controller.state;
        // Only the first click sets selectedMedia; later clicks keep it unchanged.
        if (state.selectedMedia == null) {
            state.selectedMedia = media;
        }

        GalleryState.SelectListener listener = state.selectListener;
        if (listener != null) {
            // The listener must be a GallerySelectListener, whose activity supplies the toasts,
            // the path input and the next screen.
            GallerySelectListener selectListener = (GallerySelectListener) listener;

            // Ignore repeated clicks
            if (!DbUtils.isRepeatClick("OpenGallery")) {
                if (media == null) {
                    Toast.makeText(selectListener.activity, "Media files are not found", Toast.LENGTH_SHORT).show();
                }
                else {
                    String path;
                    // A visible path input takes priority over the media's path, unless its text
                    // is empty.
                    if (selectListener.activity.pathInput.getVisibility() == View.VISIBLE) {
                        path = selectListener.activity.pathInput.getText().toString();
                        if (TextUtils.isEmpty(path)) {
                            path = media.path;
                        }
                    }
                    else {
                        path = media.path;
                    }

                    // The GIF test looks at media.path, not at the chosen path.
                    if (!media.path.endsWith("gif")) {
                        // mimeType must be non-null here. Anything not starting with "image" is
                        // sent to CutMP3.
                        if (media.mimeType.startsWith("image")) {
                            Log.e("===Image Path", "===" + path);
                            Toast.makeText(selectListener.activity, "Images files are not supported", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Intent intent = new Intent(selectListener.activity, CutMP3.class);
                            // The chosen path goes in the "path" extra.
                            intent.putExtra("path", path);
                            selectListener.activity.startActivity(intent);
                        }
                    }
                    else {
                        Toast.makeText(selectListener.activity, R.string.gif_not_support, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
