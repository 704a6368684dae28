package com.special.common.card;

/**
 * The card guard under the name the main list imports; see
 * {@link com.special.common.guard.CardGuard}.
 */
public final class CardGuard extends com.special.common.guard.CardGuard {
    private CardGuard() {
    }
}
