/*
 * A vertical, centred LinearLayout built in code, holding an image, a text and a refresh button
 * that the setters fill after construction. The button starts hidden and needs
 * setRefreshButtonVisible(true) to appear. Its click is forwarded to the listener most recently
 * set, and it does nothing when no listener is set.
 */
package com.special.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.special.home.R;

/**
 * A notice in place of content that did not load (e.g. no network): a picture, a text and a refresh
 * button.
 */
public class RefreshNotifyView extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    private final Button refreshButton;
    private OnRefreshClickListener onRefreshClickListener;

    /**
     * Passes null attributes down the chain, ending in the three-argument constructor, where the
     * child views are built in one place.
     */
    public RefreshNotifyView(Context context) {
        this(context, null);
    }

    public RefreshNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(context, R.color.widgets_refresh_text));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        refreshButton = new Button(context);
        refreshButton.setText(R.string.widgets_refresh);
        // GONE, so the button takes no space until a caller shows it.
        refreshButton.setVisibility(GONE);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set or replaced after
                // construction applies to later clicks.
                if (onRefreshClickListener != null) {
                    onRefreshClickListener.onRefreshClick();
                }
            }
        });
        addView(refreshButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshImage(int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    public void setRefreshText(int stringRes) {
        textView.setText(stringRes);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button leaves no gap below the text.
     */
    public void setRefreshButtonVisible(boolean visible) {
        refreshButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRefreshClick(OnRefreshClickListener listener) {
        this.onRefreshClickListener = listener;
    }

    public interface OnRefreshClickListener {
        void onRefreshClick();
    }
}
