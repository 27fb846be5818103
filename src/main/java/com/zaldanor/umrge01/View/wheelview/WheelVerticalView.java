/*
 * Draws the items as centred text rows, each one fifth of the view high and shifted by the pending
 * drag offset from AbstractWheel, with the current item in the adapter's highlight colour. Text
 * size and the colour of the other items come from the adapter's item layout when it has one;
 * otherwise they are 20 sp and gray. The divider and the unit text are drawn over the rows, and
 * each setter redraws.
 */
package com.zaldanor.umrge01.View.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical wheel: the current item in the middle in the adapter's highlight colour, two neighbours
 * above and below, an optional divider around the middle row and an optional unit text beside it.
 */
public class WheelVerticalView extends AbstractWheel {
    private static final int VISIBLE_ITEMS = 5;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemTextColor = Color.GRAY;
    private Drawable mSelectionDivider;
    private String unitStr;
    private int unitOffset;

    public WheelVerticalView(Context context) {
        super(context);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setTextSize(sp(20));
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setColor(Color.GRAY);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** Drawn above and below the current item; null draws none. */
    public void setmSelectionDivider(Drawable divider) {
        this.mSelectionDivider = divider;
        invalidate();
    }

    public void setUnitTextSize(int size) {
        unitPaint.setTextSize(sp(size));
        invalidate();
    }

    /** Horizontal shift in pixels of the unit text from the right edge. */
    public void setUnitOffset(int offset) {
        this.unitOffset = offset;
        invalidate();
    }

    public void setUnitStr(String unit) {
        this.unitStr = unit;
        invalidate();
    }

    public void setUnitTextColor(int color) {
        unitPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onAdapterChanged() {
        // The LinearLayout only serves as the parent for inflating; with attachToRoot false, the
        // template is never attached to it.
        TextView template = getViewAdapter().getItemTemplate(new LinearLayout(getContext()));
        if (template != null) {
            itemPaint.setTextSize(template.getTextSize());
            itemTextColor = template.getCurrentTextColor();
        }
    }

    @Override
    protected int getItemHeight() {
        int height = getHeight() / VISIBLE_ITEMS;
        // Before layout the height is 0, so twice the text size is used instead, the same row
        // height that onMeasure asks for.
        return height > 0 ? height : (int) (itemPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is five rows of twice the text size, so 40 px text gives 400 px.
        // resolveSize lets an exact or smaller size from the parent win.
        int height = resolveSize((int) (itemPaint.getTextSize() * 2 * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ArrayWheelAdapter<?> adapter = getViewAdapter();
        if (adapter == null) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // Ascent is negative, so this offset moves the baseline down by half the glyph height and
        // centres the text on each row's y.
        float baseline = -(itemPaint.descent() + itemPaint.ascent()) / 2f;
        int current = getCurrentItem();
        // Because 5 / 2 is 2, rows -3 to 3 are drawn, one past each visible end, so a row dragged
        // into view is already there. Indexes outside the adapter give null and are skipped.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            CharSequence text = adapter.getItemText(current + i);
            if (text == null) {
                continue;
            }
            itemPaint.setColor(i == 0 ? adapter.getTextHighlightColor() : itemTextColor);
            float y = centerY + i * itemHeight + scrollOffset + baseline;
            canvas.drawText(text.toString(), getWidth() / 2f, y, itemPaint);
        }
        if (mSelectionDivider != null) {
            // Each divider is a 2 px strip centred on the top or the bottom edge of the middle
            // row.
            int top = (int) (centerY - itemHeight / 2f);
            int bottom = (int) (centerY + itemHeight / 2f);
            mSelectionDivider.setBounds(0, top - 1, getWidth(), top + 1);
            mSelectionDivider.draw(canvas);
            mSelectionDivider.setBounds(0, bottom - 1, getWidth(), bottom + 1);
            mSelectionDivider.draw(canvas);
        }
        if (unitStr != null) {
            float unitBaseline = centerY - (unitPaint.descent() + unitPaint.ascent()) / 2f;
            // The text is centred on x, so with offset 0 the unit sits on the right edge, half
            // outside the view. A negative offset moves it inward.
            canvas.drawText(unitStr, getWidth() + unitOffset, unitBaseline, unitPaint);
        }
    }
}
