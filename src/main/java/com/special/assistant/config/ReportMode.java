package com.special.assistant.config;

/**
 * Mode column of {@link com.special.assistant.report.ClickReport}.
 */
public enum ReportMode {
    MODE_1,
    MODE_2
}
