/*
 * Tracks the outcome of one feed fetch as a numeric state plus the NewsResponse it received. State
 * starts at 1, markReady sets 3, markFailed sets 4, and isComplete switches it to 2 on an error
 * response with no items. setResult stores the response's list reference as the inherited item
 * list.
 */
package com.special.news.feed;

import com.special.news.StringDecoder;
import com.special.news.model.NewsResponse;

public class FeedRequest extends FeedData {
    public NewsResponse result;
    public String metaValue;
    public int state = 1;

    public FeedRequest markReady() {
        state = 3;
        return this;
    }

    public FeedRequest markFailed() {
        state = 4;
        return this;
    }

    public boolean isUsable() {
        // A response without a meta error counts as usable even in state 1 or 4.
        return state == 3||(result!=null&& !result.getMeta().hasError());
    }

    public boolean isComplete() {
        // This check changes state, so calling isComplete can turn a ready request (3) into 2 and
        // make isUsable false afterwards.
        if (result != null && result.getMeta().hasError()&&result.getItems().isEmpty()) {
            state = 2;
        }
        return state == 2;
    }

    public void setResult(NewsResponse result) {
        this.result = result;
        // A null result leaves the previous items in place.
        if(result!=null){
            setItems(result.getItems());
        }
    }

    private String describeState() {
        String text;
        switch (state) {
            case 1:
                text = StringDecoder.decode("");
                break;
            case 2:
                text = StringDecoder.decode("");
                break;
            case 3:
                text = StringDecoder.decode("");
                break;
            case 4:
                text = StringDecoder.decode("");
                break;
            default:
                text = StringDecoder.decode("");
        }

        return text;
    }

    /**
     * Returns true only for the four codes 1 to 4 that describeState names.
     */
    public boolean isKnownState() {
        int i = state;
        if (1 == i) {
            return true;
        } else if (2 == i) {
            return true;
        } else if (3 == i) {
            return true;
        } else if (4 == i) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {

        return StringDecoder.decode("")+
                StringDecoder.decode("") + describeState() + "\n" +
                StringDecoder.decode("")+
                StringDecoder.decode(result!=null?"":"") + "\n" +
                StringDecoder.decode("") + size() + "\n";
    }
}
