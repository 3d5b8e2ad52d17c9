/*
 * Services under each organisation, named by an organisation prefix plus a sequence number, with
 * labels in the form organisation-service, such as payout, signing, signing query, real-time
 * collection or withholding.
 */
package com.galderel.hub.common.enums;

/**
 * 机构下的服务
 */
public enum ServiceCode {

    /**
     * 翼支付
     */
    BESTPAY000001("翼支付-代发"),
    BESTPAY000002("翼支付-签约服务"),
    /**
     * 签约查询服务
     */
    BESTPAY000003("翼支付-签约查询服务"),
    /**
     * 签约实时代收入账
     */
    BESTPAY000004("翼支付-签约实时代收入账"),
    /**
     * 交易综合查询
     */
    BESTPAY000005("翼支付-交易综合查询"),

    /**
     * 测试用，无真实交易
     */
    EMPTY000001("测试代发(无真实交易)"),
    /**
     * EMPTY codes are test payout and test collection with no real transaction behind them.
     */
    EMPTY000002("测试代收(无真实交易)"),

    /**
     * 翰鑫
     */
    HANXIN000001("翰鑫-代发"),

    /**
     * 易宝支付
     */
    YEEPAY000001("易宝支付-信用卡预授权"),

    /**
     * 系统外部交易
     */
    OUTSIDE000001("外部交易-代发(系统外部交易)"),
    /**
     * OUTSIDE codes mark payouts and collections done outside the system.
     */
    OUTSIDE000002("外部交易-代收(系统外部交易)"),

    /**
     * 爱农驿站
     */
    AINONG000001("爱农驿站-代发"),
    /**
     * Withholding is split into a customer's own repayment (000002) and withholding started by the
     * system (000003).
     */
    AINONG000002("爱农驿站-代扣-主动还款"),
    AINONG000003("爱农驿站-代扣-系统代扣"),

    /**
     * 畅捷支付-代发
     */
    CHANGPAY000G001("畅捷支付-代发"),

    /**
     * 畅捷支付-代扣
     */
    CHANGPAY000002_1("畅捷支付-代扣主动还款"),
    /**
     * A forced deduction run by a script, unlike 000002_1, which is a customer's own repayment.
     */
    CHANGPAY000002_2("畅捷支付-代扣脚本强扣"),
    CHANGPAY000003("畅捷支付-代扣签约"),
    CHANGPAY000004("畅捷支付-代扣签约查询");


    private String type;

    ServiceCode(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }

    /**
     * Only prints the current epoch milliseconds and uses none of the constants.
     */
    public static void main(String[] args){
        System.out.println(System.currentTimeMillis());

    }


}
