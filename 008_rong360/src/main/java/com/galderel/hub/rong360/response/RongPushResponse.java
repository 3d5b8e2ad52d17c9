/*
 * Reply body for inbound partner calls, where error 200 means success. RongUtils builds it with
 * the three-argument constructor, setting error, msg and data.
 */
package com.galderel.hub.rong360.response;

import java.io.Serializable;

import lombok.Data;

/**
 * 返回融360的报文：error为200表示成功
 */
@Data
public class RongPushResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer error;

	private String msg;

	private Object data;

	public RongPushResponse() {
	}

	public RongPushResponse(Integer error, String msg, Object data) {
		this.error = error;
		this.msg = msg;
		this.data = data;
	}
}
