/*
 * Serializable Lombok data holder with nine String fields of extra details for a loan order:
 * address, company, position, one contact and three ID photo fields.
 */
package com.galderel.hub.rong360.response;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for all fields below.
 */
@Data
public class LoanOrderAddInfoResponse implements Serializable{
	private String addr_detail;
	private String company_name;
	private String work_position;
	private String contract1A_relationship;
	private String contract1A_name;
	private String contract1A_number;
	private String photo_hand_ID;
	private String ID_Positive;
	private String ID_Negative;
}
