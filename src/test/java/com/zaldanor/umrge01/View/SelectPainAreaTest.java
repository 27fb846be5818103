package com.zaldanor.umrge01.View;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.zaldanor.umrge01.Bean.BodyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pain-area outline takes taps where it is drawn, whatever shape the view is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectPainAreaTest {

    private static void size(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static String tap(SelectPainArea view, float px, float py) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, px, py, 0));
        StringBuilder names = new StringBuilder();
        for (BodyBean b : view.getChooseList()) names.append(b.getBodyName()).append(' ');
        return names.toString().trim();
    }

    @Test
    public void aWideViewTakesTapsOnTheRightAlignedFigureAndARoomyOneUnshifted() throws Exception {
        SelectPainArea view = new SelectPainArea(RuntimeEnvironment.getApplication(), null);
        view.loadDataThread.join();                  // outlines read and the (empty) preset applied
        size(view, 1200, 600);                       // the height sets the scale: the figure sits right
        float scale = 600 / 283.5f;
        assertEquals("Head", tap(view, 1200 - (int) (283.5 * scale) + 141 * scale, 20 * scale));
        size(view, 567, 600);                        // room enough: 2 px a unit from the left edge
        assertEquals("Head Chest", tap(view, 141 * 2, 62 * 2));
    }
}
