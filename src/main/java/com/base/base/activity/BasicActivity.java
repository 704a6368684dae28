package com.base.base.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Base activity of the app manager screens.
 */
public class BasicActivity extends AppCompatActivity {

    /**
     * Resolves a colour resource for this activity's theme.
     */
    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }
}
