/*
 * Scenario feed that carries a label and is built with a null scenario; toString formats the
 * scenario into a decoded pattern.
 */
package com.special.news.feed2;

import com.special.news.StringDecoder;
import com.special.news.feed.ScenarioFeed;

public class LabeledRequest extends ScenarioFeed {

    private String label;
    
    
    @Override 
    public String toString() {
    	return   ""+String.format(StringDecoder.decode(""),getScenario())  ;
    	 
    }

    
    public String getLabel() {
        return label;
    }
    protected LabeledRequest() {
		super(null);
    }
}
