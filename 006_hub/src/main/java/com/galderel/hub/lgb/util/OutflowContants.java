/*
 * Shared constants that hold no state. There are fifty numeric request type codes, named REQTYPE_1
 * through REQTYPE_50, and three string keys used for push notices.
 */
package com.galderel.hub.lgb.util;

public class OutflowContants {

    /**
     * Each REQTYPE constant holds exactly the number in its name, so a code and its name can
     * always be converted by eye. A new code should keep the same pattern.
     */
    public static final Integer REQTYPE_1 = 1;
    public static final Integer REQTYPE_2 = 2;
    public static final Integer REQTYPE_3 = 3;
    public static final Integer REQTYPE_4 = 4;
    public static final Integer REQTYPE_5 = 5;
    public static final Integer REQTYPE_6 = 6;
    public static final Integer REQTYPE_7 = 7;
    public static final Integer REQTYPE_8 = 8;

    /**
     * Second group, for codes 9 to 18. The blank lines only group the codes and do not change
     * their values.
     */
    public static final Integer REQTYPE_9 = 9;
    public static final Integer REQTYPE_10 = 10;
    public static final Integer REQTYPE_11 = 11;
    public static final Integer REQTYPE_12 = 12;
    public static final Integer REQTYPE_13 = 13;
    public static final Integer REQTYPE_14 = 14;
    public static final Integer REQTYPE_15 = 15;
    public static final Integer REQTYPE_16 = 16;
    public static final Integer REQTYPE_17 = 17;
    public static final Integer REQTYPE_18 = 18;

    /**
     * Third group, for codes 19 to 28.
     */
    public static final Integer REQTYPE_19 = 19;
    public static final Integer REQTYPE_20 = 20;
    public static final Integer REQTYPE_21 = 21;
    public static final Integer REQTYPE_22 = 22;
    public static final Integer REQTYPE_23 = 23;
    public static final Integer REQTYPE_24 = 24;
    public static final Integer REQTYPE_25 = 25;
    public static final Integer REQTYPE_26 = 26;
    public static final Integer REQTYPE_27 = 27;
    public static final Integer REQTYPE_28 = 28;

    /**
     * Fourth group, for codes 29 to 38.
     */
    public static final Integer REQTYPE_29 = 29;
    public static final Integer REQTYPE_30 = 30;
    public static final Integer REQTYPE_31 = 31;
    public static final Integer REQTYPE_32 = 32;
    public static final Integer REQTYPE_33 = 33;
    public static final Integer REQTYPE_34 = 34;
    public static final Integer REQTYPE_35 = 35;
    public static final Integer REQTYPE_36 = 36;
    public static final Integer REQTYPE_37 = 37;
    public static final Integer REQTYPE_38 = 38;

    /**
     * Codes 39 and 40 form a short group of their own.
     */
    public static final Integer REQTYPE_39 = 39;
    public static final Integer REQTYPE_40 = 40;


    /**
     * Last group, for codes 41 to 50. REQTYPE_50 is the highest request type code declared here.
     */
    public static final Integer REQTYPE_41 = 41;
    public static final Integer REQTYPE_42 = 42;
    public static final Integer REQTYPE_43 = 43;
    public static final Integer REQTYPE_44 = 44;
    public static final Integer REQTYPE_45 = 45;
    public static final Integer REQTYPE_46 = 46;
    public static final Integer REQTYPE_47 = 47;
    public static final Integer REQTYPE_48 = 48;
    public static final Integer REQTYPE_49 = 49;
    public static final Integer REQTYPE_50 = 50;


    // 分数的推送
    public static final String NOTICE_URL_1 = "push.score.notice.url";

    // 文件导出推送
    public static final String NOTICE_URL_2 = "push.file.notice.url";

    // 扣款推送
    public static final String NOTICE_URL_3 = "push.deduct.url";


}
