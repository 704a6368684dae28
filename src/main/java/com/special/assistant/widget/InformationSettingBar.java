/*
 * Builds the bar's children in code, not from a layout: a weighted title fills the width the
 * wrap-content menu leaves, and each menu tap opens a new popup anchored to that menu.
 */
package com.special.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.special.assistant.R;

/**
 * Bar over the assistant page: its title and a menu control that opens {@link AssistantInfoPopup}.
 */
public class InformationSettingBar extends LinearLayout {

    public InformationSettingBar(Context context) {
        this(context, null);
    }

    public InformationSettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 12 dp turned into pixels and truncated, e.g. density 1.5 gives 18 px on every
        // side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundResource(R.color.assistant_bar_bg);

        TextView title = new TextView(context);
        title.setText(R.string.assistant_information_title);
        title.setTextColor(getResources().getColor(R.color.assistant_bar_text));
        // Width 0 with weight 1 gives the title all the space the menu does not take, which keeps
        // the menu at the end of the row.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        final TextView menu = new TextView(context);
        menu.setId(R.id.assistant_information_menu);
        menu.setText(R.string.assistant_information_menu);
        menu.setTextColor(getResources().getColor(R.color.assistant_bar_text));
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu view is final so this listener can use it as the popup's anchor.
                new AssistantInfoPopup(getContext()).showAtAnchor(menu);
            }
        });
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
