/*
 * Hands a chosen UserDevice to its listener through sendData.
 */
package com.zaldanor.umrge01.Listener;

import com.zaldanor.umrge01.Bean.UserDevice;

public interface ChooseDeviceListener {
    void sendData(UserDevice device);
}
