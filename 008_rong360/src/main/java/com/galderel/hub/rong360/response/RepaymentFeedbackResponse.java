/*
 * Repayment result sent to the partner by RongUtils.repaymentFeedback. Its order_no also tags that
 * request's log row.
 */
package com.galderel.hub.rong360.response;

import java.io.Serializable;

import lombok.Data;

/**
 * 还款结果反馈融360
 */
@Data
public class RepaymentFeedbackResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String order_no;

	private Integer periodNo;

	/** 账单状态 2已还清 */
	private Integer billStatus;

	private Float amount;

	private String remark;
}
