package com.zaldanor.umrge01.Utils;

/**
 * Conversions for the device's ASCII text protocol and its scan records.
 */
public class BluetoothDataUtils {

    /**
     * Bytes to text, without the trailing CR/LF or NUL padding a line may carry. null gives "".
     */
    public static String byteArrayToStr(byte[] data) {
        if (data == null) {
            return "";
        }
        int end = data.length;
        while (end > 0 && (data[end - 1] == '\r' || data[end - 1] == '\n' || data[end - 1] == 0)) {
            end--;
        }
        return new String(data, 0, end, java.nio.charset.StandardCharsets.US_ASCII);
    }

    public static byte[] strToByteArray(String str) {
        if (str == null) {
            return null;
        }
        return str.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /**
     * Upper-case hex, two digits a byte. null gives null.
     */
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
