package com.zentarix.www.quickfix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyLog;

/**
 * Lays children out in a grid of columnCount columns with padding pixels between columns and between
 * rows. Every column gets the same width.
 */
public class FourFrameLayout extends ViewGroup {
    private int width = 0;
    // 定义每行显示个数
    private int columnCount = 2;
    // 定义间隔
    private int padding = 10;

    public FourFrameLayout(Context context) {
        super(context);
    }

    public FourFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 设置子View的大小，并且计算出自己的大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width_mode = MeasureSpec.getMode(widthMeasureSpec);
        int width_size = MeasureSpec.getSize(widthMeasureSpec);

        int height_mode = MeasureSpec.getMode(heightMeasureSpec);
        int height_size = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();
        // This is childCount / columnCount rounded up. For example, 5 children with columnCount 2 give 3 rows,
        // and no children give 0 rows.
        int rowNums = (childCount % columnCount) == 0 ? (childCount / columnCount) : (childCount / columnCount)
                + 1;
        int height = 0;

        // Gaps sit only between cells, so n columns or rows have n - 1 gaps. Math.max keeps the
        // row gap at 0 when there are no rows.
        int padding_width = Math.max(0, (columnCount - 1) * padding);
        int padding_height = Math.max(0, (rowNums - 1) * padding);
        for (int i = 0; i < childCount; i++) {
            View v= getChildAt(i);
            // Each child gets an exact column width. With width 400, columnCount 2 and padding 10, that
            // is (400 - 10) / 2 = 195.
            measureChild(v,  MeasureSpec.makeMeasureSpec(
                    (width_size - padding_width) / columnCount, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
            height = rowNums * v.getMeasuredHeight();
        }
        // For example, 3 rows of 100 px with padding 10 give 3 * 100 + 2 * 10 = 320.
        height += padding_height;
        VolleyLog.e("控件计算高度:" + height);
        setMeasuredDimension(width_size, height);
    }

    // 为View的子控件进行布局
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        int childTop = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.layout(childLeft, childTop, childLeft
                            + childView.getMeasuredWidth(),
                    childTop + childView.getMeasuredHeight());
            childLeft += (childView.getMeasuredWidth() + padding);

            // After the last column of a row, go back to the left edge and move down by this
            // child's height plus the gap.
            if ((i + 1) % columnCount == 0) {
                childLeft = 0;
                childTop += (childView.getMeasuredHeight() + padding);
            }

        }
    }
}
