/*
 * Maps the numeric insurance status codes 0 to 5 to their Chinese descriptions. getDescByCode
 * returns an empty string for a null code or a code with no matching constant.
 */
package com.galderel.hub.lgb.util;

/**
 * 保险状态： 0：未购买；1：已购买；2：已赔付；3：逾期不赔付；4：已退款;5:不可见
 */
public enum InsuranceStatusEnum {

    // 0：未购买；1：已购买；2：已赔付；3：逾期不赔付；4：已退款;5:不可见
    S00(0, "未购买"),
    S01(1, "已购买"),
    S02(2, "已赔付"),
    S03(3, "逾期不赔付"),
    S04(4, "已退款"),
    S05(5, "不可见"),;

    private Integer code;
    private String desc;

    InsuranceStatusEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * The search scans values() in declaration order and returns the first match.
     */
    public static String getDescByCode(Integer code) {
        if (null == code) {
            return "";
        }
        for (InsuranceStatusEnum item : InsuranceStatusEnum.values()) {
            if (item.code == code) {
                return item.desc;
            }
        }
        return "";
    }
}
