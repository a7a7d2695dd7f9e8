package com.fenreria.sdk;

import java.io.File;
import java.util.Comparator;

/**
 * File helpers.
 */
final class FileUtils {
    /**
     * Orders files by their last change, oldest first.
     */
    static class FileComparator implements Comparator<File> {
        @Override
        public int compare(File a, File b) {
            // Long.compare avoids the overflow that a subtraction cast to int could give.
            return Long.compare(a.lastModified(), b.lastModified());
        }
    }
}
