package com.special.utils;

import android.os.Build;
import android.text.Html;

public class TextFormatter {

    private TextFormatter() {
    }

    /** Turns text with simple HTML markup (colour, bold, line breaks) into styled text. */
    public static CharSequence format(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }
}
