package com.galderel.hub.dto.request;

import com.galderel.framework.dto.PageQueryCondition;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
* 订单查询条件
*/
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class OrderQueryInfoRequest extends PageQueryCondition implements Serializable {

	/**
	* 手机号
	**/
	private String phone;

	/**
	* 姓名
	**/
	private String name;

	/**
	* 身份证
	**/
	private String nid;

	/**
	* 订单编号
	**/
	private String bizNo;

	/**
	* 商户号
	**/
	private String merchantNo;

	/**
	* 退款状态：0待退款，1已退款，2无需退款
	**/
	private Integer refundStatus;

	/**
	* 渠道来源code
	**/
	private String channelCode;

	/**
	 *  借款期限
	 **/
	private Integer borrowDays;

	/**
	 * 保险状态
	 **/
	private Integer insuranceStatus;

}
