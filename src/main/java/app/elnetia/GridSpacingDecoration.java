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
        parent.getClass();
        // 4 dp in pixels, e.g. 12 px at density 3.0.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, parent.getContext().getResources().getDisplayMetrics());

        // Stays -1 for other layout managers; they always get right and bottom spacing.
        int alignment = -1;
        RecyclerView.LayoutManager layoutManager2 = parent.getLayoutManager();
        if (layoutManager2 instanceof GridLayoutManager) {
            alignment = ((GridLayoutManager) layoutManager2).getSpanCount();
        } else if (layoutManager2 instanceof StaggeredGridLayoutManager) {
            alignment = ((StaggeredGridLayoutManager) layoutManager2).getSpanCount();
        }

        int layoutPosition2 = parent.getChildLayoutPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // Rounds down to a multiple of alignment, e.g. 10 items with alignment 3 gives 9, so only
        // position 9 counts as beyond it; with 9 items no position does.
        itemCount = itemCount - (itemCount % alignment);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean last1;
        if (layoutManager instanceof GridLayoutManager) {
            last1 = layoutPosition2 >= itemCount;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int i = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // When the orientation is 1 (vertical) the tests match the grid case; otherwise the row and column tests swap.
            last1 = i == 1 ? layoutPosition2 >= itemCount : (layoutPosition2 + 1) % alignment == 0;
        } else {
            last1 = false;
        }
        if (last1) {
            // last line, only last. space right
            outRect.set(0, 0, spacing, 0);
        } else {
            RecyclerView.LayoutManager layoutManager4 = parent.getLayoutManager();
            boolean last;
            if (layoutManager4 instanceof GridLayoutManager) {
                // True for the last item of each group, e.g. positions 2, 5, 8 with alignment 3.
                last = (layoutPosition2 + 1) % alignment == 0;
            } else if (layoutManager4 instanceof StaggeredGridLayoutManager) {
                int i = ((StaggeredGridLayoutManager) layoutManager4).getOrientation();
                last = i == 1 ? (layoutPosition2 + 1) % alignment == 0 : layoutPosition2 >= itemCount;
            } else {
                last = false;
            }
            if (last) {
                // last col, only last. space bottom
                outRect.set(0, 0, 0, spacing);
            } else {
                // line item. space right and bottom
                outRect.set(0, 0, spacing, spacing);
            }
        }
    }
}
