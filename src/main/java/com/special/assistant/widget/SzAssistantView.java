package com.special.assistant.widget;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.special.assistant.R;

import java.util.Date;

/**
 * Head of the assistant page: the Wi-Fi card when the page opens for a Wi-Fi connection (entry 4),
 * else the date card of the time slot.
 */
public class SzAssistantView extends LinearLayout {

    public SzAssistantView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setup(Activity host, int entryType) {
        removeAllViews();
        if (entryType == 4) {
            addView(new WifiSceneView2(host), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return;
        }
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView greeting = new TextView(host);
        greeting.setId(R.id.assistant_card_greeting);
        greeting.setText(R.string.assistant_card_greeting);
        greeting.setTextSize(22);
        greeting.setTextColor(getResources().getColor(R.color.assistant_card_text));
        greeting.setPadding(pad, pad, pad, 0);
        addView(greeting);

        TextView date = new TextView(host);
        date.setId(R.id.assistant_card_date);
        date.setText(DateFormat.getLongDateFormat(host).format(new Date()));
        date.setTextColor(getResources().getColor(R.color.assistant_card_text));
        date.setGravity(Gravity.START);
        date.setPadding(pad, 0, pad, pad);
        addView(date);
    }

    /** The card takes its own background once the user starts reading the page. */
    public void refreshBackground() {
        setBackgroundResource(R.color.assistant_card_bg);
    }
}
