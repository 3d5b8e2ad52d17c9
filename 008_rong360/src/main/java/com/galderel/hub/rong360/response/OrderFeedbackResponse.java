/*
 * Serializable Lombok data holder for feedback on one order: status, conclusion, approved amount
 * and term, fees, per-period amount, remarks, missing files and amounts received and paid.
 */
package com.galderel.hub.rong360.response;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderFeedbackResponse implements Serializable{
	private String order_no;
	private Integer order_status;
	private Integer conclusion;
	/**
	 * Each Float and Integer field stays null until set.
	 */
	private Float approval_amount;
	private Integer approval_term;
	private Integer term_unit;
	private Float service_fee;
	private Float extra_fee;
	private Float period_amount;
	private String fee_desc;
	private String remark;
	private String miss_apply_files;
	private Float receive_amount;
	private Float pay_amount;
}
