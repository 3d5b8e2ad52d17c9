package com.galderel.hub.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.DateUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.MD5Utils;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.OutflowOrderDao;
import com.galderel.hub.dao.OutflowOrderRequestLogDao;
import com.galderel.hub.dao.OutflowOrgDao;
import com.galderel.hub.dto.request.AccountRequest;
import com.galderel.hub.entity.OutflowOrder;
import com.galderel.hub.entity.OutflowOrderRequestLog;
import com.galderel.hub.entity.OutflowOrg;
import com.galderel.hub.lgb.util.OutflowContants;
import com.galderel.hub.service.UserCreditReportService;
import com.galderel.hub.service.XianjincardService;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

/**
 * 贷超实现类
 */
@Service
public class UserCreditReportServiceImpl implements UserCreditReportService {
    private static final Logger log = LoggerFactory.getLogger(UserCreditReportServiceImpl.class);

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Resource
    private OutflowOrderDao outflowOrderDao;

    @Resource
    private LocalCache localCache;

    @Resource(name = "threadLgbPoolTaskExecutor")
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;

    @Resource
    private OutflowOrgDao outflowOrgDao;

    @Resource
    private OutflowOrderRequestLogDao outflowOrderRequestLogDao;

    @Resource
    private XianjincardService xianjincardService;

