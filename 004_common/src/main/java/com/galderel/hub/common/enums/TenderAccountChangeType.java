/*
 * Reasons for a change in an investor's fund account, each a move between the available, frozen,
 * investing, recharge and withdrawal balances.
 */
package com.galderel.hub.common.enums;

/**
 * 类的功能描述：资金账户改动理由描述
 */
public enum TenderAccountChangeType {
    /**
     * BApc理财的第三方可用余额(可以变成提现，可以变成充值，可以变成扣款),第三方可用余额变冻结，冻结变可用（可以进行理财计划），冻结变理财中，理财中变第三方余额
     */
    BApc2FROST("成功匹配借款单后，可用变冻结（充值、提现等）"),
    FROST2AWAIT("冻结变理财"),
    AWAIT2BApc("用户还款或者资金垫付回笼"),
    RECHARGE("充值金额变可用"),
    WITHDRAW("提现，可用变成提现"),
    /**
     * Undoes BApc2FROST when a payout is refused, returning frozen money to available.
     */
    FROST2BApc("拒绝放款等情况，冻结变可用");

    private String type;

    TenderAccountChangeType(String type){
        this.type = type;
    }

    public String toString() {
        return type;
    }
}
