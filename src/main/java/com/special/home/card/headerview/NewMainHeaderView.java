/*
 * Draws the main page header and switches it between two looks. setNormalState and setCoolingState
 * each write the shared HeaderState.state, set the prompt text and pass one background drawable to
 * applyBackground. applyBackground applies that drawable to the container passed in, to the header
 * background view and title image if they were set, and to the HeaderClickListener. Those setters
 * must run before a state is applied for their views to follow it. Clicks on the scan button and
 * the broom icon go straight to listeners the caller supplies.
 */
package com.special.home.card.headerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.home.R;

/**
 * Header of the main card page: a prompt, a broom icon and a scan button, drawn in the normal or
 * the cooling state.
 */
public class NewMainHeaderView extends RelativeLayout {
    /**
     * Style number from the caller; only 2 changes anything, picking the style-2 background in the
     * normal state.
     */
    private final int style;
    private final TextView promptText;
    private final View junkButton;
    private final ImageView broomIcon;
    /**
     * This field and the two below are optional and stay null until their setters run;
     * applyBackground skips whichever is null.
     */
    private View headerBgView;
    private ImageView titleBgImageView;
    private HeaderClickListener headerClickListener;

    public NewMainHeaderView(Context context, int style) {
        super(context);
        this.style = style;
        // Inflating with attachToRoot true puts the layout inside this view, so the findViewById
        // calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.layout_main_header_view, this, true);
        promptText = findViewById(R.id.prompt_text);
        junkButton = findViewById(R.id.btn_header_junk);
        broomIcon = findViewById(R.id.ic_broom);
    }

    public void setHeaderBgView(View headerBgView) {
        this.headerBgView = headerBgView;
    }

    public void setTitleBgImageView(ImageView titleBgImageView) {
        this.titleBgImageView = titleBgImageView;
    }

    public void setHeaderClickListener(HeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setOnJunkBtnClickListener(View.OnClickListener listener) {
        junkButton.setOnClickListener(listener);
    }

    public void setOnBroomClickListener(View.OnClickListener listener) {
        broomIcon.setOnClickListener(listener);
    }

    public void setNormalState(RelativeLayout container) {
        HeaderState.state = HeaderState.STATE_NORMAL;
        promptText.setText(R.string.home_header_prompt_normal);
        // Example: style 2 gives bg_main_header_style2, while style 1 or any other number gives
        // bg_main_header_normal; the cooling state uses one drawable whatever the style.
        applyBackground(container, style == 2 ? R.drawable.bg_main_header_style2 : R.drawable.bg_main_header_normal);
    }

    public void setCoolingState(RelativeLayout container) {
        HeaderState.state = HeaderState.STATE_COOLING;
        promptText.setText(R.string.home_header_prompt_cooling);
        applyBackground(container, R.drawable.bg_main_header_cooling);
    }

    private void applyBackground(RelativeLayout container, int drawableRes) {
        if (container != null) {
            container.setBackgroundResource(drawableRes);
        }
        if (headerBgView != null) {
            headerBgView.setBackgroundResource(drawableRes);
        }
        if (titleBgImageView != null) {
            titleBgImageView.setImageResource(drawableRes);
        }
        if (headerClickListener != null) {
            headerClickListener.onHeaderClick(drawableRes);
        }
    }
}
