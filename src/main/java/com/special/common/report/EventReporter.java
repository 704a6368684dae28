package com.special.common.report;

/**
 * The assistant events under the name the clean-fail page imports; see
 * {@link com.special.common.stat.EventReporter}.
 */
public final class EventReporter extends com.special.common.stat.EventReporter {
    private EventReporter() {
    }
}
