package com.special.home.report;

/**
 * The two-field report that HomeActivity sends for its interstitial ad: putSecond, putFirst, send.
 */
public class FieldReportA extends TwoFieldReport {
}
