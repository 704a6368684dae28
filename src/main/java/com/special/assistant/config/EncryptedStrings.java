package com.special.assistant.config;

import com.special.assistant.StringCipher;

/**
 * Constant defaults of the assistant's cloud configuration.
 */
public class EncryptedStrings {
    /** Default server address used when the cloud config gives none. */
    public static final String encryptedData = StringCipher.decrypt("");
}
