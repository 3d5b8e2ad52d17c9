package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.BeanUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.FailRequestTryDao;
import com.galderel.hub.dao.XianjincardCardDao;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.entity.FailRequestTry;
import com.galderel.hub.entity.XianjincardCard;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.lgb.request.CardRequest;
import com.galderel.hub.lgb.request.CommonRequest;
import com.galderel.hub.lgb.request.RepayRequest;
import com.galderel.hub.lgb.response.ApproveResponse;
import com.galderel.hub.lgb.response.CommonResponse;
import com.galderel.hub.lgb.response.RepayPlanResponse;
import com.galderel.hub.lgb.response.RepayResponse;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 现金白卡XianjincardUtils
 */
@Component
public class XianjincardUtils {

	private static final Logger log = LoggerFactory.getLogger(XianjincardUtils.class);
	
	@Resource
	private LocalCache localCache;
	

	@Resource
	private XianjincardRequestLogDao xianjincardRequestLogDao;

	@Resource
	private XianjincardCardDao xjcardCardDao;

	@Resource
	private XianjincardOrderDao xjcardOrderDao;
	
	@Resource
	private FailRequestTryDao failRequestTryDao;
	
	/**
	 * 还款接口
	 * @param request
	 * @return
	 */
	public CommonResponse repay(CommonRequest request) {
		log.debug("request params repay：{}", request);
		CommonResponse response = new CommonResponse();
		XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setRequestText(JSON.toJSONString(request));
        requestLog.setServiceType("REPAY");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(0);
		//解析参数
		String args = request.getArgs();
		if(StringUtils.isBlank(args)) {
			response.setStatus(106);
			response.setMessage("必传参数不能为空");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		//验证签名
		String sign = this.sign(request);
		if(StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
			response.setStatus(107);
			response.setMessage("订单还款签名失败");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		//解析传入还款参数
		RepayRequest dataObj = null;
		try {
			dataObj = JSON.parseObject(args, RepayRequest.class);			
		}catch (Exception e) {
			log.debug("现金白卡还款信息格式有误");
		}
		if(null == dataObj) {
			//对方传入的数据格式错误
			response.setStatus(108);
			response.setMessage("订单还款数据格式有误");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		String orderSn = dataObj.getOrder_sn();
		String repayType = dataObj.getRepay_type();
		
		if(StringUtils.isBlank(orderSn)) {
			response.setStatus(109);
			response.setMessage("缺少订单编号");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		if(StringUtils.isBlank(repayType)) {
			response.setStatus(110);
			response.setMessage("缺少还款类型");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		
		requestLog.setBillNo(orderSn);
		
		RepayRequest repayRequest = new RepayRequest();
		repayRequest.setIp(request.getIp());

		repayRequest.setOrder_sn(orderSn);
		repayRequest.setRepay_type(repayType);
		
		//查询订单信息
		XianjincardOrder xjcardOrderFind = new XianjincardOrder();
		xjcardOrderFind.setBillNo(orderSn);
		// 查询最新的数据
		XianjincardOrder xjcardOrder = xjcardOrderDao.getLastOne(xjcardOrderFind);
		if(null == xjcardOrder) {
			response.setStatus(111);
			response.setMessage("订单信息借款异常");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		if(StringUtils.isBlank(xjcardOrder.getNid())) {
			response.setStatus(112);
			response.setMessage("订单信息借款异常");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		
		//签名和数据判断通过，调用财务系统一键还款
		//秒白条还款记录
		XianjincardRequestLog requestLog1 = new XianjincardRequestLog();
		requestLog1.setBeginTime(System.currentTimeMillis());
		requestLog1.setIp(request.getIp());
		requestLog1.setRequestText(JSON.toJSONString(request));
		requestLog1.setServiceType("MIAOBTREPAY");
		requestLog1.setAddUser(0L);
		requestLog1.setUpdateUser(0L);
		requestLog1.setStatus(1);
		requestLog1.setBizStatus(0);
		requestLog1.setBillNo(orderSn);

		Map<String, String> params = new HashMap<>();
		params.put("nid", xjcardOrder.getNid());
		params.put("cardNo", xjcardOrder.getCardNo());
		params.put("addProduct", "galderel-qf");
		params.put("addChannel", "xjcard");
		params.put("devicePlatform", "H5");
		params.put("marketChannel", "xjcard");
		params.put("type", "0");
		requestLog1.setRequestText(JSONObject.toJSONString(params));
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "finance.onekey,repay.url");
		String xyRepay = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.SYSTEMCFG, "finance.onekey,repay.flag");
		xyRepay = StringUtils.isBlank(xyRepay) ? "0" : xyRepay;
		String xyRepayWhiteList = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.SYSTEMCFG, "xy.white.phone.list");

		if(StringUtils.equals("1", xyRepay) || StringUtils.contains(xyRepayWhiteList, xjcardOrder.getPhone())) {
			url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "finance.onekey.repay.new.url");
			XianjincardCard xianjincardCard = new XianjincardCard();
			xianjincardCard.setIdCard(xjcardOrder.getIdCard());
			xianjincardCard.setCardNo(xjcardOrder.getCardNo());
			XianjincardCard findCardInfo = xjcardCardDao.getLastOne(xianjincardCard);
			if(findCardInfo != null){
				params.put("phone", findCardInfo.getCardPhone());
			}
		}
		String uid = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "uid");
		String pwkey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "pwkey");

		Map<String, String> header = new HashMap<>();
		header.put("Content-uid", uid);
		header.put("Content-pwkey", pwkey);
		HttpClientUtils.setHeader(header);
		log.debug("调用财务系统一键还款，url:{},params:{}", url, params);
		log.debug("header", header);
		String str = null;
		requestLog1.setBeginTime(System.currentTimeMillis());
		try {
			 str = HttpClientUtils.doPost(url, params);
		} catch (Exception e) {
			log.error("调用财务系统一键还款失败：{}{}", url, e);
		}
		log.debug("调用财务系统一键还款返回str:{}", str);
		try {
			requestLog1.setEndTime(System.currentTimeMillis());
			requestLog1.setStatus(1);
			//记录财务系统返回消息
			requestLog1.setResponseText(str);
			xianjincardRequestLogDao.insert(requestLog1);
		} catch (Exception e) {
			log.error("记录秒白条还款请求日志异常：{}", e);
		}
		RepayResponse repayResponse = new RepayResponse();
		if(StringUtils.isNotBlank(str)) {

			JSONObject resp = new JSONObject();
			try {
				resp = JSON.parseObject(str);
			}catch (Exception e) {
				log.error("解析财务系统还款结果出错，{}", e);
			}
			String status = resp.getString("status");
			ResponseEntity ret = null;
			if(!StringUtils.equals("1", status)) {
				ret = JSON.parseObject(str, ResponseEntity.class);
				if(StringUtils.equals("1", xyRepay)){
					if("E070100000".equals(ret.getError())) {
						repayResponse.setRepay_result("102");
						response = new CommonResponse(1, "success", repayResponse);
					}
				}else {
					if ("E050100039".equals(ret.getError())) {
						repayResponse.setRepay_result("100");
						response = new CommonResponse(1, "success", repayResponse);
					} else {
						log.error("upstream changPayRepay error, request parameter:{}", params);
						log.error("upstream changPayRepay error, response:{}", str);
						//否则视为还款请求失败
						repayResponse.setRepay_result("505");
						response = new CommonResponse(1, "还款失败,请使用其他渠道还款", repayResponse);
					}
				}
			}else {
				JSONObject data = resp.getJSONObject("data");		
				if (data == null) {
					repayResponse.setRepay_result("505");
					response = new CommonResponse(1, "渠道维护中,请使用其他渠道还款", repayResponse);
				}else {
					int acceptStatus = data.getIntValue("acceptStatus");
					int transStatus = data.getIntValue("transStatus");
					if(1 == acceptStatus && 1 == transStatus) {
						//完成
						repayResponse.setRepay_result("200");
						response = new CommonResponse(1, "success", repayResponse);
						//还款成功修改状态
						requestLog.setBizStatus(1);
						//推送最新的还款计划
						RepayPlanResponse repayPlanResponse = this.getRepaymentInfo(xjcardOrder.getNid());
						if(repayPlanResponse != null){
							JSONObject jsonObject = pushRepayPlan(repayPlanResponse);
							log.debug("向现金白卡反馈还款计划响应结果", jsonObject);
						}
						RepayResponse payresponse = new RepayResponse();
						payresponse.setOrder_sn(xjcardOrder.getBillNo());
						payresponse.setRepay_result("200");
						payresponse.setFail_reason("success");
						payresponse.setRepay_type("0");
						payresponse.setUpdated_at(System.currentTimeMillis() / 1000 + "");
						JSONObject jsonObject = this.repayFeedback(payresponse);
						log.debug("向现金白卡反馈还款结果响应结果", jsonObject);
						xjcardOrder.setStatus(11);
						xjcardOrder.setUpdateTime(System.currentTimeMillis());
						xjcardOrderDao.update(xjcardOrder);
						
					}else if(2 ==  acceptStatus || 2 ==  transStatus){
						//失败
						if (null == data.getString("msg")) {
							repayResponse.setRepay_result("505");
							response = new CommonResponse(1, "渠道维护中,请使用其他渠道还款", repayResponse);
						} else {
							repayResponse.setRepay_result("505");
							response = new CommonResponse(1, data.getString("msg"), repayResponse);
						}
						log.error("upstream changPayRepay error, request parameter:{}", params);
						log.error("upstream changPayRepay error, response:{}", str);
					}else {
						//处理中
						repayResponse.setRepay_result("100");
						response = new CommonResponse(1, "success", repayResponse);
					}
				}
			}			
		} else {
			//否则视为还款请求失败
			repayResponse.setRepay_result("505");
			response = new CommonResponse(1, "还款失败,请使用其他渠道还款", repayResponse);
			log.error("upstream changPayRepay error, request parameter:{}", params);
			log.error("upstream changPayRepay error, response:{}", str);
		}
		requestLog.setResponseText(JSONObject.toJSONString(response));
		requestLog.setMsg(response.getMessage());
		requestLog.setEndTime(System.currentTimeMillis());
		requestLog.setAddTime(System.currentTimeMillis());
		requestLog.setUpdateTime(System.currentTimeMillis());
		xianjincardRequestLogDao.insert(requestLog);
		log.debug("return repay response：{}", response);
		return response;
	}
	
	/**
	 * 反馈绑卡结果
	 * @param request
	 * @return
	 */
	public JSONObject bindCardFeedback(CardRequest request){
		String call = "Partner.Order.bindCardFeedback";
		Map<String, String> params = BeanUtils.request2Map(request);
		String args = JSON.toJSONString(params);
		String serviceType = "BINDCARDFEEDBACK";
		JSONObject jsonObject = null;
		try {
			jsonObject = request(args, call, serviceType, request.getOrder_sn());
		} catch (Exception e) {
			log.error("向融360反馈订单状态接口出错", e);
		}
		if(null == jsonObject || !"1".equals(jsonObject.getString("status"))) {
			//失败，记录日志未来重新推送
			FailRequestTry failRequestTry = new FailRequestTry();
			failRequestTry.setBillNo(request.getOrder_sn());
			String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
					"xianjincard.url");
			url += call;
			failRequestTry.setUrl(url);
			failRequestTry.setParams(args);
			failRequestTry.setType(serviceType);
			failRequestTry.setAddTime(System.currentTimeMillis());
			failRequestTry.setUpdateTime(System.currentTimeMillis());
			failRequestTry.setAddUser(0L);
	        failRequestTry.setUpdateUser(0L);
	        failRequestTryDao.insert(failRequestTry);
		}
		return jsonObject;
	}
	
