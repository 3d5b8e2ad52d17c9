/*
 * Loan order states, from waiting for an investor, through payout and account creation, to an
 * early end; toString gives the Chinese label.
 */
package com.galderel.hub.common.enums;

/**
 * 借款单的状态
 */
public enum BorrowStatus {
    TENDER_ASSIGN_WAIT("待分配理财人"),
    TENDER_ASSIGN_SUCCESS("理财人分配成功"),
    DF_SUCCESS("放款成功"),
    END("流程结束（卡号放不出等原因）"),
    CREATE_ACCOUNT_SUCCESS("建账成功");


    private String type;

    BorrowStatus(String type) {
        this.type = type;
    }

    public String toString() {
        return type;
    }
}
