// Stand-in helper shared by the ad SDK stand-ins: the placeholder "Ad" box and its full-screen show.
package stub.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdBox {
    /** Id of the tappable "Ad" box, in views and in full-screen shows. */
    public static final int ID_AD = 0x0ad00001;
    /** Id of the close control of a full-screen show. */
    public static final int ID_CLOSE = 0x0ad00002;

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What a full-screen show reports, in this order: shown, (clicked), completed, closed. */
    public interface Events {
        void onShown();

        void onClicked();

        void onCompleted();

        /** @param completed false when closed before the (placeholder) video completed */
        void onClosed(boolean completed);
    }

    private AdBox() {
    }

    /** A plain box with the word "Ad"; a tap on it calls {@code onClick}. */
    public static TextView box(Context context, View.OnClickListener onClick) {
        TextView box = new TextView(context);
        box.setId(ID_AD);
        box.setText("Ad");
        box.setTextColor(Color.WHITE);
        box.setTextSize(20);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        box.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        box.setOnClickListener(onClick);
        return box;
    }

    /**
     * Shows the box full screen over {@code activity} with a close control. When the dialog shows,
     * {@link Events#onShown()} fires, then (posted) {@link Events#onCompleted()}; a tap on the box
     * fires {@link Events#onClicked()}; the close control (or back, when cancelable) dismisses it and
     * fires {@link Events#onClosed(boolean)}.
     */
    public static Dialog showFullScreen(Activity activity, boolean cancelable, final Events events) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final boolean[] completed = {false};
        FrameLayout root = new FrameLayout(activity);
        View box = box(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onClicked();
            }
        });
        box.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(box);
        TextView close = new TextView(activity);
        close.setId(ID_CLOSE);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.BLACK);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                events.onShown();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            completed[0] = true;
                            events.onCompleted();
                        }
                    }
                });
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                events.onClosed(completed[0]);
            }
        });
        dialog.show();
        return dialog;
    }

    private static Events pendingHostEvents;

    /**
     * Full-screen show for callers that hand over no activity: starts {@link AdBoxActivity}, which
     * shows the box and finishes when it is closed.
     */
    public static void showInNewActivity(Context context, Events events) {
        pendingHostEvents = events;
        Intent intent = new Intent(context, AdBoxActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static Events takeHostEvents() {
        Events events = pendingHostEvents;
        pendingHostEvents = null;
        return events;
    }
}
