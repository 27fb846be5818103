/*
 * Puts both touch entry points of ViewPager behind one flag. Calls to setCurrentItem from code
 * still change pages whatever the flag.
 */
package com.zaldanor.umrge01.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only from code unless {@link #setScroll(boolean)} enables swiping.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean scroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scroll false, ViewPager's own handler never runs, so no drag starts and the event
        // goes back to the parent.
        return scroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves taps and scrolls to the page content.
        return scroll && super.onInterceptTouchEvent(ev);
    }
}
