/*
 * Turns vertical drags into whole-item changes of the current index and keeps the remainder in
 * scrollOffset, so a subclass can draw the items shifted by it. setCurrentItem is the only place
 * the index changes: it clamps to the adapter's range and notifies listeners, and both the drag
 * and the snap on release go through it. Subclasses give the item height and may react to a new
 * adapter in onAdapterChanged, which runs before the redraw.
 */
package com.zaldanor.umrge01.View.wheelview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of one item of an {@link ArrayWheelAdapter}: dragging moves the current item one step
 * per item height and every change is reported to the changing listeners.
 */
public abstract class AbstractWheel extends View {
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /** Drag distance not yet turned into item steps. */
    protected float scrollOffset;
    private float lastY;

    public AbstractWheel(Context context) {
        super(context);
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        onAdapterChanged();
        invalidate();
    }

    protected void onAdapterChanged() {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (clamped to the items) and tells the listeners if it changed. */
    public void setCurrentItem(int index) {
        if (adapter != null && adapter.getItemsCount() > 0) {
            // Without an adapter, or with no items, the index is taken unclamped.
            index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners are iterated over a copy, so a listener may add another listener while
            // being told without breaking the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Height of one item in pixels. */
    protected abstract int getItemHeight();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking the drag over once it has started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down (a positive offset) lowers the index. With item height 40 and
                // offset 95 there are 2 steps, and 15 px is kept. If the target passes either end,
                // the offset is reset to 0 so the wheel does not keep drifting past it.
                int steps = (int) (scrollOffset / getItemHeight());
                if (steps != 0) {
                    int target = currentItem - steps;
                    int clamped = Math.max(0, Math.min(target, adapter.getItemsCount() - 1));
                    scrollOffset = clamped == target ? scrollOffset - steps * getItemHeight() : 0;
                    setCurrentItem(clamped);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the neighbour when more than half an item is left. For example, 25 px
                // of a 40 px item moves one step to the lower index, or to the higher index if the
                // offset is negative.
                if (Math.abs(scrollOffset) > getItemHeight() / 2f) {
                    setCurrentItem(currentItem - (int) Math.signum(scrollOffset));
                }
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
