package com.special.home.guide;

/**
 * Hands the action chosen on the home guide to the page that listens for it.
 */
public class GuideManager {
    private static GuideListener listener;

    public static void setListener(GuideListener guideListener) {
        listener = guideListener;
    }

    /** Called by the guide when a button is pressed: 1 is the main action. */
    public static void onGuideAction(int buttonType) {
        GuideListener current = listener;
        if (current != null) {
            current.onGuideAction(buttonType);
        }
    }

    /** The guide is done: the listener is let go. */
    public static void reset() {
        listener = null;
    }

    public interface GuideListener {
        void onGuideAction(int buttonType);
    }
}
