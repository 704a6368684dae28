/*
 * Shows a small popup menu with a transparent background and two entries: one starts an activity
 * chosen by explicit package and class name, the other only writes a log line, and each click then
 * dismisses the popup. The constructor inflates the layout, wires both entries to this object's
 * onClick and configures the window, so a caller only needs to construct it and call showAtAnchor.
 */
package com.special.assistant.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.special.assistant.R;
import com.special.assistant.StringCipher;
import com.special.assistant.schedule.AssistantLog;

public class AssistantInfoPopup extends PopupWindow implements View.OnClickListener {
    private static final String TAG = StringCipher.decrypt("");
    private View backView;
    private Context context;
    private View settingsView;

    public AssistantInfoPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.assistant_information_settings) {
            openSettings();
            dismissIfShowing();
        } else if (id == R.id.assistant_information_back_one_page) {
            AssistantLog.logError(TAG, StringCipher.decrypt(""));
            dismissIfShowing();
        }
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.assistant_information_menu_pop, null);
        settingsView = contentView.findViewById(R.id.assistant_information_settings);
        backView = contentView.findViewById(R.id.assistant_information_back_one_page);

        settingsView.setOnClickListener(this);
        backView.setOnClickListener(this);

        setContentView(contentView);
        configurePopup();
    }

    private void configurePopup() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with the transparent background set below, lets a
        // touch outside the window close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public void showAtAnchor(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        AssistantLog.logError(TAG, StringCipher.decrypt("") + location[0] + StringCipher.decrypt("") + location[1]);
        // With NO_GRAVITY the offsets are absolute screen pixels from the anchor's top-left
        // corner. For example, an anchor at (900, 120) places the popup at (625, 195).
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] - 275, location[1] + 75);
    }

    private void openSettings() {
        Intent intent = new Intent();
        intent.setClassName(StringCipher.decrypt(""), StringCipher.decrypt(""));
        context.startActivity(intent);
    }

    /**
     * The isShowing check keeps dismiss from being called on a window that is already closed.
     */
    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
