package com.special.assistant.report;

import com.special.assistant.StringCipher;
import com.special.kinfoc.BaseInfocReport;

public class PairReport extends BaseInfocReport {
    public PairReport() {
        super(StringCipher.decrypt(""));
    }

    public static void report(byte part, byte adoption) {
        PairReport modular = new PairReport();
        modular.putByte(StringCipher.decrypt(""), part);
        modular.putByte(StringCipher.decrypt(""), adoption);
        modular.report();
    }
}
