package com.special.news.feed2;

import com.special.news.StringDecoder;
import com.special.news.feed.ScenarioFeed;
import com.special.news.model.ONewsScenario;

public class IndexedRequest extends ScenarioFeed {
    int index=-1;
    int limit=Integer.MIN_VALUE;



    public IndexedRequest(ONewsScenario scenario) {
        super(scenario);
    }


    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
    	return new StringBuilder()
        .append(String.format(StringDecoder.decode(""),getScenario()))
        .append(StringDecoder.decode("")+limit+"\n")
        .append(StringDecoder.decode("")+(index!=-1?index:StringDecoder.decode("")))
        .append("\n")
        .toString();
    }

	public IndexedRequest setIndex(int index) {
		this.index = index;
		return this;
	}
}
