package app.elnetia;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 4 dp in pixels, e.g. 12 px at density 3.0.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, parent.getContext().getResources().getDisplayMetrics());

        // Stays -1 for other layout managers; they always get right and bottom spacing.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        int position = parent.getChildLayoutPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // Rounds down to a multiple of spanCount, e.g. 10 items with spanCount 3 gives 9, so only
        // position 9 counts as beyond it; with 9 items no position does.
        itemCount = itemCount - (itemCount % spanCount);

        boolean lastRow;
        if (layoutManager instanceof GridLayoutManager) {
            lastRow = position >= itemCount;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // When the orientation is vertical the tests match the grid case; otherwise the row and column tests swap.
            lastRow = orientation == StaggeredGridLayoutManager.VERTICAL ? position >= itemCount : (position + 1) % spanCount == 0;
        } else {
            lastRow = false;
        }
        if (lastRow) {
            // last line, only last. space right
            outRect.set(0, 0, spacing, 0);
        } else {
            boolean lastColumn;
            if (layoutManager instanceof GridLayoutManager) {
                // True for the last item of each group, e.g. positions 2, 5, 8 with spanCount 3.
                lastColumn = (position + 1) % spanCount == 0;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                lastColumn = orientation == StaggeredGridLayoutManager.VERTICAL ? (position + 1) % spanCount == 0 : position >= itemCount;
            } else {
                lastColumn = false;
            }
            if (lastColumn) {
                // last col, only last. space bottom
                outRect.set(0, 0, 0, spacing);
            } else {
                // line item. space right and bottom
                outRect.set(0, 0, spacing, spacing);
            }
        }
    }
}
