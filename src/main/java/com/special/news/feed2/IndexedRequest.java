/*
 * Scenario feed that records a page size and a page start for an indexed request; setPageSize
 * returns this for chaining.
 */
package com.special.news.feed2;

import com.special.news.StringDecoder;
import com.special.news.feed.ScenarioFeed;
import com.special.news.model.ONewsScenario;

public class IndexedRequest extends ScenarioFeed {
    /**
     * -1 means unset; in that case toString prints a decoded placeholder instead of the number.
     */
    int pageSize=-1;
    /**
     * Integer.MIN_VALUE marks a start that was never set.
     */
    int pageStart=Integer.MIN_VALUE;



    public IndexedRequest(ONewsScenario scenario) {
        super(scenario);
    }


    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String toString() {
    	return new StringBuilder()
        .append(String.format(StringDecoder.decode(""),getScenario()))
        .append(StringDecoder.decode("")+pageStart+"\n")
        .append(StringDecoder.decode("")+(pageSize!=-1?pageSize:StringDecoder.decode("")))
        .append("\n")
        .toString();
    }

	public IndexedRequest setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}
}
