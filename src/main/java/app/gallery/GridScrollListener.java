/*
 * On every scroll, looks up the view of the first fully visible grid item and its position.
 */
package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 监听网格媒体列表的滚动行为
 *
 */
public final class GridScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // The cast requires a GridLayoutManager, otherwise it throws ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        View child = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
        // When no item is fully visible, the position is NO_POSITION and the view lookup gives
        // null.
        if (child != null) {
            layoutManager.getPosition(child);
        }
    }
}
