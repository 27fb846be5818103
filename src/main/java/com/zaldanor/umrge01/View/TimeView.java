/*
 * Draws a grey full ring, then over it an arc starting at the top and running clockwise for the
 * elapsed share, with the text centred inside. State only picks the arc colour: grey500 while
 * disconnected, app_500 otherwise. setState and refreshTime redraw through postInvalidate, so they
 * may be called from a background thread. The finish callback runs on the caller's thread.
 */
package com.zaldanor.umrge01.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaldanor.umrge01.R;

/**
 * Remaining-time ring of the control panel: the arc is the elapsed share of the program (0 to 1),
 * the centre text the remaining time. Grey while disconnected.
 */
public class TimeView extends View {

    public static final int DISCONNTED = 0;
    public static final int CONNETED = 1;

    private int state = DISCONNTED;
    private float progress;
    private String text = "";
    private OnCountdownFinishListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public interface OnCountdownFinishListener {
        void countdownFinished();
    }

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnCountdownFinishListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        this.state = state;
        postInvalidate();
    }

    /**
     * @param progress elapsed share, 0 to 1; reaching 1 tells the listener the countdown is over
     * @param text     remaining time, e.g. "20 min"
     */
    public void refreshTime(float progress, String text) {
        this.progress = progress;
        this.text = text;
        postInvalidate();
        // Fires on every call whose progress is 1 or more, not only the first.
        if (progress >= 1 && listener != null) {
            listener.countdownFinished();
        }
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = getResources().getColor(state == DISCONNTED ? R.color.grey500 : R.color.app_500);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        // Centres a square whose side is min(width, height) and insets it by one stroke. For
        // example, 300 x 200 gives a stroke of 16.7 and an oval from (66.7, 16.7) to (233.3,
        // 183.3).
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(getResources().getColor(R.color.grey500));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(color);
        // NaN and out-of-range progress are clamped, so the arc spans 0 to 360 degrees.
        float p = Float.isNaN(progress) ? 0 : Math.max(0, Math.min(1, progress));
        canvas.drawArc(oval, -90, 360 * p, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline moves down by size/18 so the text, about size/6 high, sits near the
        // vertical centre.
        canvas.drawText(text == null ? "" : text, getWidth() / 2f, getHeight() / 2f + size / 18f, paint);
    }
}
