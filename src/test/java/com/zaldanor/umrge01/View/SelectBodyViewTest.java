/*
 * Feeds taps at outline coordinates into a 567 px square SelectBodyView and records each listener
 * callback as a string, in order. It then compares the whole sequence at once. The plain
 * Application in the config keeps the app's own application class from running.
 */
package com.zaldanor.umrge01.View;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zaldanor.umrge01.Bean.BodyBean;
import com.zaldanor.umrge01.Listener.BodyViewClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A tap on the body outline reports the region's treatment location, or refuses a forbidden one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectBodyViewTest {
    /**
     * Holds callbacks in the order they fire, e.g. "selected 1" or "error head".
     */
    private final List<String> events = new ArrayList<>();

    /**
     * A DOWN and an UP at the same point make one tap; the event times play no part and are left
     * at 0.
     */
    private void tap(SelectBodyView view, float x, float y) {
        // Outline coordinates; the view is 567 px wide, so 2 px per unit.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * 2, y * 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * 2, y * 2, 0));
    }

    @Test
    public void tapReportsLocationOrError() {
        SelectBodyView view = new SelectBodyView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(567, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(567, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 567, 567);
        view.setBodyViewClickListener(new BodyViewClickListener() {
            @Override
            public void OnSelected(BodyBean obj) {
                events.add("selected " + obj.getLocationID());
            }

            @Override
            public void OnClick(BodyBean obj) {
                events.add("click " + obj.getLocationID());
            }

            @Override
            public void OnErrorClick(BodyBean obj) {
                events.add("error " + obj.getBodyName());
            }
        });
        tap(view, 108, 71);   // front shoulder
        tap(view, 108, 71);   // again: confirms
        tap(view, 141, 20);   // head
        tap(view, 141, 45);   // teeth: no location
        // Switches the outline to the back view before the last two taps.
        view.setType(SelectBodyView.TYPE_BACK);
        tap(view, 141, 120);  // lower back
        tap(view, 60, 120);   // outside the figure
        // Trace: the first shoulder tap selects location 1 and the second confirms it. The head
        // tap is refused by name, and the teeth tap selects -1 (no location). The lower back
        // selects 3, and the tap outside the figure reports nothing.
        assertEquals("[selected 1, click 1, error head, selected -1, selected 3]", events.toString());
    }
}
