/*
 * Builds a RequestParams for a scenario through configure, which getParams then logs and returns.
 */
package com.special.news.feed2;

import com.cm.content.onews.util.DebugLog;
import com.special.news.StringDecoder;
import com.special.news.connection.ApplicationHolder;
import com.special.news.entry.RequestParams;
import com.special.news.feed.ScenarioFeed;
import com.special.news.model.ONewsScenario;

public class SimpleRequest extends ScenarioFeed {
    RequestParams params=null;

	public SimpleRequest(ONewsScenario scenario) {
        super(scenario);
     
    }

 
	public SimpleRequest configure(String title,byte lockType) {
		params=RequestParams.createVariant4();
		// The scenario value comes from ofSecondaryType(lockType), while the URI below still uses
		// the held scenario.
		params.setScenario(ONewsScenario.ofSecondaryType(lockType).getFormattedValue());
		params.setLimit(RequestParams.defaultLimit);
		params.setScenarioUri(scenario.buildUri(ApplicationHolder.context));
		params.setTag(title); 
		return this;
	}

	public  RequestParams getParams() {
		// params is null until configure runs.
		DebugLog.log(StringDecoder.decode("")+params);
		return params;
	}

	 

}
