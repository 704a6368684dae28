/*
 * Accumulates articles from successive batches into its own inherited list.
 */
package com.special.news.feed;

public class FeedUpdater extends FeedData{
    public FeedUpdater() {
        super();
    }
    public void apply(ScenarioFeed feed, FeedData data) {
        // Null data or a null item list is ignored. With replace set, the list is cleared first;
        // otherwise the batch is appended, duplicates included.
        if(data!=null&&data.getItems()!=null) {
            if(data.replace==true){
                getItems().clear();
                getItems().addAll(data.getItems());
            }
            else {
                getItems().addAll(data.getItems());
            }
        }
    }

    public void append(FeedData item) {

        if(item!=null&&item.getItems()!=null) {
            getItems().addAll(item.getItems());
        }
    }

}
