package com.zaldanor.umrge01.View.handygridview.listener;

import android.view.View;

/**
 * Told when a HandyGridView item is picked up for dragging and when it is let go.
 */
public interface OnItemCapturedListener {
    void onItemCaptured(View v, int position);

    void onItemReleased(View v, int position);
}
