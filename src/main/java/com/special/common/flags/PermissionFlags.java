package com.special.common.flags;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.special.base.application.BaseApplication;

/**
 * Whether the app may read the shared storage the cleaner scans; read once per home session and
 * kept until {@link #reset()}.
 */
public class PermissionFlags {
    public static final PermissionFlags INSTANCE = new PermissionFlags();

    private Boolean enabled;

    protected PermissionFlags() {
    }

    public synchronized boolean isEnabled() {
        if (enabled == null) {
            enabled = hasStorageAccess();
        }
        return enabled;
    }

    public synchronized void reset() {
        enabled = null;
    }

    private static boolean hasStorageAccess() {
        return ContextCompat.checkSelfPermission(BaseApplication.getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
