package com.zaldanor.umrge01.Listener;

/**
 * Lets an activity pass a coded message with a payload to one of its fragments.
 */
public interface FragmentSendData {
    void SendData(int type, Object data);
}
