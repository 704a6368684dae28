package com.special.assistant.type;

/**
 * Kinds of {@link app.ad.reward.callback.AdLoader}.
 */
public enum AdLoaderType {
    REWARD_VIDEO
}
