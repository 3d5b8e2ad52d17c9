/*
 * Serializable Lombok data holder for one row of a loan order list, with order number, applicant,
 * amount, term, status codes, city, bank and product.
 */
package com.galderel.hub.rong360.response;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoanOrderListResponse implements Serializable{
	private String order_No;
	private String user_name;
	private String user_mobile;
	/**
	 * Boxed types here and below stay null until set, unlike primitives.
	 */
	private Float application_amount;
	private Integer application_term;
	private Long order_time;
	private Integer approve_status;
	private Integer order_status;
	private String city;
	private String bank;
	private String product;
	private Integer user_id;
	private Integer term_unit;
}
