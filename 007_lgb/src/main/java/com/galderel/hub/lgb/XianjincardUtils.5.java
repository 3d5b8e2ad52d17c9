package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.BeanUtils;
import com.galderel.hub.dao.FailRequestTryDao;
import com.galderel.hub.dao.MongoDao;
import com.galderel.hub.dao.XianjincardCardDao;
import com.galderel.hub.dao.XianjincardContactDao;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.dao.XianjincardUserDao;
import com.galderel.hub.entity.FailRequestTry;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.entity.XianjincardUser;
import com.galderel.hub.lgb.dto.OrderInfoDTO;
import com.galderel.hub.lgb.dto.UserInfoDTO;
import com.galderel.hub.lgb.request.CommonRequest;
import com.galderel.hub.lgb.response.CommonResponse;
import com.galderel.hub.lgb.response.LoanResponse;
import com.galderel.hub.lgb.response.RepayPlanResponse;
import com.galderel.hub.lgb.response.RepayResponse;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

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
    private XianjincardCardDao xjcardCardDao;
    @Resource
    private XianjincardOrderDao xjcardOrderDao;
    @Resource
    private FailRequestTryDao failRequestTryDao;
    @Resource
    private XianjincardUserDao xjcardUserDao;
    @Resource(name = "threadPoolTaskExecutor")
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;
    @Resource
    private XianjincardContactDao xianjincardContactDao;

    /**
     * 实际放款反馈
     */
    public JSONObject loanFeedback(LoanResponse response) {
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
        OrderInfoDTO orderInfo =JSONObject.parseObject(dataObj.getString("order_info"), OrderInfoDTO.class);
        if(orderInfo != null && StringUtils.isNotBlank(orderInfo.getOrder_sn())){
            requestLog.setBillNo(orderInfo.getOrder_sn());
        }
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
        try {
            OrderInfoDTO orderInfo =JSONObject.parseObject(dataObj.getString("order_info"), OrderInfoDTO.class);
            if(orderInfo != null && StringUtils.isNotBlank(orderInfo.getOrder_sn())){
                requestLog.setBillNo(orderInfo.getOrder_sn());
                XianjincardOrder xjcardOrderFind = new XianjincardOrder();
                xjcardOrderFind.setBillNo(orderInfo.getOrder_sn());

                XianjincardOrder findXjcardOrder =xjcardOrderDao.getLastOne(xjcardOrderFind);
                if(findXjcardOrder ==null ){
                    xjcardOrderDao.insert(xjcardOrderFind);
                }
            }

            UserInfoDTO userInfo =JSONObject.parseObject(dataObj.getString("user_info"), UserInfoDTO.class);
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

}
