/*
 * Custom view that draws the 27 entries of LETTERS in equal-height cells from top to bottom and
 * maps touch positions onto the same cells. selected holds the cell under the finger during a
 * gesture, or -1 outside one. The listener therefore hears each newly entered letter once while
 * the finger moves, then one final call with show false when the gesture ends.
 */
package com.zenrarix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenrarix.R;

/**
 * Vertical bar of the index letters A-Z and "#". Touching it reports the letter under the finger
 * with show = true; lifting the finger reports the last letter with show = false.
 */
public class LetterIndexBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterSelectListener {
        void onSelect(String letter, boolean show);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectListener listener;
    private int selected = -1;

    public LetterIndexBar(Context context) {
        this(context, null);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.mgr_index_text));
        paint.setTextSize(context.getResources().getDimension(R.dimen.mgr_index_text_size));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterSelectListener(OnLetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // E.g. a height of 540 gives 20 px per cell. The baseline of letter i is placed at cell *
        // i + (20 + textSize) / 2, which roughly centres text of that size in its cell.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same cells as onDraw: y 250 on a 540 px bar gives 250 / 540 * 27 = 12.5,
        // truncated to 12, which is "M". Positions above or below the bar are clamped to "A" or
        // "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != selected) {
                    selected = index;
                    notifySelect(LETTERS[index], true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Nothing is reported when no letter was selected, e.g. an UP without a prior DOWN
                // or MOVE.
                if (selected != -1) {
                    notifySelect(LETTERS[selected], false);
                }
                selected = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifySelect(String letter, boolean show) {
        if (listener != null) {
            listener.onSelect(letter, show);
        }
    }
}
