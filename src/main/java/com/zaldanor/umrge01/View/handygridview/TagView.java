/*
 * Draws, while delete mode is on, a red circle with a white cross in the view's top right corner,
 * and turns a finished tap inside that corner into a delete call for the stored position.
 * showDeleteIcon switches the mode and redraws. onDelete reports whatever position was last set,
 * so the owner must keep setPosition current.
 */
package com.zaldanor.umrge01.View.handygridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldanor.umrge01.View.handygridview.utils.DensityUtil;

/**
 * Lies over a grid item and, while shown, draws a round delete icon (a cross) in its top right
 * corner. A tap on the icon calls OnTagDeleteListener.onDelete with the item's position; other
 * touches pass through to the grid.
 */
public class TagView extends View {

    public interface OnTagDeleteListener {
        void onDelete(int position);
    }

    private boolean showDelete;
    private int position;
    private OnTagDeleteListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int iconSize;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = DensityUtil.dip2px(context, 20);
    }

    public void showDeleteIcon(boolean show) {
        showDelete = show;
        invalidate();
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The hit area is the iconSize square in the top right corner, and it is empty while the icon
     * is hidden. For example, with 40 px icons on a 200 px wide view, it covers x from 160 and y
     * up to 40.
     */
    private boolean onIcon(MotionEvent e) {
        return showDelete && e.getX() >= getWidth() - iconSize && e.getY() <= iconSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showDelete) return;
        // The circle just touches the top and right edges. The cross arms reach half the radius
        // from the centre, with a stroke a quarter of the radius, so r 20 gives 5 px lines.
        float r = iconSize / 2f, cx = getWidth() - r, cy = r;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(r / 4);
        canvas.drawLine(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2, paint);
        canvas.drawLine(cx - r / 2, cy + r / 2, cx + r / 2, cy - r / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for touches off the icon lets the grid handle them. Claiming the whole
        // gesture from ACTION_DOWN is what lets its ACTION_UP arrive here.
        if (!onIcon(event)) return false;
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) listener.onDelete(position);
        return true;
    }
}
