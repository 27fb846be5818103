/*
 * Holds public static strings for device commands, the device name and a pairing request value;
 * none are final, so any code may reassign them.
 */
package com.zaldanor.umrge01.Device;

public class BluetoothConstants {

    // Device Commands
    public static String DEVICE_CMD_GETSTATE	= "BT ready";
    public static String DEVICE_CMD_INTENSITY_UP	= "Intensity up";
    public static String DEVICE_CMD_INTENSITY_DOWN	= "Intensity down";
    /**
     * The trailing space is part of this value.
     */
    public static String DEVICE_CMD_START	= "Start ";
    public static String DEVICE_CMD_PAUSE    = "Pause";
    public static String DEVICE_CMD_STOP	= "Stop";
    public static String DEVICE_CMD_OTA	= "8456Acc??@!c2sad";
    public static String DEVICE_NAME = "UPK-GE01";
    public static String DEVICE_PAIRING_REQ = "FFFF";
}
