/*
 * ListView that sizes itself to the full height of all its rows instead of scrolling inside a
 * bounded height. It does this by replacing the height measure spec and then copying the measured
 * height into its layout params.
 */
package com.quamelin.quamelin.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView{

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,
                          int heightMeasureSpec) {

        // measure with an effectively unbounded height so every row is laid out
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536,870,911, which fits in the 30-bit size field of a
        // MeasureSpec; a larger value would spill into the two mode bits. AT_MOST lets the list
        // stop at its content height.
        super.onMeasure(widthMeasureSpec, heightSpec);

        ViewGroup.LayoutParams params = getLayoutParams();
        // Writing the measured height into the layout params makes the parent use the content
        // height on later layouts. getLayoutParams is non-null only once the view has a parent.
        params.height = getMeasuredHeight();
    }}