	/**
	 * 反馈审核结果
	 * @param response
	 * @return
	 */
	public JSONObject approveFeedback(ApproveResponse response) {
		String call = "Partner.Order.approveFeedback";
		XianjincardOrder order = null;
		if(StringUtils.isNotBlank(response.getOrder_sn())){
			XianjincardOrder xjcardOrderFind = new XianjincardOrder();
			xjcardOrderFind.setBillNo(response.getOrder_sn());
			order = xjcardOrderDao.getLastOne(xjcardOrderFind);
			if(order != null){
				response.setApprove_amount(order.getAmount().setScale(0).multiply(new BigDecimal(100)) + "");
				response.setApprove_term(String.valueOf(order.getTerm()));
				response.setTerm_type(String.valueOf(order.getTermType()));
				if(StringUtils.equals("403", response.getApprove_status())) {
					if(StringUtils.isBlank(response.getApprove_remark())) {
						response.setApprove_remark("信用评分不足");
					}
				}else {
					response.setApprove_remark("审核成功,等待购买报告");
				}
			}
		}
		
		Map<String, String> params = BeanUtils.request2Map(response);
		String args = JSON.toJSONString(params);
		String serviceType = "APPROVEFEEDBACK";
		JSONObject jsonObject = null;
		try {
			jsonObject = request(args, call, serviceType, response.getOrder_sn());
		} catch (Exception e) {
			log.error("向现金白卡反馈订单审批结果接口出错", e);
		}
		if(null != jsonObject && "1".equals(jsonObject.getString("status"))) {
			//推送成功改变本地状态
			if(order != null){
				if(StringUtils.equals("403", response.getApprove_status())) {
					order.setStatus(2);
				}else {
					order.setStatus(1);
				}
				order.setRemark(response.getApprove_remark());
				order.setUpdateTime(System.currentTimeMillis());
				xjcardOrderDao.update(order);
			}
		}else {
			//失败，记录日志未来重新推送
			FailRequestTry failRequestTry = new FailRequestTry();
			failRequestTry.setBillNo(response.getOrder_sn());
			String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
					"xianjincard.url");
			url += call;
			failRequestTry.setUrl(url);
			failRequestTry.setParams(args);
			failRequestTry.setType(serviceType);
			failRequestTry.setAddTime(System.currentTimeMillis());
			failRequestTry.setUpdateTime(System.currentTimeMillis());
			failRequestTry.setAddUser(0L);
	        failRequestTry.setUpdateUser(0L);
	        failRequestTryDao.insert(failRequestTry);
		}
		return jsonObject;
	}
}
