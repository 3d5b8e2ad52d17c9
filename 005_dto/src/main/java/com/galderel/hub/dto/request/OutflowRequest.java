package com.galderel.hub.dto.request;

import lombok.Data;

import java.io.Serializable;

/**
* outflow回调请求获取
*/
@Data
public class OutflowRequest implements Serializable {


	/**
	* 外传渠道商户号
	**/
	private String merchantNo;

	/**
	* 加密参数
	**/
	private String args;

	/**
	* 加密方法
	**/
	private String method;

	/**
	* 加密签名
	**/
	private String sign;

}
