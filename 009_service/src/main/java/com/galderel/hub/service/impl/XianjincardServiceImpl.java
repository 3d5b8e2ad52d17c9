/*
 * Handles inbound audit, disbursement and repayment notifications by loading the latest stored
 * order for the notification's nid, updating it through the order DAO, and then reporting the
 * outcome and the current repayment plan back out through xjcardUtils. Each notification handler
 * answers "0" when no order matches and "1" once processing finishes. The remaining methods
 * delegate directly to xjcardUtils, send a cancellation result, or make form-encoded HTTP posts to
 * URLs read from the local cache. Text messages are posted asynchronously on a shared thread pool.
 */
package com.galderel.hub.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.XianjincardCardDao;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dto.response.AuditNotifyMsg;
import com.galderel.hub.dto.response.FkNotifyTopicMsg;
import com.galderel.hub.dto.response.RepayNotifyMsg;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.lgb.XianjincardUtils;
import com.galderel.hub.lgb.request.CommonRequest;
import com.galderel.hub.lgb.response.CommonResponse;
import com.galderel.hub.lgb.response.LoanResponse;
import com.galderel.hub.lgb.response.RepayPlanResponse;
import com.galderel.hub.lgb.response.RepayResponse;
import com.galderel.hub.service.XianjincardService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class XianjincardServiceImpl implements XianjincardService {

    /**
     * Static logger used by the SMS and hub-call methods; the notification handlers log through
     * the instance logger below.
     */
    private static final Logger log = LoggerFactory.getLogger(XianjincardServiceImpl.class);

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Resource
    private XianjincardUtils xjcardUtils;

    @Resource
    private XianjincardOrderDao xjcardOrderDao;

    @Resource
    private XianjincardCardDao xjcardCardDao;

    @Resource
    private LocalCache localCache;

    /**
     * Pool that sendNotPerfectDataMsg hands its HTTP work to, so callers never wait on the message
     * service.
     */
    @Resource(name = "threadLgbPoolTaskExecutor")
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;

    @Override
    public ResponseEntity auditMsgNotify(AuditNotifyMsg request) {
        XianjincardOrder xjcardOrderFind = new XianjincardOrder();
        xjcardOrderFind.setNid(request.getNid());
        // The probe carries only nid, so the lookup returns the latest order for that nid.
        XianjincardOrder order = xjcardOrderDao.getLastOne(xjcardOrderFind);
        if (null == order) {
            return new ResponseEntity("0");
        }
        // When the notification has no audit time, the moment of processing is stored instead.
        order.setAuditTime(null == request.getAuditTime() ? System.currentTimeMillis() : request.getAuditTime());
        xjcardOrderDao.update(order);
        return new ResponseEntity("1");
    }

    @Override
    public ResponseEntity fkMsgNotify(FkNotifyTopicMsg request) {
        XianjincardOrder xjcardOrderFind = new XianjincardOrder();
        xjcardOrderFind.setNid(request.getNid());
        XianjincardOrder order = xjcardOrderDao.getLastOne(xjcardOrderFind);
        if (null == order) {
            return new ResponseEntity("0");
        }

        LoanResponse response = new LoanResponse();
        response.setOrder_sn(order.getBillNo());

        // Status 1 records the disbursed amount, fee and next repay date and marks the order 10.
        // Status 2 marks it 9. Any other value saves the order unchanged and sends feedback with
        // no lending status set.
        if (Integer.compare(request.getStatus(), 1) == 0) {
            response.setLending_status(200);
            order.setStatus(10);
            order.setNextRepayDate(request.getNextRepayDate());
            order.setLoanAmount(request.getAmount());
            order.setServiceFee(request.getServiceFee());
            // Falls back to the current time in milliseconds when the transfer time is absent.
            order.setOperateDfTime(null == request.getTransTime() ? System.currentTimeMillis() : request.getTransTime());
            order.setRemark("放款成功");
        } else if (Integer.compare(request.getStatus(), 2) == 0) {
            response.setLending_status(401);
            order.setStatus(9);
            order.setRemark("放款拒绝");
        }
        // The order is saved before the feedback call, so a failed feedback, which is only logged,
        // does not undo the local status change.
        xjcardOrderDao.update(order);
        JSONObject jsonObject = null;
        try {
            jsonObject = xjcardUtils.loanFeedback(response);
        } catch (Exception e) {
            logger.error("向现金白卡反馈放款结果失败", e);
        }
        logger.debug("向现金白卡反馈放款结果返回:{}", jsonObject);

        // The plan is fetched outside the try block, so a failure here propagates to the caller
        // after the order has already been saved.
        RepayPlanResponse repayPlanResponse = xjcardUtils.getRepaymentInfo(order.getNid());
        logger.debug("push xjcard repayPlan  response:{}", repayPlanResponse);
        if (null != repayPlanResponse) {
            xjcardUtils.pushRepayPlan(repayPlanResponse);
        }
        return new ResponseEntity("1");
    }

    @Override
    public ResponseEntity repayMsgNotify(RepayNotifyMsg request) {
        XianjincardOrder xjcardOrderFind = new XianjincardOrder();
        xjcardOrderFind.setNid(request.getNid());
        XianjincardOrder order = xjcardOrderDao.getLastOne(xjcardOrderFind);
        if (null == order) {
            return new ResponseEntity("0");
        }
        RepayResponse response = new RepayResponse();
        // Only a cleared repayment (isClear 1) changes the order, marking it 11 with a fresh
        // update time and setting repay_result to "200". Otherwise repay_result stays unset and
        // nothing is persisted.
        if (Integer.compare(request.getIsClear(), 1) == 0) {
            order.setStatus(11);
            order.setUpdateTime(System.currentTimeMillis());
            xjcardOrderDao.update(order);
            response.setRepay_result("200");
        }
        response.setOrder_sn(order.getBillNo());
        response.setRepay_type("0");
        // Converts milliseconds to whole seconds as text, for example 1234567 becomes "1234".
        response.setUpdated_at(order.getUpdateTime() / 1000 + "");
        logger.debug("repayStatus Feedback response:{}", response);
        /*只推送还款成功的情况,类型2、3、4不推送*/
        if (StringUtils.equals(response.getRepay_result(), "200")) {
            // A null type or a type such as 1 sends feedback; types 2, 3 and 4 are skipped even
            // when the repayment cleared.
            if (null == request.getType() || (2 != request.getType() && 3 != request.getType() && 4 != request.getType())) {
                xjcardUtils.repayFeedback(response);
            }
        }
        // The repayment plan is pushed whether or not the repayment cleared.
        RepayPlanResponse repayPlanResponse = xjcardUtils.getRepaymentInfo(request.getNid());
        logger.debug("获取现金白卡反馈计划");
        if (null != repayPlanResponse) {
            JSONObject jsonObject = xjcardUtils.pushRepayPlan(repayPlanResponse);
            logger.debug("向现金白卡反馈还款计划响应结果:{}", jsonObject);
        }
        return new ResponseEntity("1");
    }

    @Override
    public CommonResponse getRepaymentInfo(CommonRequest request) {
        return xjcardUtils.getRepaymentInfo(request);
    }

    @Override
    public void updatexjcardOrderAuditStatus(String nid, String status, String grade) {
        xjcardUtils.updatexjcardOrderAuditStatus(nid, status, grade);
    }

    @Override
    public void authFeedback(String nid, String status) {
        xjcardUtils.authFeedback(nid, status);
    }

    @Override
    public void cancelApply(String nid, String remark) {
        try {
            XianjincardOrder xjcardOrderFind = new XianjincardOrder();
            xjcardOrderFind.setNid(nid);
            XianjincardOrder order = xjcardOrderDao.getLastOne(xjcardOrderFind);
            // Nothing is sent when no order exists or the order is already in status 2.
            if (null == order || order.getStatus() == 2) {
                return;
            }
            // Unlike the disbursement handler, this feedback identifies the order by nid rather
            // than bill number and carries the remark as the failure reason.
            LoanResponse response = new LoanResponse();
            response.setNid(nid);
            response.setLending_status(401);
            response.setFail_reason(remark);
            JSONObject jsonObject = xjcardUtils.loanFeedback(response);
            logger.debug("取消状态结果：{}", jsonObject);
        } catch (Exception e) {
            logger.error("取消放款异常：{}", e);
        }
    }

    @Override
    public void selectSendPerfectdataSms() {
        log.debug("##########现金白卡一推成功的用户一小时后还完成二推发送短信提醒start##################");
        try {
            List<String> phones = xjcardOrderDao.selectSendPerfectdataSms();
            // The template key "xjCard_info" is passed in the nid slot of sendNotPerfectDataMsg.
            // Each send is only queued, but an exception thrown while queuing ends the loop and
            // the remaining phones get no message.
            for (String phone : phones) {
                this.sendNotPerfectDataMsg("xjCard_info", phone);
            }
        } catch (Exception e) {
            log.error("发送现金白卡完善资料短信异常：{}", e);
        }
        log.debug("##########现金白卡一推成功的用户一小时后还完成二推发送短信提醒end##################");

    }

    /**
     * 调用hub处理现金白卡待提交的单子
     */
    @Override
    public void TreadedApplyBorrow() {
        // NO_FLUSH reads the configured URL from the cache, and the posted flags are fixed on
        // every call.
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "hub.dealApplyOrderInfo.url");
        Map<String, String> params = new HashMap<>();
        params.put("bindStatus", "1");
        params.put("stageTwo", "1");
        log.debug("调用hub处理现金白卡的待提交的单子,url:{} params:{}", url, params);
        String str = null;
        try {
            // On failure the exception is logged and str stays null, so the response logged below
            // is null.
            str = HttpClientUtils.doPost(url, params);
        } catch (Exception e) {
            log.error("调用hub处理现金白卡接口异常：{}", e);
        }
        log.debug("hub处理现金白卡str:{}", str);
    }

    public void sendNotPerfectDataMsg(String nid, String phone) {
        // The caller returns as soon as the task is queued; the URL lookup, the post and any error
        // logging all run on a pool thread.
        threadPoolTaskExecutor.execute(() -> {
            String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "message.sendmsg.url");
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("nid", nid);
            // The replacement map is always empty, so replaceData is posted as the JSON text "{}".
            Map<String, String> replaceMap = new HashMap<>();
            params.put("replaceData", JSON.toJSONString(replaceMap));
            log.debug("调用消息系统发送消息,url:{} params:{}", url, params);
            String str = null;
            try {
                str = HttpClientUtils.doPost(url, params);
            } catch (Exception e) {
                log.error("调用消息系统接口异常：{}", e);
            }
            log.debug("消息系统返回str:{}", str);
        });
    }

}
