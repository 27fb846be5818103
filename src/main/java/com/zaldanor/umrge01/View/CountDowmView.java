/*
 * Declares a custom View whose constructors chain to the three-argument form and whose measure and
 * draw steps call only View's own. It renders just the View background and takes its size from the
 * standard measure spec.
 */
package com.zaldanor.umrge01.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class CountDowmView extends View{

    private int excircleColor;//圆圈颜色
    private int innerCircleColor;//内圆颜色
    private int circleWidth;//圆弧宽度
    private int maxValue=100;//最大值
    private int currentValue;//当前值
    private int centerTextColor=0xFF0000FF;
    private int centerTextSize;

    private float alphaAngle;


    public CountDowmView(Context context) {
        // Passes null attributes; the two-argument form then adds a default style attribute of 0.
        this(context,null);
    }

    public CountDowmView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CountDowmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
