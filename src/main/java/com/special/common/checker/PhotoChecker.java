package com.special.common.checker;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.special.base.application.BaseApplication;

/**
 * Whether the photo feature can work: the app may read the device's images.
 */
public final class PhotoChecker {
    public static final PhotoChecker INSTANCE = new PhotoChecker();

    private PhotoChecker() {
    }

    public boolean check() {
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(BaseApplication.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