    @Override
    public void autoRefuseApply() {
	// 查询购买报告已过期的订单，逐个自动拒绝
	String validTime = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.THIRDSERVICECFG,
		"hub.creditReport.validTime");
	if (StringUtils.isBlank(validTime)) {
	    validTime = "7";
	}
	try {
	    List<OutflowOrder> lst = outflowOrderDao.getOutflowAutoRefuseApply(Integer.valueOf(validTime));

	    autoRefuseApply(lst);
	} catch (Exception e) {
	    logger.error("过期自动拒绝异常：{}", e);
	}
    }

    public void autoRefuseApply(List<OutflowOrder> orderList) {
	String rejectReason = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
		"hub.autoRefuse.rejectReason");
	if (StringUtils.isBlank(rejectReason)) {
	    rejectReason = "213";
	}
	for (OutflowOrder order : orderList) {
	 // 查询审核状态
	    int approveStatus = getLastBorrowFromApprove(order.getNid());
	 // 审核未通过不需要接口判断，直接修改自己的订单为失效
	    if (approveStatus == 2) {
		    order.setStatus(2);
		    order.setUpdateUser(101L);
		    outflowOrderDao.update(order);
	    }else if(approveStatus == 0){
	        //  查借款详情， 存在借款即为完结，不存在时才拒绝
		if (!getUserBorrowInfoByNid(order.getNid())) {
	            if(StringUtils.equals(order.getMerchantNo(), "galderel_app")){
	                String result = refuseApply(order.getNid(), rejectReason);
	                if (StringUtils.isNotBlank(result)) {
	                    // status:1成功 data 返回结果
	                    JSONObject json = JSON.parseObject(result);
	                    // 订单审核请求成功后，修改结果状态为2
	                    if (json != null && StringUtils.equals("1", json.getString("status"))) {
	                        order.setStatus(2);
	                        order.setUpdateUser(101L);
	                        outflowOrderDao.update(order);
	                        xianjincardService.cancelApply(order.getNid(), "购买报告时间过期自动拒绝");
	                    }
	                }
	            }else {
	                boolean result = zsCancelOrder(order.getBizNo());
	                if(result){
	                    order.setStatus(2);
	                    order.setUpdateUser(101L);
	                    outflowOrderDao.update(order);
	                }
	            }
	            
	        }
	    }

	}
    }



    /**
     *  根据订单编号查询借款详情
     * 
     * @param nid
     * @return
     */
    public boolean getUserBorrowInfoByNid(String nid) {
	try {
	    String financeBorrowUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
		    "finance.user.borrow.status.url");
	    Map<String, String> params = new HashMap<>();
	    params.put("nid", nid);
	    Map<String, String> header = new HashMap<>();
	    header.put("Content-uid", "1");
	    header.put("Content-pwkey", "1");
	    String result = null;
	    log.debug("select user finance borrow info params：{}", params);
	    HttpClientUtils.setHeader(header);
	    result = HttpClientUtils.doGet(financeBorrowUrl, params);
	    log.debug("finance respones result{}：", result);
	    if (!StringUtils.isNotBlank(result)) {
		return false;
	    }
	    JSONObject jsonObject = JSONObject.parseObject(result);
	    return jsonObject.containsKey("data");
	} catch (Exception e) {
	    log.error("获取借款单信息异常：",e);
	    // 查询失败不能断定没有借款
	    return true;
	}
    }
    
    /**
     *  getLastBorrowFromApprove
     * @param nid
     * @return int
     */
    public int getLastBorrowFromApprove(String nid){  //判断是否有在审核流水里存在
	String approveUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
		    "approve.getLastBorrow.url");
	Map<String, String> params = new HashMap<>();
	params.put("nid", nid);
	Map<String, String> header = new HashMap<>();
	header.put("Content-uid", "1");
	header.put("Content-pwkey", "1");
	String result = null;
	try {
	    HttpClientUtils.setHeader(header);
	    result = HttpClientUtils.doGet(approveUrl, params);
	} catch (Exception e) {
	    log.error("getLastBorrowFromApprove，e:{}", e);
	}
	if(StringUtils.isNotBlank(result)){
	    JSONObject jsonObject = JSONObject.parseObject(result);
	    if(jsonObject.containsKey("data")){
		JSONObject tmp = jsonObject.getJSONObject("data");
		if(tmp!=null){
		    if(tmp.containsKey("status")){
			return tmp.getInteger("status");
		    }
		}
	    }
	}
	return 3;  //  3代表查不到审核信息 
    }


    /**
     * 老哥帮取消分数订单
     * @param bizNo
     * @return boolean
     */
    public boolean zsCancelOrder(String bizNo){
        OutflowOrg outflowOrgFind = new OutflowOrg();
        outflowOrgFind.setMerchantNo("galderel");
        OutflowOrg outflowOrg = outflowOrgDao.getFirstOne(outflowOrgFind);
        if (outflowOrg != null) {
            Map<String, String> params = new HashMap<>();
            params.put("merchantNo", "galderel");
            params.put("method", "refund");
            Map<String, String> map = new HashMap<String, String>();
            map.put("billNo", bizNo);
            String args = JSON.toJSONString(map);
            params.put("args", args);
            String md5Sign = MD5Utils
                    .encodeByMD5("galderel" + outflowOrg.getMd5Key() + args + outflowOrg.getMd5Key())
                    .toLowerCase();
            params.put("sign", md5Sign);
            String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                    "prpcredit.push.score.notice.url");
            String result = null;
            log.debug("通知老哥帮评分请求参数，params:{}", params);
            try {
                // 调用接口
                result = HttpClientUtils.doPost(url, params);
            } catch (Exception e) {
                log.error("nid:{},调用通知老哥帮评分异常：{}", bizNo, e);
            }
            logger.debug("调用老哥帮取消订单接口返回结果：{}", result);
            if (StringUtils.isNotBlank(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (StringUtils.equals("1", jsonObject.getString("status"))&&jsonObject.containsKey("data")) {
                    JSONObject temp = jsonObject.getJSONObject("data");
                    if(temp.containsKey("cancelStatus")){
                        return temp.getIntValue("cancelStatus")==1;
                    }
                    
                }
            }
        }
        return false;
    }


    /**
     * 调用审核接口，将申请设为审核未通过
     * 
     * @param nid
     * @param rejectReason
     * @return
     */
    public String refuseApply(String nid, String rejectReason) {
	String approveUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
		"approve.loan.thirdAudit.url");
	Map<String, String> params = new HashMap<>();
	params.put("nid", nid);
	// 设置审批状态未通过
	params.put("verifyStatus", "2");
	params.put("rejectReason", rejectReason);
	params.put("verifyFlag", "1");
	params.put("verifyUserRole", "0");
	params.put("verifyUserId", "1");
	params.put("verifyUserName", "Engine");
	Map<String, String> header = new HashMap<>();
	header.put("Content-uid", "1");
	header.put("Content-pwkey", "1");
	String result = null;
	try {
	    // 调用接口
	    HttpClientUtils.setHeader(header);
	    result = HttpClientUtils.doPost(approveUrl, params);
	} catch (Exception e) {
	    logger.error("autoRefuseApply，e:{}", e);
	}
	return result;
    }

    @Override
    public void sendSms() {
        logger.debug("<======================报告费未支付提醒开始发送开始====================>");
        try {
            // 1.查询报告费未支付的订单，分三批发送提醒
            String validTime_1 = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.SYSTEMCFG, "hub.one.validTime");
            validTime_1 = StringUtils.isBlank(validTime_1)?"1":validTime_1;
            List<OutflowOrder> outflowOneList = outflowOrderDao.getNotBuyFeeSendSms(Integer.valueOf(validTime_1));
            for (OutflowOrder order : outflowOneList) {
                if(order.getPushGradeTime() == null && order.getAddTime() == null){
                    continue;
                }
                Long addTime = order.getPushGradeTime()==null?order.getAddTime():order.getPushGradeTime();
                this.sendNotBuyFeeMsg(order.getUserId().toString(),"gradeBRemind1",order.getPhone(),addTime);
            }
            
            String validTime_2 = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.SYSTEMCFG, "hub.two.validTime");
            validTime_2 = StringUtils.isBlank(validTime_2)?"2":validTime_2;
            List<OutflowOrder> outflowTwoList = outflowOrderDao.getNotBuyFeeSendSms(Integer.valueOf(validTime_2));
            for (OutflowOrder order : outflowTwoList) {
                this.sendNotBuyFeeMsg(order.getUserId().toString(),"gradeBRemind2",order.getPhone(),null);
            }
            
            String validTime_3 = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.SYSTEMCFG, "hub.three.validTime");
            validTime_3 = StringUtils.isBlank(validTime_3)?"4":validTime_3;
            List<OutflowOrder> outflowThreeList = outflowOrderDao.getNotBuyFeeSendSms(Integer.valueOf(validTime_3));
            for (OutflowOrder order : outflowThreeList) {
                if(order.getPushGradeTime() == null && order.getAddTime() == null){
                    continue;
                }
                Long addTime = order.getPushGradeTime()==null?order.getAddTime():order.getPushGradeTime();
                this.sendNotBuyFeeMsg(order.getUserId().toString(),"gradeBRemind3",order.getPhone(),addTime);
            }
            
        } catch (Exception e) {
            logger.error("报告费未支付提醒发送异常：{}",e);
        }
        logger.debug("<======================报告费未支付提醒开始发送结束====================>");
        logger.debug("<=====================处理解除管制发送短信开始====================>");
        String selectControlRelieveUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "approve.selectControlRelieve.url");
        try{
            Map<String, String> params = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("Content-uid", "1");
            header.put("Content-pwkey", "1");
            HttpClientUtils.setHeader(header);
            String str = HttpClientUtils.doGet(selectControlRelieveUrl, params);
            logger.debug("返回结果通知：{}",str);
        }catch(Exception e ){
            logger.error("处理发送管制解除和借款结清后,营销短信异常：{}{}",selectControlRelieveUrl,e);
        }
        logger.debug("<======================处理解除管制发送短信结束====================>");
        logger.debug("<======================用户还款提醒开始发送====================>");
        String selectRepayRewardUserUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "finance.selectRepayRewardUser.url");
        try{
            Map<String, String> params = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("Content-uid", "1");
            header.put("Content-pwkey", "1");
            HttpClientUtils.setHeader(header);
            String str = HttpClientUtils.doGet(selectRepayRewardUserUrl, params);
            logger.debug("用户还款获取奖励金额返回结果通知：{}",str);
        }catch(Exception e ){
            logger.error("用户还款奖励提醒,营销短信异常：{}{}",selectRepayRewardUserUrl,e);
        }
        logger.debug("<======================用户还款奖励提醒开始发送结束====================>");
    }

    public void test(){
    }

