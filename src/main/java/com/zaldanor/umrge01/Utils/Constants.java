package com.zaldanor.umrge01.Utils;

public class Constants {
    /** Whether the "network abnormal" toast may still be shown (set at application start). */
    public static boolean netShow;

    /** Letter names given to bound devices, in order. */
    public static final String[] ABC = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
}
