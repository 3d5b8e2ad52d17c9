/*
 * Carries one borrow record (applicant, bank card, amounts, days, times, and review and assignment
 * state) as a serializable response. Lombok's @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.galderel.hub.dto.response;

import java.io.Serializable;

import lombok.Data;

@Data
public class BorrowResponse implements Serializable {
    /**
     * 审核ID
     */
    private Long verifyUserId;
    /**
     * 审核人
     */
    private String verifyUserName;

    private String nid;

    /**
     * 审核阶段
     */
    private int verifyStage;

    private int assignStatus;

    private int verifyStatus;

    private String processMsg;

    private String assignVerifyUserName;

    private Long assignTime;

    private Long assignVerifyUserId;

    private String name;

    private String phone;

    private String cardNo;

    private String cardBankName;

    private int borrowDays;

    private double loanAmount;

    private double capital;

    /**
     * 这个是放款时间
     */
    private Long loanTime;

    private Long applyTime;

    private int status;

    /**
     * The equals generated by Lombok calls this on the other object, so a BorrowResponse equals
     * only BorrowResponse instances (subclasses included) with matching fields.
     */
    public boolean canEqual(Object other) {
        return other instanceof BorrowResponse;
    }
}
