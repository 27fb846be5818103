package com.zaldanor.umrge01.Device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Holds the outer object weakly, so queued messages do not keep it reachable.
 */
public class WeakReferenceHandler extends Handler {

    /**
     * WeakReference to the outer object
     */
    private WeakReference<Object> objReference = null;

    /**
     * Constructor
     *
     * @param classObject The outer object
     */
    public WeakReferenceHandler(Object classObject) {
        this.objReference = new WeakReference<Object>(classObject);
    }

    /**
     * Constructor with a Looper
     *
     * @param classObject The outer object
     * @param looper      The looper
     */
    public WeakReferenceHandler(Object classObject, Looper looper) {
        super(looper);
        this.objReference = new WeakReference<Object>(classObject);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the outer object is collected, messages skip safeHandleMessage.
        if (this.objReference != null && this.objReference.get() != null) {
            try {
                // Exceptions from subclasses are caught here and never reach the Looper.
                this.safeHandleMessage(msg);
            } catch (Exception e) {
                Log.e("WeakReferenceHandler", "safeHandleMessage failed", e);
            }
        }
        // Runs for every message, whether or not the outer object still exists.
        super.handleMessage(msg);
    }

    /**
     * Override this method to handle the new messages
     * instead of {@link #handleMessage(Message)}
     *
     * @param msg The message
     */
    protected void safeHandleMessage(Message msg) {
    }

}
