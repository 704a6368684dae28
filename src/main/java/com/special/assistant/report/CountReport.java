/*
 * Realtime count report whose three convenience overloads fill fixed values into the five-field
 * report method.
 */
package com.special.assistant.report;

import com.cmcm.ad.model.base.AdInfo;
import com.special.assistant.StringCipher;
import com.special.kinfoc.BaseInfocReport;

public class CountReport extends BaseInfocReport {
    public CountReport() {
        super(StringCipher.decrypt(""));
        enableRealtime();
    }

    /**
     * The overload is chosen by the static type of the first argument. A byte picks this action
     * variant, while an int literal picks report(int effect, int sscore), which fixes game at 3.
     */
    public static void report(byte action, int sscore) {
        report(action, (byte) 1, (byte) sscore, 0, (byte) 0);
    }

    public static void report(byte action, int sscore, AdInfo adInfo) {
        // A null adInfo puts 0 for autoLaunch.
        report(action, (byte) 1, (byte) sscore, 0, adInfo == null ? (byte) 0 : adInfo.getAutoLaunch());
    }

    public static void report(int effect, int sscore) {
        report((byte) 3, (byte) 1, (byte) sscore, effect, (byte) 0);
    }

    public static void report(byte game, byte adtype, byte network, int effect, byte autoLaunch) {
        CountReport report = new CountReport();
        report.putByte(StringCipher.decrypt(""), game);
        report.putByte(StringCipher.decrypt(""), adtype);
        report.putByte(StringCipher.decrypt(""), network);
        report.putInt(StringCipher.decrypt(""), effect);
        report.putByte(StringCipher.decrypt(""), autoLaunch);
        report.report();
    }
}
