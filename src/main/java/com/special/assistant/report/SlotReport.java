package com.special.assistant.report;

import com.special.assistant.StringCipher;
import com.special.kinfoc.BaseInfocReport;

public class SlotReport extends BaseInfocReport {
    public SlotReport() {
        super(StringCipher.decrypt(""));
        enableRealtime();
    }

    public static void report(byte game, int adtype, int network) {
        report(game, (byte) adtype, 0, (byte) network);
    }

    public static void report(int vip, int network, int adtype) {
        report((byte) 3, (byte) network, vip, (byte) adtype);
    }

    public static void report(byte game, byte network, int location, byte adtype) {
        SlotReport modular = new SlotReport();
        modular.putByte(StringCipher.decrypt(""), game);
        modular.putByte(StringCipher.decrypt(""), network);
        modular.putInt(StringCipher.decrypt(""), location);
        modular.putByte(StringCipher.decrypt(""), adtype);
        modular.report();
    }
}
