/*
 * Records each gesture in track(), which both onInterceptTouchEvent and onTouchEvent call. Once an
 * item is captured, its child view is moved by translation so it follows the finger with the grip
 * it was picked up with. Each move over another movable position releases the held view, asks the
 * adapter to move the data, refreshes the grid and takes the child at the target as the held view.
 * The adapter has to implement OnItemMovedListener, or canMove refuses every position, and drag()
 * casts it to BaseAdapter. release() on ACTION_UP or ACTION_CANCEL clears the translation and the
 * held state.
 */
package com.zaldanor.umrge01.View.handygridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zaldanor.umrge01.View.handygridview.listener.IDrawer;
import com.zaldanor.umrge01.View.handygridview.listener.OnItemCapturedListener;
import com.zaldanor.umrge01.View.handygridview.scrollrunner.OnItemMovedListener;

/**
 * A GridView whose items can be dragged to a new place. MODE.LONG_PRESS: items are tapped as usual,
 * and when a long press is taken by the OnItemLongClickListener the pressed item is picked up and
 * follows the finger. MODE.TOUCH (editing): any item is picked up as soon as the finger moves on it.
 * MODE.NONE: no dragging. Over another place the item is moved there through the adapter's
 * OnItemMovedListener.onItemMoved; positions the adapter calls fixed are neither picked up nor
 * displaced. Near the top or bottom edge the grid scrolls at the scroll speed (px/s).
 */
public class HandyGridView extends GridView {

    public enum MODE {TOUCH, LONG_PRESS, NONE}

    private MODE mode = MODE.LONG_PRESS;
    /**
     * Pixels per second. Near an edge, drag() scrolls a tenth of this over 100 ms for each move
     * event.
     */
    private int scrollSpeed = 750;
    private IDrawer drawer;
    private boolean drawOnTop;
    private OnItemCapturedListener capturedListener;
    private OnItemMovedListener movedListener;
    private final int touchSlop;
    /**
     * down* is where the gesture began, last* is the latest point, and offset* is the finger's
     * position inside the held item at pick-up.
     */
    private float downX, downY, lastX, lastY, offsetX, offsetY;
    private int downPosition = INVALID_POSITION;
    /**
     * INVALID_POSITION while nothing is held; set together with capturedView.
     */
    private int capturedPosition = INVALID_POSITION;
    private View capturedView;
    private android.graphics.drawable.Drawable defaultSelector;

    public HandyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public boolean isTouchMode() {
        return mode == MODE.TOUCH;
    }

    public boolean isNoneMode() {
        return mode == MODE.NONE;
    }

    /** Scrolling cache on or off. */
    public void setAutoOptimize(boolean autoOptimize) {
        setScrollingCacheEnabled(autoOptimize);
    }

