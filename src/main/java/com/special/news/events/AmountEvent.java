/*
 * Event that carries one int amount, posted by EventPoster.postAmount; toString adds the amount
 * after the base timing text.
 */
package com.special.news.events;

import com.special.news.StringDecoder;

public class AmountEvent extends BaseEvent {
    private int amount;

    public AmountEvent(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), super.toString(), String.valueOf(amount));
    }
}
