package com.special.news.feed2;

import com.cm.content.onews.util.DebugLog;
import com.special.news.StringDecoder;
import com.special.news.connection.ApplicationHolder;
import com.special.news.entry.RequestParams;
import com.special.news.feed.ScenarioFeed;
import com.special.news.model.ONewsScenario;

public class SimpleRequest extends ScenarioFeed {
    RequestParams response=null;

	public SimpleRequest(ONewsScenario scenario) {
        super(scenario);
     
    }

 
	public SimpleRequest configure(String title,byte lockType) {
		response=RequestParams.createVariant4();
		response.setScenario(ONewsScenario.ofSecondaryType(lockType).getFormattedValue());
		response.setLimit(RequestParams.defaultLimit);
		response.setScenarioUri(scenario.buildUri(ApplicationHolder.context));
		response.setTag(title); 
		return this;
	}

	public  RequestParams getResponse() {
		DebugLog.log(StringDecoder.decode("")+response);
		return response;
	}

	 

}
