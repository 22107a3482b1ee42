/*
 * Spaces a four-column grid: every item gets bottomSpacing below it. sideSpacing is split by
 * column, so the outer columns get it on their inner side and the middle columns get half on each
 * side.
 */
package app.gallery;

import a4.y;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int bottomSpacing;

    public int sideSpacing;

    public GridSpacingDecoration() {

        // Half-unit spacing, truncated to int; the shared y instance is created first
        if (y.i == null) {
            y.i = new y();
        }
        // (int) 0.5F truncates to 0, so both spacings are 0 and every offset set below is 0.
        bottomSpacing = (int) 0.5F;

        if (y.i == null) {
            y.i = new y();
        }
        sideSpacing = bottomSpacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {

        // Do nothing
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // A missing holder gives -1, and -1 % 4 is -1 in Java, which falls into the default
        // branch.
        int position = holder != null ? holder.getLayoutPosition() : -1;

        outRect.bottom = bottomSpacing;

        // The column is position % 4. For example, with sideSpacing 8, column 0 gets right 8,
        // columns 1 and 2 get left and right 4 each, and column 3 gets left 8.
        switch (position % 4) {
            case 0:
                outRect.right = sideSpacing;
                break;
            case 1:
            case 2:
                outRect.left = outRect.right = sideSpacing / 2;
                break;
            default:
                outRect.left = sideSpacing;
                break;
        }
    }
}
