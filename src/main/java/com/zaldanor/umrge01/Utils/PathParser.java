package com.zaldanor.umrge01.Utils;

import android.graphics.Path;

/**
 * Turns the pathData of a vector drawable into a Path.
 */
public class PathParser {
    public static Path createPathFromPathData(String pathData) {
        return androidx.core.graphics.PathParser.createPathFromPathData(pathData);
    }
}
