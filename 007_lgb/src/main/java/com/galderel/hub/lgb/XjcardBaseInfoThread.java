/*
 * Handles one pushed order payload (bizData, a JSON holding user_info, order_info and user_verify)
 * for the xjcard channel, and runs it when executed as a Runnable. saveOrderInfo first starts a
 * background thread that forwards the raw payload to three configured HTTP endpoints. It then
 * parses the user and order, starts a second thread that stores the enriched payload in Mongo,
 * upserts the order and user rows, and posts the user to a configured save-user URL. The outcome
 * is written back to the user, the order and one request-log row. When the user save fails or
 * processing throws, a rejection with status "403" is sent through
 * XianjincardUtils.approveFeedback; the feedback helpers at the bottom build that ApproveResponse.
 */
package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.BeanUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.framework.context.ContextUtils;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.MongoDao;
import com.galderel.hub.dao.XianjincardCardDao;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.dao.XianjincardUserDao;
import com.galderel.hub.dto.UserDTO;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.entity.XianjincardUser;
import com.galderel.hub.lgb.dto.OrderInfoDTO;
import com.galderel.hub.lgb.dto.UserInfoDTO;
import com.galderel.hub.lgb.response.ApproveResponse;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 现金白卡基本信息处理线程
 */
public class XjcardBaseInfoThread implements Runnable {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Resource
    private XianjincardRequestLogDao xjcardRequestLogDao;

    @Resource
    private XianjincardUserDao xjcardUserDao;

    @Resource
    private XianjincardOrderDao xjcardOrderDao;
    
    @Resource
    private XianjincardCardDao xjcardCardDao;

    @Resource
    private LocalCache localCache;

    @Resource
    private XianjincardUtils xjcardUtils;

    @Resource
    private MongoDao mongoDao;

    /**
     * Payload handed to saveOrderInfo by run; it is set only by the argument constructors, so an
     * instance built with the no-arg constructor runs with null, and the main path then fails
     * inside its outer try.
     */
    private JSONObject bizData;

    public XjcardBaseInfoThread() {}

    /**
     * Takes four collaborators directly and looks up the order DAO, card DAO, utils and Mongo DAO
     * from the application context through ContextUtils.getBean.
     */
    public XjcardBaseInfoThread(XianjincardRequestLogDao xjcardRequestLogDao, XianjincardUserDao xjcardUserDao,
                                   LocalCache localCache, JSONObject bizData) {
        this.xjcardRequestLogDao = xjcardRequestLogDao;
        this.xjcardUserDao = xjcardUserDao;
        this.localCache = localCache;
        this.bizData = bizData;
        this.xjcardOrderDao = ContextUtils.getBean(XianjincardOrderDao.class);
        this.xjcardCardDao = ContextUtils.getBean(XianjincardCardDao.class);
        this.xjcardUtils = ContextUtils.getBean(XianjincardUtils.class);
        this.mongoDao = ContextUtils.getBean(MongoDao.class);
    }

	/**
	 * Every collaborator is supplied by the caller, so no context lookup happens.
	 */
	public XjcardBaseInfoThread(XianjincardRequestLogDao xjcardRequestLogDao, XianjincardUserDao xjcardUserDao,
			LocalCache localCache, JSONObject bizData, XianjincardOrderDao xjcardOrderDao, XianjincardCardDao xjcardCardDao, XianjincardUtils xjcardUtils,MongoDao mongoDao) {
		this.xjcardRequestLogDao = xjcardRequestLogDao;
		this.xjcardUserDao = xjcardUserDao;
		this.localCache = localCache;
		this.bizData = bizData;
		this.xjcardUtils = xjcardUtils;
		this.xjcardOrderDao = xjcardOrderDao;
		this.xjcardCardDao = xjcardCardDao;
		this.mongoDao = mongoDao;
	}

