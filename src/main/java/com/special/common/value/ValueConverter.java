package com.special.common.value;

/**
 * The value reader under the name the clean-fail page imports; see
 * {@link com.special.common.util.ValueConverter}.
 */
public final class ValueConverter extends com.special.common.util.ValueConverter {
    private ValueConverter() {
    }
}
