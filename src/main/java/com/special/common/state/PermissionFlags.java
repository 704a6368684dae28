package com.special.common.state;

/**
 * The storage permission flag under the name the home screen imports; see
 * {@link com.special.common.flags.PermissionFlags}.
 */
public final class PermissionFlags extends com.special.common.flags.PermissionFlags {
    private PermissionFlags() {
    }
}
