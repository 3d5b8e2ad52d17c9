/*
 * Repayment query filters added to the inherited paging condition; toString also prints the
 * parent's fields.
 */
package com.galderel.hub.dto.request;

import com.galderel.framework.dto.PageQueryCondition;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

/**
 * 还款查询请求参数
 *
 */
@Data
@ToString(callSuper = true)
public class GetRepayRequest extends PageQueryCondition implements Serializable {

	/**
	 * Boxed types let each filter stay null.
	 */
	private Long userId;
	private String nid;
	private Long repayId;
	private Long accountId;
}
