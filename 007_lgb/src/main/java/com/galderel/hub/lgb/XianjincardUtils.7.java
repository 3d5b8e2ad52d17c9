package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.SerializeUtil;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.lgb.dto.LoanProduct;
import com.galderel.hub.lgb.dto.PeriodDetail;
import com.galderel.hub.lgb.request.CommonRequest;
import com.galderel.hub.lgb.response.CommonResponse;
import com.galderel.hub.lgb.response.RepayPlanResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class XianjincardUtils {

	private static final Logger log = LoggerFactory.getLogger(XianjincardUtils.class);
	
	@Resource
	private LocalCache localCache;
	@Resource
	private XianjincardRequestLogDao xianjincardRequestLogDao;
	@Resource
	private XianjincardOrderDao xjcardOrderDao;
	
    /**
	 * 调用接口
	 */
	public JSONObject request(String args,String call,String serviceType,String billNo) throws Exception{
		//获取请求地址(缓存获取)
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xianjincard.url");
		//请求方
		String ua = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xianjincard.xiaocheng.callback.ua");
		//请求时间
		String timestamp =  Long.toString(System.currentTimeMillis()/1000);
		Map<String, String> params=new HashMap<String, String>();
		params.put("ua", ua);
		params.put("call", call);
		params.put("args", args);
		//签名
		String sign = callBackSign(call,args);
		params.put("sign", sign);
		params.put("timestamp",timestamp);
		//接口调用记录日志对象
		XianjincardRequestLog requestLog= new XianjincardRequestLog();
		requestLog.setBillNo(billNo);
		requestLog.setRequestText(JSONObject.toJSONString(params));
		requestLog.setServiceType(serviceType);
		requestLog.setAddUser(0L);
		requestLog.setUpdateUser(0L);
		requestLog.setBeginTime(System.currentTimeMillis());
		String str = null;
		JSONObject ret=null;
		log.debug("paramsStr:{}",JSONObject.toJSONString(params));
    	try {
    		//使用form格式提交
			str = HttpClientUtils.doPost(url, params, "application/x-www-form-urlencoded");
		} catch (Exception e) {
			log.error("调用现金白卡接口失败,接口类型是：serviceType:{}"+serviceType+e);
        	requestLog.setStatus(2);
        	requestLog.setResponseText(e.getMessage());
		}
    	log.debug("现金白卡返回str:{}",str);
		requestLog.setEndTime(System.currentTimeMillis());
		requestLog.setAddTime(System.currentTimeMillis());
		requestLog.setUpdateTime(requestLog.getAddTime());
    	requestLog.setResponseText(str);
    	try {
    		if (StringUtils.isNotBlank(str)){
    			JSONObject jsonObject=JSON.parseObject(str);
    			ret = jsonObject;
    			String error = jsonObject.getString("error");
    			String msg = jsonObject.getString("msg");
    			requestLog.setMsg(msg);
    			if(StringUtils.equals("200", error)) {
    				requestLog.setStatus(1);
    				requestLog.setBizStatus(1);
    			}else {
    				requestLog.setBizStatus(2);
    				//针对调用成功,但是现金白卡提示错误,这里也将整体调用状态设置为成功
    				requestLog.setStatus(1);
    				requestLog.setMsg(msg);
    			}
    		}else {
    			requestLog.setBizStatus(2);
        		requestLog.setStatus(2);
    		}
    	}catch(Exception e) {
            log.error("调用现金白卡接口出错",e);
    	}
    	//存日志
        xianjincardRequestLogDao.insert(requestLog);
        return ret;
	}
	
	/**
     * 逾期订单推送还款计划
     */
    public ResponseEntity feedbackRepayment(String date) {
    	ResponseEntity responseEntity = new ResponseEntity();
    	responseEntity.setStatus("2");
    	responseEntity.setMsg("逾期订单推送到现金白卡");
    	try {
    		List<XianjincardOrder> xjcardOrderList =  xjcardOrderDao.getOverdueNid(date);
    		if (!CollectionUtils.isEmpty(xjcardOrderList)) {
    			for (XianjincardOrder order : xjcardOrderList) {
    				//日志
    		        XianjincardRequestLog requestLog= new XianjincardRequestLog();
    		        requestLog.setBillNo(order.getNid());
    		        requestLog.setRequestText(JSONObject.toJSONString(date));
    		        requestLog.setServiceType("YQ-REPAYPLANFEEDBACK");
    		        requestLog.setAddUser(0L);
    		        requestLog.setUpdateUser(0L);
    		        requestLog.setBeginTime(System.currentTimeMillis());
    				//获取还款计划
    				RepayPlanResponse feedbackResponse = getRepaymentInfo(order.getNid());
    				if (feedbackResponse != null){
    					responseEntity.setMsg("逾期订单获取财务还款计划为空,nid："+order.getNid());
    					List<PeriodDetail> periodDetails = feedbackResponse.getRepayment_plan();
    					if (periodDetails != null && !periodDetails.isEmpty()){
    						PeriodDetail pd = periodDetails.get(0);
    						if (pd.getBill_status() == 0){
    							//更新订单为逾期状态
    							order.setStatus(12);
    						}
    						order.setUpdateTime(System.currentTimeMillis());
    						xjcardOrderDao.update(order);
    						//推送还款计划给白卡
	    	    			pushRepayPlan(feedbackResponse);
	    	    			responseEntity.setStatus("1");
	    	    	    	responseEntity.setMsg("逾期订单推送到现金白卡成功");
	    	    	    	requestLog.setStatus(1);
	    	    			requestLog.setBizStatus(1);
    					}
    				}
    				requestLog.setEndTime(System.currentTimeMillis());
    		        xianjincardRequestLogDao.insert(requestLog);
    			}
    		}
		} catch (Exception e) {
			log.error("逾期推送到现金白卡异常：{}",e);
		}
    	return responseEntity;
    }
	
	/**
	 *	获取订单状态接口
	 */
	public CommonResponse getOrderStatus(CommonRequest request){
		CommonResponse response = new CommonResponse();
		//日志
        XianjincardRequestLog requestLog= new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setRequestText(JSONObject.toJSONString(request));
        requestLog.setServiceType("GETORDERSTATUS");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(1);
        //获取订单状态
        String args = request.getArgs();
		if (StringUtils.isBlank(args)) {
			response.setStatus(106);
			response.setMessage("获取订单状态必传参数不能为空");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			//存日志
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		//计算签名
		String sign = null;
		try{
			sign = sign(request);
		}catch (Exception e){
			log.error("现金白卡拉取订单状态验签失败,e"+e);
		}
		if(StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
			response.setStatus(107);
			response.setMessage("获取订单状态验签失败");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			//存日志
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		JSONObject dataObj = null;
		try {
			dataObj = JSONObject.parseObject(args);
		}catch (Exception e){
			log.error("现金白卡拉取订单状态数据格式有误，e",e);
		}
		if (null == dataObj){
			response.setStatus(108);
			response.setMessage("获取订单状态数据格式有误");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			//存日志
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		String orderNo = dataObj.getString("order_sn");
		if (StringUtils.isBlank(orderNo)){
			response.setStatus(109);
			response.setMessage("获取订单状态订单号不能为空");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			//存日志
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		XianjincardOrder order = new XianjincardOrder();
		order.setBillNo(orderNo);
		XianjincardOrder findOrder = xjcardOrderDao.getLastOne(order);
		if (findOrder == null){
			response.setStatus(110);
			response.setMessage("获取订单状态订单号信息异常");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			//存日志
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		//根据不同操作类型,返回不同信息1:审核结果查询、2:借款申请查询、3:放款状态查询
    	//构造返回实体
		Map<String,Object> param = new HashMap<>();
		//公共字段
		param.put("order_sn",orderNo);
		param.put("result_type",dataObj.getString("act_type"));
		String actType = dataObj.getString("act_type");
		if (StringUtils.equals("1",actType)){
			param.put("result_type",dataObj.getString("act_type"));
			param.put("approve_time",findOrder.getAuditTime() == null ? 0L : findOrder.getAuditTime()/1000);
			param.put("approve_amount",yuanToFen(findOrder.getAmount()));
			param.put("approve_term",findOrder.getTerm());
			param.put("term_type",findOrder.getTermType());
			param.put("approve_remark","ok");
			if (findOrder.getStatus() == 0){
				param.put("approve_status","100");
			}else if (findOrder.getStatus() == 2){
				param.put("approve_status","403");
			}else{
				param.put("approve_status","200");
			}
			response.setStatus(1);
			response.setMessage("success");
			response.setResponse(param);
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			//存日志
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}else if(StringUtils.equals("2",actType)){

		}else if(StringUtils.equals("3",actType)){
			//获取放款状态
			String financeBorrowUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "finance.user.borrow.status.url");
	    	Map<String, String> params=new HashMap<String, String>();
	    	params.put("nid", findOrder.getNid());
	    	String result = null;
				try {
					Map<String, String> header = new HashMap<>();
					header.put("Content-uid", "1");
					header.put("Content-pwkey", "1");
					log.debug("查询用户财务记录参数：{}", params);
					HttpClientUtils.setHeader(header);
					result = HttpClientUtils.doGet(financeBorrowUrl, params);
				} catch (Exception e) {
					log.error("获取放款状态异常：{}", e);
				}
				log.debug("查询借款信息结果为：" + result);
				if (StringUtils.isNotBlank(result)){
					JSONObject jsonObject=JSONObject.parseObject(result);
					//判断是否为访问成功
					if (jsonObject.containsKey("data")){
						JSONObject tmp = jsonObject.getJSONObject("data");
						Integer status = tmp.getInteger("status");
						if (status.compareTo(10) == 0 || status.compareTo(11) == 0){
							param.put("lending_status","200");
							param.put("lending_remark","ok");
							param.put("lending_time",tmp.containsKey("loanTime") ? tmp.getLong("loanTime")/1000 : 0L);
						}else if(status.compareTo(9) == 0){
							param.put("lending_status","403");
							param.put("lending_remark","银行卡不支持或用户信息异常");
						}else{
							param.put("lending_status","100");
							param.put("lending_remark","放款处理中");
						}
						param.put("term_type",findOrder.getTermType());
						param.put("lending_amount",findOrder.getTerm());
						param.put("lending_amount",yuanToFen(findOrder.getAmount()));
						response.setStatus(1);
						response.setMessage("success");
						response.setResponse(param);
						requestLog.setResponseText(JSONObject.toJSONString(response));
						requestLog.setEndTime(System.currentTimeMillis());
						requestLog.setMsg(response.getMessage());
						requestLog.setAddTime(System.currentTimeMillis());
						requestLog.setUpdateTime(System.currentTimeMillis());
						//存日志
						xianjincardRequestLogDao.insert(requestLog);
						return response;
					}else{
						response.setStatus(112);
						response.setMessage("查询放款状态异常");
						requestLog.setResponseText(JSONObject.toJSONString(response));
						requestLog.setEndTime(System.currentTimeMillis());
						requestLog.setMsg(response.getMessage());
						requestLog.setAddTime(System.currentTimeMillis());
						requestLog.setUpdateTime(System.currentTimeMillis());
						//存日志
						xianjincardRequestLogDao.insert(requestLog);
						return response;
					}
				}
		}
		response.setStatus(113);
		response.setMessage("未找到处理类型");
		requestLog.setResponseText(JSONObject.toJSONString(response));
		requestLog.setEndTime(System.currentTimeMillis());
		requestLog.setMsg(response.getMessage());
		requestLog.setAddTime(System.currentTimeMillis());
		requestLog.setUpdateTime(System.currentTimeMillis());
		//存日志
		xianjincardRequestLogDao.insert(requestLog);
		return response;
    }
	
	public JSONObject getUserInfoByUserId(Long userId) {
    	JSONObject rt = null;
    	String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "custinternal.user.getUser.url");
		Map<String, String> header = new HashMap<>();
		header.put("Content-uid", "1");
		header.put("Content-pwkey", "1");
		HttpClientUtils.setHeader(header);
    	Map<String, String> params = new HashMap<>();
    	params.put("userId", userId + "");
    	params.put("withRealname", "1"); //获取实名信息
    	String str = null;
    	try {
			str = HttpClientUtils.doGet(url, params);
		} catch (Exception e) {
			SerializeUtil.logger.error("调用custinternal根据userId获取用户信息出错", userId + "" + e);
		}
    	if(StringUtils.isBlank(str)) {
    		return null;
    	}
    	ResponseEntity ret = null;
    	try {
			ret = JSONObject.parseObject(str,ResponseEntity.class);
			if(null!=ret && StringUtils.equals("1", ret.getStatus())) {
				rt = (JSONObject) ret.getData();
				if(rt.containsKey("realname")) {
					rt = JSONObject.parseObject(rt.getString("realname"));
				}
			}
		} catch (Exception e) {
			SerializeUtil.logger.error("解析用户信息出错",e);
		}
    	return rt;
    }
	
	/**
	 * 查询指定产品详情
	 */
	public LoanProduct getProduct(String productId) {
		SerializeUtil.logger.debug("enter method, productId:{}",productId);
		String str = "";
		Map<String, String> params = new HashMap<>();
		params.put("loanProductId",String.valueOf(productId));
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "userproduct.getloanproduct.url");
		try {
			Map<String,String> map = new HashMap<>();
			map.put("Content-pwkey","1");
			map.put("Content-uid","1");
			HttpClientUtils.setHeader(map);
			SerializeUtil.logger.debug("调用用户产品系统获取产品信息url:{}, params:{}",url,params);
			str = HttpClientUtils.doGet(url,params);
		} catch (Exception e){
			SerializeUtil.logger.error("调用产品接口, url:{}",url);
			SerializeUtil.logger.error("调用产品接口, params:{}",params);
			SerializeUtil.logger.error("调用产品接口失败",e);
		}
		if (StringUtils.isEmpty(str)) {
			SerializeUtil.logger.error("调用产品接口, url:{}",url);
			SerializeUtil.logger.error("调用产品接口, params:{}",params);
			throw new RuntimeException("get loan product error, response is empty");
		}
		SerializeUtil.logger.debug("调用用户产品系统获取产品信息返回str:{}",str);
		ResponseEntity entity = JSONObject.parseObject(str,ResponseEntity.class);
		String data = JSONObject.toJSONString(entity.getData());
		LoanProduct product = JSONObject.parseObject(data,LoanProduct.class);
		SerializeUtil.logger.debug("exit method, return:{}",product);
		return product;
	}

}
