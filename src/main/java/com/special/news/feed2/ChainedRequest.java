package com.special.news.feed2;

import com.cm.content.onews.util.DebugLog;
import com.special.news.StringDecoder;
import com.special.news.connection.ApplicationHolder;
import com.special.news.entry.RequestParams;

public class ChainedRequest extends SessionRequest {
    String tag;
 
	

 
	@Override
	public SessionRequest startRecord() {
		return prepareRecord();
	}

	@Override
	public SessionRequest startSession() {
		return prepareSession();
	}

	@Override 
	public RequestParams getResponse() {
		DebugLog.log(StringDecoder.decode("")+response);
		return response;
	}


 


	public ChainedRequest prepareSession() {
		super.startSession();
		response.query(ApplicationHolder.Instance.queryForVariant2());
		response.setTag(tag);
		response.setScenarioUri(scenario.buildUri(ApplicationHolder.context));
		response.setScenario(scenario.getFormattedValue());
		return this;
	}
	public ChainedRequest prepareRecord() {
		super.startRecord();
		response.query( ApplicationHolder.Instance.queryForVariant2());
		response.setTag(tag);
		response.setScenarioUri(scenario.buildUri(ApplicationHolder.context));
		response.setScenario(scenario.getFormattedValue());
		return this;
	} 
	protected ChainedRequest() {
		super(null);
	}

}
