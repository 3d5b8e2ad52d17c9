package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.dto.request.BorrowRequest;
import com.galderel.hub.dto.request.OrderQueryInfoRequest;
import com.galderel.hub.dto.request.OutflowCreditReportRequest;
import com.galderel.hub.dto.response.ReportInfoDto;
import com.galderel.hub.entity.OutflowOrder;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Report queries take a BorrowRequest as the filter object, and its properties bind by name.
 */
public interface OutflowOrderDao extends BaseDao<OutflowOrder> {
	/**
	 * This is a single-row lookup, so MyBatis throws if the example matches more than one row.
	 */
	OutflowOrder getOutflowOrder(OutflowOrder outflowOrder);

	/**
	 * Same filter as getOutflowOrder, but it returns every match and gives an empty list when none
	 * match.
	 */
	List<OutflowOrder> getOutflowOrders(OutflowOrder outflowOrder);

	/**
	 * 功能:获取batch借款用户信息
	 * @param outflowOrder
	 * @return
	 */
	List<ReportInfoDto> getUnRepayReportList(BorrowRequest outflowOrder);

	/**
	 * 功能:获取当天签约成功的未还借款总记录数交由爱催收
	 * @param outflowOrder
	 * @return
	 */
	 Integer getUnRepayReportCount(BorrowRequest outflowOrder);

	/**
	 * 功能:获取所有团的客户nid
	 * @param outflowOrder
	 * @return
	 */
	List<String> getUnRepayReportNid(BorrowRequest outflowOrder);

	/**
	 * Takes the same BorrowRequest filter as the unrepaid-report queries above.
	 */
	List<String> getDealingAicuishouDeduct(BorrowRequest borrow);

	/**
	 * 查询未支付成功的订单
	 * 
	 * @param minuteNum
	 *            分钟
	 * @return
	 */
	List<OutflowOrder> selectNotPayOrderInfo(@Param(value = "minuteNum") Long minuteNum);
	
	/**
	 * 后台系统下载订单数据
	 * @param reqObj
	 * @return
	 */
	List<OutflowOrder> selectOrderInfoList(OrderQueryInfoRequest reqObj);

	/**
	 * 后台系统是否存在订单数据
	 * @param reqObj
	 * @return
	 */
	int selectOrderInfoCount(OrderQueryInfoRequest reqObj);

	/**
	 * 查询系统退款成功的借款订单
	 * @param reqObj
	 * @return
	 */
	List<OutflowOrder> updateRefundOrderFeeList(OutflowCreditReportRequest reqObj);
	/**
	 * 查询未退款的客户
	 * @param userId
	 * @return
	 */
	List<OutflowOrder> selectNoRefundOrderFeeList(@Param(value = "userId") Long userId);
	/**
	 * 获取审核超过指定时间自动拒绝报告数据
	 * @param seconds
	 * @return
	 */
	List<OutflowOrder> getOutflowAutoRefuseApply(int seconds);

	/**
	 * 获取未购买添加短信
	 * @param validTime
	 * @return
	 */
	List<OutflowOrder> getNotBuyFeeSendSms(@Param(value = "validTime") int validTime);

	/**
	 * 获取资方超过二次征信未归还的订单
	 * @param days
	 * @return
	 */
	List<Map<String,Object>> sendMsgmToNoPayReport(int days);

}
