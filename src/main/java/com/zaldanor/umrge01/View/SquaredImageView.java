/*
 * Lets the ImageView measure itself as usual, then makes its height equal its measured width, so
 * the view is always square.
 */
package com.zaldanor.umrge01.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {
    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The image's own measurement, including any aspect adjustment, runs first, and its
        // resulting width then decides the height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
