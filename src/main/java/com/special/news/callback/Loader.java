/*
 * Declares three loader operations: start, fetch for a scenario feed with its data and request,
 * and deliver through an updater.
 */
package com.special.news.callback;

import com.special.news.feed.FeedData;
import com.special.news.feed.FeedRequest;
import com.special.news.feed.FeedUpdater;
import com.special.news.feed.ScenarioFeed;

public interface Loader {
	void start();
    void fetch(ScenarioFeed feed, FeedData data,FeedRequest request);
    void deliver(FeedUpdater feedData);
}
