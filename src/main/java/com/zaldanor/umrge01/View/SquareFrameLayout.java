/*
 * Measures itself and its children as a FrameLayout normally would, then sets its own height to
 * its measured width, making the layout square.
 */
package com.zaldanor.umrge01.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children were measured against the original height spec, and they are not measured again
        // for the square height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
