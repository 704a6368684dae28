package com.special.connector.commerce;

/**
 * Told when a commerce ad closes.
 */
public interface CommerceCallback {
    void onDismiss();
}
