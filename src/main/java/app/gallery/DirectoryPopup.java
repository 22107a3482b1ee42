package app.gallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import video.mp3converter.R;

/**
 * 媒体目录弹出框
 *
 */
public final class DirectoryPopup {

    /** 弹出框 */
    public PopupWindow popup;

    /** 目录Adapter */
    public DirectoryAdapter adapter;

    /** 用于对齐popup的锚点 */
    public View anchor;

    /** 弹出框是否可见 */
    public boolean showing;

    /**
     * Builds the directory popup, shares the directory list held by state, and toggles the popup
     * from the anchor.
     */
    public DirectoryPopup(
            Context context,
            View anchor,
            ThumbnailLoader thumbnailLoader,
            GalleryState state) {

        this.anchor = anchor;

        // Popup目录布局
        View view = View.inflate(context, R.layout.crop_container_gallery_dir, null);
        RecyclerView list = (RecyclerView) view;

        adapter = new DirectoryAdapter(thumbnailLoader);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(
                new androidx.recyclerview.widget.DividerItemDecoration(context, RecyclerView.VERTICAL)
        );
        list.setAdapter(adapter);

        // Bind directory data
        adapter.directories = state.directories;
        adapter.notifyDataSetChanged();

        // Popup window
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.bg_white)));
        popup.setOutsideTouchable(true);
        // Focusable keeps a touch outside inside the popup: it dismisses the popup and does not go
        // on to the anchor, where it would open the popup again.
        popup.setFocusable(true);
        // A touch outside also dismisses the popup, so the flag and the anchor follow every dismissal.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showing = false;
                anchor.setActivated(false);
            }
        });
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores anchor taps until state reports loaded.
                if (state.loaded) {
                    toggle();
                }
            }
        });

        // Start the listener connection
        state.directoryListener = new GalleryState.DirectoryListener() {};

        adapter.directoryClickListener = new DirectoryAdapter.OnDirectoryClickListener() {
            @Override
            public void onDirectoryClick(int position) {

                MediaDirectory directory = null;

                // An out-of-range position passes null to selectDirectory.
                if (position >= 0 && position < adapter.directories.size()) {
                    directory = adapter.directories.get(position);
                }

                toggle();
                state.selectDirectory(directory);
            }
        };
    }

    public void toggle() {

        if (showing) {
            popup.dismiss();
        }
        else {

            // Below API 24 the popup is shown as a drop-down. From API 24 on it is placed
            // explicitly at the anchor's screen bottom.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                popup.showAsDropDown(anchor);
            }
            else {

                // 显示在锚点下方
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, anchor.getHeight() + location[1]);
            }
        }

        // The dismiss listener has already cleared the flag when the popup closed.
        showing = popup.isShowing();
        anchor.setActivated(showing);
    }
}
