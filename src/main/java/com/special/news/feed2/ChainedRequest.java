/*
 * SessionRequest variant whose start methods run the base setup and then add a query, a tag, and
 * the scenario URI and value on top.
 */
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
	public RequestParams getParams() {
		// Logs params before returning them; they stay null until a start method runs.
		DebugLog.log(StringDecoder.decode("")+params);
		return params;
	}


 


	/**
	 * Calls super.startSession explicitly, because the startSession override above delegates here
	 * and an unqualified call would recurse. The constructor leaves scenario null, so it must be
	 * assigned before this runs.
	 */
	public ChainedRequest prepareSession() {
		super.startSession();
		params.query(ApplicationHolder.Instance.queryForVariant2());
		params.setTag(tag);
		params.setScenarioUri(scenario.buildUri(ApplicationHolder.context));
		params.setScenario(scenario.getFormattedValue());
		return this;
	}
	public ChainedRequest prepareRecord() {
		super.startRecord();
		params.query( ApplicationHolder.Instance.queryForVariant2());
		params.setTag(tag);
		params.setScenarioUri(scenario.buildUri(ApplicationHolder.context));
		params.setScenario(scenario.getFormattedValue());
		return this;
	} 
	protected ChainedRequest() {
		super(null);
	}

}
