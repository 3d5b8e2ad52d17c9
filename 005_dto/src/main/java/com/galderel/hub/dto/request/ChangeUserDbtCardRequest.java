/*
 * Carries the order number and new debit card details for a card-change request.
 */
package com.galderel.hub.dto.request;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Setter
@Getter
public class ChangeUserDbtCardRequest implements Serializable {
	/**
	 * 更换后的借计卡银行卡号
	 */
	private String cardNo;
	/**
	 * 订单nid
	 */
	private String nid;
	/**
	 * 银行名称
	 */
	private String bankName;
}
