/*
 * Connects a partner loan platform with internal customer, finance, approve and risk-model HTTP
 * services. Inbound handlers check the signature with sign(), validate the JSON in args, call a
 * service whose URL is read from LocalCache, and write an XianjincardRequestLog row for each call.
 * Outbound feedbacks go through request(), which signs with the callback key and posts a form; a
 * push that is not accepted is stored as a FailRequestTry row for resending. XianjincardOrder rows
 * tie everything together: pushes create them, applyBorrow turns them into loan applications once
 * they are ready, and batch methods retry them and send overdue repay plans.
 */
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
import com.galderel.hub.entity.XianjincardBank;
import com.galderel.hub.entity.XianjincardCard;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.lgb.request.CardRequest;
import com.galderel.hub.lgb.response.CardListResponse;
import com.galderel.hub.lgb.request.LoanCalculateRequest;
import com.galderel.hub.lgb.response.ContractResponse;
import com.galderel.hub.lgb.response.LoanCalculateResponse;
import com.galderel.common.util.BeanUtils;
import com.galderel.hub.entity.FailRequestTry;
import com.galderel.hub.lgb.request.RepayRequest;
import com.galderel.hub.lgb.response.ApproveResponse;
import com.galderel.hub.lgb.response.RepayPlanResponse;
import com.galderel.hub.lgb.response.RepayResponse;
import com.galderel.hub.entity.XianjincardUser;
import com.galderel.hub.lgb.dto.OrderInfoDTO;
import com.galderel.hub.lgb.dto.UserInfoDTO;
import com.galderel.hub.lgb.response.LoanResponse;
import com.galderel.common.util.MD5Utils;
import com.galderel.hub.dto.response.AccPeriodRepayInfo;
import com.galderel.hub.dto.response.AccPeriodRepayInfos;
import com.galderel.hub.lgb.dto.PeriodDetail;
import com.galderel.hub.lgb.dto.LoanProduct;
import com.alibaba.fastjson.parser.Feature;
import com.galderel.hub.entity.OutflowOrder;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeMap;
import com.galderel.hub.dto.UserDTO;
import com.galderel.hub.entity.XianjincardRiskModel;
import com.galderel.hub.lgb.request.XJCardRiskModelRequest;

@Component
public class XianjincardUtils {
	
	private static final Logger log = LoggerFactory.getLogger(XianjincardUtils.class);
	
	/**
	 * Config store read by type and key for every service URL, signing key and default below;
	 * xjcardGetToken also writes the risk token and its expiry here and refreshes the cache.
	 */
	@Resource
    private LocalCache localCache;
	
	/**
	 * Audit table for inbound and outbound calls; each handler inserts one row per request, and a
	 * few later update that same object instead of inserting again.
	 */
	@Resource
	private XianjincardRequestLogDao xianjincardRequestLogDao;
	
	@Resource
	private MongoDao mongoDao;
	
	/**
	 * Pre-screen history keyed by ID card; userAccept treats any row with flag 1 as a blacklist
	 * hit and appends one row per screened request.
	 */
	@Resource
	private XianjincardFilterUserDao xianjincardFilterUserDao;
	
	/**
	 * Bank card rows; statuses set in this class are 0 while verifying, 3 after verification
	 * succeeds, 2 after a failed check and 1 after userAddBankCard registers the card.
	 */
	@Resource
	private XianjincardCardDao xjcardCardDao;
	
	/**
	 * Orders found by bill number (the platform's order_sn), by ID card and phone, or by nid once
	 * applyBorrow has stored the nid from the loan application.
	 */
	@Resource
	private XianjincardOrderDao xjcardOrderDao;
	
	/**
	 * Feedback pushes that were not accepted are stored here with the full URL and the exact args
	 * so they can be sent again.
	 */
	@Resource
	private FailRequestTryDao failRequestTryDao;
	
	@Resource
	private FailRequestTryLogDao failRequestTryLogDao;
	
	@Resource
	private BankDao bankDao;
	
	/**
	 * User rows whose userId and status gate applyBorrow; pushOrder creates a bare row by ID card
	 * when none exists.
	 */
	@Resource
	private XianjincardUserDao xjcardUserDao;
	
	/**
	 * Runs the push-order worker tasks, so pushOrder and pushUserAdditionalInfo reply before the
	 * pushed data is processed.
	 */
	@Resource(name = "threadPoolTaskExecutor")
	private ThreadPoolTaskExecutor threadPoolTaskExecutor;
	
	/**
	 * Local bank table that getValidBankList uses to replace the finance service's bank code and
	 * name.
	 */
	@Resource
	private XianjincardBankDao xianjincardBankDao;
	
	/**
	 * Payment records; authStatus answers from the payStatus and payTime of the latest one for an
	 * order's nid.
	 */
	@Resource
	private OutflowOrderDao outflowOrderDao;
	
	@Resource
	private XianjincardContactDao xianjincardContactDao;
	
	/**
	 * Risk-model submissions, found by bill number, nid or open_id; status 1 approved, 2 rejected,
	 * 3 submit failed, as set in the risk methods.
	 */
	@Resource
	private XianjincardRiskModelDao xianjincardRiskModelDao;
	
	/**
	 * Receives users flagged with a control code during a passed pre-screen.
	 */
	@Resource
	private XianjincardControlUserDao xianjincardControlUserDao;
	