	/**
	 * The order and card DAOs are supplied; only the utils and Mongo DAO are looked up from the
	 * context.
	 */
	public XjcardBaseInfoThread(XianjincardRequestLogDao xjcardRequestLogDao, XianjincardUserDao xjcardUserDao,
			LocalCache localCache, JSONObject bizData, XianjincardOrderDao xjcardOrderDao,
			XianjincardCardDao xjcardCardDao) {
		this.xjcardRequestLogDao = xjcardRequestLogDao;
		this.xjcardUserDao = xjcardUserDao;
		this.localCache = localCache;
		this.bizData = bizData;
		this.xjcardOrderDao = xjcardOrderDao;
		this.xjcardCardDao = xjcardCardDao;
		this.xjcardUtils = ContextUtils.getBean(XianjincardUtils.class);
		this.mongoDao = ContextUtils.getBean(MongoDao.class);
	}

	/**
	 * Processes the payload in a fixed order: raw forwarding, parsing, Mongo save, duplicate
	 * check, order upsert, user upsert, remote user save, result mapping, then the request-log
	 * insert.
	 */
	public void saveOrderInfo(JSONObject bizData) {

        // The request log is filled in along the way and inserted only once, at the end or at the
        // early return for an already completed order; bizStatus starts at 0, becomes 1 once the
        // remote user save has been attempted, and becomes 2 in the outer catch.
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setServiceType("PUSHORDER_A_1");
        requestLog.setAddUser(0l);
        requestLog.setUpdateUser(0l);
        requestLog.setStatus(1);
        requestLog.setBizStatus(0);
        requestLog.setAddTime(System.currentTimeMillis());
        requestLog.setUpdateTime(System.currentTimeMillis());

        // This try only surrounds starting the thread, so errors raised inside the lambda never
        // reach its catch; the lambda handles them with its own inner try blocks.
        try {
            new Thread(() -> {
                logger.debug("save juxinli start....");
                // save raw 保存用户原始数据
                Map<String, String> header = new HashMap<>();
                // Headers are set through the static HttpClientUtils setter before the posts
                // below; the remote user save later sets its own uid/pwkey pair the same way.
                header.put("Content-uid", "1");
                header.put("Content-pwkey", "1");
                HttpClientUtils.setHeader(header);
                String saveRawUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                    CacheCfgType.THIRDSERVICECFG, "credit.pushRaw.url");

                // With a null payload nothing is forwarded and only the error line below is
                // logged.
                if (bizData != null) {
                	// Added before serializing, so all three posts carry the source key.
                	bizData.put("source", "xjcard");
                    // Each post has its own try, so a failing endpoint does not stop the next post
                    // from being sent.
                    try {
                        String result =
                                HttpClientUtils.doPost(saveRawUrl, bizData.toJSONString(),
                                    "application/json;charset=utf-8");
                        logger.info("现金白卡保存聚信立数据：{}", result);
                    } catch (Exception e1) {
                        logger.error("现金白卡调用credit 保存用户原生数据时出错", e1);
                    }  
					// 保存用户报告
                     String saveReportUrl =
                             localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                                     CacheCfgType.THIRDSERVICECFG, "credit.pushReport.url");
                     try {
                         String result =
                                 HttpClientUtils.doPost(saveReportUrl, bizData.toJSONString(),
                                         "application/json;charset=utf-8");
                         logger.info("现金白卡保存聚信立数据2：{}", result);
                     } catch (Exception e1) {
                         logger.error("现金白卡调用credit 保存用户报告数据时出错", e1);
                     }

					// 调用大数据接口
					String saveBigDataUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
							CacheCfgType.THIRDSERVICECFG, "credit.dw.big.data.url");
					try {
						// This endpoint receives form parameters instead of a JSON body: the whole
						// payload as the data value, plus the channel and type "3".
						Map<String, String> params = new HashMap<>();
						params.put("data", bizData.toJSONString());
						// 现金白卡渠道
						params.put("channel", "xjcard");
						params.put("type", "3");
						String result = HttpClientUtils.doPost(saveBigDataUrl, params);
						logger.info("发送现金白卡大数据接口异常：{}", result);
					} catch (Exception e1) {
						logger.error("发送现金白卡大数据接口保存用户原始数据时出错：{}", e1);
					}
                } else {
                    logger.error("一推数据异常：");
                }

                logger.debug("save juxinli end....");
            }).start();

        } catch (Exception e) {
            logger.error("mongoDB保存数据", e);
        }
        
        

        // 处理该笔订单
        UserInfoDTO userInfo = null;
        OrderInfoDTO orderInfo = null;
        // A parse failure is only logged and leaves orderInfo null, so the next block fails on
        // orderInfo.getOrder_sn and ends in the outer catch, where no feedback is sent.
        try {
        	userInfo = JSONObject.parseObject(bizData.getString("user_info"), UserInfoDTO.class);
        	orderInfo = JSONObject.parseObject(bizData.getString("order_info"), OrderInfoDTO.class);
		} catch (Exception e) {
			logger.error("现金白卡推单数据异常：{}",e);
		}
        try{
        	// A missing user_verify object makes the next line throw, which is handled by the
        	// outer catch.
        	JSONObject userVerify = bizData.getJSONObject("user_verify");
        	JSONObject idcardInfoJson = userVerify.getJSONObject("idcard_info");
        	UserInfoDTO idcardInfo = new UserInfoDTO();
        	// Reads a nested idcard_info inside idcard_info; when it is absent, idcardInfo stays
        	// an empty DTO and the picture and OCR fields copied below are null.
        	if(idcardInfoJson != null && idcardInfoJson.containsKey("idcard_info")){
        		idcardInfo = JSONObject.parseObject(idcardInfoJson.getString("idcard_info"), UserInfoDTO.class);
        	}
        	String orderNo = orderInfo.getOrder_sn();
        	String idCard = userInfo.getUser_idcard();
        	String phone = userInfo.getUser_phone();
        	
        
        	// Set before the duplicate check so that the early-return log row still carries the
        	// bill number.
        	requestLog.setBillNo(orderNo);
        	
        	// The Mongo save runs on its own thread and writes phone, id_no, bill_no and
        	// timestamps into the same bizData object before saving it; the collection name falls
        	// back to "xjcard.order" when the config value is blank.
        	new Thread(() -> {
        		logger.debug("save mongo start....");
        		// 保存订单原始信息
        		String orderCollectionName = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
        				CacheCfgType.THIRDSERVICECFG, "xjcard.order.collection.name");
        		orderCollectionName = StringUtils.isBlank(orderCollectionName) ? "xjcard.order" : orderCollectionName;
        		try {
        			bizData.put("phone", phone);
        			bizData.put("id_no", idCard);
        			bizData.put("bill_no", orderNo);
        			bizData.put("time", System.currentTimeMillis());
        			bizData.put("add_time", System.currentTimeMillis());
        			bizData.put("add_user", 0L);
        			bizData.put("update_time", System.currentTimeMillis());
        			bizData.put("update_user", 0L);

        			mongoDao.save(bizData, orderCollectionName);
        		} catch (Exception e) {
        			logger.error("保存现金白卡推送的订单原始信息时失败：{}", e);
        		}
        		logger.debug("save mongo end....");
        	}).start();
        	
        	
        	// userFind first acts as a query by id card alone, because the bill number and other
        	// fields are set only after getLastOne; the same object then becomes the user record
        	// that is written.
        	XianjincardUser userFind = new XianjincardUser();
        	userFind.setIdCard(userInfo.getUser_idcard());
            XianjincardUser user = xjcardUserDao.getLastOne(userFind);

            userFind.setBillNo(orderInfo.getOrder_sn());
            // 设置状态 用户状态默认：0，保存用户信息失败：2
            userFind.setStatus(0);
            userFind.setName(userInfo.getUser_name());
            userFind.setIdCard(userInfo.getUser_idcard());
            userFind.setMobile(userInfo.getUser_phone());
            
            XianjincardOrder xjcardOrderFind = new XianjincardOrder();
        	xjcardOrderFind.setBillNo(orderInfo.getOrder_sn());
        	// Finds the newest order row with this bill number, or null.
        	xjcardOrderFind = xjcardOrderDao.getLastOne(xjcardOrderFind);
        	
        	// An existing order with a non-blank nid counts as already finished: the log row is
        	// inserted and the method returns without touching the user or calling the save-user
        	// URL; an existing order without nid is processed again.
        	if (xjcardOrderFind != null ) {
                if (StringUtils.isNotBlank(xjcardOrderFind.getNid())) {
                    requestLog.setMsg("推单完成,不能重复处理：" + orderNo);
                    requestLog.setEndTime(System.currentTimeMillis());
                    requestLog.setUpdateTime(System.currentTimeMillis());
                    xjcardRequestLogDao.insert(requestLog);
                    return;
                }
            }else{
            	xjcardOrderFind = new XianjincardOrder();
            }
        	
        
        	xjcardOrderFind.setBillNo(orderNo);
        	xjcardOrderFind.setName(userFind.getName());
        	xjcardOrderFind.setIdCard(userFind.getIdCard());
        	xjcardOrderFind.setPhone(userFind.getMobile());
        	BigDecimal amount = BigDecimal.ZERO;
        	if(StringUtils.isNotBlank(orderInfo.getLoan_amount())) {
        		// The pushed amount is divided by 100, for example "150000" becomes 1500; the
        		// division by 100 always gives an exact result, and the feedback helpers multiply
        		// by 100 again.
        		amount = new BigDecimal(orderInfo.getLoan_amount()).divide(new BigDecimal(100));
        	}
        	xjcardOrderFind.setAmount(amount);
        	// A blank or non-numeric loan_term or term_type throws NumberFormatException here,
        	// which leads to the outer catch and a failure feedback built from the raw strings.
        	xjcardOrderFind.setTerm(Integer.parseInt(orderInfo.getLoan_term()));
        	xjcardOrderFind.setTermType(Integer.parseInt(orderInfo.getTerm_type()));
            xjcardOrderFind.setCreateTime(System.currentTimeMillis());
            
            // A new order is inserted; an existing one has its stage and bind fields nulled on the
            // entity before the update, so that this run sets them again.
            if (xjcardOrderFind.getId() == null) {
            	xjcardOrderDao.insert(xjcardOrderFind);
            }else {
            	xjcardOrderFind.setStageTwo(null);
            	xjcardOrderFind.setStageOne(null);
            	xjcardOrderFind.setBindStatus(null);
            	xjcardOrderDao.update(xjcardOrderFind);
            }
        	
        	String productVersion = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
	                CacheCfgType.SYSTEMCFG, "xjcard.versionId");
        	
        	// 保存基本信息
            UserDTO userDTO = new UserDTO();
            userDTO.setAddProduct("galderel-qf");
            userDTO.setAddChannel("xjcard");
            userDTO.setMarketChannel("xjcard");
            // The fallback "3.5.1" applies only when the config value is null, not when it is
            // blank.
            userDTO.setProductVersion(productVersion == null?"3.5.1":productVersion);
            userDTO.setMobile(userInfo.getUser_phone());
            userDTO.setName(userInfo.getUser_name());
            userDTO.setIdCard(userInfo.getUser_idcard());
            userDTO.setFrontFiles(idcardInfo.getId_number_z_picture());
            userDTO.setBackFiles(idcardInfo.getId_number_f_picture());
            userDTO.setPhotos(idcardInfo.getId_number_f_picture());
            userDTO.setOcrAddress(idcardInfo.getOcr_address());
            userDTO.setOcrAuthority(idcardInfo.getOcr_issued_by());
            userDTO.setOcrBirthday(idcardInfo.getOcr_birthday());
            userDTO.setOcrCardId(idcardInfo.getOcr_id_number());
            userDTO.setOcrGender(idcardInfo.getOcr_sex());
            userDTO.setOcrNation(idcardInfo.getOcr_race());
            userDTO.setOcrRealName(idcardInfo.getOcr_name());
            userDTO.setOcrValidityBegin(idcardInfo.getOcr_start_time());
            userDTO.setOcrValidityEnd(idcardInfo.getOcr_end_time());
            userFind.setPhotoUrl(userDTO.getPhotos());
            userFind.setFrontUrl(userDTO.getFrontFiles());
            userFind.setBackUrl(userDTO.getBackFiles());
            // The user row is upserted before the remote call; on update it keeps the id of the
            // newest row found by id card, and the outcome is written by the second update further
            // down.
            if (user == null) {
            	xjcardUserDao.insert(userFind);
            } else {
            	userFind.setId(user.getId());
            	xjcardUserDao.update(userFind);
            }
            
            //渠道外流
            String saveUserUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
	            		CacheCfgType.THIRDSERVICECFG, "cust.user.saveUserOutflowInfo.url");

            // The request parameters are the UserDTO properties turned into a map by request2Map,
            // plus optionType "1".
            Map<String, String> params = BeanUtils.request2Map(userDTO);
            params.put("optionType", "1");
            logger.debug("现金白卡保存用户信息请求参数，params:{}", params);
            String str = null;
            // When the post throws, str stays null and the response is handled as missing.
            try {
                Map<String, String> header2 = new HashMap<>();
                header2.put("uid", "1");
                header2.put("pwkey", "1");
                HttpClientUtils.setHeader(header2);
                str = HttpClientUtils.doPost(saveUserUrl, params);

            } catch (Exception e) {
                logger.error("现金白卡phone:{},调用cust保存用户信息失败：{}", userDTO.getMobile(), e);
            }

            logger.debug("现金白卡调用cust保存用户信息返回str:{}", str);

            // 更新请求日志
            requestLog.setResponseText(str);
            requestLog.setBizStatus(1);
            // Outcome mapping: a blank response gives status 2 with a no-response remark; status
            // "1" with a userId in data gives status 0, stores the userId and sets order stageOne
            // to "1"; any other response gives status 2 with the response message or a default
            // remark.
            if (StringUtils.isNotBlank(str)) {
                ResponseEntity rs = JSON.parseObject(str, ResponseEntity.class);
                if (null != rs && "1".equals(rs.getStatus())) {
                	JSONObject data = (JSONObject) rs.getData();
                	if (data.containsKey("userId")) {
                		// 用户信息保存成功
                		Long userId = data.getLong("userId");
                		userFind.setStatus(0);
                		userFind.setUserId(userId);
                		userFind.setRemark(StringUtils.isBlank(rs.getMsg()) ? "一推送用户信息保存成功" : rs.getMsg());
                		xjcardOrderFind.setStageOne("1");
					} else {
						// 基本信息保存失败
						userFind.setStatus(2);
						userFind.setRemark(StringUtils.isBlank(rs.getMsg()) ? "一推用户基本资料保存失败01" : rs.getMsg());
					}
                } else {
                    // 基本信息保存失败
                	userFind.setStatus(2);
                    // For a non-null response whose status is not "1", the remark is the response
                    // message as given, which may be null.
                    userFind.setRemark(rs != null ? rs.getMsg() : "一推用户基本资料保存失败02");
                }
            } else {
            	userFind.setStatus(2);
            	userFind.setRemark("一推保存用户基本信息未响应");
            }

            userFind.setUpdateTime(System.currentTimeMillis());
            xjcardUserDao.update(userFind);
            // A failed user save is copied onto the order as status 2 and stageOne "2".
            if (userFind.getStatus().intValue() == 2) {
            	xjcardOrderFind.setStatus(userFind.getStatus());
            	xjcardOrderFind.setStageOne("2");
            }
            // xjcardOrderFind is never null at this point, because a new instance is created when
            // none was found, so the update depends only on whether the entity has an id.
            if (xjcardOrderFind != null && xjcardOrderFind.getId() != null) {
            	xjcardOrderFind.setRemark(userFind.getRemark());
            	xjcardOrderFind.setUpdateTime(System.currentTimeMillis());
            	xjcardOrderDao.updateOrderInfoById(xjcardOrderFind);
            } 
            requestLog.setMsg(userFind.getRemark());
            // This is the same status-2 condition as above; it sends a "403" feedback that uses
            // the converted amount, term and term type from the order entity.
            if (userFind.getStatus().compareTo(2) == 0) {
            	sendApproveFeedback(orderNo, userFind.getRemark(), xjcardOrderFind, "403");
            }
        	
        }catch (Exception e) {
			// When orderInfo was parsed, the failure feedback sends the payload's raw loan_amount,
			// loan_term and term_type strings, so the amount is not divided by 100.
			logger.error("处理现金白卡推单信息异常：{}",e);
			requestLog.setBizStatus(2);
            requestLog.setMsg("一推业务处理异常");
            if (orderInfo != null) {
            	failApproveFeedback(orderInfo.getOrder_sn(), "一推业务处理异常", orderInfo.getLoan_amount(), orderInfo.getLoan_term(), orderInfo.getTerm_type());
			}
				
		}
        // Reached both after normal processing and after the outer catch.
        requestLog.setEndTime(System.currentTimeMillis());
        requestLog.setUpdateTime(System.currentTimeMillis());
        xjcardRequestLogDao.insert(requestLog);
    }


    /**
     * Looks up the newest order for the bill number; if there is none, nothing is sent. The amount
     * goes back multiplied by 100, for example 1500 becomes "150000", and updated_at is the
     * current time in seconds.
     */
    public void failApproveFeedback(String billNo, String msg) {
    	 XianjincardOrder order = new XianjincardOrder();
         order.setBillNo(billNo);
         order = xjcardOrderDao.getLastOne(order);
         ApproveResponse response = new ApproveResponse();
         response.setApprove_status("403");
         response.setOrder_sn(billNo);
         if (order !=null ) {
        	 response.setApprove_amount(order.getAmount().multiply(new BigDecimal(100)) + "");
        	 response.setApprove_term(String.valueOf(order.getTerm()));
        	 response.setTerm_type(String.valueOf(order.getTermType()));
        	 response.setUpdated_at((System.currentTimeMillis()/1000)+"");
        	 response.setApprove_remark("审批失败,原因："+msg);
        	 JSONObject jsonObject = xjcardUtils.approveFeedback(response);
        	 logger.debug("推送审批结果到现金白卡,返回结果：{}",jsonObject);
		}
	}
    /**
     * Sends the caller's strings exactly as given, without any order lookup; the remark is
     * prefixed with the failure reason label.
     */
    public void failApproveFeedback(String billNo, String msg, String loanAmount, String term, String termType) {
        ApproveResponse response = new ApproveResponse();
        response.setApprove_status("403");
        response.setOrder_sn(billNo);
        response.setApprove_amount(loanAmount);
        response.setApprove_term(term);
        response.setTerm_type(termType);
        response.setUpdated_at((System.currentTimeMillis()/1000)+"");
        response.setApprove_remark("审批失败,原因："+msg);
        JSONObject jsonObject = xjcardUtils.approveFeedback(response);
        logger.debug("推送审批结果到现金白卡,返回结果：{}",jsonObject);
	}
    
    /**
     * The status comes from the caller and the message is used as the remark without a prefix;
     * nothing is sent when order is null.
     */
    public void sendApproveFeedback(String billNo, String msg, XianjincardOrder order,String status) {
    	 ApproveResponse response = new ApproveResponse();
         response.setApprove_status(status);
         response.setOrder_sn(billNo);
         if (order !=null ) {
        	 response.setApprove_amount(order.getAmount().multiply(new BigDecimal(100)) + "");
        	 response.setApprove_term(String.valueOf(order.getTerm()));
        	 response.setTerm_type(String.valueOf(order.getTermType()));
        	 response.setUpdated_at((System.currentTimeMillis()/1000)+"");
            response.setApprove_remark(msg);
         	 JSONObject jsonObject = xjcardUtils.approveFeedback(response);
        	logger.debug("推送审批结果到现金白卡,返回结果：{}",jsonObject);
         }
        
	}

    /**
     * Runs the whole flow on the bizData given to the constructor.
     */
    @Override
    public void run() {
        saveOrderInfo(bizData);
    }
}
