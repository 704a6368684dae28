/*
 * Scenario-bound request holder that carries RequestParams, a URL, a response body and a ready
 * flag, with a multi-line debug dump in toString.
 */
package com.special.news.feed2;

import com.cm.content.onews.util.DebugLog;
import com.special.news.StringDecoder;
import com.special.news.entry.RequestParams;
import com.special.news.feed.ScenarioFeed;

public class ContentRequest extends ScenarioFeed {   
    public static final String HEADER=StringDecoder.decode("");
    /**
     * Package-visible and null until assigned; setQuery forwards to it and so needs it set.
     */
    RequestParams params;
    String url; 
    public boolean ready;
    private String body;
    public String getBody() {
        return body;
    }
    /** An active request replaces the stored list in the background. */
    public boolean isRefresh() {
        return isActive();
    }
    public void setQuery(String query){
    	params.setRecommendJson(query);
    	
    }
    
    @Override 
    public String toString() {
        StringBuilder builder=new StringBuilder();
        builder.append(StringDecoder.decode(""));  
        builder.append(scenario+"\n");
        builder.append(StringDecoder.decode("")+"\n");
        // A null params becomes an empty block instead of failing.
        builder.append(DebugLog.formatBlock(null,params!=null?params.build():"",StringDecoder.decode(""),2));
        builder.append("\n");  
        builder.append(StringDecoder.decode("")); 
        // A null url is appended as the text null.
        builder.append(url+"\n");
        return builder.toString();
    }


	public RequestParams getParams() {
		return params;
	}

 
	protected ContentRequest() {
		super(null);
		 
	}
}
