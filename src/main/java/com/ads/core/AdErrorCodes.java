/*
 * Holds numeric error codes and message texts for ad loading as public static fields. Codes 10001
 * to 10020 sit alongside twenty strings that XorDecoderG.decrypt builds from byte arrays when the
 * class is initialized. Codes 20001 to 20007 are paired by name with plain-text messages
 * describing the outcomes of a placement's waterfall request.
 */
package com.ads.core;

public class AdErrorCodes {

    /**
     * None of these fields is final, so they are not compile-time constants. They cannot serve as
     * switch case labels, and any code may reassign them, changing the value every later reader
     * sees.
     */
    public static int errorCode01 = 10001;
    public static int errorCode02 = 10002;
    public static int errorCode03 = 10003;
    public static int errorCode04 = 10004;
    public static int errorCode05 = 10005;
    public static int errorCode06 = 10006;
    public static int errorCode07 = 10007;
    public static int errorCode08 = 10008;
    public static int errorCode09 = 10009;
    public static int errorCode10 = 10010;
    public static int errorCode11 = 10011;
    public static int errorCode12 = 10012;
    public static int errorCode13 = 10013;
    public static int errorCode14 = 10014;
    public static int errorCode15 = 10015;
    public static int errorCode16 = 10016;
    public static int errorCode17 = 10017;
    public static int errorCode18 = 10018;
    public static int errorCode19 = 10019;
    public static int errorCode20 = 10020;

    /**
     * Each initializer runs once, in textual order, during class initialization. The array is a
     * fresh literal, so the in-place XOR inside decrypt alters no shared data. A runtime exception
     * here would surface as ExceptionInInitializerError on first use of the class.
     */
    public static String encodedString01 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString02 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString03 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString04 = com.XorDecoderG.decrypt(new byte[]{
          }, "");

    public static String encodedString05 = com.XorDecoderG.decrypt(new byte[]{
          }, "");

    public static String encodedString06 = com.XorDecoderG.decrypt(new byte[]{
          }, "");

    public static String encodedString07 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString08 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString09 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString10 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString11 = com.XorDecoderG.decrypt(new byte[]{
          }, "");

    public static String encodedString12 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString13 = com.XorDecoderG.decrypt(new byte[]{
          }, "");

    public static String encodedString14 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString15 = com.XorDecoderG.decrypt(new byte[]{
          }, "");

    public static String encodedString16 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString17 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString18 = com.XorDecoderG.decrypt(new byte[]{
           }, "");

    public static String encodedString19 = com.XorDecoderG.decrypt(new byte[]{
          }, "");

    public static String encodedString20 = com.XorDecoderG.decrypt(new byte[]{
          }, "");

    /** Outcomes of the waterfall request of a placement. */
    public static int CODE_FLOW_SWITCH_OFF = 20001;
    /**
     * This message and the next two begin with a space, unlike the later ones, so text
     * concatenated in front needs no separator of its own.
     */
    public static String MSG_FLOW_SWITCH_OFF = " requests are switched off for this placement";
    /**
     * Codes run from 20001 to 20007 in steps of one, and each is declared directly above the MSG_
     * field with the same suffix.
     */
    public static int CODE_TIMEOUT = 20002;
    public static String MSG_TIMEOUT = " request timed out";
    public static int CODE_ALL_FILTERED = 20003;
    public static String MSG_ALL_FILTERED = " every platform was filtered out";
    public static int CODE_NO_AD = 20004;
    public static String MSG_NO_AD = "no ad";
    public static int CODE_FREQUENCY_LIMIT = 20005;
    public static String MSG_FREQUENCY_LIMIT = "impression limit reached";
    public static int CODE_REVIEW_REJECTED = 20006;
    public static String MSG_REVIEW_REJECTED = "the ads did not pass the review";
    public static int CODE_REVIEW_FAILED = 20007;
    public static String MSG_REVIEW_FAILED = "the review request failed";
}
