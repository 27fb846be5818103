package com.zaldanor.umrge01.View.handygridview.listener;

import android.graphics.Canvas;

/**
 * Extra drawing on a HandyGridView, below or above its items.
 */
public interface IDrawer {
    void onDraw(Canvas canvas, int width, int height);
}
