package com.special.common.report;

/**
 * The placement stats under the name the clean-fail page and the locker import; see
 * {@link com.special.common.stat.StatReporter}.
 */
public final class StatReporter extends com.special.common.stat.StatReporter {
    private StatReporter() {
    }
}
