/*
 * Builds a dialog whose window holds a FrameLayout card. The Builder collects the content view,
 * its margins, the close-button visibility and cancelability, and create() assembles a new dialog
 * from these values on every call. The content view is detached from any earlier parent before it
 * is added. The close TextView is added after it, so it is drawn over the content at the top-end
 * corner.
 */
package com.special.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.special.home.R;

/**
 * The app's dialog: a content view on a plain card, with an optional close button at its top right.
 */
public class CommonDialog extends Dialog {

    /**
     * Private, so dialogs in this code come only from Builder.create(), which sets up the window
     * and the card.
     */
    private CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;
        /**
         * Both default to true, so a builder whose setters are never called yields a dialog that
         * the back key closes and that shows the close button.
         */
        private boolean closeVisible = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** The dialog's content, with its margins (pixels) inside the card. */
        public Builder setContentView(View view, int left, int top, int right, int bottom) {
            this.contentView = view;
            this.marginLeft = left;
            this.marginTop = top;
            this.marginRight = right;
            this.marginBottom = bottom;
            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            this.closeVisible = visible;
            return this;
        }

        /** Whether the back key closes the dialog. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call makes a new dialog. Calling it twice with the same content view moves that
         * view into the second card, because the view is first removed from its current parent.
         */
        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context);
            // Must come before setContentView, since window features cannot be requested once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            FrameLayout card = new FrameLayout(context);
            card.setBackgroundColor(ContextCompat.getColor(context, R.color.widgets_dialog_background));
            if (contentView != null) {
                // A view can have only one parent, and adding it while it is still attached
                // elsewhere would throw IllegalStateException.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                card.addView(contentView, params);
            }

            TextView close = new TextView(context);
            close.setText(R.string.widgets_dialog_close);
            close.setTextColor(ContextCompat.getColor(context, R.color.widgets_dialog_close_text));
            // 8dp in pixels, e.g. 16 px at density 2.0.
            int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
            close.setPadding(padding, padding, padding, padding);
            close.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Added last, so in the FrameLayout's drawing order it sits above the content and
            // stays clickable over it.
            card.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

            dialog.setContentView(card);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the card's own colour visible.
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
