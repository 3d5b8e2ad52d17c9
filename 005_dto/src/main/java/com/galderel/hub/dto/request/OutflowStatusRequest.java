package com.galderel.hub.dto.request;

import lombok.Data;

/**
 * auditTime, transTime and isClear are only present for certain type or status values, so each may
 * be null here.
 */
@Data
public class OutflowStatusRequest {

    /**
     * 订单编号
     **/
    private String nid;

    /**
     * 订单的审核状态（0待审核 1审核中 2审核通过 3审核拒绝 4放款中 5已放款9还款完成）
     */
    private Integer status;

    /**
     * 订单的类型：1 放款 3续期 4 代扣 5 退款类
     */
    private Integer type;

    /**
     * 审核结果时间（类型为3续期才有此字段）
     */
    private Long auditTime;

    /**
     * 放款/续期的扣费时间（类型为1，3，4才有此字段）
     */
    private Long transTime;

    /**
     * 订单是否结清（类型为9才有此字段）0未结清，1结清
     */
    private Integer isClear;

    /**
     * status为3拒绝时才有message的信息
     */
    private String msg;

    /**
     * 逾期天数
     */
    private Integer delinquentDays;
}
