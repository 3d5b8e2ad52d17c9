/*
 * Data access for XianjincardOrder rows. It adds a count over order numbers, list lookups by nid
 * and by bankCode, an order list with no arguments, an order list with five filters, an update by
 * id, and a list of strings with no arguments. selectApplyOrderInfo binds its five arguments
 * through @Param names, while the single-argument methods pass their value directly.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.XianjincardOrder;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface XianjincardOrderDao extends BaseDao<XianjincardOrder>{

	Integer getCntByOrderNo(List<String> orderNos);

	List<XianjincardOrder> getOverdueNid(String nid);

	/**
	 * 查询待生成Excel订单信息
	 * @return
	 */
	List<XianjincardOrder> selectPendOrderInfo();
	
	/**
	 * 获取绑卡信息(绑卡、工作流成功，待生成Excel查询绑卡信息)
	 * @param bindStatus,stageTwo
	 * @param startTime,endTime
	 * @param billNo
	 * @return
	 */
	List<XianjincardOrder> selectApplyOrderInfo(@Param(value = "bindStatus") String bindStatus,@Param(value = "stageTwo") String stageTwo,
					                             @Param(value = "startTime") String startTime, @Param(value = "endTime") String endTime,
					                             @Param(value = "billNo") String billNo);
	
	List<XianjincardOrder> selectPendBankInfo(String bankCode);

	/**
	 * Returns the int result of the update statement for the given bean.
	 */
	int updateOrderInfoById(XianjincardOrder bean);

	List<String> selectSendPerfectdataSms();
}
