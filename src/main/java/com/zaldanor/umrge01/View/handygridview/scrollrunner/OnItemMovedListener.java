package com.zaldanor.umrge01.View.handygridview.scrollrunner;

/**
 * Implemented by a HandyGridView adapter: moves an item in its data, and names the positions that
 * may not be dragged or displaced.
 */
public interface OnItemMovedListener {
    void onItemMoved(int startPosition, int endPosition);

    boolean isFixed(int position);
}
