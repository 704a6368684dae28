/*
 * Prepares the RequestParams for one scenario in session mode or record mode. Each start method
 * builds a fresh params object from the scenario, the default limit and the extra value, and
 * stores the mode in message for isRecord and describeMode. Only startSession also marks the feed
 * active, which isAsync reports.
 */
package com.special.news.feed2;

import com.cm.content.onews.util.DebugLog;
import com.special.news.StringDecoder;
import com.special.news.connection.ApplicationHolder;
import com.special.news.entry.RequestParams;
import com.special.news.feed.ScenarioFeed;
import com.special.news.model.ONewsScenario;

public class SessionRequest extends ScenarioFeed {
    public static final String MODE_RECORD=StringDecoder.decode("");
    public static final String MODE_OTHER=StringDecoder.decode("");
    public static final String MODE_SESSION=StringDecoder.decode("");

    boolean started=false;
    boolean finished=false;
    RequestParams params=null;

    boolean enabled=true;
    boolean verbose=false;
    /**
     * This field is deprecated but is still the one that isRecord, describeMode and toString read.
     */
    private @Deprecated
    String message;
    /**
     * Integer.MIN_VALUE and -1 mark unset paging values; they appear only in the verbose dump.
     */
    int pageStart=Integer.MIN_VALUE;

    int pageSize=-1;
    String extra=StringDecoder.decode("");


    public SessionRequest(ONewsScenario scenario) {
        super(scenario);

    }

    public boolean isFinished() {
        return finished;
    }



    public boolean isStarted() {
        return started;
    }

    public void finishSession() {
        finished = true;
    }

    /** A session request (made active by startSession) is saved in the background. */
    public boolean isAsync() {
        return isActive();
    }


   
 
    /**
     * This replaces any earlier params, so a title set before the call is lost.
     */
    public SessionRequest startSession() {
		setMessage(MODE_SESSION);
		this.params=RequestParams.createVariant1();
		params.setMode(MODE_SESSION); 
		params.setScenario(scenario.getFormattedValue());
		params.setLimit(RequestParams.defaultLimit);
		params.setExtra(extra);
		params.setScenarioUri(scenario.buildUri(ApplicationHolder.context));
		// startRecord skips this step, so a record request reports isAsync false unless
		// startSession ran on it earlier.
		setActive(true);
		return this;
	} 

	public SessionRequest startRecord() {
		setMessage(MODE_RECORD);
		this.params=RequestParams.createVariant1();
		params.setMode(MODE_RECORD);
		params.setScenario(scenario.getFormattedValue());
		params.setLimit(RequestParams.defaultLimit);
		params.setExtra(extra);
		params.setScenarioUri(scenario.buildUri(ApplicationHolder.context));
		return this;
	}
 
    public boolean isRecord() {

        // Calling equals on the constant keeps this null-safe before any start method has set
        // message.
        return MODE_RECORD.equals(message);
    }

    public void setMessage(String message) {
        this.message=message;
    }

    public boolean isVerbose() {
        return verbose;
    }

	public void setTitle(String title) {
		// params is null until startSession or startRecord runs, so call one of them first.
		params.setTitle(title);
	}

    private String describeMode() {

        // Modes are checked in the order session, record, other; an unmatched or null message
        // falls through to the default text.
        if (MODE_SESSION.equals(message)){
            return StringDecoder.decode("");
        }
        else  if (MODE_RECORD.equals(message)){
            return StringDecoder.decode("");
        }
        else  if (MODE_OTHER.equals(message)){
            return StringDecoder.decode("");
        }
        else{
            return StringDecoder.decode("");
        }

    }
   
	public RequestParams getParams() {
		return params;
	} 


 
	@Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
      
        builder.append(StringDecoder.decode(""));
        builder.append(""+scenario);
        builder.append("\n");
        builder.append(StringDecoder.decode("")+"\n");
        // Passes an empty string when params is null, so the dump works before a start call.
        builder.append(DebugLog.formatBlock(null,params!=null?params.build():"",StringDecoder.decode(""),2));
        builder.append("\n");

        builder.append(StringDecoder.decode(""));
        // Before any start call, message is null and is appended as the text null.
        builder.append(message+describeMode());
        builder.append("\n");

        builder.append(StringDecoder.decode(""));
        builder.append(extra);
        builder.append("\n");
        builder.append(StringDecoder.decode("")); 
        builder.append(isActive()?StringDecoder.decode(""): StringDecoder.decode(""));
        builder.append("\n");

        // Paging values are included only when verbose is set.
        if(verbose) {
            builder.append(StringDecoder.decode("")+verbose);
            builder.append("\n");

            builder.append(StringDecoder.decode("")+pageStart);
            builder.append("\n");
            builder.append(StringDecoder.decode("")+pageSize);
            builder.append("\n"); 
        }

        return builder.toString();
    }
 
}
