/*
 * Serializable bean carrying an order's lending bank, card number and repayment plan string;
 * Lombok generates its accessors, equals, hashCode and toString.
 */
package com.galderel.hub.rong360.response;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * With callSuper, toString begins with Object's class-name-and-hash output before listing the four
 * fields.
 */
@Data
@ToString(callSuper = true)
public class RepaymentResponse implements Serializable {
	/**
	 * 微购订单编号
	 */
    private String order_no;
	/**
	 * 放款的银行
	 */
	private String open_bank;
	/**
	 * 放款的银行卡号
	 */
	private String bank_card;
	/**
	 * 分期期数分隔符号是：|，格式：期数：日期 ：每期金额：状态 ，如分12期，则：1:2015-09-03:200.00:0|2:2015-10-03:200.00:0|。。。。
	 */
	private String repayment_plan;
}