    /** Without the selector, a pressed item is not highlighted. */
    public void setSelectorEnabled(boolean enabled) {
        // Keeps the grid's first selector, so that enabling again restores it after a transparent
        // drawable replaced it.
        if (defaultSelector == null) defaultSelector = getSelector();
        setSelector(enabled ? defaultSelector : new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setOnItemCapturedListener(OnItemCapturedListener listener) {
        capturedListener = listener;
    }

    public void setDrawer(IDrawer drawer, boolean drawOnTop) {
        this.drawer = drawer;
        this.drawOnTop = drawOnTop;
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves movedListener null, so nothing can be picked up.
        movedListener = adapter instanceof OnItemMovedListener ? (OnItemMovedListener) adapter : null;
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        if (listener == null) {
            super.setOnItemLongClickListener(null);
            return;
        }
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Pick-up follows only a long press that the caller's listener consumed. Returning
                // false keeps the normal tap path and starts no drag.
                boolean handled = listener.onItemLongClick(parent, view, position, id);
                if (handled && !isNoneMode()) capture(position);
                return handled;
            }
        });
    }

    private boolean canMove(int position) {
        return position != INVALID_POSITION && movedListener != null && !movedListener.isFixed(position);
    }

    private void capture(int position) {
        if (!canMove(position)) return;
        capturedPosition = position;
        // getChildAt takes an index among the visible children, hence the offset by the first
        // visible position. A position that is not on screen gives null, and the pick-up goes no
        // further.
        capturedView = getChildAt(position - getFirstVisiblePosition());
        if (capturedView == null) return;
        // Keeps the grip: if the finger is 30 px right of the item's left edge at pick-up, the
        // item stays 30 px left of the finger while it follows.
        offsetX = downX - capturedView.getLeft();
        offsetY = downY - capturedView.getTop();
        if (capturedListener != null) capturedListener.onItemCaptured(capturedView, position);
        follow();
    }

    private void release() {
        if (capturedView != null) {
            capturedView.setTranslationX(0);
            capturedView.setTranslationY(0);
            if (capturedListener != null) capturedListener.onItemReleased(capturedView, capturedPosition);
        }
        capturedView = null;
        capturedPosition = INVALID_POSITION;
    }

    private void follow() {
        // Translation is the wanted left edge minus the laid-out one, so the view moves without a
        // new layout.
        capturedView.setTranslationX(lastX - offsetX - capturedView.getLeft());
        capturedView.setTranslationY(lastY - offsetY - capturedView.getTop());
    }

    /** Moves the held item to the place under the finger and scrolls near the edges. */
    private void drag() {
        int position = pointToPosition((int) lastX, (int) lastY);
        // Only a different position that may itself move counts as a target. A fixed item or a gap
        // between items is skipped, and the held item just keeps following the finger.
        if (position != capturedPosition && canMove(position)) {
            int from = capturedPosition;
            // Releasing first resets the old view's translation and fires onItemReleased before
            // the data changes.
            release();
            movedListener.onItemMoved(from, position);
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
            // After the move the held data sits at the target position, so that child becomes the
            // held view.
            capturedPosition = position;
            capturedView = getChildAt(position - getFirstVisiblePosition());
            if (capturedView != null && capturedListener != null) capturedListener.onItemCaptured(capturedView, position);
        }
        if (capturedView != null) follow();
        // The top and bottom eighths act as scroll zones. With a height of 800 and a speed of 750,
        // a finger above y = 100 scrolls up 75 px over 100 ms per move event.
        int edge = getHeight() / 8;
        if (lastY < edge) smoothScrollBy(-scrollSpeed / 10, 100);
        else if (lastY > getHeight() - edge) smoothScrollBy(scrollSpeed / 10, 100);
    }

    /** In TOUCH mode takes the gesture from the items once the finger moves on a movable item. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        // In TOUCH mode, a move beyond the touch slop from a movable starting item picks that item
        // up. With a slop of 24 px, a move of (10, 20) covers 22.4 px and does not yet.
        if (isTouchMode() && ev.getAction() == MotionEvent.ACTION_MOVE && capturedView == null
                && Math.hypot(lastX - downX, lastY - downY) > touchSlop && canMove(downPosition)) {
            capture(downPosition);
            // Returning true sends the rest of the gesture to onTouchEvent and a cancel to the
            // child that had it.
            return true;
        }
        // While an item is held, every event is intercepted.
        return capturedView != null || super.onInterceptTouchEvent(ev);
    }

    private void track(MotionEvent ev) {
        lastX = ev.getX();
        lastY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX;
            downY = lastY;
            // Remembers which item the gesture started on, or INVALID_POSITION when it began on
            // empty space.
            downPosition = pointToPosition((int) downX, (int) downY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // Applies the same pick-up test to gestures that no child consumed, since those come here
        // without passing through interception.
        if (capturedView == null && isTouchMode() && ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.hypot(lastX - downX, lastY - downY) > touchSlop && canMove(downPosition)) {
            capture(downPosition);
            // A cancelled copy stops GridView's own press and scroll tracking, while the original
            // event stays unchanged for the code below.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        // With nothing held, normal GridView scrolling and clicks apply.
        if (capturedView == null) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                drag();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The drawer paints under the children or over them, as drawOnTop says.
        if (drawer != null && !drawOnTop) drawer.onDraw(canvas, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        if (drawer != null && drawOnTop) drawer.onDraw(canvas, getWidth(), getHeight());
    }
}
