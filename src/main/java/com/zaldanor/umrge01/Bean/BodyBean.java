package com.zaldanor.umrge01.Bean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * One region of a body outline: its path (in the raw file's coordinates), colours, name, whether it
 * can be chosen, and the treatment location it stands for (-1 when none).
 */
public class BodyBean {
    private Path path;
    private Region region;
    private String stringPath;
    private String bodyName;
    private boolean select;
    private int defaultColor;
    private int drawColor;
    private Long locationID = -1L;

    public BodyBean() {
    }

    public BodyBean(Path path) {
        this.path = path;
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        region = new Region();
        region.setPath(path, new Region(new Rect((int) bounds.left, (int) bounds.top, (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom))));
    }

    /** Whether the point (path coordinates) lies inside the region. */
    public boolean isTouch(int x, int y) {
        return region != null && region.contains(x, y);
    }

    /** Fills the region with the draw colour; a chosen region also gets a dark outline. */
    public void draw(Canvas canvas, Paint paint, boolean selected) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(drawColor);
        canvas.drawPath(path, paint);
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.DKGRAY);
            canvas.drawPath(path, paint);
        }
    }

    public void setDefaultColor(String color) {
        defaultColor = Color.parseColor(color);
        drawColor = defaultColor;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setDrawColor(int drawColor) {
        this.drawColor = drawColor;
    }

    public String getStringPath() {
        return stringPath;
    }

    public void setStringPath(String stringPath) {
        this.stringPath = stringPath;
    }

    public String getBodyName() {
        return bodyName;
    }

    public void setBodyName(String bodyName) {
        this.bodyName = bodyName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Long getLocationID() {
        return locationID;
    }

    public void setLocationID(Long locationID) {
        this.locationID = locationID;
    }
}
