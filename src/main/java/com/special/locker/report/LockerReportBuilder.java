/*
 * Builds a realtime report that has eight fields. The constructor writes a default into every
 * field, so a report sent without further setters still carries each value. Each setter writes one
 * field and returns the builder for chaining. The static helpers each make a new builder, override
 * only the fields they take and send it, so every other field keeps its constructor default.
 */
package com.special.locker.report;

import com.special.kinfoc.BaseInfocReport;
import com.special.locker.LockerStrings;

public class LockerReportBuilder extends BaseInfocReport {

    /**
     * Severity defaults to 3 and the other numeric fields to 0; every field is set here so that a
     * partly filled report still has all its values.
     */
    public LockerReportBuilder() {
        super(LockerStrings.decrypt(""));
        enableRealtime();
        setCategory((byte) 0);
        setSource((byte) 0);
        setAction((byte) 0);
        setResult((byte) 0);
        setSeverity((byte) 3);
        setCode((short) 0);
        setMessage(LockerStrings.decrypt(""));
        setDetail(LockerStrings.decrypt(""));
    }

    /**
     * Can be chained, as can every other setter here; calling one again overwrites the value
     * written before.
     */
    public LockerReportBuilder setSeverity(byte severity) {
        putByte(LockerStrings.decrypt(""), severity);
        return this;
    }

    public LockerReportBuilder setCategory(byte category) {
        putByte(LockerStrings.decrypt(""), category);
        return this;
    }

    public LockerReportBuilder setSource(byte source) {
        putByte(LockerStrings.decrypt(""), source);
        return this;
    }

    public LockerReportBuilder setAction(byte action) {
        putByte(LockerStrings.decrypt(""), action);
        return this;
    }

    public LockerReportBuilder setResult(byte result) {
        putByte(LockerStrings.decrypt(""), result);
        return this;
    }

    public LockerReportBuilder setCode(short code) {
        putShort(LockerStrings.decrypt(""), code);
        return this;
    }

    public LockerReportBuilder setMessage(String message) {
        putString(LockerStrings.decrypt(""), message);
        return this;
    }

    public LockerReportBuilder setDetail(String detail) {
        putString(LockerStrings.decrypt(""), detail);
        return this;
    }

    /**
     * Overrides four fields; severity, code, message and detail stay at their defaults.
     */
    public static void reportQuad(byte category, byte source, byte action, byte result) {
        LockerReportBuilder builder = new LockerReportBuilder();
        builder.setCategory(category);
        builder.setSource(source);
        builder.setAction(action);
        builder.setResult(result);
        builder.report();
    }

    /**
     * Only category and source change, so action and result stay 0.
     */
    public static void reportPair(byte category, byte source) {
        LockerReportBuilder builder = new LockerReportBuilder();
        builder.setCategory(category);
        builder.setSource(source);
        builder.report();
    }

    /**
     * Sets result but leaves action at its default of 0.
     */
    public static void reportTriple(byte category, byte source, byte result) {
        LockerReportBuilder builder = new LockerReportBuilder();
        builder.setCategory(category);
        builder.setSource(source);
        builder.setResult(result);
        builder.report();
    }

    public static void reportSingle(byte category) {
        LockerReportBuilder builder = new LockerReportBuilder();
        builder.setCategory(category);
        builder.report();
    }

    /**
     * Only the two text fields change; every numeric field keeps its default.
     */
    public static void reportStrings(String message, String detail) {
        LockerReportBuilder builder = new LockerReportBuilder();
        builder.setMessage(message);
        builder.setDetail(detail);
        builder.report();
    }
}
