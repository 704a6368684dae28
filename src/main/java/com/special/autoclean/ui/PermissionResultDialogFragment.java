package com.special.autoclean.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.special.autoclean.R;
import com.special.autoclean.model.AutoCleanChecker;
import com.special.common.prefs.SharedPrefsHelper;

/**
 * Asked on return from the auto-start settings: the user says whether auto start is now allowed,
 * the answer is stored for AutoCleanChecker and the page is told to refresh.
 */
public class PermissionResultDialogFragment extends DialogFragment {

    public interface Callback {
        void onPermissionResult();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.auto_cleaning_permission_title)
                .setMessage(R.string.auto_cleaning_permission_message)
                .setPositiveButton(R.string.auto_cleaning_permission_yes, (dialog, which) -> answer(true))
                .setNegativeButton(R.string.auto_cleaning_permission_no, (dialog, which) -> answer(false))
                .create();
    }

    private void answer(boolean granted) {
        SharedPrefsHelper.putBoolean(AutoCleanChecker.KEY_AUTO_START_GRANTED, granted);
        if (callback != null) {
            callback.onPermissionResult();
        }
    }
}
