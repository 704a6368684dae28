package com.special.assistant.report;

import com.cmcm.ad.model.base.AdInfo;
import com.special.assistant.StringCipher;
import com.special.kinfoc.BaseInfocReport;

public class CountReport extends BaseInfocReport {
    public CountReport() {
        super(StringCipher.decrypt(""));
        enableRealtime();
    }

    public static void report(byte action, int sscore) {
        report(action, (byte) 1, (byte) sscore, 0, (byte) 0);
    }

    public static void report(byte action, int sscore, AdInfo game) {
        report(action, (byte) 1, (byte) sscore, 0, game == null ? (byte) 0 : game.getAutoLaunch());
    }

    public static void report(int effect, int sscore) {
        report((byte) 3, (byte) 1, (byte) sscore, effect, (byte) 0);
    }

    public static void report(byte game, byte adtype, byte network, int effect, byte autoLaunch) {
        CountReport modular = new CountReport();
        modular.putByte(StringCipher.decrypt(""), game);
        modular.putByte(StringCipher.decrypt(""), adtype);
        modular.putByte(StringCipher.decrypt(""), network);
        modular.putInt(StringCipher.decrypt(""), effect);
        modular.putByte(StringCipher.decrypt(""), autoLaunch);
        modular.report();
    }
}
