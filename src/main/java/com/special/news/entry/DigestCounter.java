/*
 * Returns a request builder for a URL with 10-second read and connect timeouts. When DebugLog is
 * enabled, it first hashes the URL with a MessageDigest and hex-encodes the digest. It then counts
 * calls per hash in a static map and logs the hash, the count and the URL. Any hashing exception
 * is swallowed, so the request is still returned.
 */
package com.special.news.entry;

import android.text.TextUtils;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.StringDecoder;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class DigestCounter {

    /**
     * Shared across all calls and keyed by hex digest; nothing shown removes entries.
     */
    static Map<String, Integer> hashCounts = new HashMap<>();

    // When debug logging is on, counts and logs how often each URL digest is requested
    public static RequestBuilder hashRequest(String url) {
        // TextUtils.isEmpty covers both null and "", so either throws before any work.
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        if (DebugLog.enabled) {
            try {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
                // getBytes uses the platform default charset.
                digest.update(url.getBytes());
                byte[] bytes = digest.digest();

                if (bytes != null) {
                    final String DIGITS = StringDecoder.decode("");
                    char[] chars = DIGITS.toCharArray();
                    final int BYTE_MASK = 0xF0;
                    final int NIBBLE_SIZE = 4;
                    final int NIBBLE_MASK = 0x0F;
                    final int BYTE_LENGTH = bytes.length;
                    StringBuilder hexWriter = new StringBuilder(BYTE_LENGTH * 2);

                    // Each byte becomes two characters, high nibble first: byte 0xA7 picks DIGITS
                    // index 10, then index 7.
                    for (int i = 0; i < BYTE_LENGTH; i++) {
                        hexWriter.append(chars[(bytes[i] & BYTE_MASK) >>> NIBBLE_SIZE]);
                        hexWriter.append(chars[bytes[i] & NIBBLE_MASK]);
                    }

                    String hash = hexWriter.toString();
                    Integer previous = hashCounts.get(hash);
                    // A first sighting starts from 0, so its logged count is 1.
                    if (previous == null) {
                        previous = 0;
                    }
                    Integer current = previous + 1;
                    hashCounts.put(hash, current);
                    DebugLog.log(String.format(StringDecoder.decode(""),
                            hash,
                            current,
                            url));
                }
            } catch (Exception ignored) {
            }
            {
                // Same builder as the non-debug branch; 10000 ms is 10 seconds.
                return RequestBuilder.from(url).readTimeout(10000).connectTimeout(10000);
            }
        } else {
            return RequestBuilder.from(url).readTimeout(10000).connectTimeout(10000);
        }
    }

}