//  报告费未支付发送短信提醒 
    public void sendNotBuyFeeMsg(String userId,String nid,String phone,Long addTime){
        threadPoolTaskExecutor.execute(() -> {
                String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "message.sendmsg.url");
                Map<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("phone",phone);
                params.put("nid", nid);
                Map<String,String> replaceMap = new HashMap<>();
                if(addTime != null){
                    // 短信模板中填入的月、日
                    Calendar calendar = DateUtils.toCalendar(new Date(addTime));
                   int month = calendar.get(Calendar.MONTH)+1;
                   String monthStr = month<10?"0"+month:String.valueOf(month);
                   int day = calendar.get(Calendar.DATE);
                   String dayStr = day<10?"0"+day:String.valueOf(day);
                   replaceMap.put("MONTH",monthStr);
                   replaceMap.put("DAY", dayStr);
                }
                params.put("replaceData", JSON.toJSONString(replaceMap));
                log.debug("调用消息系统发送消息,url:{} params:{}",url,params);
                String str = null;
                try {
                    str = HttpClientUtils.doPost(url,params);
                }catch (Exception e){
                    log.error("调用消息系统接口异常",e.getMessage());
                }
                log.debug("消息系统返回str:{}",str);
        });
    }
    
    public void sendMsg(String userId,String nid,String name,String phone,String amount){
        threadPoolTaskExecutor.execute(new Runnable(){
            @Override
            public void run() {
                String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "message.sendmsg.url");
                Map<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("phone",phone);
                params.put("nid", nid);
                Map<String,String> replaceMap = new HashMap<>();
                replaceMap.put("NAME",name);
                replaceMap.put("BORROWMONEY",amount);
                params.put("replaceData", JSON.toJSONString(replaceMap));
                log.debug("调用消息系统发送消息,url:{} params:{}",url,params);
                String str = null;
                try {
                    str = HttpClientUtils.doPost(url,params);
                }catch (Exception e){
                    log.error("调用消息系统接口异常",e.getMessage());
                }
                log.debug("消息系统返回str:{}",str);
            }
            
        });
    }

    public ResponseEntity getAccountStatus(AccountRequest request) {
        ResponseEntity ret = new ResponseEntity("1");
        OutflowOrderRequestLog lgbOrderLog = new OutflowOrderRequestLog();
        lgbOrderLog.setReqType(OutflowContants.REQTYPE_23);
        lgbOrderLog.setStatus(0);
        lgbOrderLog.setRequestText(JSON.toJSONString(request));
        
        if (StringUtils.isBlank(request.getIdCard())) {
            ret.setStatus("0");
            ret.setMsg("用户身份证号不能为空");
            return ret;
        }
        if (StringUtils.isBlank(request.getPhone())) {
            ret.setStatus("0");
            ret.setMsg("用户手机号不能为空");
            return ret;
        }
        if (StringUtils.isBlank(request.getCardNo())) {
            ret.setStatus("0");
            ret.setMsg("用户银行卡号不能为空");
            return ret;
        }

        // 调用资金接口查询用户开户情况
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,  "galderel.finance.url");
        url = url + "/api/1.0.0/capital/user/getAllCapitalUser";
        Map<String, String> params = new HashMap<>();
        params.put("name", request.getName());
        params.put("idCard", request.getIdCard());
        params.put("mobile", request.getPhone());
        params.put("cardNo", request.getCardNo());
        Map<String, String> header = new HashMap<>();
        header.put("Content-uid", "1");
        header.put("Content-pwkey", "1");
        String result = null;
        try {
            HttpClientUtils.setHeader(header);
            // 调用接口
            result = HttpClientUtils.doPost(url, params);
        } catch (Exception e) {
            log.error("查询用户开户情况，e:{}",e);
            lgbOrderLog.setStatus(2);
            lgbOrderLog.setResponseText("查询用户开户情况异常");
            ret.setStatus("0");
            ret.setMsg("查询用户开户情况异常");
        }
        if (StringUtils.isNotEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            if ("1".equals(json.getString("status"))) {
                lgbOrderLog.setStatus(1);
                lgbOrderLog.setResponseText(result);
            } else {
                lgbOrderLog.setStatus(2);
                lgbOrderLog.setResponseText("查询用户开户情况失败");
                ret.setStatus("0");
                ret.setMsg("查询用户开户情况失败");
            }
            ret = JSONObject.parseObject(result, ResponseEntity.class);
        }
        outflowOrderRequestLogDao.insert(lgbOrderLog);
        return ret;
    }

}
