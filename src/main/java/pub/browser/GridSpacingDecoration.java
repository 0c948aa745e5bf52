/*
 * Item decoration spacing grid and staggered-grid cells by pixel (10 px): outer edges get the full
 * gap, the two sides meeting between columns add up to it, every item gets a bottom gap and
 * first-row items a top gap.
 */
package pub.browser;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int pixel = 10;
    /**
     * Returns the span count of either grid layout manager, and -1 for any other.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
            return spanCount;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // 当前item的index值
        int itemPosition = parent.getChildAdapterPosition(view);

        int spanCount = getSpanCount(parent);
        // item column
        int column = itemPosition % spanCount;

        // 设置左右的间隔, 考虑边框两边的间隔和所在列的关系
        outRect.left = pixel - column * pixel / spanCount;
        // With pixel 10 and 3 columns: column 0 gets left 10, right 3; column 1 left 7, right 6;
        // column 2 left 4, right 10, so each inner gap is 3+7 or 6+4 = 10.
        outRect.right = (column + 1) * pixel / spanCount;

        // Positions below spanCount fill the first row.
        if (itemPosition <spanCount) {
            // 第一行 top加间隔
            outRect.top = pixel;
        }
        // 底部间隔
        outRect.bottom = pixel;
    }
}
