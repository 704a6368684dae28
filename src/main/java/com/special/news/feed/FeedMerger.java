/*
 * Builds a merged article batch made of all fresh articles, preceded by at most one stale article
 * carried over from the old list. The static merge fills a new instance's inherited list through
 * mergeLists, which uses containsItem to match articles by title. Expiry is compared against the
 * current time in seconds.
 */
package com.special.news.feed;

import com.special.news.StringDecoder;
import com.special.news.model.NewsArticle;

import java.util.ArrayList;
import java.util.List;

public class FeedMerger extends FeedData{

    public static  FeedMerger merge(List<NewsArticle> fresh, List<NewsArticle> stale){
        FeedMerger merger=new FeedMerger();
        // The inherited list starts empty, so it ends up holding exactly the result of mergeLists.
        merger.getItems().addAll(mergeLists(fresh,stale));
        return merger;
    }
    /**
     * merge() leaves this false; it changes only through setMerged.
     */
    private boolean merged=false;
    @Override
    public String toString() {
        return ""+String.format(StringDecoder.decode(""),size());
    }
    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public boolean isMerged() {
        return merged;
    }

    // Prepends the first unexpired stale article unless the fresh list already contains it.
    private static List<NewsArticle> mergeLists(List<NewsArticle> fresh, List<NewsArticle> stale) {
        List<NewsArticle> result=new ArrayList<>();
        if(stale!=null) {
            // Expired stale articles are skipped, and the scan stops at the first live one whether
            // or not that article is added. For example, stale [A expired, B live and absent from
            // fresh, C] gives [B, then the fresh articles].
            for (int index = 0; index < stale.size(); index++) {
                NewsArticle nextItem = stale.get(index);
                if (containsItem(fresh, nextItem)) {
                    // The comparison is strict, so an article whose expire time equals the current
                    // second still counts as live.
                    if(System.currentTimeMillis()/1000 > nextItem.getExpireTime()) {
                    } else{
                        break;
                    }

                } else{
                    if(System.currentTimeMillis()/1000 > nextItem.getExpireTime()) {
                    }
                    else{
                        result.add(nextItem);
                        break;
                    }
                }
            }
        }

        result.addAll(fresh);
        return result;

    }

    private static boolean containsItem(List<NewsArticle> fresh, NewsArticle nextItem) {
        for(NewsArticle item:fresh){
            if(item.getTitle().equals(nextItem.getTitle())) {
                return true;
            }
        }
        return false;
    }
}
