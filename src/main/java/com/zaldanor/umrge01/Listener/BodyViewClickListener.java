package com.zaldanor.umrge01.Listener;

import com.zaldanor.umrge01.Bean.BodyBean;

/**
 * Taps on the regions of a body outline (SelectPainArea, SelectBodyView).
 */
public interface BodyViewClickListener {
    /** A selectable region was tapped (chosen, or in SelectPainArea also un-chosen). */
    void OnSelected(BodyBean obj);

    /** The region already chosen was tapped again: the choice is confirmed. */
    void OnClick(BodyBean obj);

    /** A region the device must not be used over was tapped. */
    void OnErrorClick(BodyBean obj);
}
