package com.special.news.entry;

import android.text.TextUtils;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.StringDecoder;
import com.special.news.feed.FeedState;
import com.special.news.model.NewsResponse;
import com.special.news.model.ONewsScenario;

import java.io.IOException;

/**
 * Fetches a news list over HTTP and parses it into a {@link NewsResponse}. A fetch that fails
 * gives a response without items whose header is not a success; it never gives null.
 */
public class EntryFactory {
    private static EntryFactory instance;

    private EntryFactory() {
    }

    public static synchronized EntryFactory getInstance() {
        if (instance == null) {
            instance = new EntryFactory();
        }
        return instance;
    }

    public NewsResponse create(ONewsScenario scenario, RequestParams params) {
        return fetch(scenario, params, new NewsResponse());
    }

    /**
     * @param keepSource keep the raw JSON of the response and of each item
     */
    public NewsResponse create(ONewsScenario scenario, RequestParams params, boolean keepSource) {
        NewsResponse response = new NewsResponse();
        response.setKeepSource(keepSource);
        return fetch(scenario, params, response);
    }

    /**
     * Fetches the details of the items the state names by its messages.
     *
     * @param verbose keep the raw JSON of the response
     */
    public NewsResponse createEntry(FeedState state, boolean verbose) {
        RequestParams params = RequestParams.createVariant5();
        params.setScenario(state.getScenario().getFormattedValue());
        params.setMessages(TextUtils.join(StringDecoder.decode(""), state.getMessages()));
        NewsResponse response = new NewsResponse();
        response.setVerbose(verbose);
        return fetch(state.getScenario(), params, response);
    }

    /**
     * Fetches the items named by the joined messages.
     */
    public NewsResponse createEntryFromMessages(String messages, ONewsScenario scenario) {
        RequestParams params = RequestParams.createVariant3();
        params.setScenario(scenario.getFormattedValue());
        params.setMessages(messages);
        return fetch(scenario, params, new NewsResponse());
    }

    private NewsResponse fetch(ONewsScenario scenario, RequestParams params, NewsResponse response) {
        response.setScenario(scenario);
        RequestBuilder request = DigestCounter.hashRequest(params.build());
        try {
            response.handlePayload(request.body());
        } catch (IOException e) {
            if (DebugLog.enabled) {
                DebugLog.log(StringDecoder.decode("") + e);
            }
        }
        return response;
    }
}
