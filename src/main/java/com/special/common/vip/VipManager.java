package com.special.common.vip;

/**
 * Paid state of the user. Nothing in the app buys or restores a membership, so the answer is
 * unpaid; only a test's own call to {@link #setVip(boolean)} changes it, for this process only.
 */
public final class VipManager {
    private static final VipManager INSTANCE = new VipManager();

    private volatile boolean vip;

    private VipManager() {
    }

    public static VipManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return vip;
    }

    /** For tests only. */
    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