	/***
	 * 用户预审接口
	 * @param request request
	 * @return CommonResponse
	 */
	public CommonResponse userAccept(CommonRequest request) {
		
		// Pre-screens a user: blacklist, then the customer service's verdict, then an amount and
		// term offer for a 200. Once the input passes validation the outer status is always 1, and
		// the decision is carried in data.result (for example 200, 403 or 505).
		CommonResponse response = new CommonResponse();
		
		// The log row starts as a failed pre-screen (bizStatus 0) and changes to 1 only when the
		// upstream result is 200; each return path inserts it exactly once.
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
		
		// A blank body is refused before any signature is computed and is answered with status 0.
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
	    // sign() rebuilds the MD5 from call and args; if it throws, sign stays null, which the
	    // check below treats the same as a wrong signature.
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
	    
	    // A parse failure is swallowed and reported as 116; a body that parses but lacks fields
	    // goes on to the field checks.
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
	    
	    // The four required fields are checked in the order ID card, phone, name, md5, giving
	    // status 104, 105, 106 or 107 for the first blank one.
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
	    
	    // The log name is the phone for now; it is overwritten with the user name when the request
	    // reaches the final insert.
	    requestLog.setName(acceptRequest.getUser_phone());
	    
	    UserAcceptRespone data = new UserAcceptRespone();
	    
	    // The row saved at the end. Its flag becomes 1 on an upstream 403, which makes it a
	    // blacklist entry for later requests, 8 on a 200, and 0 when nothing set it.
	    XianjincardFilterUser filterUser = new XianjincardFilterUser();
	    filterUser.setIdCard(idCard);
	    filterUser.setMobile(phone);
	    filterUser.setName(acceptRequest.getUser_name());
		
	    // Blacklist probe: any earlier row for this ID card with flag 1.
	    XianjincardFilterUser filterUserFind = new XianjincardFilterUser();
	    filterUserFind.setIdCard(idCard);
	    filterUserFind.setFlag(1);

        // 1、黑名单过滤
	    List<XianjincardFilterUser> filterUsers = xianjincardFilterUserDao.get(filterUserFind);
	    // A blacklist hit answers 403 with a far-future reapply date and makes no upstream call.
	    if(!CollectionUtils.isEmpty(filterUsers)) {
	    	data.setResult(403);
			data.setCan_loan_time("2099-01-01");
			data.setRemark("命中黑名单");
			
	    }else {
	    	// The four identity fields are posted to the customer service; the header values are
	    	// set through HttpClientUtils.setHeader just before the POST.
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
			// No reply, whether from a failed call or an empty body, gives 505 with a reapply date
			// one day after today, and the remark embeds that date.
			if (StringUtils.isBlank(str)) {
				data.setResult(505);
				data.setCan_loan_time(DateUtils.addDay(new Date(), 1));
				data.setRemark("检查用户信息异常，" + data.getCan_loan_time()+ "可再次申请。");
			} else {
				// Only status "1" with a data object is read; any other reply leaves data.result
				// null, so the response carries no decision.
				ResponseEntity cust = JSONObject.parseObject(str, ResponseEntity.class);
				if (null != cust && StringUtils.equals("1", cust.getStatus()) && null != cust.getData()) {
					JSONObject custData = (JSONObject) cust.getData();
					if (custData.containsKey("result")) {
						// The upstream result code is passed through unchanged, and its remark
						// becomes the filter row's message.
						Integer result = custData.getInteger("result");
						
						String remark = custData.getString("remark");
						filterUser.setMsg(remark);
						if (result.compareTo(403) == 0) {
							filterUser.setFlag(1);
						}
						
						data.setResult(result);
						// For non-200 results the upstream reapply time and remark are forwarded
						// to the partner.
						if(result.compareTo(200) != 0) {
							data.setCan_loan_time(custData.getString("canApplyTime"));
							data.setRemark(remark);
						}
					}
					
					// Only a 200 goes on to the control-code check and the offer.
					if(data.getResult() != null && 200 == data.getResult()) {
						try {
							// The control code R1812 records the user in the control table with
							// whatever ID card, phone, userId and name the reply holds; an insert
							// failure is logged and does not stop the pre-screen.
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
						
						// From here the pre-screen counts as passed in the log, and the log's bill
						// number column holds the phone from the reply.
						requestLog.setBizStatus(1);	// 预审通过
						if(custData.containsKey("phone")) {
							requestLog.setBillNo(custData.getString("phone"));
						}
						filterUser.setFlag(8);
						// isOld decides the offer. For isOld 2 with a userId, getUserType may
						// still report newUser 0, which sends the user down the old-user branch; a
						// null map or missing key leaves newUser null.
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
								// The old-user offer comes entirely from config with defaults:
								// amount 100000, term type 1, terms "21". A terms value such as
								// "7,14,21" becomes [7, 14, 21], and a non-numeric entry throws
								// NumberFormatException.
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
								
								// New users are offered the largest amount among the products the
								// customer service lists for their phone, but never less than the
								// configured floor.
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
										
										// Worked example: items with amounts 800 and 1200 give a
										// maximum of 1200; with the default floor of 1500 the
										// offer is raised to 1500 and sent as 150000 after the
										// ×100 conversion. Items without an amount key are
										// skipped.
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
										
										// The yuan amount is multiplied by 100 and truncated by
										// intValue; term type 1 and a single term of 21 are fixed
										// here and not read from config.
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
	    
	    // Every path that gets here answers status 1, including 403 and 505 decisions.
	    response.setStatus(1);
	    response.setMessage("success");
	    response.setResponse(data);
	    
	    requestLog.setResponseText(JSONObject.toJSONString(response));
	    // The log message is the decision's remark, or a fixed pass text when no remark was set,
	    // as for a 200.
	    requestLog.setMsg(StringUtils.isNotBlank(data.getRemark()) ? data.getRemark() : "预查询通过");
	    requestLog.setName(acceptRequest.getUser_name());
	    requestLog.setEndTime(System.currentTimeMillis());
	    
	    xianjincardRequestLogDao.insert(requestLog);
	    
	    // The flag defaults to 0 when no decision set it, as after a 505; the message repeats the
	    // log message.
	    filterUser.setFlag(filterUser.getFlag() == null ? 0 : filterUser.getFlag());
	    filterUser.setMsg(requestLog.getMsg());
	    filterUser.setAddUser(12L);
	    filterUser.setAddTime(System.currentTimeMillis());
	    filterUser.setUpdateUser(12L);
	    filterUser.setUpdateTime(filterUser.getAddTime());
	    
	    // If the filter row cannot be inserted the error is only logged, and the response built
	    // above is still returned.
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
		// Asks the approve service for a user-type map. Returns null for a null userId, a failed
		// call, a blank reply, a status other than "1" or a reply without data.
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
			// Only status "1" with a data key is parsed; anything else yields null, which
			// userAccept treats as no newUser information.
			if ("1".equals(resp.getString("status")) && resp.containsKey("data")) {
				data = JSONObject.parseObject(resp.getString("data"), Map.class);
			}
		}
		
		if (log.isDebugEnabled()) {
			log.debug("exit method, return:{}", result);
		}
		
		return data;
	}

	
	
	
	
	
	/**
	 * @Title:          bindCard
	 * @Description:    绑卡
	 * @param:          @param request
	 * @param:          @return
	 * @return:         CommonResponse
	 */
	public CommonResponse bindCard(CommonRequest request) {
		// Binds a bank card to an order. A card already in status 1 or 3 is answered from the
		// stored row; otherwise the card is saved as pending (0), checked through verifyBankCard
		// and left in status 3 or 2. Every business outcome has outer status 1, and bind_status
		// 200 or 401 carries the result.
		log.debug("xjcard bindCard request：{}", request);
		CommonResponse response = new CommonResponse();
		// Log row for service type BINDCARD; each return path inserts it once.
		XianjincardRequestLog requestLog = new XianjincardRequestLog();
		requestLog.setBeginTime(System.currentTimeMillis());
		requestLog.setIp(request.getIp());
		requestLog.setRequestText(JSON.toJSONString(request));
		requestLog.setServiceType("BINDCARD");
		requestLog.setAddUser(0L);
		requestLog.setUpdateUser(0L);
		requestLog.setStatus(1);
		requestLog.setBizStatus(0);
		requestLog.setAddTime(System.currentTimeMillis());
		requestLog.setUpdateTime(System.currentTimeMillis());

		String args = request.getArgs();
		if (StringUtils.isBlank(args)) {
			response.setStatus(0);
			response.setMessage("绑卡非法请求参数");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		// As in the other handlers, an exception or a wrong signature returns status 0 and logs
		// the refusal.
		String sign = null;
		try {
			sign = this.sign(request);
		} catch (Exception e) {
			log.error("订单绑卡验签失败,e" + e);
		}
		// 验签
		if (StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
			// 验签失败
			response.setStatus(0);
			response.setMessage("订单绑卡签名失败");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}

		CardRequest cardRequest = null;
		try {
			cardRequest = JSON.parseObject(args, CardRequest.class);
		} catch (Exception e) {
			// 解析异常
			log.debug("xjcard订单绑卡数据格式有误");
		}

		if (null == cardRequest) {
			response.setStatus(116);
			response.setMessage("绑卡数据格式有误");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		
		// The required fields are checked in order and give 101 to 105; the order number is copied
		// into the log even on these early returns.
		String userName = cardRequest.getUser_name();
		String userIdCard = cardRequest.getUser_idcard();
		String userPhone = cardRequest.getUser_phone();
		String cardPhone = cardRequest.getCard_phone();
		String cardNo = cardRequest.getCard_number();
		if (StringUtils.isBlank(userName)) {
			response.setStatus(101);
			response.setMessage("姓名不能为空");
			requestLog.setBillNo(cardRequest.getOrder_sn());
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		if (StringUtils.isBlank(userIdCard)) {
			response.setStatus(102);
			response.setMessage("身份证号不能为空");
			requestLog.setBillNo(cardRequest.getOrder_sn());
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		if (StringUtils.isBlank(userPhone)) {
			response.setStatus(103);
			response.setMessage("手机号不能为空");
			requestLog.setBillNo(cardRequest.getOrder_sn());
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		if (StringUtils.isBlank(cardNo)) {
			response.setStatus(104);
			response.setMessage("卡号不能为空");
			requestLog.setBillNo(cardRequest.getOrder_sn());
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		if (StringUtils.isBlank(cardPhone)) {
			response.setStatus(105);
			response.setMessage("银行卡预留手机号不能为空");
			requestLog.setBillNo(cardRequest.getOrder_sn());
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		// The order is found by order_sn when one is given, otherwise by ID card and phone;
		// getLastOne takes the latest match.
		requestLog.setBillNo(cardRequest.getOrder_sn());
		XianjincardOrder xianjincardOrder = new XianjincardOrder();
		String orderNo = cardRequest.getOrder_sn();
		if (StringUtils.isNotBlank(orderNo)) {
			xianjincardOrder.setBillNo(orderNo);
		} else {
			xianjincardOrder.setIdCard(userIdCard);
			xianjincardOrder.setPhone(userPhone);
		}

		XianjincardOrder xianjincardOrderFind = xjcardOrderDao.getLastOne(xianjincardOrder);
		// The found order's id goes into the sparse object that collects cardNo and bindStatus,
		// and that object is written with updateOrderInfoById only when an order was found.
		if (xianjincardOrderFind != null) {
			xianjincardOrder.setId(xianjincardOrderFind.getId());
			requestLog.setBillNo(xianjincardOrderFind.getBillNo());
		} else {
			log.debug("查询订单信息失败：{}", cardRequest);
		}

		CardRequest cardResponse = new CardRequest();
		XianjincardCard xianjincardFind = new XianjincardCard();
		xianjincardFind.setCardNo(cardNo);
		// The card is looked up by card number alone, taking the latest row.
		XianjincardCard xianjincard = xjcardCardDao.getLastOne(xianjincardFind);
		// Status 1 or 3 means the card was already registered or verified, so no verification call
		// is made. The request must match the stored ID card, name and reserved phone exactly, or
		// the answer is bind_status 401 and the order's bind status becomes 2.
		if ((xianjincard != null && (xianjincard.getStatus() == 1 || xianjincard.getStatus() == 3))) {// 绑卡状态1或者3
			if (userIdCard.equals(xianjincard.getIdCard()) && userName.equals(xianjincard.getName())
					&& cardPhone.equals(xianjincard.getCardPhone())) {
				cardResponse.setBind_status("200");
				cardResponse.setEcho_data(cardRequest.getEcho_data());
				cardResponse.setRemark("success");
				xianjincardOrder.setCardNo(cardNo);
				xianjincardOrder.setBindStatus("1");
			} else {
				xianjincardOrder.setBindStatus("2");
				xianjincardOrder.setCardNo(cardNo);
				cardResponse.setBind_status("401");
				cardResponse.setRemark("银行卡用户信息不匹配");
			}
			if (xianjincardOrder.getId() != null) {
				xianjincardOrder.setUpdateTime(System.currentTimeMillis());
				xjcardOrderDao.updateOrderInfoById(xianjincardOrder);
			}
			response.setStatus(1);
			response.setMessage("success");
			response.setResponse(cardResponse);
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		} else if (xianjincard == null) {
			// When no card row exists a new one is built and inserted; a row in another status,
			// such as 2 after a failed check, is reused and updated.
			xianjincard = new XianjincardCard();
		}
		xianjincard.setCardNo(cardNo);
		xianjincard.setName(userName);
		xianjincard.setBankCode(cardRequest.getBank_code());
		xianjincard.setCardPhone(cardPhone);
		xianjincard.setIdCard(userIdCard);
		if (xianjincardOrderFind != null)
			xianjincard.setBillNo(xianjincardOrderFind.getBillNo());// 设置关联订单
		xianjincard.setPhone(userPhone);
		xianjincard.setStatus(0);// 设置绑卡处理中
		if (xianjincard.getId() == null) {
			xjcardCardDao.insert(xianjincard);
		} else {
			xjcardCardDao.update(xianjincard);// 已有卡记录则更新
		}
		// Only the exact text "SUCCESS" counts as passed; "EXCEPTION" or any other value fails the
		// bind.
		String result = verifyBankCard(cardNo,userName,userIdCard,cardRequest.getCard_phone());
		if (StringUtils.equals("SUCCESS", result)) {
			xianjincard.setStatus(3);// 成功绑卡状态
			xianjincard.setRemark("绑卡成功");
			cardResponse.setBind_status("200");
			xianjincardOrder.setCardNo(cardNo);
			xianjincardOrder.setBindStatus("1");
		} else {
			xianjincardOrder.setBindStatus("2");
			xianjincardOrder.setCardNo(cardNo);
			xianjincard.setStatus(2);// 绑卡失败状态
			xianjincard.setRemark("信息不匹配");
			cardResponse.setBind_status("401");
		}
		// If the card status update fails the error is only logged, and the order and the response
		// still follow the verification result.
		try {
			xianjincard.setUpdateTime(System.currentTimeMillis());
			xjcardCardDao.update(xianjincard);
		} catch (Exception e) {
			log.error("现金白卡绑卡信息时出错：{}", e);
		}
		if (xianjincardOrder.getId() != null) {
			xianjincardOrder.setUpdateTime(System.currentTimeMillis());
			xjcardOrderDao.updateOrderInfoById(xianjincardOrder);
		}
		cardResponse.setEcho_data(cardRequest.getEcho_data());
		response.setStatus(1);
		response.setMessage("success");
		response.setResponse(cardResponse);
		// bizStatus 1 marks the call as handled even when the card failed verification.
		requestLog.setBizStatus(1);// 业务正常
		requestLog.setResponseText(JSONObject.toJSONString(response));
		requestLog.setEndTime(System.currentTimeMillis());
		xianjincardRequestLogDao.insert(requestLog);
		log.debug("xjcard bindCard response：{}", response);
		return response;

	}

	/**
	 *  验证银行卡信息
	 * @param cardNo
	 * @param name
	 * @param cardId
	 * @param phone
	 * @return 
	 */
	public String verifyBankCard(String cardNo, String name,String cardId,String phone){
		// Returns the data.result text from the credit service, or "EXCEPTION" when the card
		// number or name is empty, the call fails, or the reply holds no usable result.
		if (log.isDebugEnabled()) {
			log.debug("enter method, cardNo:{}, name:{}, cardId:{}", cardNo, name, cardId);
		}
		if (StringUtils.isEmpty(cardNo) || StringUtils.isEmpty(name)) {
			log.error("cardNo and realname is required");
			return "EXCEPTION";
		}
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "credit.bank.bankcardVerify");
		Map<String, String> params = new HashMap<String, String>();
		params.put("cardNo", cardNo);
		params.put("name", name);
		params.put("idCard", cardId);
		params.put("phone", phone);
		if (log.isDebugEnabled()) {
			log.debug("credit bankcardverify request url:{}", url);
			log.debug("credit bankcardverify request params:{}", params);
		}
		String str = null;
		try {
			Map<String, String> header = new HashMap<String, String>();
			header.put("Content-uid", "1");
			header.put("Content-pwkey", "1");
			HttpClientUtils.setHeader(header);
			str = HttpClientUtils.doPost(url, params);
			if (log.isDebugEnabled()) {
				log.debug("credit bankcardverify response===>:{}", str);
			}

			// A reply that yields no data object throws here, and the catch below turns that into
			// "EXCEPTION".
			JSONObject ret = JSONObject.parseObject(str);
			JSONObject data = ret.getJSONObject("data");
			String result = data.getString("result");
			return StringUtils.isEmpty(result) ? "EXCEPTION" : result;
		} catch (Exception ex) {
			log.error("call credit api error, url:{}", url);
			log.error("call credit api error, params: {}", params);
			log.error("call credit api error", ex);
			return "EXCEPTION";
		}
		
	}

	/**
	 * @Title: getValidBankList
	 * @Description: 获取支持的有效银行列表(签名)
	 * @param: @param
	 *             request 参数
	 * @param: @return
	 * @return: CommonResponse 返回类型
	 */
	public CommonResponse getValidBankList(CommonRequest request) {
		// Returns the finance service's bank list, renaming each entry through the local bank
		// table. Unlike most handlers it checks only the signature and reads no args.
		log.debug("xjcard getValidBankList requst：{}", request);
		CommonResponse response = new CommonResponse();
		XianjincardRequestLog requestLog = new XianjincardRequestLog();
		requestLog.setBeginTime(System.currentTimeMillis());
		requestLog.setIp(request.getIp());
		requestLog.setRequestText(JSONObject.toJSONString(request));
		requestLog.setServiceType("BANKLIST");
		requestLog.setAddUser(0L);
		requestLog.setUpdateUser(0L);
		requestLog.setStatus(1);
		requestLog.setBizStatus(0);

		String sign = null;
		try {
			sign = this.sign(request);
		} catch (Exception e1) {
			log.error("获取用户银行卡列表验签失败：{}", e1);
		}
		// 验签失败
		if (StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
			// 验签失败
			response.setStatus(0);
			response.setMessage("获取银行卡列表验签失败");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		// The request is sent without parameters.
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
				"galderel.finance.getBankList.url");
		// 传入参数
		Map<String, String> params = new HashMap<String, String>();
		String result = null;
		Map<String, String> header = new HashMap<String, String>();
		header.put("Content-uid", "1");
		header.put("Content-pwkey", "1");
		try {
			HttpClientUtils.setHeader(header);
			result = HttpClientUtils.doGet(url, params);
		} catch (Exception e) {
			log.error("获取银行卡列表异常，e:{}", e);
		}
		log.debug("调用finance获取借记卡列表返回str:{}", result);

		// No reply gives status 0 with a retry message; a reply without data still succeeds, with
		// an empty list.
		if (StringUtils.isBlank(result)) {
			response.setStatus(0);
			response.setMessage("获取银行卡列表异常,请稍后在重试");
		} else {
			List<CardListResponse> responseData = new ArrayList<CardListResponse>();
			JSONObject cardData = JSONObject.parseObject(result);
			if (null != cardData && cardData.containsKey("data")) {
				JSONArray custCardData = cardData.getJSONArray("data");
				CardListResponse card;
				for (Object obj : custCardData) {
					JSONObject cardObj = (JSONObject) obj;
					card = new CardListResponse();
					// A local bank row supplies both code and name; otherwise finance's own code
					// and name are passed through.
					String code = cardObj.getString("bankCode");
					XianjincardBank bank = xianjincardBankDao.getByBankCode(code);
					if (bank != null) {
						card.setBank_code(bank.getBankCode());
						card.setBank_name(bank.getBankName());
					} else {
						card.setBank_code(code);
						card.setBank_name(cardObj.getString("bankName"));
					}
					responseData.add(card);
				}
			}

			response.setStatus(1);
			response.setMessage("success");
			response.setResponse(responseData);
		}
		// bizStatus 1 is set on both the failure and the success path.
		requestLog.setBizStatus(1);// 业务正常
		requestLog.setResponseText(JSONObject.toJSONString(response));
		if (StringUtils.isBlank(requestLog.getMsg())) {
			requestLog.setMsg(response.getMessage());
		}
		requestLog.setEndTime(System.currentTimeMillis());
		requestLog.setAddTime(System.currentTimeMillis());
		requestLog.setUpdateTime(System.currentTimeMillis());
		xianjincardRequestLogDao.insert(requestLog);
		log.debug("xjcard getValidBankList response：{}", response);
		return response;

	}


    /**
     * 查询合同信息
     */
    public CommonResponse getContracts(CommonRequest request) {
        // Fetches the contract templates from the customer service and returns name and link
        // pairs; book-title marks are removed from names, so "《借款协议》" becomes "借款协议".
        log.debug("xjcard getContracts request：{}", request);
        CommonResponse response = new CommonResponse();
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setRequestText(JSONObject.toJSONString(request));
        requestLog.setServiceType("CONTRACT");
        requestLog.setAddUser(13l);
        requestLog.setUpdateUser(13l);
        requestLog.setStatus(1);
        requestLog.setBizStatus(0);
        String sign = null;
        try {
            sign = sign(request);
        } catch (Exception e) {
            log.error("获取合同验签失败,e" + e);
        }
        if (StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
            response.setStatus(0);
            response.setMessage("验签失败");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "custinternal.config.getContract.url");
        Map<String, String> params = new HashMap<String, String>();
        String str = null;
        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-uid", "1");
            header.put("Content-pwkey", "1");
            HttpClientUtils.setHeader(header);
            str = HttpClientUtils.doGet(url, params);
        } catch (Exception e) {
            log.error("调用custinternal获取合同数据", e);
        }
        log.debug("调用custinternal:{}获取合同数据返回str:{}", url, str);
        JSONObject object = null;
        List<ContractResponse> responseData = new ArrayList<>();
        // Parsing and mapping share one try, so a malformed reply leaves the list empty instead of
        // throwing.
        try {
            object = JSONObject.parseObject(str);
            if (null != object && StringUtils.equals("1", object.getString("status")) && !CollectionUtils.isEmpty(object.getJSONArray("data"))) {
                ContractResponse contract;
                JSONArray jsonArray = object.getJSONArray("data");
                for (Object obj : jsonArray) {
                    JSONObject o = (JSONObject) obj;
                    contract = new ContractResponse();
                    String name = o.getString("name");
                    name = StringUtils.isBlank(name) ? "" : name;
                    name = name.replace("《", "");
                    name = name.replace("》", "");
                    contract.setName(name);
                    contract.setLink(o.getString("url"));
                    responseData.add(contract);
                }
            }
        } catch (Exception e) {
            log.error("custinternal 获取合同数据异常，e", e);
        }
        // An empty list, from no reply, a status other than "1" or no items, ends as status 0 with
        // an error message.
        if (CollectionUtils.isEmpty(responseData)) {
            response = new CommonResponse(0, "数据获取异常", null);
            response.setStatus(0);
            response.setMessage("获取合同列表异常");
        } else {
            response.setStatus(1);
            response.setMessage("success");
            response.setResponse(responseData);
        }
        requestLog.setBizStatus(1);
        requestLog.setResponseText(JSONObject.toJSONString(response));
        if (StringUtils.isBlank(requestLog.getMsg())) {
            requestLog.setMsg(response.getMessage());
        }
        // If the log insert fails the error is swallowed and the response is still returned.
        try {
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
        } catch (Exception e) {
            log.error("xjcard insert error:{}", e);
        }
        log.debug("xjcard get contract list response：{}", response);
        return response;
    }

    /**
     * 合同试算
     */
    public CommonResponse loanCalculate(CommonRequest request) {
        // Prices a single-installment loan. It validates args, the signature, term type and
        // amount, maps the term to a product id, checks that the repay-plan service answers, then
        // works out the fee locally from a configured rate. Amounts come in and go out in cents
        // (fen); the calculation runs in yuan.
        log.debug("xjcard loanCalculate request：{}", request);
        CommonResponse response = new CommonResponse();
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setRequestText(JSONObject.toJSONString(request));
        requestLog.setServiceType("CALCULATE");
        requestLog.setAddUser(0l);
        requestLog.setUpdateUser(0l);
        requestLog.setStatus(1);
        requestLog.setBizStatus(0);

        // 请求体
        String args = request.getArgs();
        if (StringUtils.isBlank(args)) {
            response.setStatus(0);
            response.setMessage("请求必传参数不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            log.debug("xjcard loanCalculate response：{}", response);
            return response;
        }

        String sign = null;
        try {
            sign = sign(request);
        } catch (Exception e) {
            log.error("合同试算验签失败：{}", e);
        }
        if (StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
            response.setStatus(0);
            response.setMessage("合同试算验签失败");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            log.debug("xjcard loanCalculate response：{}", response);
            return response;
        }
        LoanCalculateRequest calculateRequest = null;
        try {
            calculateRequest = JSON.parseObject(args, LoanCalculateRequest.class);
        } catch (Exception e) {
            log.debug("现金白卡 试算接口格式有误");
        }
        // loan_term, loan_amount and term_type must all be non-blank, otherwise the answer is 118.
        if (null == calculateRequest || StringUtils.isBlank(calculateRequest.getLoan_term()) || StringUtils.isBlank(calculateRequest.getLoan_amount()) || StringUtils.isBlank(calculateRequest.getTerm_type())) {
            response.setStatus(118);
            response.setMessage("必传参数不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            log.debug("xjcard loanCalculate response：{}", response);
            return response;
        }
        // 期限类型，仅支持 "1"
        String tremType = calculateRequest.getTerm_type();

        // Any term type other than "1" returns 117 before the amount is parsed.
        if (!"1".equals(tremType)) {
            // 设置返回体
            response.setStatus(117);
            response.setMessage("该期限类型目前不支持");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            log.debug("xjcard loanCalculate response：{}", response);
            return response;
        }

        // A non-numeric amount leaves amount null and returns 116.
        BigDecimal amount = null;
        try {
            amount = new BigDecimal(calculateRequest.getLoan_amount());
        } catch (Exception e) {
            log.error("现金白卡试算接口金额异常，e", e);
        }
        if (null == amount) {
            response.setStatus(116);
            response.setMessage("借款金额异常");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            log.debug("xjcard loanCalculate response：{}", response);
            return response;
        }
        // The product mapping is a JSON object from term to product id; config that is missing or
        // cannot be parsed falls back to {"21":"28"}, so by default only term 21 can be priced.
        String productIdCfgStr = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xjcard.loan.product.config");
        JSONObject productIdCfg = null;
        try {
            productIdCfg = JSONObject.parseObject(productIdCfgStr);
        } catch (Exception e) {
            log.error("解析产品配置异常");
        }
        if (null == productIdCfg) {
            productIdCfg = JSONObject.parseObject("{}");
            productIdCfg.put("21", "28");
        }
        // An unknown term returns 105, for example term 14 with the default map. Past this point
        // the cents amount is divided by 100 into yuan (100000 → 1000), a division that always
        // ends.
        String productIdStr = productIdCfg.getString(calculateRequest.getLoan_term());
        if (StringUtils.isBlank(productIdStr)) {
            response.setStatus(105);
            response.setMessage("不支持该期限");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            log.debug("xjcard loanCalculate response：{}", response);
            return response;
        }
        // 借款金额 单位元
        BigDecimal parsedAmount = amount.divide(new BigDecimal(100));
        // 还款计划url
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.loanProduct.repayPlan.url");
        // The headers are set before the try, and the POST asks for one period (periodNum 1) of
        // the mapped product at the yuan amount.
        Map<String, String> header = new HashMap<String, String>();
        header.put("Content-uid", "1");
        header.put("Content-pwkey", "1");
        HttpClientUtils.setHeader(header);
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", productIdStr);
        params.put("contractAmount", String.valueOf(parsedAmount));
        params.put("periodNum", "1");
        String str = null;
        try {
            str = HttpClientUtils.doPost(url, params);
        } catch (Exception e) {
            log.error("调用custinternal获取费用失败", e);
        }
        log.debug("调用custinternal获取费用返回str:{}", str);
        // A blank reply returns 104. The reply is used only to shape the result and describe the
        // plan; the amounts themselves are computed here.
        if (StringUtils.isBlank(str)) {
            response.setStatus(104);
            response.setMessage("获取试算列表异常");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            log.debug("xjcard loanCalculate response：{}", response);
            return response;
        }

        // 费率配置，默认24
        String feeConfig = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "xjcard.loan.product.fee");
        // The rate defaults to 24 when it is not configured.
        feeConfig = StringUtils.isBlank(feeConfig) ? "24" : feeConfig;

        // The reply's data is expected to be an array of objects whose values are arrays; the
        // first element of each inner array builds one result, and each later key overwrites the
        // one before, so the last one is returned.
        JSONObject feeData = JSONObject.parseObject(str);
        if (null != feeData && feeData.containsKey("data")) {
            // 设置返回体
            JSONArray data = feeData.getJSONArray("data");
            for (int i = 0; i < data.size(); i++) {
                Map<String, Object> objectMap = data.getJSONObject(i);

                for (String key : objectMap.keySet()) {
                    JSONArray array = (JSONArray) objectMap.get(key);
                    JSONObject jsonObject = array.getJSONObject(0);
                    if (jsonObject != null) {
                        // Worked example for rate 24, term 21 and 100000 cents: 1000 yuan; 24/360
                        // = 0.06667 at 5 places (half-even); × 21 = 1.40007; / 100 = 0.0140007;
                        // fee = 1000 × 0.0140007 = 14.0007, rounded half-down to 14.00.
                        LoanCalculateResponse responseData = new LoanCalculateResponse();
                        //利率换算   费率/360*期限/100
                        BigDecimal d1 =
                                new BigDecimal(feeConfig).divide(new BigDecimal("360"),5, BigDecimal.ROUND_HALF_EVEN).multiply(new BigDecimal(calculateRequest.getLoan_term())).
                                        divide(new BigDecimal("100"));
                        //手续费
                        BigDecimal feeHigth = parsedAmount.multiply(d1).setScale(2, BigDecimal.ROUND_HALF_DOWN);

                        // Repay amount in cents: (1000 + 14.00) × 100 = 101400; intValue drops any
                        // fraction.
                        responseData.setRepay_amount(parsedAmount.add(feeHigth).multiply(new BigDecimal("100"))
                                .intValue()); // 本金 + 手续费
                        // The received amount repeats the requested cents text unchanged.
                        responseData.setReceive_amount(calculateRequest.getLoan_amount()); // 打款金额
                        // Interest in cents: 14.00 × 100 = 1400; the service fee is always "0".
                        responseData.setInterest_fee(feeHigth.multiply(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_DOWN).intValue());   //手续费
                        responseData.setService_fee_desc("无");
                        responseData.setService_fee("0");
                        // Exactly one plan entry, period 1; its description quotes repayAmount
                        // from the upstream reply, not the figure computed here.
                        LoanCalculateResponse.RepayPlan repayPlan = new LoanCalculateResponse.RepayPlan();
                        repayPlan.setPeriod_no(1);
                        repayPlan.setRepay_amount(parsedAmount.add(feeHigth).multiply(new BigDecimal("100"))
                                .intValue()); // 对应的还款金额
                        repayPlan.setRepay_amount_desc("本期应还金额总额：" + jsonObject.getBigDecimal("repayAmount") + ""); // 还款金额描述
                        List<LoanCalculateResponse.RepayPlan> repayPlanList = new ArrayList<>();
                        repayPlanList.add(repayPlan);
                        responseData.setRepay_plan(repayPlanList);
                        response.setResponse(responseData);
                        log.debug("fee loanCalculate response：{}", JSONObject.toJSONString(responseData));
                    }
                }
            }
        } else {
            // A reply without data returns 101 at once.
            response.setStatus(101);
            response.setMessage("系统异常,稍后重试");
            // 日志添加
            log.debug("xjcard loanCalculate response：{}", response);
            return response;
        }

        // Status 1 is set after the loop whether or not any entry produced a result.
        response.setStatus(1);
        response.setMessage("success");
        requestLog.setResponseText(JSONObject.toJSONString(response));
        requestLog.setEndTime(System.currentTimeMillis());
        requestLog.setMsg(response.getMessage());
        requestLog.setAddTime(System.currentTimeMillis());
        requestLog.setUpdateTime(System.currentTimeMillis());
        xianjincardRequestLogDao.insert(requestLog);
        log.debug("xjcard loanCalculate response：{}", response);
        return response;
    }

    public CommonResponse confirmLoan(CommonRequest request) {
        // Acknowledges loan confirmation without reading args or checking the signature: it always
        // answers status 1 with true and logs the call as successful.
        CommonResponse response = new CommonResponse(1, "success", true);

        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setRequestText(JSONObject.toJSONString(request));
        requestLog.setServiceType("CONFIRMLOAN");
        requestLog.setAddUser(0l);
        requestLog.setUpdateUser(0l);
        requestLog.setStatus(1);
        requestLog.setBizStatus(1);

        requestLog.setResponseText(JSONObject.toJSONString(response));
        requestLog.setEndTime(System.currentTimeMillis());
        requestLog.setMsg(response.getMessage());
        requestLog.setAddTime(System.currentTimeMillis());
        requestLog.setUpdateTime(System.currentTimeMillis());
        xianjincardRequestLogDao.insert(requestLog);
        return response;
    }


	
	



	
	
	/**
	 * 还款接口
	 * @param request
	 * @return
	 */
	public CommonResponse repay(CommonRequest request) {
		// Starts a repayment through the finance service's one-key repay for the order's nid and
		// card, then maps the reply to repay_result: 200 done, 100 in progress, 102 for one error
		// code on the new route, 505 failed. After validation the outer status is always 1; the
		// validation errors use 106 to 112.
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
		// sign() catches its own exceptions and returns null, so no try is needed here; null fails
		// this check.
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
		
		// The bill number goes into the log only after both required fields are present.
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
		// Repayment needs an order that has already been applied for (it has a nid): a missing
		// order gives 111 and a missing nid 112.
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
		// A second log row records the outbound finance call itself; its request text is replaced
		// by the finance parameters below.
		requestLog1.setBeginTime(System.currentTimeMillis());
		requestLog1.setIp(request.getIp());
		requestLog1.setRequestText(JSON.toJSONString(request));
		requestLog1.setServiceType("MIAOBTREPAY");
		requestLog1.setAddUser(0L);
		requestLog1.setUpdateUser(0L);
		requestLog1.setStatus(1);
		requestLog1.setBizStatus(0);
		requestLog1.setBillNo(orderSn);

		// The finance parameters are the order's nid and stored card number plus fixed channel
		// markers.
		Map<String, String> params = new HashMap<>();
		params.put("nid", xjcardOrder.getNid());
		params.put("cardNo", xjcardOrder.getCardNo());
		params.put("addProduct", "galderel-qf");
		params.put("addChannel", "xjcard");
		params.put("devicePlatform", "H5");
		params.put("marketChannel", "xjcard");
		params.put("type", "0");
		requestLog1.setRequestText(JSONObject.toJSONString(params));
		// The default route reads one URL; the switch flag is read with FLUSH and defaults to "0".
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "finance.onekey,repay.url");
		String xyRepay = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.SYSTEMCFG, "finance.onekey,repay.flag");
		xyRepay = StringUtils.isBlank(xyRepay) ? "0" : xyRepay;
		String xyRepayWhiteList = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.SYSTEMCFG, "xy.white.phone.list");

		// The new route is used when the flag is "1" or the order's phone appears anywhere in the
		// whitelist text (a substring test on the raw config value); that route also sends the
		// card's reserved phone when the card row is found.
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
		// This call takes uid and pwkey from system config instead of the fixed header values used
		// by most calls here.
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
		// The finance call is logged whatever happened; a blank reply is stored as the response
		// text.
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

			// resp starts as an empty object, so if parsing fails, status reads as null instead of
			// throwing at getString.
			JSONObject resp = new JSONObject();
			try {
				resp = JSON.parseObject(str);
			}catch (Exception e) {
				log.error("解析财务系统还款结果出错，{}", e);
			}
			String status = resp.getString("status");
			ResponseEntity ret = null;
			// For a status other than "1" the error code decides, and the choice follows the flag
			// only, not the whitelist. With flag "1" one code maps to 102; otherwise another code
			// maps to 100 (still in progress). Every other code is 505 with a message telling the
			// user to use another channel.
			if(!StringUtils.equals("1", status)) {
				ret = JSON.parseObject(str, ResponseEntity.class);
				if(StringUtils.equals("1", xyRepay)){
					if("E070100000".equals(ret.getError())) {
						repayResponse.setRepay_result("102");
						response = new CommonResponse(1, "success", repayResponse);
					} else {
						//否则视为还款请求失败
						repayResponse.setRepay_result("505");
						response = new CommonResponse(1, "还款失败,请使用其他渠道还款", repayResponse);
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
				// Status "1" without data is treated as channel maintenance and answered 505.
				JSONObject data = resp.getJSONObject("data");		
				if (data == null) {
					repayResponse.setRepay_result("505");
					response = new CommonResponse(1, "渠道维护中,请使用其他渠道还款", repayResponse);
				}else {
					// getIntValue gives 0 for a missing field, so a missing acceptStatus or
					// transStatus falls into the in-progress branch.
					int acceptStatus = data.getIntValue("acceptStatus");
					int transStatus = data.getIntValue("transStatus");
					// Both statuses 1 means the repayment went through: the log is marked
					// successful, the fresh repay plan and a repay feedback are pushed to the
					// platform, and the order is set to status 11.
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
						// updated_at is in epoch seconds, as in the other feedbacks.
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
		// The main log keeps the final mapped response; its bizStatus stays 0 unless the repayment
		// completed.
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
		// Pushes a bind-card result through request(). When the call throws, returns null or
		// answers with a status other than "1", a FailRequestTry row with the full URL and the
		// same args is stored for resending. Returns the platform's reply or null.
		String call = "Partner.Order.bindCardFeedback";
		// The bean is flattened to a string map and serialised once, so the stored retry args are
		// identical to the signed ones.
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
		// Pushes an approval decision. When the order is found, its amount, term and term type
		// replace the caller's values, and the remark is normalised: 403 keeps the given remark or
		// uses a default, and any other status gets a fixed success remark.
		String call = "Partner.Order.approveFeedback";
		XianjincardOrder order = null;
		if(StringUtils.isNotBlank(response.getOrder_sn())){
			XianjincardOrder xjcardOrderFind = new XianjincardOrder();
			xjcardOrderFind.setBillNo(response.getOrder_sn());
			order = xjcardOrderDao.getLastOne(xjcardOrderFind);
			if(order != null){
				// The amount goes out in cents: 1000 yuan at scale 0, × 100, gives "100000".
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
		// The local status changes only after the platform accepts the push: 403 sets order status
		// 2 and anything else sets 1. Otherwise the order is left as it was and a retry row is
		// stored.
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


    

    /**
     * 实际放款反馈
     */
    public JSONObject loanFeedback(LoanResponse response) {
        // Pushes a lending result. The order is found by order_sn and nid, whichever are given,
        // and its bill number replaces the caller's; the nid is set to null before the parameter
        // map is built.
        String call = "Partner.Order.lendingFeedback";

        XianjincardOrder order = null;
        XianjincardOrder  xjcardOrderFind =  new XianjincardOrder();
        if(StringUtils.isNotBlank(response.getOrder_sn())){
            xjcardOrderFind.setBillNo(response.getOrder_sn());
        }
        if(StringUtils.isNotBlank(response.getNid())){
            xjcardOrderFind.setNid(response.getNid());
        }
        order = xjcardOrderDao.getLastOne(xjcardOrderFind);
        if (order != null) {
            response.setOrder_sn(order.getBillNo());
        }
        // updated_at is in epoch seconds.
        response.setUpdated_at(System.currentTimeMillis()/1000+"");
        response.setNid(null);
        Map<String,String> params = BeanUtils.request2Map(response);

        String args = JSON.toJSONString(params);
        String serviceType = "LOANFEEDBACK";
        JSONObject jsonObject = null;
        try {
            jsonObject = request(args, call, serviceType, response.getOrder_sn());
        } catch (Exception e) {
            log.error("向现金白卡反馈订单放款结果接口出错", e);
        }
        if (null == jsonObject || !"1".equals(jsonObject.getString("status"))) {
            FailRequestTry failRequestTry = new FailRequestTry();
            failRequestTry.setBillNo(response.getOrder_sn());
            String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xianjincard.url");

            url = url + call;
            failRequestTry.setUrl(url);
            failRequestTry.setParams(args);
            failRequestTry.setType(serviceType);
            failRequestTry.setAddTime(System.currentTimeMillis());
            failRequestTry.setUpdateTime(System.currentTimeMillis());
            failRequestTry.setAddUser(0L);
            failRequestTry.setUpdateUser(0L);
            failRequestTryDao.insert(failRequestTry);
        }else{
            // After an accepted push, lending_status 401 moves status 0 or 1 to 2 and leaves other
            // statuses alone, and any other lending status sets 10; in both cases the fail reason
            // becomes the remark.
            if(order != null){
                if (response.getLending_status() == 401) {// 401 放款成功
                    if (order.getStatus() == 0 || order.getStatus() == 1) {
                        order.setStatus(2);
                    }
                }else{
                    order.setStatus(10);
                }
                order.setRemark(response.getFail_reason());
                order.setUpdateTime(System.currentTimeMillis());
                xjcardOrderDao.update(order);
            }
        }
        return jsonObject;
    }

    /**
     * 实际还款反馈
     */
    public JSONObject repayFeedback(RepayResponse response) {
        // Pushes a repayment result; stores a retry row when the push is not accepted, as the
        // other feedbacks do, and changes no local state.
        String call = "Partner.Order.repayStatusFeedback";
        Map<String,String> params = BeanUtils.request2Map(response);
        String args = JSON.toJSONString(params);
        String serviceType = "REPAYFEEDBACK";
        JSONObject jsonObject = null;
        try {
            jsonObject = request(args, call, serviceType, response.getOrder_sn());
        } catch (Exception e) {
            log.error("向现金白卡反馈订单还款结果接口出错", e);
        }
        if (null == jsonObject || !"1".equals(jsonObject.getString("status"))) {
            FailRequestTry failRequestTry = new FailRequestTry();
            failRequestTry.setBillNo(response.getOrder_sn());
            String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xianjincard.url");

            url = url + call;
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
     * 推送平台还款计划
     */
    public JSONObject pushRepayPlan(RepayPlanResponse response){
        // Pushes a repay plan built by getRepaymentInfo; the whole response object is serialised
        // as args instead of being flattened to a string map.
        String call = "Partner.Order.repayPlanFeedback";

        String args  = JSON.toJSONString(response);
        log.debug("推送还款计划请求参数：{}",args);
        String serviceType = "PUSHREPAYPLAN";
        JSONObject jsonObject = null;
        try {
            jsonObject = request(args, call, serviceType, response.getOrder_sn());
        } catch (Exception e) {
            log.error("向现金白卡推送还款计划接口出错", e);
        }
        log.info("向现金白卡推送还款计划接口返回：{}", JSON.toJSONString(jsonObject));
        if (null == jsonObject || !"1".equals(jsonObject.getString("status"))) {
            FailRequestTry failRequestTry = new FailRequestTry();
            failRequestTry.setBillNo(response.getOrder_sn());
            String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xianjincard.url");

            url = url + call;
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
     * web 手动推送还款计划
     */
    public JSONObject pushRepayPlanByNid(String nid){
        // Manual resend. The plan is rebuilt from the nid; without a plan the method returns an
        // object holding only msg, so callers cannot rely on a status field. Otherwise it works
        // like pushRepayPlan.
        JSONObject jsonObject =null;
        RepayPlanResponse response = getRepaymentInfo(nid);
        if(null ==response){
            jsonObject =new JSONObject();
            jsonObject.put("msg","未获取到还款计划");
            return jsonObject;
        }
        String call = "Partner.Order.repayPlanFeedback";

        String args  = JSON.toJSONString(response);
        log.info("web请求推送还款计划请求参数：{}",args);
        String serviceType = "PUSHREPAYPLAN";
        try {
            jsonObject = request(args, call, serviceType, response.getOrder_sn());
        } catch (Exception e) {
            log.error("向现金白卡推送还款计划接口出错", e);
        }
        log.info("向现金白卡推送还款计划接口返回：{}",JSON.toJSONString(jsonObject));
        if (null == jsonObject || !"1".equals(jsonObject.getString("status"))) {
            FailRequestTry failRequestTry = new FailRequestTry();
            failRequestTry.setBillNo(response.getOrder_sn());
            String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xianjincard.url");

            url = url + call;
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
     * 推送二推申请的订单补充资料 平台推送到我们
     */
    public CommonResponse pushUserAdditionalInfo(CommonRequest request) {

        // Accepts the second, supplementary push: after the args and signature checks it hands the
        // whole parsed object to XjcardAdditionalInfoThread on the pool and answers success at
        // once, so saving happens after this returns.
        CommonResponse response = new CommonResponse();
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setServiceType("PUSHORDER_B");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(1);
        requestLog.setAddTime(System.currentTimeMillis());
        requestLog.setUpdateTime(System.currentTimeMillis());

        String args = request.getArgs();
        if (StringUtils.isBlank(args)) {
            response.setStatus(115);
            response.setMessage("补充资料必传参数不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));

            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        // Here args are parsed before the signature check, so a malformed body is reported as 116
        // even when it is unsigned.
        JSONObject dataObj = null;
        try {
            dataObj = JSONObject.parseObject(args);
        } catch (Exception e) {
            log.error("现金白卡 推送的订单信息格式有误", e);
            log.info("现金白卡推单信息：request:{}",request);
        }
        if (null == dataObj) {
            response.setStatus(116);
            response.setMessage("推单补充资料数据格式非法");
            
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        String sign = null;
        try {
            sign = sign(request);
        } catch (Exception e) {
            log.error("现金白卡推单接口验签失败,e"+e);
        }
        if (StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
            response.setStatus(117);
            response.setMessage("推送补充信息签名错误");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        // order_info is read only to put the bill number into the log.
        OrderInfoDTO orderInfo =JSONObject.parseObject(dataObj.getString("order_info"), OrderInfoDTO.class);
        if(orderInfo != null && StringUtils.isNotBlank(orderInfo.getOrder_sn())){
            requestLog.setBillNo(orderInfo.getOrder_sn());
        }
        // A task that cannot be submitted is only logged; the caller still gets success.
        try {
            XjcardAdditionalInfoThread xjcardThread = new XjcardAdditionalInfoThread(xianjincardRequestLogDao, xjcardUserDao, localCache,
                    dataObj, xjcardOrderDao, xjcardCardDao,this,mongoDao,xianjincardContactDao);
            threadPoolTaskExecutor.execute(xjcardThread);
        }catch (Exception e){
            log.error("保存用户信息以及订单信息失败", e);
        }
        response.setStatus(1);
        response.setMessage("success");
        response.setResponse(true);
        requestLog.setResponseText(JSONObject.toJSONString(response));
        requestLog.setMsg("接收现金白卡补充资料请求成功");
        requestLog.setBizStatus(1);
        requestLog.setEndTime(System.currentTimeMillis());
        xianjincardRequestLogDao.insert(requestLog);
        log.debug("return pushUserAdditionalInfo response：{}", response);
        return response;
    }



    /**
     * 推送一推申请的订单基本信息 平台推送到我们
     */
    public CommonResponse pushOrder(CommonRequest request) {

        // Accepts the first push: after the args and signature checks it creates a bare order row
        // (bill number only) and a user row (ID card, name, phone) when none exists, then hands
        // the full object to XjcardBaseInfoThread. The reply is success whenever the signature
        // passes.
        CommonResponse response = new CommonResponse();
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setServiceType("PUSHORDER_A");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(1);
        requestLog.setAddTime(System.currentTimeMillis());
        requestLog.setUpdateTime(System.currentTimeMillis());

        String args = request.getArgs();
        if (StringUtils.isBlank(args)) {
            response.setStatus(115);
            response.setMessage("推单必传参数不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        JSONObject dataObj = null;
        try {
            dataObj = JSONObject.parseObject(args);
        } catch (Exception e) {
            log.error("现金白卡 推送的订单信息格式有误", e);
            log.info("现金白卡推单信息：request:{}",request);
        }
        if (null == dataObj) {
            response.setStatus(116);
            response.setMessage("推单数据格式非法");

            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        String sign = null;
        try {
            sign = sign(request);
        }catch (Exception e){
            log.error("现金白卡推单接口验签失败,e"+e);
        }
        if(StringUtils.isBlank(sign) || !sign.equals(request.getSign())){
            response.setStatus(117);
            response.setMessage("推送基本信息签名错误");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        // These inserts run before the worker is submitted, so an order row with this bill number
        // exists before the worker's task is handed to the pool; errors are logged and do not stop
        // the submission.
        try {
            OrderInfoDTO orderInfo =JSONObject.parseObject(dataObj.getString("order_info"), OrderInfoDTO.class);
            if(orderInfo != null && StringUtils.isNotBlank(orderInfo.getOrder_sn())){
                requestLog.setBillNo(orderInfo.getOrder_sn());
                XianjincardOrder xjcardOrderFind = new XianjincardOrder();
                xjcardOrderFind.setBillNo(orderInfo.getOrder_sn());

                XianjincardOrder findXjcardOrder =xjcardOrderDao.getLastOne(xjcardOrderFind);
                // An existing order is left as it is, so a repeated push does not add a second
                // order.
                if(findXjcardOrder ==null ){
                    xjcardOrderDao.insert(xjcardOrderFind);
                }
            }

            UserInfoDTO userInfo =JSONObject.parseObject(dataObj.getString("user_info"), UserInfoDTO.class);
            // User rows are keyed by ID card; an existing row is not updated with a new name or
            // phone.
            if(userInfo != null && StringUtils.isNotBlank(userInfo.getUser_idcard())){
                XianjincardUser userFind = new XianjincardUser();
                userFind.setIdCard(userInfo.getUser_idcard());
                XianjincardUser oldUser = xjcardUserDao.getLastOne(userFind);
                if(oldUser == null){
                    userFind.setName(userInfo.getUser_name());
                    userFind.setMobile(userInfo.getUser_phone());
                    xjcardUserDao.insert(userFind);
                }
            }
        }catch (Exception e){
            log.error("save order and user info errror :{}",e);
        }
        try {
            XjcardBaseInfoThread xjcardThread = new XjcardBaseInfoThread(xianjincardRequestLogDao, xjcardUserDao, localCache,
                    dataObj, xjcardOrderDao, xjcardCardDao,this,mongoDao);
            threadPoolTaskExecutor.execute(xjcardThread);
        }catch (Exception e){
            log.error("保存用户信息以及订单信息失败", e);
        }
        response.setStatus(1);
        response.setMessage("success");
        response.setResponse(true);
        requestLog.setResponseText(JSONObject.toJSONString(response));
        requestLog.setMsg("接收现金白卡一推请求成功");
        requestLog.setBizStatus(1);
        requestLog.setEndTime(System.currentTimeMillis());
        xianjincardRequestLogDao.insert(requestLog);
        log.debug("return pushUserBaseInfo response：{}", response);
        return response;
    }






    /**
     * Builds the single-period repay plan for a nid from the finance service's contract list.
     * Returns null when no order has this nid, the call gives no reply or the status is not "1";
     * with status "1" but no contract it returns a bare response with finish_period 0 and no plan.
     * Money goes out in cents through yuanToFen.
     */
    public RepayPlanResponse getRepaymentInfo(String nid) {
        log.info("enter method getRepaymentInfo,nid:{}", nid);
        RepayPlanResponse response = null;
        XianjincardOrder xjcardOrderFind = new XianjincardOrder();
        xjcardOrderFind.setNid(nid);
        XianjincardOrder order = xjcardOrderDao.getOne(xjcardOrderFind);
        if (null == order) {
            log.info("订单号：{},信息不存在", nid);
            return null;
        }
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                CacheCfgType.THIRDSERVICECFG,
                "finance.getLoanContractList.url");
        Map<String, String> params = new HashMap<>();
        params.put("nid", nid);
        Map<String, String> header = new HashMap<>();
        // The header uses uid and pwkey from system config.
        String uid = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                CacheCfgType.SYSTEMCFG, "uid");
        String pwkey = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                CacheCfgType.SYSTEMCFG, "pwkey");
        header.put("Content-uid", uid);
        header.put("Content-pwkey", pwkey);
        HttpClientUtils.setHeader(header);
        String str = null;
        try {
            str = HttpClientUtils.doGet(url, params);
        } catch (Exception e) {
            log.error("调用财务获取账单信息失败" + nid, e);
        }
        log.info("调用财务系统unRepayDtlInfo返回：{}", str);
        if (StringUtils.isNotBlank(str)) {
            JSONObject obj = JSONObject.parseObject(str);
            // data is parsed before the status check; only the first contract in the array is
            // used.
            JSONArray jsonArray = JSONArray.parseArray(obj.getString("data"));
            if (StringUtils.equals("1", obj.getString("status"))) {
                response = new RepayPlanResponse();
                response.setFinish_period(0);
                String dataStr = null;
                if (jsonArray.size() > 0) {
                    dataStr = jsonArray.getString(0);
                }
                if (StringUtils.isNotBlank(dataStr)) {
                    AccPeriodRepayInfo accPeriodRepayInfo = JSONObject
                            .parseObject(dataStr,
                                    AccPeriodRepayInfo.class);
                    List<PeriodDetail> plans = new ArrayList<PeriodDetail>();
                    // finish_period starts as 1 only for account status 3 and may be set to 1
                    // again further down.
                    response.setFinish_period(accPeriodRepayInfo
                            .getAccountStatus().compareTo(3) == 0 ? 1 : 0);
                    response.setReceived_amount(yuanToFen(accPeriodRepayInfo
                            .getCapital()));
                    // total_period is overwritten with 1 before returning; the period count
                    // survives only as period_no.
                    response.setTotal_period(accPeriodRepayInfo.getPeriodNum());
                    PeriodDetail periodDetail = new PeriodDetail();
                    periodDetail.setPeriod_no(accPeriodRepayInfo
                            .getPeriodNum() + "");
                    BigDecimal overdueFee = BigDecimal.ZERO;
                    // Interest is taken from the first installment only and stays 0 when there are
                    // none.
                    List<AccPeriodRepayInfos> listPlan = accPeriodRepayInfo.getPeriodRepayInfos();
                    BigDecimal lixi = BigDecimal.ZERO;
                    // 取第一期的利息
                    if (listPlan != null && listPlan.size() > 0) {
                        AccPeriodRepayInfos accPeriodRepayInfos = listPlan.get(0);
                        lixi = accPeriodRepayInfos.getInterestFee();
                    }
                    // Total = amount still owed + amount already repaid. Worked example: owed
                    // 1030, repaid 0, capital 1000, fee 14, overflow 5, overdue: overdue fee =
                    // 1030 − 1000 − 14 = 16.00, then 16.00 − 5 = 11.00; total after overflow =
                    // 1025.00, sent as 102500 cents.
                    BigDecimal toalAmount = accPeriodRepayInfo
                            .getShouldRepayAmount().add(
                                    accPeriodRepayInfo.getTotalRepayAmount());
                    // The description shows the order's principal and the first-installment
                    // interest, both at 2 places (half-even), with the service fee always 0.
                    String desc = "本金:"
                            + order.getAmount().setScale(2,
                            BigDecimal.ROUND_HALF_EVEN) + "元, 利息:"
                            + lixi.setScale(2,
                            BigDecimal.ROUND_HALF_EVEN)
                            + "元 服务费：0";
                    // 逾期费：总额扣除本金和费用
                    if (accPeriodRepayInfo.getMaxDelinquentDays().intValue() > 0) {
                        overdueFee = toalAmount.subtract(accPeriodRepayInfo.getCapital()).subtract(accPeriodRepayInfo.getFee()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        if (accPeriodRepayInfo.getOverflowAmount().compareTo(BigDecimal.ZERO) > 0) {
                            overdueFee = overdueFee.subtract(accPeriodRepayInfo.getOverflowAmount()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        }
                        desc = desc + " 逾期费：" + overdueFee + "元";
                    }

                    periodDetail.setPeriod_fee_desc(desc);
                    if (accPeriodRepayInfo.getOverflowAmount().compareTo(BigDecimal.ZERO) > 0) {
                        //如果有溢缴款扣除溢缴款
                        toalAmount = toalAmount.subtract(accPeriodRepayInfo.getOverflowAmount()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                    }
                    // Service fee = total fee minus first-installment interest; with fee 14 and
                    // interest 14 it is 0, and yuanToFen turns a negative result into 0.
                    periodDetail.setInterest(yuanToFen(lixi));
                    periodDetail.setPrinciple(yuanToFen(accPeriodRepayInfo
                            .getCapital()));
                    periodDetail.setService_fee(yuanToFen(accPeriodRepayInfo
                            .getFee().subtract(lixi)));
                    periodDetail.setOverdue_day(accPeriodRepayInfo
                            .getDelinquentDays());
                    // Contract dates are parsed as yyyy-MM-dd and sent as epoch seconds; the clear
                    // time arrives in milliseconds, becomes seconds, and is sent as 0 when null or
                    // 0.
                    periodDetail.setLoan_time(DateUtils.convert(accPeriodRepayInfo.getContractBeginDate(), "yyyy-MM-dd").getTime() / 1000);
                    periodDetail.setDue_time(DateUtils.convert(accPeriodRepayInfo.getContractEndDate(), "yyyy-MM-dd").getTime() / 1000);
                    periodDetail.setCan_pay_time(0L);
                    periodDetail.setFinish_pay_time(
                            null != accPeriodRepayInfo.getClearTime() && accPeriodRepayInfo.getClearTime().compareTo(0L) != 0 ?
                                    accPeriodRepayInfo.getClearTime() / 1000 : 0L);
                    periodDetail.setTotal_amount(yuanToFen(toalAmount));
                    response.setTotal_amount(periodDetail
                            .getTotal_amount());
                    periodDetail.setOverdue_fee(yuanToFen(overdueFee));
                    // Already paid is the repaid total minus any overflow, copied to both the
                    // period and the response.
                    BigDecimal alreadyAmount = accPeriodRepayInfo.getTotalRepayAmount();
                    if (accPeriodRepayInfo.getOverflowAmount().compareTo(BigDecimal.ZERO) > 0) {
                        //如果有溢缴款扣除溢缴款
                        alreadyAmount = alreadyAmount.subtract(accPeriodRepayInfo.getOverflowAmount()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                    }
                    periodDetail.setAlready_paid(yuanToFen(alreadyAmount));
                    // Account status 1 or 2 maps to unpaid (bill_status 0, pay_type 0); 3 or 4
                    // maps to paid (1, 1) and finishes the plan; other values leave bill_status
                    // unset.
                    if (null != accPeriodRepayInfo.getAccountStatus()) {
                        if (1 == accPeriodRepayInfo.getAccountStatus()) {
                            periodDetail.setBill_status(0);
                            periodDetail.setPay_type(0);
                            periodDetail.setAlready_paid(yuanToFen(alreadyAmount));
                        }
                        if (2 == accPeriodRepayInfo.getAccountStatus()) {
                            periodDetail.setBill_status(0);
                            periodDetail.setPay_type(0);
                        }
                        if (3 == accPeriodRepayInfo.getAccountStatus() || 4 == accPeriodRepayInfo.getAccountStatus()) {
                            periodDetail.setBill_status(1);
                            periodDetail.setPay_type(1);
                            response.setFinish_period(1);
                        }
                    }
                    // Nothing left to repay also marks the plan finished, whatever the account
                    // status.
                    if (accPeriodRepayInfo.getShouldRepayAmount().compareTo(BigDecimal.ZERO) == 0) {
                        response.setFinish_period(1);
                        periodDetail.setBill_status(1);
                    }
                    plans.add(periodDetail);
                    response.setOrder_sn(order.getBillNo());
                    response.setTotal_svc_fee(yuanToFen(accPeriodRepayInfo
                            .getFee()));
                    response.setAlready_paid(yuanToFen(alreadyAmount));
                    response.setTotal_period(1);
                    response.setRepayment_plan(plans);
                }
            }
        }

        log.info("getRepayPlanInfo+nid:{},返回：{}", nid, JSON.toJSONString(response));
        return response;
    }

    public CommonResponse getRepaymentInfo(CommonRequest request) {
        // Signed pull of a repay plan by order_sn; the order must have a nid, and the plan comes
        // from the nid overload. Codes 106 to 111 mark each failed step.
        log.debug("xjcard getRepaymentInfo request：{}", request);
        CommonResponse response = new CommonResponse();
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setRequestText(JSONObject.toJSONString(request));
        requestLog.setServiceType("GETREPQYMENT");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(0);
        String args = request.getArgs();
        if (StringUtils.isBlank(args)) {
            response.setStatus(106);
            response.setMessage("拉取还款计划必传参数不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        String sign = null;
        try {
            sign = sign(request);
        } catch (Exception e) {
            log.error("现金白卡拉取还款计划验签失败,e" + e);
        }
        if (!StringUtils.isBlank(sign) && sign.equals(request.getSign())) {
            JSONObject dataObj = null;
            try {
                dataObj = JSONObject.parseObject(args);
            } catch (Exception e) {
                log.error("现金白卡 拉取还款计划数据格式有误，e", e);
            }
            if (null == dataObj) {
                response.setStatus(108);
                response.setMessage("拉取还款计划数据格式有误");
                requestLog.setResponseText(JSONObject.toJSONString(response));
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setMsg(response.getMessage());
                requestLog.setAddTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                xianjincardRequestLogDao.insert(requestLog);
                return response;
            }

            // After parsing, the log row is inserted early with a placeholder message, and the
            // later exits call update on this same object; a failed insert here is only logged.
            requestLog.setResponseText("");
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg("先保存，未响应结果");
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            try {
                xianjincardRequestLogDao.insert(requestLog);
            } catch (Exception e) {
                log.error("现金白卡拉取还款计划插入日志表失败");
            }

            String billNo = dataObj.getString("order_sn");
            if (StringUtils.isBlank(billNo)) {
                response.setStatus(109);
                response.setMessage("拉取还款计划缺少订单号");
                requestLog.setResponseText(JSONObject.toJSONString(response));
                requestLog.setMsg(response.getMessage());
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setAddTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                xianjincardRequestLogDao.update(requestLog);
                return response;
            } else {
                requestLog.setBillNo(billNo);
            }
            XianjincardOrder orderFind = new XianjincardOrder();
            orderFind.setBillNo(billNo);
            XianjincardOrder order = xjcardOrderDao.getLastOne(orderFind);
            if (null == order || StringUtils.isBlank(order.getNid())) {
                response.setStatus(110);
                response.setMessage("拉取还款计划订单信息异常");
                requestLog.setResponseText(JSONObject.toJSONString(response));
                requestLog.setMsg(response.getMessage());
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setAddTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                xianjincardRequestLogDao.update(requestLog);
                return response;
            }
            RepayPlanResponse repayPlanResponse = getRepaymentInfo(order
                    .getNid());
            // A null plan returns 111.
            if (null == repayPlanResponse) {
                response.setStatus(111);
                response.setMessage("拉取还款计划");
            } else {
                response.setStatus(1);
                response.setMessage("success");
                response.setResponse(repayPlanResponse);
            }
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setMsg(response.getMessage());
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.update(requestLog);
            log.debug("xjcard getRepaymentInfo response：{}", response);
            return response;
        } else {
            response.setStatus(107);
            response.setMessage("拉取还款计划验签失败");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
    }

    /**
     * 元转分，空值或负数返回0
     */
    public Integer yuanToFen(BigDecimal amount) {
        // Converts yuan to cents by × 100 and intValue, which truncates: 12.345 → 1234.5 → 1234.
        // Null and negative amounts give 0.
        Integer rs = 0;
        if (null == amount) {
            return rs;
        }
        if (amount.compareTo(BigDecimal.ZERO) < 0) {
            return rs;
        }
        try {
            amount = amount.multiply(new BigDecimal(100));
            rs = amount.intValue();
        } catch (Exception e) {
            log.error("转换出错，e", e);
        }
        return rs;
    }

    /**
     * 小成方案签名规则
     */
    public String sign(CommonRequest request) {
        // Expected inbound signature: lowercase MD5 of K + call + K + args + K, where K = ua + key
        // + ua from config. With ua "u", key "k", call "c" and args "a", the MD5 input is "uku" +
        // "c" + "uku" + "a" + "uku". Any exception returns null, which callers treat as a
        // mismatch.
        String sign = null;

        String ua = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                CacheCfgType.THIRDSERVICECFG, "xianjincard.xiaocheng.ua");
        String key = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                CacheCfgType.THIRDSERVICECFG, "xianjincard.xiaocheng.key");
        String signKey = ua + key + ua;
        try {
            SerializeUtil.logger.debug("==========>" + request.getCall() + request.getArgs());
            sign = MD5Utils.encodeByMD5(signKey + request.getCall() + signKey
                    + request.getArgs() + signKey).toLowerCase();
        } catch (Exception e) {
            log.error("现金白卡加签失败：{}", e);
        }
        log.debug("新md5签名字符串：{}", sign);
        log.debug("原md5签名字符串：{}", request.getSign());
        return sign;
    }

    /**
     * H5小成方案签名规则
     * 与上面的签名相比，call和args之间不加signKey
     */
    public String signH5(CommonRequest request) {
        // Uses the same K, but puts no K between call and args: MD5 of K + call + args + K,
        // lowercased. authStatusByH5 replaces args with its sorted key-value text before calling
        // this.
        String sign = null;
        String ua = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                CacheCfgType.THIRDSERVICECFG, "xianjincard.xiaocheng.ua");
        String key = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                CacheCfgType.THIRDSERVICECFG, "xianjincard.xiaocheng.key");
        String signKey = ua + key + ua;
        try {
            SerializeUtil.logger.debug("H5==========>" + request.getCall() + request.getArgs());
            sign = MD5Utils.encodeByMD5(signKey + request.getCall()
                    + request.getArgs() + signKey).toLowerCase();
        } catch (Exception e) {
            log.error("现金白卡加H5签失败：{}", e);
        }
        log.debug("新md5签名字符串：{}", sign);
        log.debug("原md5签名字符串：{}", request.getSign());
        return sign;
    }

    /**
     * Outbound signature used by request(): the same K + call + K + args + K layout, built from
     * the callback ua and key.
     */
    public String callBackSign(String call, String args) {
        String sign = null;
        String ua = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                CacheCfgType.THIRDSERVICECFG, "xianjincard.xiaocheng.callback.ua");
        String key = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                CacheCfgType.THIRDSERVICECFG, "xianjincard.xiaocheng.callback.key");
        String signKey = ua + key + ua;
        try {
            sign = MD5Utils.encodeByMD5(signKey + call + signKey
                    + args + signKey).toLowerCase();
        } catch (Exception e) {
            log.error("现金白卡 加签失败", e);
        }
        return sign;
    }


	
	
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
		// Sends one signed call to the platform as a form post with ua, call, args, sign and a
		// timestamp in epoch seconds (integer division of the milliseconds by 1000).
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
    	// A transport failure sets status 2 and stores the exception message; the response text is
    	// then set to the null reply just after.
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
    	// A reply whose error is "200" is a business success; any other parsed reply still counts
    	// as a successful call (status 1) with bizStatus 2; a blank reply is status 2 and
    	// bizStatus 2.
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
        // Returns the parsed reply or null; callers test its "status" field for "1", not the
        // "error" value logged here.
        return ret;
	}
	
	/**
     * 逾期订单推送还款计划
     */
    public ResponseEntity feedbackRepayment(String date) {
    	// Batch job for overdue orders returned by getOverdueNid(date): rebuild each plan, set
    	// status 12 when the first period is still unpaid (bill_status 0), save the order and push
    	// the plan. One log row is written per order, and the overall status becomes "1" once any
    	// order has been pushed.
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
		// Signed status query by order_sn. act_type "1" answers the approval state from the local
		// order; "3" asks the finance service for the lending state; "2", any other type, or no
		// finance reply falls through to 113.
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
			// Approval mapping: order status 0 gives "100", 2 gives "403" and anything else "200";
			// amounts go out in cents, and the audit time in seconds (0 when unset).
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
	    	// The lending state is looked up by the order's nid.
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
						// Finance status 10 or 11 gives "200" with the loan time in seconds (0
						// without loanTime), 9 gives "403", and anything else "100" (in progress).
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
						param.put("lending_term",findOrder.getTerm());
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
						// A reply without data gives 112.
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
    	// Fetches a user from the customer service with real-name data requested. Returns the data
    	// object, or the nested realname object when present; null on no reply, a status other
    	// than "1", or a parse error.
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
		// Loads one loan product by id. Unlike the other lookups, an empty reply throws
		// RuntimeException; a non-empty reply is converted by re-serialising entity.data and
		// parsing it as LoanProduct.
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




    

    /**
     * 通知现金卡 认证结果
     */
    public void authFeedback(String nid,String status) {
        // Tells the platform the authorization result for the order with this nid, with auth_type
        // 8: status "1" gives 200 and anything else 401. All errors are logged and swallowed, and
        // no retry row is written.
        try {
            if(StringUtils.isBlank(nid) || StringUtils.isBlank(status)) {
                log.debug("借款单号或状态不能为空：{}",nid);
                return;
            }
            XianjincardOrder order = new XianjincardOrder();
            order.setNid(nid);
            XianjincardOrder findOrder = xjcardOrderDao.getLastOne(order);
            if(findOrder == null) {
                log.debug("未找到对应的订单信息：{}",nid);
                return;
            }
            Map<String,Object> param = new HashMap<String,Object>();
            param.put("success_time", System.currentTimeMillis() /1000);
            param.put("auth_type", 8);
            param.put("user_idcard", findOrder.getIdCard());
            param.put("user_phone", findOrder.getPhone());
            param.put("user_name", findOrder.getName());
            if(StringUtils.equals("1", status)) {
                param.put("auth_status", 200);
            }else {
                param.put("auth_status", 401);
            }
            String args = JSONObject.toJSONString(param);    
            JSONObject authFeedback = this.request(args, "Partner.Order.authFeedback", "authFeedback", findOrder.getBillNo());
            log.debug("notice xjcard authFeedback 响应结果：{}",authFeedback);
        }catch (Exception e) {
            log.error("通知xjcard 认证结果异常：{}",e);
        }
    }
    
    /**
     * 现金卡获取认证状态
     */
    public CommonResponse authStatus(CommonRequest request) {
        // Signed query by ID card and phone: finds the latest order that has a nid, then its
        // payment record; payStatus 1 answers 200 with the pay time in seconds, anything else 401
        // with the current time.
        CommonResponse response = new CommonResponse();
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setRequestText(JSONObject.toJSONString(request));
        requestLog.setServiceType("AUTHSTATUSH5");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(1);

        String args = request.getArgs();
        if(StringUtils.isBlank(args)) {
            response.setStatus(106);
            response.setMessage("获取认证状态必传参数不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        String sign = null;
        try {
            sign = this.sign(request);
        }catch (Exception e) {
            log.error("现金白卡获取认证状态验签失败,e"+e);
        }
        if(StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
            response.setStatus(107);
            response.setMessage("获取认证状态验签失败");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        
        JSONObject dataObj = null;
        try {
            dataObj = JSONObject.parseObject(args);
        } catch (Exception e) {
            log.error("现金白卡获取认证状态数据格式有误，e", e);
        }
        if(null == dataObj) {
            response.setStatus(108);
            response.setMessage("获取获取认证状态数据格式有误");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        String idCard = dataObj.getString("user_idcard");
        String phone = dataObj.getString("user_phone");
        if(StringUtils.isBlank(idCard)) {
            response.setStatus(109);
            response.setMessage("获取用户信息不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        XianjincardOrder order = new XianjincardOrder();
        order.setIdCard(idCard);
        order.setPhone(phone);
        XianjincardOrder findOrder = xjcardOrderDao.getLastOne(order);
        if(findOrder == null || StringUtils.isBlank(findOrder.getNid())) {
            response.setStatus(110);
            response.setMessage("获取获取认证状态订单信息异常");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        
        OutflowOrder outflowOrder = new OutflowOrder();
        outflowOrder.setNid(findOrder.getNid());
        OutflowOrder findOutflowOrder = outflowOrderDao.getLastOne(outflowOrder);
        if(findOutflowOrder == null) {
            response.setStatus(111);
            response.setMessage("获取获取认证状态订单信息异常");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        
        JSONObject data = new JSONObject();
        if(findOutflowOrder.getPayStatus().compareTo(1) == 0) {
            data.put("auth_result", 200);
            data.put("success_time", findOutflowOrder.getPayTime()/1000);
        }else {
            data.put("auth_result", 401);
            data.put("success_time", System.currentTimeMillis()/1000);
        }
        response.setStatus(1);
        response.setMessage("success");
        response.setResponse(data);
        requestLog.setResponseText(JSONObject.toJSONString(response));
        requestLog.setEndTime(System.currentTimeMillis());
        requestLog.setMsg(response.getMessage());
        requestLog.setAddTime(System.currentTimeMillis());
        requestLog.setUpdateTime(System.currentTimeMillis());
        xianjincardRequestLogDao.insert(requestLog);
        return response;
    }
    
    /**
     * 现金卡获取认证H5地址
     */
    public CommonResponse authStatusByH5(CommonRequest request) {
        // H5 variant: the signature is computed over a canonical text instead of the raw args, and
        // on success the order's nid is returned as the response.
        CommonResponse response = new CommonResponse();
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setRequestText(JSONObject.toJSONString(request));
        requestLog.setServiceType("H5BUY");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(1);

        String args = request.getArgs();
        if(StringUtils.isBlank(args)) {
            response.setStatus(106);
            response.setMessage("获取认证H5地址必传参数不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        // Canonical text: args are parsed into a TreeMap (keys in natural order) and each key is
        // joined with its value, so {"user_phone":"p","user_idcard":"i"} becomes
        // "user_idcardiuser_phonep".
        TreeMap<String, String> resultMap = JSONObject.parseObject(args, TreeMap.class, Feature.DisableSpecialKeyDetect);
        Map<String, String> map = new TreeMap<String,String>(new Comparator<String>() {  
            @Override  
            public int compare(String obj1, String obj2) {  
                // 升序排序  
                return obj1.compareTo(obj2);  
            }  
        });  
        map = resultMap;
        //遍历排序好的字典,并拼接出待签名的字符串
        Set<String> keySet = map.keySet();
        //遍历字典
        Iterator<String> iter = keySet.iterator();
        StringBuilder sub = new StringBuilder();
        while(iter.hasNext()){
            String key = iter.next();
            //拼接字符串
            sub.append(key+map.get(key));
        }
        // The request's args are replaced before signH5 runs; the later parse uses the local args,
        // which still holds the original body.
        request.setArgs(sub.toString());
        
        String sign = null;
        try {
            sign = this.signH5(request);
        }catch (Exception e) {
            log.error("现金白卡获取认证H5地址验签失败,e"+e);
        }
        if(StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
            response.setStatus(107);
            response.setMessage("获取认证H5地址验签失败");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        JSONObject dataObj = null;
        try {
            dataObj = JSONObject.parseObject(args);
        } catch (Exception e) {
            log.error("现金白卡获取认证状态数据格式有误，e", e);
        }
        if(null == dataObj) {
            response.setStatus(108);
            response.setMessage("获取获取认证H5地址数据格式有误");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        String idCard = dataObj.getString("user_idcard");
        String phone = dataObj.getString("user_phone");
        if(StringUtils.isBlank(idCard)) {
            response.setStatus(109);
            response.setMessage("获取用户信息H5地址不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        // order_sn narrows the lookup when present; ID card and phone are always part of it.
        XianjincardOrder order = new XianjincardOrder();
        if(dataObj.containsKey("order_sn") && StringUtils.isNotBlank(dataObj.getString("order_sn"))) {
            order.setBillNo(dataObj.getString("order_sn"));
        }
        order.setIdCard(idCard);
        order.setPhone(phone);
        XianjincardOrder findOrder = xjcardOrderDao.getLastOne(order);
        if(findOrder == null || StringUtils.isBlank(findOrder.getNid())) {
            response.setStatus(110);
            response.setMessage("获取获取认证H5地址订单信息异常");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        response.setStatus(1);
        response.setMessage("success");
        response.setResponse(findOrder.getNid());
        return response;
    }









    /**
     * 申请借款
     * isupdate  是否需要更新订单信息
     */
    public void applyBorrow(XianjincardOrder order, boolean isupdate) {

        // Submits the loan application for a local order to the customer service and records the
        // nid on success. It returns early, leaving the order for a later run, whenever a
        // prerequisite is missing; the card must be usable, the user known, and bindStatus,
        // stageOne and stageTwo must each be exactly "1". An order that already has a nid is never
        // submitted again.
        if (order.getId() == null) {
            SerializeUtil.logger.warn("借款id未空，暂不处理：{}", order);
            return;
        }

        // With isupdate the caller's fields are saved first, then the order is reloaded by id so
        // the checks below use stored values.
        if (isupdate) {
            order.setUpdateTime(System.currentTimeMillis());
            int result = xjcardOrderDao.updateOrderInfoById(order);
            log.debug("更新订单信息结果：{}", result);
        }

        XianjincardOrder orderFind = xjcardOrderDao.getById(order.getId());
        if (orderFind == null) {
            log.warn("现金白卡借款信息异常：{}", order);
            return;
        }

        // A nid means the application already went through; this check stops repeated job runs
        // from applying twice.
        if (StringUtils.isNotBlank(orderFind.getNid())) {
            log.warn("申请订单成功,不能重复申请：{}", orderFind);
            return;
        }

        //用户银行卡信息
        XianjincardCard cardInfo = new XianjincardCard();
        // The card is found by ID card, narrowed by the order's card number when it has one;
        // status 2 (failed) stops here.
        cardInfo.setIdCard(orderFind.getIdCard());
        if (StringUtils.isNotBlank(orderFind.getCardNo())) {
            cardInfo.setCardNo(orderFind.getCardNo());
        }
        XianjincardCard findCard = xjcardCardDao.getLastOne(cardInfo);

        if (findCard == null || findCard.getStatus() == 2) {
            log.warn("订单号：{}用户银行卡信息为空：{}", orderFind.getBillNo(), findCard);
            return;
        }

        XianjincardUser userFind = new XianjincardUser();
        // The user row is found by the card's ID card and phone and must have a userId.
        userFind.setIdCard(findCard.getIdCard());
        userFind.setMobile(findCard.getPhone());
        XianjincardUser findUserInfo = xjcardUserDao.getLastOne(userFind);

        if (findUserInfo == null || findUserInfo.getUserId() == null) {
            log.warn("订单号：{}用户信息为空：{}", orderFind.getBillNo(), findUserInfo);
            return;
        }

        // Card status 3 (verified, not yet registered): the user must be in status 1, then
        // userAddBankCard registers the card. "0" (no reply) leaves it for a later run; "1" marks
        // the order bound and sets stage flags that are "0" to "1" and fills a blank card number;
        // "2" rejects the order with 403 through approveFeedback.
        if (findCard.getStatus() == 3) {

            if(findUserInfo.getStatus() != 1){
                log.warn("订单号：{},用户信息还未创建成功：{}", orderFind.getBillNo(),findUserInfo);
                return;
            }

            String bindCardResult = userAddBankCard(findUserInfo.getUserId(), findCard);

            if(StringUtils.equals("0",bindCardResult)){
                log.warn("调用绑卡接口未返回结果不处理");
                return;
            }

            //绑卡成功
            if (StringUtils.equals("1", bindCardResult)) {
                orderFind.setBindStatus("1");
                if(StringUtils.equals("0",orderFind.getStageOne())){
                    orderFind.setStageOne("1");
                }
                if(StringUtils.equals("0",orderFind.getStageTwo())){
                    orderFind.setStageTwo("1");
                }

                if(StringUtils.isBlank(orderFind.getCardNo())){
                    orderFind.setCardNo(findCard.getCardNo());
                }
            } else if (StringUtils.equals("2", bindCardResult)) {

                //绑卡失败，取消用户当前订单
                ApproveResponse response = new ApproveResponse();
                response.setApprove_status("403");
                response.setApprove_remark("综合评分不足");
                response.setOrder_sn(orderFind.getBillNo());
                JSONObject jsonObject = approveFeedback(response);
                log.debug("用户订单：{}取消结果：{}", orderFind.getBillNo(), jsonObject);
                return;
            }

        } else if (findCard.getStatus() == 1) {
            //绑卡成功
            if (StringUtils.equals(orderFind.getBillNo(), findCard.getBillNo()) && StringUtils.equals("0", orderFind.getBindStatus())) {
                // Card already registered (status 1): the order is marked bound when the card
                // belongs to this order and the order is still unbound, when the card numbers
                // match, or when the order has no card yet, in which case the card number is
                // copied too.
                orderFind.setBindStatus("1");
            } else if (StringUtils.equals(findCard.getCardNo(), orderFind.getCardNo())) {
                orderFind.setBindStatus("1");
            } else if (StringUtils.isBlank(orderFind.getCardNo())) {
                orderFind.setBindStatus("1");
                orderFind.setCardNo(findCard.getCardNo());
            }


        }else{
            if(StringUtils.isBlank(orderFind.getCardNo()) && findCard.getStatus() == 1){
                orderFind.setBindStatus("1");
                orderFind.setCardNo(findCard.getCardNo());
            }
        }

        //必须三个条件都满足
        if (!StringUtils.equals("1", orderFind.getBindStatus()) || !StringUtils.equals("1", orderFind.getStageTwo()) || !StringUtils.equals("1", orderFind.getStageOne())){
            SerializeUtil.logger.debug("============>用户信息未提交完整：{}",orderFind);
            return;
        }

        //记录请求的内容
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        // Log row for the application; its request text joins the userId and the bill number with
        // "<===>".
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp("0.0.0.0.0");
        if (userFind != null) {
            requestLog.setRequestText(findUserInfo.getUserId() + "<===>" + orderFind.getBillNo());
        }
        requestLog.setServiceType("APPLYORDER");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(1);
        requestLog.setBillNo(orderFind.getBillNo());

        //先去调用图片上传接口
        uploadUserImageInfo(findUserInfo);

        //组装请求借款信息
        String cardNo = orderFind.getCardNo();

        // The amount is rounded to whole yuan, half-even: 1000.5 → 1000 and 1001.5 → 1002.
        BigDecimal amount = orderFind.getAmount();
        amount = amount.setScale(0, BigDecimal.ROUND_HALF_EVEN);

        String errorMsg = null;

        String applyUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.loan.applyForHub");
        // The product version defaults to "3.5.1" when the config value is null.
        String versionId =  localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "xjcard.versionId");

        Map<String, String> params = new HashMap<>();
        params.put("productVersion", versionId == null ? "3.5.1" : versionId); //产品版本号
        params.put("mobile", findUserInfo.getMobile());
        params.put("cardNo", cardNo);
        params.put("amount", amount.toString());
        // The term selects the product id: 7 → 23, 14 → 29, 21 → 28; any other term sends no
        // productId.
        if(7 == orderFind.getTerm() ){
            params.put("productId", "23"); //产品id
        }else if(14 == orderFind.getTerm() ){
            params.put("productId", "29"); //产品id
        }
        if(21 == orderFind.getTerm() ){
            params.put("productId", "28"); //产品id
        }
        params.put("marketChannel", "xjcard"); //营销渠道
        params.put("addChannel", "xjcard"); //申请渠道
        params.put("addProduct", "galderel-qf"); //申请产品
        // The partner's loan purpose is mapped to the internal code by getBorrowUse.
        params.put("borrowUse", getBorrowUse(orderFind.getBorrowUse()).toString());//借款用途
        params.put("userId", findUserInfo.getUserId().toString());
        params.put("deviceModel", findUserInfo.getDeviceModel());
        params.put("deviceOs", findUserInfo.getDeviceOs());
        params.put("devicePlatform", findUserInfo.getDevicePlatform());
        params.put("ip", findUserInfo.getIp());
        params.put("idfa", findUserInfo.getIdfa());

        String applyStr = null;

        try {
            applyStr = HttpClientUtils.doPost(applyUrl, params);
        } catch (Exception e) {
            SerializeUtil.logger.error("调用cust申请借款失败",e);
        }

        SerializeUtil.logger.debug("调用cust申请借款返回str:{}", applyStr);

        requestLog.setResponseText(applyStr);

        //如果接口无响应,不处理订单
        if (StringUtils.isNotBlank(applyStr)) {

            // Success needs the SUCCESS_CODE error value and a data object; the order then takes
            // borrow.status, the nid, addTime as apply time and the returned fee, and the method
            // ends.
            ResponseEntity applyRet = JSON.parseObject(applyStr, ResponseEntity.class);
            // 申请借款成功后，更新订单的状态信息
            if (ResponseEntity.SUCCESS_CODE.equals(applyRet.getError())) {
                //成功后的更新订单状态信息
                JSONObject data = (JSONObject) applyRet.getData();

                if(null != data ){
                    JSONObject borrow = data.getJSONObject("borrow");

                    BigDecimal fee = data.getBigDecimal("fee");
                    orderFind.setStatus(borrow.getInteger("status"));
                    orderFind.setNid(borrow.getString("nid"));
                    orderFind.setApplyTime(borrow.getLong("addTime"));
                    orderFind.setUpdateTime(System.currentTimeMillis());
                    orderFind.setRemark("申请借款成功,等待审核");
                    orderFind.setServiceFee(fee);
                    xjcardOrderDao.update(orderFind);

                    try {
                        //记录请求
                        requestLog.setEndTime(System.currentTimeMillis());
                        requestLog.setMsg("申请借款成功");
                        requestLog.setAddTime(System.currentTimeMillis());
                        requestLog.setUpdateTime(System.currentTimeMillis());
                        xianjincardRequestLogDao.insert(requestLog);
                    } catch (Exception e) {
                        SerializeUtil.logger.error("记录日志异常：{}", e);
                    }
                    return;
                }

            } else {

                // Error codes become readable reasons; for E03010013 the upstream msg names the
                // failing data area and is translated, or passed through when it is not
                // recognised; every other code becomes a generic score message.
                if (StringUtils.equals("E03010001", applyRet.getError())) {
                    errorMsg =  "手机号错误";
                }else if (StringUtils.equals("E03010013", applyRet.getError())) {
                    String resultMsg = applyRet.getMsg();
                    errorMsg = resultMsg;
                    if ("realname".equals(resultMsg)) {
                        errorMsg =  "实名数据异常";
                    }

                    if ("contact".equals(resultMsg)) {
                        errorMsg =  "联系人数据异常";
                    }

                    if ("debitCard".equals(resultMsg)) {
                        errorMsg =  "银行卡信息异常";
                    }

                    if ("photo".equals(resultMsg)) {
                        errorMsg =  "身份证照片或本人拍照图片异常";
                    }

                    if ("job".equals(resultMsg)) {
                        errorMsg =  "工作信息异常";
                    }

                    if ("mobileCarrier".equals(resultMsg)) {
                        errorMsg =  "运营商信息异常";
                    }

                } else if (StringUtils.equals("E03010008", applyRet.getError())) {
                    errorMsg =  "资料不完善";
                } else {
                    errorMsg =  "综合评分不足";
                }

            }

            try {
                //记录请求
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setMsg(errorMsg);
                requestLog.setAddTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                xianjincardRequestLogDao.insert(requestLog);
            } catch (Exception e) {
                SerializeUtil.logger.error("记录日志异常：{}", e);
            }

            //先查询一次数据库最新的状态判断是申请借款并发还是并非变更状态,如果已经申请成功以当前最新状态为准,不用变更
            XianjincardOrder findOrder = xjcardOrderDao.getById(orderFind.getId());

            // The order is rejected only when neither the stored row nor this copy has a nid:
            // status 2, the reason as remark, and a 403 approval feedback.
            if(findOrder != null && StringUtils.isBlank(findOrder.getNid()) && StringUtils.isBlank(orderFind.getNid())){

                //更新订单的状态信息
                findOrder.setStatus(2);
                findOrder.setBindStatus(orderFind.getBindStatus());
                findOrder.setRemark(errorMsg);
                findOrder.setUpdateTime(System.currentTimeMillis());
                xjcardOrderDao.update(findOrder);

                sendApproveFeedback(orderFind.getBillNo(), errorMsg, orderFind, "403");
            }
        }else{
            // No reply: only the log is written, and the order stays pending for a later run.
            try {
                //记录请求
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setMsg("申请借款接口未响应");
                requestLog.setAddTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                xianjincardRequestLogDao.insert(requestLog);
            } catch (Exception e) {
                SerializeUtil.logger.error("记录日志异常：{}", e);
            }

            //申请借款接口未响应
            SerializeUtil.logger.error("申请借款未响应，暂不处理 订单号：{}",orderFind.getBillNo());
        }


    }



    /**
     * 用户照片信息上传
     */
    public void uploadUserImageInfo(XianjincardUser userFind) {

        // Sends the user's photo and ID image URLs to the customer service before the loan
        // application; the reply is only logged, so a failed upload does not stop applyBorrow.
        if (userFind == null || userFind.getUserId() == null) {
            return;
        }

        UserDTO userDTO = new UserDTO();
        userDTO.setAddProduct("galderel-qf");
        userDTO.setAddChannel("xjcard");
        userDTO.setMarketChannel("xjcard");
        userDTO.setProductVersion("3.6.0");
        userDTO.setMobile(userFind.getMobile());
        userDTO.setPhotos(userFind.getPhotoUrl());
        userDTO.setFrontFiles(userFind.getFrontUrl());
        userDTO.setBackFiles(userFind.getBackUrl());
        userDTO.setUserId(userFind.getUserId());

        String saveImageUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.user.uploadAdditionalInfoImg.url");

        Map<String, String> params = BeanUtils.request2Map(userDTO);

        SerializeUtil.logger.debug("现金白卡补充图片用户信息请求参数，params:{}",params);

        String str = null;

        Map<String, String> header = new HashMap<>();
        header.put("uid", "1");
        header.put("pwkey", "1");
        HttpClientUtils.setHeader(header);

        try {
            str = HttpClientUtils.doPost(saveImageUrl, params);
        } catch (Exception e) {
            SerializeUtil.logger.error("userId:{},调用cust补充用户图片信息失败", userFind.getUserId(), e);
        }
        log.debug("补充用户图片信息返回结果：{}", str);
    }

    /**
     * 调用绑卡接口
     */
    public String userAddBankCard(Long userId, XianjincardCard xianjincard) {

        // Registers a verified card for the user and saves the card row. Returns "0" when there is
        // no reply, "1" when the card ends in status 1 and "2" otherwise; a status "1" reply
        // without data leaves the card status unchanged, so the result then follows the card's
        // earlier status.
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.xjcard.bank.bindCard");

        Map<String, String> params = new HashMap<>();
        params.put("cardNo", xianjincard.getCardNo());
        params.put("mobile", xianjincard.getPhone());
        params.put("name", xianjincard.getName());
        params.put("idCard", xianjincard.getIdCard());
        params.put("phone", xianjincard.getCardPhone());
        params.put("userId", userId.toString());
        params.put("isValidate", "1");

        log.debug("调用cust保存用户绑卡信息参数str:{}", JSON.toJSONString(params));
        String str = null;

        //调用绑卡
        try {
            Map<String, String> header = new HashMap<>();
            header.put("Content-uid", "1");
            header.put("Content-pwkey", "1");
            HttpClientUtils.setHeader(header);
            str = HttpClientUtils.doPost(url, params);
        } catch (Exception e) {
            log.error("调用cust保存用户银行卡信息异常：{}", e);
        }
        log.debug("调用cust保存用户银行卡信息返回str:{}", str);

        if(StringUtils.isBlank(str)){
            log.warn("调用接口失败忽略结果");
            return "0";
        }

        ResponseEntity rs = JSON.parseObject(str, ResponseEntity.class);

        if (StringUtils.equals("1", rs.getStatus())) {

            if (rs.getData() != null) {
                JSONObject cardData = (JSONObject) rs.getData();
                xianjincard.setStatus(1);
                xianjincard.setBankName(cardData.getString("bankName"));
                xianjincard.setRemark(rs.getMsg());
            }
        } else {
            xianjincard.setStatus(2);
            xianjincard.setRemark(rs.getMsg());
        }
        xianjincard.setUpdateTime(System.currentTimeMillis());
        xjcardCardDao.update(xianjincard);

        return xianjincard.getStatus() == 1 ? "1" : "2";
    }


    /**
     *  根据渠道推送的借款用途映射到我司的借款用途
     *  @param xjBorroUse  渠道借款用途
     */
    public Integer getBorrowUse(Integer xjBorroUse) {

        // Maps the partner's loan-purpose code to the internal one: 7 → 8, 8 → 9, 4 → 10, 11 → 11,
        // 3 → 12, 10 → 13; null and every other code default to 8.
        Integer mbtUse = 8;

        Integer borrowUse = xjBorroUse == null ? 0 : xjBorroUse;

        if (borrowUse.compareTo(7) == 0) {
            mbtUse = 8;

        } else if (borrowUse.compareTo(8) == 0) {
            mbtUse = 9;

        } else if (borrowUse.compareTo(4) == 0) {
            mbtUse = 10;

        } else if (borrowUse.compareTo(11) == 0) {
            mbtUse = borrowUse;

        } else if (borrowUse.compareTo(3) == 0) {
            mbtUse = 12;

        } else if (borrowUse.compareTo(10) == 0) {
            mbtUse = 13;

        } else if (borrowUse.compareTo(3) == 0) {
            mbtUse = 14;
        }

        return mbtUse;
    }



    public void sendApproveFeedback(String billNo, String msg,XianjincardOrder order,String status) {
        // Sends an approval result when an order is given, with its amount × 100 unrounded
        // (1000.50 → "100050.00"). approveFeedback then reloads the order by bill number and
        // overwrites amount, term and, for non-403 statuses, the remark.
        ApproveResponse response = new ApproveResponse();
        response.setApprove_status(status);
        response.setOrder_sn(billNo);
        if(order!=null){
            response.setApprove_amount(order.getAmount().multiply(new BigDecimal(100)) + "");
            response.setApprove_term(String.valueOf(order.getTerm()));
            response.setTerm_type(String.valueOf(order.getTermType()));
            response.setUpdated_at((System.currentTimeMillis() / 1000) + "");
            response.setApprove_remark(msg);
            JSONObject jsonObject = approveFeedback(response);
            SerializeUtil.logger.debug("推送审批结果到现金白卡,返回结果：{}", jsonObject);
        }
    }

    public void updatexjcardOrderAuditStatus(String nid,String status,String grade){
        // Applies an audit decision to the order with this nid and pushes it. Status "2" rejects;
        // status "1" needs a grade and approves only grade A or B, otherwise rejects. Only orders
        // in status 0 change; a missing order or status 1 returns early, and other statuses are
        // only logged.
        SerializeUtil.logger.debug("审核状态更新 updatexjcardOrderAuditStatus：{}", nid + status+ grade);
        try {
            if (StringUtils.isBlank(nid) || StringUtils.isBlank(status)) {
                log.debug("借款单号或状态或评分不能为空：{}",nid);
                return;
            }
            if (StringUtils.equals("1",status) && StringUtils.isBlank(grade)){
                log.debug("评分不能为空：{}",grade);
                return;
            }
            XianjincardOrder xjcardOrderFind = new XianjincardOrder();
            xjcardOrderFind.setNid(nid);
            XianjincardOrder order = xjcardOrderDao.getLastOne(xjcardOrderFind);
            if (order == null || order.getStatus().compareTo(1) == 0) {
                log.debug("订单号异常或已审核：{}",nid);
                return;
            }
            if (order.getStatus().compareTo(0) == 0) {
                ApproveResponse approveResponse = new ApproveResponse();
                approveResponse.setOrder_sn(order.getBillNo());
                approveResponse.setApprove_amount(order.getAmount().setScale(0) .multiply(new BigDecimal(100)) + "");
                approveResponse.setApprove_term(String.valueOf(order.getTerm()));
                approveResponse.setTerm_type(String.valueOf(order.getTermType()));

                if (StringUtils.equals("2",status)) {
                    approveResponse.setApprove_status("403");
                    approveResponse.setApprove_remark("信用评分不足");
                    order.setStatus(2);
                    order.setRemark("决策拒绝或模型异常");
                }
                //审核通过
                if (StringUtils.equals("1",status)) {
                    if (StringUtils.equals("A",grade) || StringUtils.equals("B",grade)) {
                        approveResponse.setApprove_status("200");
                        approveResponse.setApprove_remark("ok");
                        order.setStatus(1);
                        order.setRemark("审核成功,等待购买报告");
                    }else {
                        approveResponse.setApprove_status("403");
                        approveResponse.setApprove_remark("信用评分不足");
                        order.setStatus(2);
                        order.setRemark("模型拒绝");
                    }
                }
                // The order is saved before the push, so a push that is not accepted (stored for
                // retry by approveFeedback) does not undo the local status.
                approveResponse.setUpdated_at((System.currentTimeMillis() / 1000) + "");
                order.setUpdateTime(System.currentTimeMillis());
                xjcardOrderDao.update(order);
                JSONObject jsonObject = null;
                try {
                    SerializeUtil.logger.debug("通知现金白卡审核状态：========>{}", approveResponse);
                    jsonObject = approveFeedback(approveResponse);
                } catch (Exception e) {
                    SerializeUtil.logger.error("调用现金白卡审批结果反馈失败",e);
                }
                SerializeUtil.logger.debug("调用现金白卡审批结果反馈接口返回:{}", jsonObject);
            } else {
                SerializeUtil.logger.debug("订单审核结果为处理=========>：{}{}", nid, order);
            }
        } catch (Exception e) {
            log.error("更新审核状态异常：{}",e);
        }
    }

    /**
     * 处理待操作的借款单
     */
    public void dealPandOrderInfo() {
        // Batch job: runs applyBorrow without saving fields for every order returned by
        // selectPendOrderInfo; each order's prerequisites are checked inside applyBorrow.
        List<XianjincardOrder> orderList = xjcardOrderDao.selectPendOrderInfo();
        for (XianjincardOrder order : orderList) {
            applyBorrow(order, false);
        }
    }

    /**
     * 处理审核中的借款单
     */
    public void dealApplyOrderInfo(String bindStatus,String stageTwo,String startTime,String endTime,String billNo) {
        // The same retry for a filtered set of orders; stageTwo defaults to "1" when blank, and
        // the other filters are passed on as given.
        if (StringUtils.isBlank(stageTwo)) {
            stageTwo = "1";
        }
        List<XianjincardOrder> orderList = xjcardOrderDao.selectApplyOrderInfo(bindStatus,stageTwo,startTime,endTime,billNo);
        for (XianjincardOrder order : orderList) {
            applyBorrow(order, false);
        }
    }

    public void dealPandBankInfo(String nid) {
        // For orders that have both an ID card and a card number and a matching registered (status
        // 1) card row, marks the order bound, saves it and tries the application again.
        List<XianjincardOrder> orderList = xjcardOrderDao.selectPendBankInfo(nid);
        for (XianjincardOrder order : orderList) {
            if(StringUtils.isNotBlank(order.getIdCard()) && StringUtils.isNotBlank(order.getCardNo())) {
                XianjincardCard card = new XianjincardCard();
                card.setIdCard(order.getIdCard());
                card.setStatus(1);
                card.setCardNo(order.getCardNo());
                XianjincardCard findBank = xjcardCardDao.getLastOne(card);
                if (findBank != null) {
                    order.setBindStatus("1");
                    order.setUpdateTime(System.currentTimeMillis());
                    order.setRemark("补充银行卡绑定");
                    xjcardOrderDao.update(order);
                    applyBorrow(order, false);
                }
            }
        }
    }

    /**
     * 现金白卡获取审批token
     */
    public String xjcardGetToken () {
        // Returns the cached risk-model token while the stored expiry (epoch milliseconds) is
        // later than now. Otherwise it requests a new 24-hour token, stores it with an expiry one
        // day from now, refreshes the cache and returns it; null when no token is obtained.
        String username = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xjcard.risk.username");
        String password = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xjcard.risk.password");
        String effective = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xjcard.risk.toke.effective");
        String riskToken = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xjcard.risk.toke");
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xjcard.risk.model.gateway.url");
        url = url + "/client/authorize/token";
        Date now = new Date();
        //未过期返回已有token
        if(now.getTime() < Long.valueOf(effective)){
            return riskToken;
        }
        // The login is sent as a JSON body with force_refresh 1.
        Map<String,String> params = new HashMap<>();
        params.put("username",username);
        params.put("password",password);
        params.put("hours","24");
        params.put("force_refresh","1");
        String result = null;
        try {
            result = HttpClientUtils.doPost(url, JSONObject.toJSONString(params));
        } catch (Exception e) {
            SerializeUtil.logger.error("获取现金白卡模型token异常：{}",e);
        }
        SerializeUtil.logger.debug("获取token返回结果：{}",result);
        if(StringUtils.isNotBlank(result)){
            JSONObject data = JSONObject.parseObject(result);
            // Only code 0 with data.token is accepted.
            if(data.containsKey("code") && data.getInteger("code")==0){
                JSONObject tokenDate = data.getJSONObject("data");
                if(tokenDate.containsKey("token")){
                    String token = tokenDate.getString("token");
                    localCache.setLocalCache(CacheCfgType.THIRDSERVICECFG, "xjcard.risk.toke.effective",String.valueOf(DateUtils.addDayToDate(now, 1L).getTime()));
                    localCache.setLocalCache(CacheCfgType.THIRDSERVICECFG, "xjcard.risk.toke", token);
                    try {
                        localCache.refresh();
                    } catch (Exception e) {
                        SerializeUtil.logger.error("刷新异常：{}",e);
                    }
                    return token;
                }
            }
        }
        return null;
    }

    /**
     * 现金白卡模型审核
     */
    public ResponseEntity xjcardRiskModel(String nid){
        // Submits an order to the risk model and records the returned open_id. Status "1" only
        // when an open_id came back; a token failure returns "0" at once, with no log.
        ResponseEntity ret = new ResponseEntity();
        String token = xjcardGetToken();
        if(StringUtils.isBlank(token)){
            ret.setStatus("0");
            ret.setMsg("获取token失败");
            return ret;
        }
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp("0.0.0.0.0");
        requestLog.setServiceType("RISK_A");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(1);
        requestLog.setBillNo(nid);
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xjcard.risk.model.gateway.url");
        url = url + "/risk-model/galaxy/open-id";

        XianjincardOrder order = new XianjincardOrder();
        order.setNid(nid);
        XianjincardOrder findOrder = xjcardOrderDao.getLastOne(order);
        // A missing order, or one already in status 1, is not submitted; only the messages record
        // why.
        if(findOrder==null || findOrder.getStatus()==1){
            requestLog.setMsg("nid："+nid+"订单状态异常");
            ret.setMsg("nid："+nid+"订单状态异常");
        }else{
            XianjincardRiskModel riskModel = new XianjincardRiskModel();
            riskModel.setBillNo(findOrder.getBillNo());
            XianjincardRiskModel findRiskModel = xianjincardRiskModelDao.getLastOne(riskModel);
            // A risk record already in status 1 is not submitted again.
            if (findRiskModel != null && findRiskModel.getStatus()==1){
                requestLog.setMsg("nid："+nid+"订单已审核");
            } else {
                riskModel.setNid(findOrder.getNid());
                riskModel.setApplyTime(System.currentTimeMillis());
                // 组装请求参数
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("name", findOrder.getName());
                params.put("id_card", findOrder.getIdCard());
                params.put("mobile", findOrder.getPhone());
                params.put("tag", "1");
                params.put("encrypt", "0");

                Map<String, Object> data = new HashMap<>();
                data.put("order_id", findOrder.getBillNo());
                // Worked example: 1000.00 yuan → 100000 cents; rate 24 and term 21 give d1 =
                // 0.0140007; fee = 100000 × 0.0140007 = 1400.07 cents; loan_interests = 1400.07 /
                // 100 = 14.0007, rounded half-down to 14.
                BigDecimal amount = findOrder.getAmount().multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_DOWN);
                String feeConfig = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "xjcard.loan.product.fee");
                feeConfig = StringUtils.isBlank(feeConfig) ? "24" : feeConfig;
                BigDecimal d1 = new BigDecimal(feeConfig).divide(new BigDecimal(360), 5, BigDecimal.ROUND_HALF_EVEN).multiply(new BigDecimal(findOrder.getTerm())).divide(new BigDecimal(100));
                BigDecimal feeHigth = amount.multiply(d1).setScale(2,BigDecimal.ROUND_HALF_DOWN);
                data.put("money_amount", amount);
                data.put("true_amount", amount);
                data.put("loan_method", "0");
                data.put("loan_term", findOrder.getTerm());
                data.put("loan_interests", feeHigth.divide(new BigDecimal(100)).setScale(0,BigDecimal.ROUND_HALF_DOWN));
                data.put("loan_purpose", findOrder.getBorrowUse());
                data.put("order_time", findOrder.getAddTime() / 1000);
                data.put("loan_time", "0");
                data.put("counter_fee", "0");
                data.put("status", "0");
                List<Object> list = new ArrayList<>();
                list.add(data);
                Map<String, Object> data2 = new HashMap<>();
                data2.put("user_loan_orders", list);

                // The loan data is nested as a JSON text under the data field of a form post.
                params.put("data", JSONObject.toJSONString(data2));
                String paramsStr = JSONObject.toJSONString(params);
                SerializeUtil.logger.debug("请参数：{}", paramsStr);
                requestLog.setRequestText(paramsStr);
                String result = null;
                try {
                    result = HttpClientUtils.doPost(url, params);
                } catch (Exception e) {
                    SerializeUtil.logger.error("申请现金白卡模型审核异常：{},{}",url,e);
                }
                SerializeUtil.logger.debug("获取提交审核返回结果：{}",result);
                requestLog.setResponseText(result);
                requestLog.setEndTime(System.currentTimeMillis());
                if(StringUtils.isNotBlank(result)){
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if(jsonObject!=null && jsonObject.containsKey("code") && jsonObject.getInteger("code")==0 && jsonObject.containsKey("data")){
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        if (jsonObject1.containsKey("open_id")){
                            ret.setStatus("1");
                            riskModel.setOpenId(jsonObject1.getString("open_id"));
                            riskModel.setRemark("提交审核成功");
                        }
                    }
                    // A reply without an open_id stores the upstream msg, or a fixed unknown-error
                    // text, as the remark.
                    if(StringUtils.isBlank(riskModel.getOpenId())) {
                        riskModel.setRemark(jsonObject.containsKey("msg") ? jsonObject.getString("msg") : "未知异常");
                    }
                }else{
                    // No reply marks the record status 3, which xjcardNotifyResult still accepts
                    // later.
                    ret.setStatus("0");
                    riskModel.setStatus(3);
                    riskModel.setRemark("提交现金白卡失败");
                }
            }
            // Past the order check the record is always written: updated by id when one existed,
            // inserted otherwise.
            if(findRiskModel != null){
                riskModel.setId(findRiskModel.getId());
                xianjincardRiskModelDao.update(riskModel);
            }else {
                xianjincardRiskModelDao.insert(riskModel);
            }
            // The returned message is the record's remark, or the log message when there is no
            // remark.
            ret.setMsg(StringUtils.isBlank(riskModel.getRemark()) ? requestLog.getMsg() : riskModel.getRemark());
        }

        try {
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
        } catch (Exception e) {
            SerializeUtil.logger.error("现金白卡模型记录日志异常：{}",e);
        }
        return ret;
    }

	
	/**
	 * 现金白卡，查询模型接口是否有结果 
	 * @param nid
	 * @return reason 
	 */
	public ResponseEntity xjcardQueryResult (String nid) {
		// Looks up the risk result for a nid. A record already in status 1 or 2 is answered from
		// storage and approve is notified again; otherwise the model is polled by open_id: result
		// 0 → status 1, 1 → status 2 with reason, 2 → still pending with no notification. A record
		// without an open_id gives status "0".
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
		XianjincardRiskModel findRiskModel = xianjincardRiskModelDao.getLastOne(riskModel);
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
    		// The poll sends a JSON body with open_id and encrypt 0.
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
    			// Code 0 makes the call a success even when the result is still pending; the audit
    			// and update times are written in that case too.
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
		// Handles the model's asynchronous result: logs the raw notice first, then applies it only
		// to a record in status 0 or 3, mapping result 0 to 1 and 1 to 2 with reason, and notifies
		// approve. Always answers "SUCCESS".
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
    		XianjincardRiskModel findRiskModel = xianjincardRiskModelDao.getLastOne(riskModel);
    		requestLog.setBillNo(findRiskModel != null ? findRiskModel.getNid() : "");//订单号
    		// && binds tighter than ||, so the notice is skipped when there is no record, or when
    		// its status is neither 0 nor 3, as for an already decided 1 or 2.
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
				// The notification and save happen only once the status is no longer 0; a notice
				// without a result changes nothing.
				if (findRiskModel.getStatus() != 0) {//审核通过或失败  通知结果到approve
		    		String approveStatus = notifyRiskStatus(findRiskModel.getNid(), findRiskModel.getStatus(), request.getReason());
		        	findRiskModel.setNotifyStatus(StringUtils.equals("1", approveStatus) ? 1 : 2);//更新通知状态
		        	findRiskModel.setUpdateTime(System.currentTimeMillis());
		            xianjincardRiskModelDao.update(findRiskModel);
		    	}
			}
    	}
    	// The log row inserted at the start is updated with the end time and the final message.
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
		// Posts nid, status and reason to the approve service and returns its status field, or "0"
		// when the call fails, the reply is blank or has no status; callers count only "1" as
		// notified (notifyStatus 1, else 2).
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
