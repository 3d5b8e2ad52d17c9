package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.DateUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.SerializeUtil;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.BankDao;
import com.galderel.hub.dao.FailRequestTryDao;
import com.galderel.hub.dao.FailRequestTryLogDao;
import com.galderel.hub.dao.MongoDao;
import com.galderel.hub.dao.OutflowOrderDao;
import com.galderel.hub.dao.XianjincardBankDao;
import com.galderel.hub.dao.XianjincardCardDao;
import com.galderel.hub.dao.XianjincardContactDao;
import com.galderel.hub.dao.XianjincardControlUserDao;
import com.galderel.hub.dao.XianjincardFilterUserDao;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.dao.XianjincardRiskModelDao;
import com.galderel.hub.dao.XianjincardUserDao;
import com.galderel.hub.entity.XianjincardControlUser;
import com.galderel.hub.entity.XianjincardFilterUser;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.lgb.request.CommonRequest;
import com.galderel.hub.lgb.request.UserAcceptRequest;
import com.galderel.hub.lgb.response.CommonResponse;
import com.galderel.hub.lgb.response.UserAcceptRespone;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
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
	private MongoDao mongoDao;
	
	@Resource
	private XianjincardFilterUserDao xianjincardFilterUserDao;
	
	@Resource
	private XianjincardCardDao xjcardCardDao;
	
	@Resource
	private XianjincardOrderDao xjcardOrderDao;
	
	@Resource
	private FailRequestTryDao failRequestTryDao;
	
	@Resource
	private FailRequestTryLogDao failRequestTryLogDao;
	
	@Resource
	private BankDao bankDao;
	
	@Resource
	private XianjincardUserDao xjcardUserDao;
	
	@Resource(name = "threadPoolTaskExecutor")
	private ThreadPoolTaskExecutor threadPoolTaskExecutor;
	
	@Resource
	private XianjincardBankDao xianjincardBankDao;
	
	@Resource
	private OutflowOrderDao outflowOrderDao;
	
	@Resource
	private XianjincardContactDao xianjincardContactDao;
	
	@Resource
	private XianjincardRiskModelDao xianjincardRiskModelDao;
	
	@Resource
	private XianjincardControlUserDao xianjincardControlUserDao;
	
	/***
	 * 用户预审接口
	 * @param request request
	 * @return CommonResponse
	 */
	public CommonResponse userAccept(CommonRequest request) {
		
		CommonResponse response = new CommonResponse();
		
		XianjincardRequestLog requestLog = new XianjincardRequestLog();
		requestLog.setBeginTime(System.currentTimeMillis());
		requestLog.setIp(request.getIp());
		requestLog.setRequestText(JSONObject.toJSONString(request));
		requestLog.setServiceType("USERACCEPT");
		requestLog.setAddUser(12L);
		requestLog.setUpdateUser(12L);
		requestLog.setStatus(1);
		requestLog.setBizStatus(0);	// 默认蜜罐用户预审失败
		requestLog.setAddTime(System.currentTimeMillis());
		requestLog.setUpdateTime(System.currentTimeMillis());
		
		String args = request.getArgs();
		if(StringUtils.isBlank(args)) {
			response.setStatus(0);
			response.setMessage("非法请求参数");
			
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		
		// 验签
	    String sign = null;
	    try {
	    	sign = sign(request);
	    }catch(Exception e) {
	    	log.error("现金白卡用户过滤验签失败,e" + e);
	    }
	    
	    if(StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
	    	response.setStatus(0);
			response.setMessage("签名错误");

			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
	    
	    UserAcceptRequest acceptRequest = null;
	    try {
	    	acceptRequest = JSON.parseObject(args, UserAcceptRequest.class);
	    }catch(Exception e) {
	    	log.debug("现金白卡 老用户过滤信息格式有误");
	    }
	    
	    if(null == acceptRequest) {
	    	response.setStatus(116);
			response.setMessage("数据格式有误");
			
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			
			xianjincardRequestLogDao.insert(requestLog);
	    	return response;
	    }
	    
	    String idCard = acceptRequest.getUser_idcard();		
	    String phone = acceptRequest.getUser_phone();		
	    String name = acceptRequest.getUser_name();
	    String md5 = acceptRequest.getMd5();
	    
	    // 身份证号码
	    if(StringUtils.isBlank(idCard)) {
	    	response.setStatus(104);
			response.setMessage("身份证号不能为空");
			
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			
			xianjincardRequestLogDao.insert(requestLog);
	    	return response;
	    }
	    
	    // 手机号码
	    if(StringUtils.isBlank(phone)) {
	    	response.setStatus(105);
			response.setMessage("手机号不能为空");
			
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			
			xianjincardRequestLogDao.insert(requestLog);
	    	return response;
	    }
	    
	    // 姓名
	    if(StringUtils.isBlank(name)) {
	    	response.setStatus(106);
			response.setMessage("用户姓名不能为空");
			
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			
			xianjincardRequestLogDao.insert(requestLog);
	    	return response;
	    }
	    
	    // md5
	    if(StringUtils.isBlank(md5)) {
	    	response.setStatus(107);
			response.setMessage("掩码不能为空");
			
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			
			xianjincardRequestLogDao.insert(requestLog);
	    	return response;
	    }
	    
	    requestLog.setName(acceptRequest.getUser_phone());
	    
	    UserAcceptRespone data = new UserAcceptRespone();
	    
	    XianjincardFilterUser filterUser = new XianjincardFilterUser();
	    filterUser.setIdCard(idCard);
	    filterUser.setMobile(phone);
	    filterUser.setName(acceptRequest.getUser_name());
		
	    XianjincardFilterUser filterUserFind = new XianjincardFilterUser();
	    filterUserFind.setIdCard(idCard);
	    filterUserFind.setFlag(1);

        // 1、黑名单过滤
	    List<XianjincardFilterUser> filterUsers = xianjincardFilterUserDao.get(filterUserFind);
	    if(!CollectionUtils.isEmpty(filterUsers)) {
	    	data.setResult(403);
			data.setCan_loan_time("2099-01-01");
			data.setRemark("命中黑名单");
			
	    }else {
	    	String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "custinternal.user.acceptUser.url");
			Map<String, String> params = new HashMap<String, String>();
			params.put("idCard", idCard);
			params.put("mobile", phone);
			params.put("name", name);
			params.put("md5", md5);
			
			String str = null;
			try {
				Map<String, String> header1 = new HashMap<String, String>();
				header1.put("Content-uid", "1");
				header1.put("Content-pwkey", "1");
				HttpClientUtils.setHeader(header1);
				
				str = HttpClientUtils.doPost(url, params);				
			}catch(Exception e) {
				log.error("调用custinternal判断是否是老用户失败",e);
			}
			
			log.debug("调用cust判断是否是老用户返回str:{}", str);
			if (StringUtils.isBlank(str)) {
				data.setResult(505);
				data.setCan_loan_time(DateUtils.addDay(new Date(), 1));
				data.setRemark("检查用户信息异常，" + data.getCan_loan_time()+ "可再次申请。");
			} else {
				ResponseEntity cust = JSONObject.parseObject(str, ResponseEntity.class);
				if (null != cust && StringUtils.equals("1", cust.getStatus()) && null != cust.getData()) {
					JSONObject custData = (JSONObject) cust.getData();
					if (custData.containsKey("result")) {
						Integer result = custData.getInteger("result");
						
						String remark = custData.getString("remark");
						filterUser.setMsg(remark);
						if (result.compareTo(403) == 0) {
							filterUser.setFlag(1);
						}
						
						data.setResult(result);
						if(result.compareTo(200) != 0) {
							data.setCan_loan_time(custData.getString("canApplyTime"));
							data.setRemark(remark);
						}
					}
					
					if(data.getResult() != null && 200 == data.getResult()) {
						try {
							if(custData.containsKey("controlCode") && StringUtils.equals("R1812", custData.getString("controlCode"))) {
								XianjincardControlUser controlUser = new XianjincardControlUser();
								controlUser.setAddChannel("xjcard");
								if(custData.containsKey("idCard")) {
									controlUser.setIdCard(custData.getString("idCard"));
								}
								if(custData.containsKey("phone")) {
									controlUser.setMobile(custData.getString("phone"));
								}
								if(custData.containsKey("userId")) {
									controlUser.setUserId(custData.getLong("userId"));
								}
								if(custData.containsKey("name")) {
									controlUser.setName(custData.getString("name"));
								}
								
								xianjincardControlUserDao.insert(controlUser);
							}
						}catch(Exception e) {
							SerializeUtil.logger.error("插入模型拒绝，现金白卡预审通过异常：{}", e);
						}
						
						requestLog.setBizStatus(1);	// 预审通过
						if(custData.containsKey("phone")) {
							requestLog.setBillNo(custData.getString("phone"));
						}
						filterUser.setFlag(8);
						if (custData.containsKey("isOld")) {
							Integer isOld = custData.getInteger("isOld"); // 是否是老用户 1-老用户  2-新用户 (isOld=2情况下，才判断userId是否存在)
							Integer newUser = null;
							if (custData.containsKey("userId") && isOld.compareTo(2) ==0) {
								Long userId = custData.getLong("userId");
								Map<String, Integer> userType = getUserType(userId);
								if (userType != null && userType.containsKey("newUser")) {
									newUser = userType.get("newUser");
								}
							}
							if (isOld.compareTo(1) == 0  ||  (newUser != null && newUser == 0)) { // 老用户 				
								String amount = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xjcard.loan.amount");
								amount = StringUtils.isBlank(amount) ? "100000":amount;
								data.setAmount(Integer.parseInt(amount));

								String periodType = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xjcard.loan.period.type");
								periodType = StringUtils.isBlank(periodType) ? "1":periodType;
								data.setTerm_type(Integer.parseInt(periodType));

								String period = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xjcard.loan.period");
								period = StringUtils.isBlank(period) ? "21":period;

								String[] periodStr = period.split(",");
								List<Integer> periods = new ArrayList<Integer>();
								for (String perid : periodStr) {
									periods.add(Integer.parseInt(perid));
								}
								data.setTerms(periods.toArray(new Integer[periodStr.length]));

								data.setLoan_mode(0);	
							} else if (isOld.compareTo(2) ==0){ // 新用户	
								
								String urlAmount = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "galderel.cust.getUserAmount.url");
								Map<String, String> params1 = new HashMap<String, String>();
								params1.put("phone", custData.getString("phone"));
								Map<String, String> header1 = new HashMap<String, String>();
								header1.put("Content-uid", "1");
								header1.put("Content-pwkey", "1");
								String result1 = null;
								try {
									HttpClientUtils.setHeader(header1);
									result1 = HttpClientUtils.doGet(urlAmount, params1);
								} catch (Exception e) {
									log.error("获取可借项目失败，e:{}",e);
								}
								// 获取可借项目金额
								if (StringUtils.isNotBlank(result1)) {
									JSONObject json = JSON.parseObject(result1);
									if ("1".equals(json.getString("status")) && json.containsKey("data")) {
										
										BigDecimal maxAmount =BigDecimal.ZERO;
										JSONArray jsonArray = json.getJSONArray("data");
										Iterator iterator = jsonArray.iterator();
										while (iterator.hasNext()) {
											JSONObject jsonObject1 = (JSONObject) iterator.next();
											
											if (jsonObject1.containsKey("amount") && jsonObject1.getBigDecimal("amount").compareTo(maxAmount) >0) {
												maxAmount = jsonObject1.getBigDecimal("amount");
											}
										}
										
										String maxAmountInfo = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "xjcard.borrow.maxAmount");
										maxAmountInfo = StringUtils.isBlank(maxAmountInfo)?"1500":maxAmountInfo;
										
										if(maxAmount.compareTo(new BigDecimal(maxAmountInfo)) < 0) {
											maxAmount = new BigDecimal(maxAmountInfo);
										}
										
										data.setAmount(maxAmount.multiply(new BigDecimal("100")).intValue());
										data.setTerm_type(Integer.parseInt("1"));
										
										List<Integer> periods = new ArrayList<Integer>();
										periods.add(Integer.parseInt("21"));
										data.setTerms(periods.toArray(new Integer[1]));
										
										data.setLoan_mode(0);
									}
								}
							}
						}
					}
				}
			}
	    }
	    
	    response.setStatus(1);
	    response.setMessage("success");
	    response.setResponse(data);
	    
	    requestLog.setResponseText(JSONObject.toJSONString(response));
	    requestLog.setMsg(StringUtils.isNotBlank(data.getRemark()) ? data.getRemark() : "预查询通过");
	    requestLog.setName(acceptRequest.getUser_name());
	    requestLog.setEndTime(System.currentTimeMillis());
	    
	    xianjincardRequestLogDao.insert(requestLog);
	    
	    filterUser.setFlag(filterUser.getFlag() == null ? 0 : filterUser.getFlag());
	    filterUser.setMsg(requestLog.getMsg());
	    filterUser.setAddUser(12L);
	    filterUser.setAddTime(System.currentTimeMillis());
	    filterUser.setUpdateUser(12L);
	    filterUser.setUpdateTime(filterUser.getAddTime());
	    
	    try {
	    	log.debug("save param：{}",filterUser);
		    xianjincardFilterUserDao.insert(filterUser);
	    }catch(Exception e) {
	    	log.error("save filterUser error：{}",e);
	    }
	    
	    log.debug("return userAccept response：{}",response);
	    
		return response;
	}
	
	/**
	 * 获取老用户、新用户标识
	 * 
	 * @param userId userId
	 * @return 用户类型数据，获取失败时为null
	 */
	public Map<String, Integer> getUserType(Long userId) {
		if (log.isDebugEnabled()) {
			log.debug("enter getUserType method, userId:{}", userId);
		}
		if (null == userId) {
			log.warn("userId is null, return null");
			return null;
		}
		
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "galderel.approve.getUserType.url");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId.toString());
		
		Map<String, String> header = new HashMap<String, String>();
		header.put("Content-uid", "1");
		header.put("Content-pwkey", "1");
		
		if (log.isDebugEnabled()) {
			log.debug("request params:{}", params);
		}
		
		String result = null;
		try {
			HttpClientUtils.setHeader(header);
			result = HttpClientUtils.doGet(url, params);
		} catch (Exception ex) {
			log.error("call getUserType api error, url:{}, params: {}", url, params);
			log.error("call getUserType api error", ex);
		}
		
		if (log.isDebugEnabled()) {
			log.debug("response:{}", result);
		}
		
		Map<String, Integer> data = null;
		if (StringUtils.isNotBlank(result)) {
			JSONObject resp = JSON.parseObject(result);
			if ("1".equals(resp.getString("status")) && resp.containsKey("data")) {
				data = JSONObject.parseObject(resp.getString("data"), Map.class);
			}
		}
		
		if (log.isDebugEnabled()) {
			log.debug("exit method, return:{}", result);
		}
		
		return data;
	}
}
