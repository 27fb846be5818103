/*
 * Draws a vertical battery gauge: a stroked outline, a fill whose height follows the power level,
 * and a cap on top. Color, orientation and starting power come from the Battery styleable
 * attributes, and onMeasure stores the size each draw uses. The setters change a field and request
 * a redraw; a disconnected state paints every part grey.
 */
package com.zaldanor.umrge01.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaldanor.umrge01.R;

public class BatteryView extends View{

    private int width;//宽度
    private int height;//高度
    private int mColor;//颜色
    private int mPower = 100;//电量
    private int orientation;//方向，非0时竖直绘制
    /**
     * Only DISCONNTED draws grey; any other value draws in color.
     */
    private int state = DISCONNTED;

    public static final int DISCONNTED = 0;
    public static final int CONNETED = 1;


    public BatteryView(Context context,AttributeSet attributeSet) {
        super(context, attributeSet);

        // Gets the custom style set on the control
        TypedArray array = context.obtainStyledAttributes(attributeSet,R.styleable.Battery);

        // Read by index 0, 1 and 2 of R.styleable.Battery, with defaults white, 1 and 100.
        mColor = array.getColor(0,Color.WHITE);
        orientation = array.getInt(1,1);//第二个为defValue
        mPower = array.getInt(2,100);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        array.recycle();
    }

    public BatteryView(Context context) {
        this(context,null);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Orientation 0 draws nothing beyond the View background.
        if(orientation != 0){
            drawVerticalBattery(canvas);
        }
    }

    /**drawVerticalBattery
     * 绘制竖直方向的电量条
     */
    private void drawVerticalBattery(Canvas canvas) {
        Paint mPaint = new Paint();
        if (state == DISCONNTED)
            mPaint.setColor(getResources().getColor(R.color.grey500));
        else
            mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // For width 100 and height 200: stroke base 10, drawn 5 wide; cap height (int)(10 + 0.5) =
        // 10; outline (5, 15, 95, 195).
        float strockWidth = height/20.0f;
        mPaint.setStrokeWidth(strockWidth/2);
        //四舍五入取整
        float offset = 0.5f;
        int sensorHeight = (int) (height/20.0f+offset);
        RectF rectF = new RectF(strockWidth/2,sensorHeight+strockWidth/2,width-strockWidth/2,height-strockWidth/2);
        canvas.drawRect(rectF, mPaint);

        mPaint.setStrokeWidth(0);
        // Empty share of the inner height: at power 40, (200 - 10 - 10) * 60 / 100 = 108, so the
        // fill spans 128 to 190; at 100 the offset is 0.
        float power_offset = (float) ((height-sensorHeight-strockWidth)*(100-mPower)/100.0f);
        RectF power_rect = new RectF(strockWidth,sensorHeight+strockWidth+power_offset,width-strockWidth,height-strockWidth);
        if (state == DISCONNTED)
            mPaint.setColor(getResources().getColor(R.color.grey500));
        else {
            // Below 30 red, 30 to 49 yellow, 50 and up the app color.
            if (mPower < 30) {
                mPaint.setColor(getResources().getColor(R.color.battery_red));
            } else if (mPower >= 30 && mPower<50){
                mPaint.setColor(getResources().getColor(R.color.battery_yellow));
            }else if(mPower >=50 ){
                mPaint.setColor(getResources().getColor(R.color.app_500));
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(power_rect,mPaint);

        // The cap spans the middle half of the width above the outline, 25 to 75 for width 100.
        RectF rectF1 = new RectF(width/4.0f,0,width*3/4f,sensorHeight);
        if (state == DISCONNTED)
            mPaint.setColor(getResources().getColor(R.color.grey500));
        else {
            mPaint.setColor(getResources().getColor(R.color.app_500));
        }
        canvas.drawRect(rectF1,mPaint);
    }

    public void setState(int state) {
        this.state = state;
        postInvalidate();
    }

    /**
     *
     * @Title: setPower
     * @Description: 设置电量
     * @param power 设置电量   0 ~ 100
     */
    public void setPower(int power) {
        this.mPower = power;
        // Negative values become 100; all others are kept as given.
        if(mPower <0){
            mPower = 100;//默认电量100
        }
        postInvalidate();//刷新界面
    }

    /**
     *
     * @Title: setColor
     * @Description: 设置自定义颜色
     * @param color 颜色
     */
    public void setColor(int color) {
        this.mColor = color;

        postInvalidate();//刷新界面
    }

    /**
     *
     * @Title: getPower
     * @Description:获得当前电量
     * @return 当前电量
     */
    public int getPower() {
        return mPower;
    }

}
