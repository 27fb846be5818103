package com.zaldanor.umrge01.View.wheelview;

public interface OnWheelChangedListener {
    /** Called when the wheel's current item changes. */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
