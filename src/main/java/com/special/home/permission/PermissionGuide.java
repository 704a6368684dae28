/*
 * Base class that holds the activity and dialog shared with subclasses and supplies guarded
 * GuideLauncher entry points. attachActivity stores the activity and then asks the subclass's
 * hasGuideToShow. showGuide re-checks the activity and any open dialog before handing off to
 * requestGuide. Subclasses call showDialog to inflate, fill and show a two-button dialog whose
 * buttons forward to a GuideCallback.
 */
package com.special.home.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.app.IAppCfgProvider;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.widgets.dialog.CommonDialog;

public abstract class PermissionGuide implements GuideLauncher {

    /**
     * Package-visible so subclasses can read it. It is set by attachActivity and showGuide, and
     * the helpers here dereference it, so one of those two must run first.
     */
    Activity activity;
    /**
     * Assigned by showDialog before the dialog is shown, which lets callbacks dismiss it and lets
     * showGuide skip while it is still showing.
     */
    protected CommonDialog dialog;

    @Override
    public boolean attachActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        this.activity = activity;
        return hasGuideToShow();
    }

    @Override
    public void showGuide(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // Skips while a dialog from an earlier call is still on screen, so repeated calls don't
        // stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        this.activity = activity;
        requestGuide(requestCode);
    }

    protected abstract boolean hasGuideToShow();

    protected abstract void requestGuide(int requestCode);

    @SuppressLint("InlinedApi")
    protected void showDialog(String title, String content, int topBgRes, final GuideCallback callback) {
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.home_permission_guide_dialog, null);
        FrameLayout topBg = dialogView.findViewById(R.id.top_bg);
        topBg.setBackgroundResource(topBgRes);

        ((TextView) dialogView.findViewById(R.id.title)).setText(title);
        TextView contentView = (TextView) dialogView.findViewById(R.id.message);
        // Uses FROM_HTML_MODE_LEGACY on API 24 and above and the one-argument form below that, so
        // the template markup renders on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            contentView.setText(Html.fromHtml(content));
        }
        // The close and confirm handlers both ignore a null callback.
        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        dialogView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        CommonDialog.Builder builder = new CommonDialog.Builder(this.activity);
        builder.setContentView(dialogView, 0, 0, 0, 0);
        builder.setCloseVisible(false);
        // The dialog can be cancelled with back but not by touching outside it.
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // For a finishing activity the dialog is built and stored but not shown.
        if (!this.activity.isFinishing()) {
            dialog.show();
        }
        ((TextView) dialogView.findViewById(R.id.tv_permission_guide_title)).setText(getGuideTitle());
    }

    private String getGuideTitle() {
        // The provider is looked up through ARouter; if none resolves, the title falls back to
        // empty text.
        IAppCfgProvider iAppCfgProvider = (IAppCfgProvider) ARouter.getInstance().build(ConfigStrings.decode("")).navigation();
        return iAppCfgProvider != null ? iAppCfgProvider.getPermissionGuideTitle(activity) : "";
    }

    public interface GuideCallback {
        void onClose();

        void onConfirm();
    }
}
