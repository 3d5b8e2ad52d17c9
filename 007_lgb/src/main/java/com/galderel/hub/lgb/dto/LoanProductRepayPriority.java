package com.galderel.hub.lgb.dto;

import lombok.Data;

/**
 * 产品还款优先级
 */
@Data
public class LoanProductRepayPriority {

    /**
     * 费用Id
     */
    private int feeId;

    /**
     * 优先级
     */
    private int priority;
}
