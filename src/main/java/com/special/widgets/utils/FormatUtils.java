package com.special.widgets.utils;

import java.util.Locale;

/**
 * Sizes in bytes as text and as megabytes (1 MB = 1024 * 1024 bytes).
 */
public class FormatUtils {

    private static final float KB = 1024f;
    private static final float MB = KB * 1024f;
    private static final float GB = MB * 1024f;

    private FormatUtils() {
    }

    /** e.g. "512B", "12.5KB", "300.2MB", "1.5GB". */
    public static String formatSize(long bytes) {
        if (bytes < KB) {
            return bytes + "B";
        }
        if (bytes < MB) {
            return String.format(Locale.US, "%.1fKB", bytes / KB);
        }
        if (bytes < GB) {
            return String.format(Locale.US, "%.1fMB", bytes / MB);
        }
        return String.format(Locale.US, "%.1fGB", bytes / GB);
    }

    /** Whole units, e.g. "512B", "13KB", "300MB", "2GB". */
    public static String formatSizeShort(long bytes) {
        if (bytes < KB) {
            return bytes + "B";
        }
        if (bytes < MB) {
            return Math.round(bytes / KB) + "KB";
        }
        if (bytes < GB) {
            return Math.round(bytes / MB) + "MB";
        }
        return Math.round(bytes / GB) + "GB";
    }

    public static float toMb(long bytes) {
        return bytes / MB;
    }

    /** Same as {@link #toMb(long)}. */
    public static float toMegabytes(long bytes) {
        return toMb(bytes);
    }
}
