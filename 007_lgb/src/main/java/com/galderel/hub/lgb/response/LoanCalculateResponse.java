/*
 * Estimated repayment result: totals, fee texts and a per-period plan list; Lombok @Data generates
 * the accessors.
 */
package com.galderel.hub.lgb.response;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * lgb：返回預計還款金額
 */
@Data
public class LoanCalculateResponse implements Serializable {

    private String period_amount;
    private String service_fee;
    private String fee_desc;
    private String service_fee_desc;
    /**
     * Object-typed, like both repay_amount fields, so any value kind is kept.
     */
    private Object interest_fee;
    private String receive_amount;
    private Object repay_amount;
    private List<RepayPlan> repay_plan;

    @Data
    public static class RepayPlan {
        private Integer period_no;
        private Object repay_amount;
        private String repay_amount_desc;

    }
}
