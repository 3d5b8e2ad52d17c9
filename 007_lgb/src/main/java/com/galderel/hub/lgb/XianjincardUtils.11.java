package com.galderel.hub.lgb;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.SerializeUtil;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.dao.XianjincardRiskModelDao;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.entity.XianjincardRiskModel;
import com.galderel.hub.lgb.request.XJCardRiskModelRequest;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class XianjincardUtils {
	@Resource
	private LocalCache localCache;
	@Resource
	private XianjincardRequestLogDao xianjincardRequestLogDao;
	@Resource
	private XianjincardRiskModelDao xianjincardRiskModelDao;
	
	/**
	 * 现金白卡，查询模型接口是否有结果 
	 * @param nid
	 * @return reason 
	 */
	public ResponseEntity xjcardQueryResult (String nid) {
		ResponseEntity ret = new ResponseEntity();
		XianjincardRequestLog requestLog = new XianjincardRequestLog();
    	requestLog.setBeginTime(System.currentTimeMillis());
    	requestLog.setIp("0.0.0.0.0");
    	requestLog.setServiceType("RISK_B");
    	requestLog.setAddUser(0l);
    	requestLog.setUpdateUser(0l);
    	requestLog.setStatus(1);
    	requestLog.setBizStatus(1);
    	requestLog.setBillNo(nid);//订单号
    	requestLog.setRequestText(nid);//请求报文
		
		XianjincardRiskModel riskModel = new XianjincardRiskModel();
		riskModel.setNid(nid);
		XianjincardRiskModel findRiskModel = (XianjincardRiskModel) xianjincardRiskModelDao.getLastOne(riskModel);
		JSONObject data = new JSONObject();
		if (findRiskModel != null && StringUtils.isNotBlank(findRiskModel.getOpenId())) {
			if(findRiskModel.getStatus() == 1 || findRiskModel.getStatus() == 2) {
				ret.setStatus("1");
				data.put("status", findRiskModel.getStatus());
				data.put("reason", findRiskModel.getReason());
				//通知approve 审核结果
				String resultStr = notifyRiskStatus(findRiskModel.getNid(), findRiskModel.getStatus(), findRiskModel.getReason());
				findRiskModel.setNotifyStatus(StringUtils.equals("1", resultStr) ? 1 : 2);//更新通知状态
				findRiskModel.setUpdateTime(System.currentTimeMillis());
				xianjincardRiskModelDao.update(findRiskModel);
				
				try {
		    		requestLog.setMsg("已经审核记录到数据");
		    		requestLog.setEndTime(System.currentTimeMillis());
					requestLog.setResponseText(JSONObject.toJSONString(ret));//返回报文 
		    		requestLog.setAddTime(System.currentTimeMillis());
					requestLog.setUpdateTime(System.currentTimeMillis());
					xianjincardRequestLogDao.insert(requestLog);
				} catch (Exception e) {
					SerializeUtil.logger.error("查询审核状态记录日志异常1：{}", e);
				}
				ret.setData(data);
				return ret;
			}
			String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
					"xjcard.risk.model.gateway.url");//模型服务网关地址
			url = url + "/risk-model/galaxy/result";
    		Map<String, Object> params = new HashMap<String, Object>();
			params.put("open_id", findRiskModel.getOpenId());
			params.put("encrypt", 0);
			requestLog.setRequestText(JSONObject.toJSONString(params));
			String result = null;
			try {
				result = HttpClientUtils.doPost(url, JSONObject.toJSONString(params));
			} catch (Exception e) {
				SerializeUtil.logger.error("获取现金白卡模型token异常：{}", e);
			}
			SerializeUtil.logger.debug("查询审核状态返回结果：{}", result);
    		requestLog.setResponseText(result);//返回报文
    		requestLog.setEndTime(System.currentTimeMillis());
    		ret.setStatus("0");
    		if(StringUtils.isNotBlank(result)) {
    			JSONObject jsonObject = JSONObject.parseObject(result);
    			if(jsonObject != null && jsonObject.containsKey("code") && jsonObject.getInteger("code") == 0) {
    				ret.setStatus("1");
    				if (jsonObject.containsKey("data")) {
    					JSONObject jsonObject1 = jsonObject.getJSONObject("data");
    					if (jsonObject1.containsKey("result")) {
    						Integer status = jsonObject1.getInteger("result");
    						if (status == 0) {
    							findRiskModel.setStatus(1);
    						} else if (status == 1) {
    							findRiskModel.setStatus(2);
    							findRiskModel.setReason(jsonObject1.containsKey("reason") ? jsonObject1.getString("reason") : "");
    						}
    						if (status != 2) {
    							String resultStr = notifyRiskStatus(findRiskModel.getNid(), findRiskModel.getStatus(), findRiskModel.getReason());
    		        			findRiskModel.setNotifyStatus(StringUtils.equals("1", resultStr) ? 1 : 2);//更新通知状态
    						}
    					}
    				}
					data.put("status", findRiskModel.getStatus());
					data.put("reason", findRiskModel.getReason());
					findRiskModel.setAuditTime(System.currentTimeMillis());
    				findRiskModel.setUpdateTime(System.currentTimeMillis());
    				xianjincardRiskModelDao.update(findRiskModel);
					requestLog.setMsg("查询审核状态成功");
    			}
    		} else {
    			ret.setMsg("查询审核状态接口失败");
    		}
		} else {
			ret.setStatus("0");
			ret.setMsg("审核状态异常或提交申请审核失败");
		}
		SerializeUtil.logger.debug("return result status:{}", ret);
		try {
    		requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
		} catch (Exception e) {
			SerializeUtil.logger.error("查询审核状态记录日志异常：{}", e);
		}
		ret.setData(data);
		SerializeUtil.logger.debug("查询模型审核结果返回：{}", ret);
		return ret;
	}
	
	/**
	 * 现金白卡，异步通知审核结果并通知approve
	 * @param request
	 * @return success 
	 */
	public String xjcardNotifyResult (XJCardRiskModelRequest request) {
		SerializeUtil.logger.debug("现金白卡异步通知结果：{}", request);
		XianjincardRequestLog requestLog = new XianjincardRequestLog();
    	requestLog.setBeginTime(System.currentTimeMillis());
    	requestLog.setIp("0.0.0.0.0");
    	requestLog.setServiceType("RISK_C");
    	requestLog.setAddUser(0l);
    	requestLog.setUpdateUser(0l);
    	requestLog.setStatus(1);
    	requestLog.setBizStatus(1);
    	requestLog.setRequestText(JSONObject.toJSONString(request));//请求报文
    	requestLog.setMsg("接收现金白卡模型异步结果状态通知");
    	xianjincardRequestLogDao.insert(requestLog);
		if (StringUtils.isNotBlank(request.getOpen_id())) {
    		XianjincardRiskModel riskModel = new XianjincardRiskModel();
    		riskModel.setOpenId(request.getOpen_id());
    		XianjincardRiskModel findRiskModel = (XianjincardRiskModel) xianjincardRiskModelDao.getLastOne(riskModel);
    		requestLog.setBillNo(findRiskModel != null ? findRiskModel.getNid() : "");//订单号
    		if (findRiskModel == null || findRiskModel.getStatus() != 0 && findRiskModel.getStatus() != 3) {
    			requestLog.setMsg("审核在状态重复处理或openId异常：openId" + request.getOpen_id());
    		} else if (request.getResult() != null) {
				Integer status = request.getResult();
				if (status == 0) {
					findRiskModel.setStatus(1);
				} else if (status == 1) {
					findRiskModel.setStatus(2);
					findRiskModel.setReason(request.getReason());
				}
				findRiskModel.setAuditTime(System.currentTimeMillis());
				if (findRiskModel.getStatus() != 0) {//审核通过或失败  通知结果到approve
		    		String approveStatus = notifyRiskStatus(findRiskModel.getNid(), findRiskModel.getStatus(), request.getReason());
		        	findRiskModel.setNotifyStatus(StringUtils.equals("1", approveStatus) ? 1 : 2);//更新通知状态
		        	findRiskModel.setUpdateTime(System.currentTimeMillis());
		            xianjincardRiskModelDao.update(findRiskModel);
		    	}
			}
    	}
    	try {
        	requestLog.setEndTime(System.currentTimeMillis());
        	requestLog.setUpdateTime(System.currentTimeMillis());
        	xianjincardRequestLogDao.update(requestLog);
		} catch (Exception e) {
			SerializeUtil.logger.error("查询审核状态记录日志异常：{}", e);
		}
        return "SUCCESS";
	}

	/**
	 * 现金白卡模型审核状态通知 
	 * @param nid
	 * @param status
	 * @param reason
	 * @return approve 返回的状态，失败时为 "0"
	 */
	private String notifyRiskStatus(String nid, Integer status, String reason) {
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
					"approve.audit.status.url");
		Map<String, String> params = new HashMap<String, String>();
	    params.put("nid", nid);
	    params.put("status", String.valueOf(status));
	    params.put("reason", reason);
	    String result = null;
		try {
		    Map<String, String> header = new HashMap<>();
		    header.put("Content-uid", "1");
		    header.put("Content-pwkey", "1");
		    HttpClientUtils.setHeader(header);
		    result = HttpClientUtils.doPost(url, params);
		} catch (Exception e) {
			SerializeUtil.logger.error("获取现金白卡模型审核结果通知approve异常：{}", e);
	    }
		if ( StringUtils.isNotBlank(result)) {    	
	    	JSONObject jsonObject = JSONObject.parseObject(result);
	    	if(jsonObject != null && jsonObject.containsKey("status")) {
	    		return jsonObject.getString("status");			
			}
	    }
		return "0";
    }
}
