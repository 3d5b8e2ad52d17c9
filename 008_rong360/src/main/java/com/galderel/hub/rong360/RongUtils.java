/*
 * Bridges a loan partner platform and the internal finance system. Outbound, the four feedback
 * methods serialize a DTO to JSON and pass it to request(), which signs it, posts it to the
 * configured gateway and saves a RongRequestLog row. Inbound, getRepaymentInfo(json, ip) and
 * repay() first run the raw body through verify(), which checks the MD5 signature and logs the
 * call. They then look up the order by order_no and call finance over HTTP once setFinanceHeader()
 * has set the credentials. All URLs, keys and credentials are read from LocalCache on each use.
 */
package com.galderel.hub.rong360;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.DateUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.MD5Utils;
import com.galderel.hub.dao.RongCardDao;
import com.galderel.hub.dao.RongOrderDao;
import com.galderel.hub.dao.RongRequestLogDao;
import com.galderel.hub.dto.response.AccPeriodRepayInfo;
import com.galderel.hub.dto.response.AccPeriodRepayInfos;
import com.galderel.hub.entity.RongCard;
import com.galderel.hub.entity.RongOrder;
import com.galderel.hub.entity.RongRequestLog;
import com.galderel.hub.rong360.dto.PeriodDetail;
import com.galderel.hub.rong360.request.RepayRequest;
import com.galderel.hub.rong360.request.RongRequest;
import com.galderel.hub.rong360.response.OrderFeedbackResponse;
import com.galderel.hub.rong360.response.RepaymentFeedbackResponse;
import com.galderel.hub.rong360.response.RepaymentResponse;
import com.galderel.hub.rong360.response.RongPushResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 融360接口：订单审批、状态、还款计划、还款结果反馈，以及融360调用的还款计划查询与还款
 */
@Component
public class RongUtils {

    private static final Logger log = LoggerFactory.getLogger(RongUtils.class);

    @Resource
    private LocalCache localCache;

    @Resource
    private RongRequestLogDao rongRequestLogDao;

    @Resource
    private RongOrderDao rongOrderDao;

    @Resource
    private RongCardDao rongCardDao;

    /** 审批结果反馈 */
    public JSONObject orderApproveFeedback(OrderFeedbackResponse response) {
        // The feedback methods differ only in the gateway method name and the serviceType that is
        // logged. The DTO's order_no only tags the log row, and a null return means no reply could
        // be parsed.
        return request("api.order.approveFeedback", JSON.toJSONString(response), "APPROVEFEEDBACK", response.getOrder_no());
    }

    /** 订单状态反馈 */
    public JSONObject orderStatusFeedback(OrderFeedbackResponse response) {
        return request("api.order.statusFeedback", JSON.toJSONString(response), "ORDERSTATUSFEEDBACK", response.getOrder_no());
    }

    /** 推送还款计划 */
    public JSONObject pushRepayment(RepaymentResponse response) {
        return request("api.order.pushRepayment", JSON.toJSONString(response), "PUSHREPAYMENT", response.getOrder_no());
    }

    /** 还款结果反馈 */
    public JSONObject repaymentFeedback(RepaymentFeedbackResponse response) {
        return request("api.order.repaymentFeedback", JSON.toJSONString(response), "REPAYMENTFEEDBACK", response.getOrder_no());
    }

    /**
     * 按借款编号从财务系统取账单，组装融360还款计划
     */
    public RepaymentResponse getRepaymentInfo(String nid) {
        // Builds the plan from the finance system's first contract record. It returns null when
        // the local order is unknown, when the HTTP call fails or gives a blank body, when status
        // is not "1", or when data is empty.
        RongOrder rongOrderFind = new RongOrder();
        rongOrderFind.setNid(nid);
        RongOrder rongOrder = rongOrderDao.getOne(rongOrderFind);
        if (null == rongOrder) {
            log.info("融360订单不存在,nid:{}", nid);
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("nid", nid);
        // Sets the uid/pwkey headers through HttpClientUtils before the GET so that the call
        // carries them.
        setFinanceHeader();
        String str = null;
        try {
            str = HttpClientUtils.doGet(localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                    "finance.getLoanContractList.url"), params);
        } catch (Exception e) {
            log.error("调用财务获取账单信息失败" + nid, e);
        }
        if (StringUtils.isBlank(str)) {
            return null;
        }
        JSONObject obj = JSONObject.parseObject(str);
        JSONArray data = obj.getJSONArray("data");
        if (!StringUtils.equals("1", obj.getString("status")) || null == data || data.isEmpty()) {
            return null;
        }
        AccPeriodRepayInfo info = data.getObject(0, AccPeriodRepayInfo.class);
        List<AccPeriodRepayInfos> periods = info.getPeriodRepayInfos();
        if (null == periods || periods.isEmpty()) {
            // 无分期明细时整笔借款为一期，已还中扣除溢缴款
            BigDecimal overflow = null == info.getOverflowAmount() ? BigDecimal.ZERO : info.getOverflowAmount();
            AccPeriodRepayInfos whole = new AccPeriodRepayInfos();
            whole.setPeriodNum(info.getPeriodNum());
            whole.setDeductDate(info.getContractEndDate());
            // Example: shouldRepayAmount 300, totalRepayAmount 700 and overflowAmount 50 give an
            // amount due of 300+700-50 = 950 and a paid amount of 700-50 = 650. The single period
            // therefore stays open.
            whole.setReceiveAmountSum(info.getShouldRepayAmount().add(info.getTotalRepayAmount()).subtract(overflow));
            whole.setReceiptAmountSum(info.getTotalRepayAmount().subtract(overflow));
            whole.setCapital(info.getCapital());
            whole.setInterestFee(info.getFee());
            periods = Collections.singletonList(whole);
        }
        List<PeriodDetail> plans = new ArrayList<>();
        for (AccPeriodRepayInfos periodInfo : periods) {
            PeriodDetail period = new PeriodDetail();
            period.setPeriod_no(periodInfo.getPeriodNum());
            // deductDate is parsed as yyyy-MM-dd and its epoch milliseconds are divided by 1000,
            // so due_time is in whole seconds.
            period.setDue_time(DateUtils.convert(periodInfo.getDeductDate(), "yyyy-MM-dd").getTime() / 1000);
            period.setAmount(periodInfo.getReceiveAmountSum());
            period.setPaid_amount(periodInfo.getReceiptAmountSum());
            // A period counts as cleared when the paid amount is at least the amount due. Paying
            // 1000 of 1000 gives bill_status 2 and pay_type 1, while paying 999.99 gives 1 and 0.
            boolean clear = periodInfo.getReceiptAmountSum().compareTo(periodInfo.getReceiveAmountSum()) >= 0;
            period.setBill_status(clear ? 2 : 1);
            period.setPay_type(clear ? 1 : 0);
            // Principal and fee are rounded half-up to two places only for the remark text, so
            // 12.345 becomes 12.35. The amounts set above keep their original scale.
            period.setRemark("本金:" + periodInfo.getCapital().setScale(2, BigDecimal.ROUND_HALF_UP)
                    + ",费用:" + periodInfo.getInterestFee().setScale(2, BigDecimal.ROUND_HALF_UP));
            plans.add(period);
        }
        RepaymentResponse response = new RepaymentResponse();
        response.setOrder_no(rongOrder.getOrderNo());
        RongCard rongCardFind = new RongCard();
        rongCardFind.setOrderNo(rongOrder.getOrderNo());
        // The bank name comes from the latest card row for the order and stays unset when there is
        // none. The card number always comes from the order itself.
        RongCard rongCard = rongCardDao.getLastOne(rongCardFind);
        if (null != rongCard) {
            response.setOpen_bank(rongCard.getOpenBank());
        }
        response.setBank_card(rongOrder.getCardNo());
        response.setRepayment_plan(JSON.toJSONString(plans));
        return response;
    }

    /**
     * 融360查询还款计划
     */
    public RongPushResponse getRepaymentInfo(String json, String ip) {
        // Any verification failure, such as a missing biz_data or a wrong sign, returns 400 before
        // the order is looked up.
        JSONObject bizData = verify(json, "GETREPAYMENTINFO", ip);
        if (null == bizData) {
            return new RongPushResponse(400, "验签失败", null);
        }
        RongOrder rongOrder = findByOrderNo(bizData.getString("order_no"));
        // Reuses the nid-based overload. An unknown order and every finance-side failure therefore
        // all return the same 400 "订单不存在" reply.
        RepaymentResponse repayment = null == rongOrder ? null : getRepaymentInfo(rongOrder.getNid());
        if (null == repayment) {
            return new RongPushResponse(400, "订单不存在", null);
        }
        return new RongPushResponse(200, "success", repayment);
    }

    /**
     * 融360主动还款：转财务系统扣款
     */
    public Object repay(String json, String ip) {
        JSONObject bizData = verify(json, "REPAY", ip);
        if (null == bizData) {
            return new RongPushResponse(400, "验签失败", null);
        }
        RepayRequest repayRequest = bizData.toJavaObject(RepayRequest.class);
        RongOrder rongOrder = findByOrderNo(repayRequest.getOrder_no());
        if (null == rongOrder) {
            return new RongPushResponse(400, "订单不存在", null);
        }
        Map<String, String> params = new HashMap<>();
        params.put("nid", rongOrder.getNid());
        params.put("periodNos", repayRequest.getPeriod_nos());
        setFinanceHeader();
        String str = null;
        try {
            str = HttpClientUtils.doPost(localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                    "finance.repay.url"), params);
        } catch (Exception e) {
            log.error("调用财务还款失败" + rongOrder.getNid(), e);
        }
        // Success needs a non-blank body whose status is "1". Its data field is passed straight
        // back to the caller.
        JSONObject ret = StringUtils.isBlank(str) ? null : JSON.parseObject(str);
        if (null != ret && StringUtils.equals("1", ret.getString("status"))) {
            return new RongPushResponse(200, "success", ret.get("data"));
        }
        // If finance answered but refused, its msg is passed on. If there was no body at all, a
        // fixed failure text is used.
        return new RongPushResponse(400, null == ret ? "还款失败" : ret.getString("msg"), null);
    }

    private RongOrder findByOrderNo(String orderNo) {
        // A blank order number returns null without querying, so callers handle it like an unknown
        // order.
        if (StringUtils.isBlank(orderNo)) {
            return null;
        }
        RongOrder rongOrderFind = new RongOrder();
        rongOrderFind.setOrderNo(orderNo);
        return rongOrderDao.getOne(rongOrderFind);
    }

    /**
     * Reads uid and pwkey from the system config and sets them as Content-uid and Content-pwkey
     * via HttpClientUtils.setHeader. Both finance calls invoke this just before sending.
     */
    private void setFinanceHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("Content-uid", localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "uid"));
        header.put("Content-pwkey", localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "pwkey"));
        HttpClientUtils.setHeader(header);
    }

    /** 签名：biz_data加签名密钥的MD5 */
    private String sign(String bizData) {
        // One signature serves both outbound requests and inbound checks: the MD5 of biz_data
        // salted with rong360.signKey, in lower case. An incoming sign must therefore also be
        // lower case to match.
        return MD5Utils.encodeByMD5Salt(bizData,
                localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "rong360.signKey")).toLowerCase();
    }

    /** 融360请求验签，记录日志，返回biz_data */
    private JSONObject verify(String json, String serviceType, String ip) {
        // The log row is built before parsing and inserted in both branches. bizStatus is 1 for a
        // valid signature and 2 otherwise, while status keeps its initial 1.
        RongRequestLog requestLog = newLog(serviceType, json);
        RongRequest request = JSON.parseObject(json, RongRequest.class);
        JSONObject bizData = null;
        // biz_data must be non-blank and its computed signature must equal sign exactly. A null
        // request or a missing sign fails the check.
        if (null != request && StringUtils.isNotBlank(request.getBiz_data())
                && StringUtils.equals(sign(request.getBiz_data()), request.getSign())) {
            bizData = JSON.parseObject(request.getBiz_data());
            requestLog.setOrderNo(bizData.getString("order_no"));
            requestLog.setBizStatus(1);
        } else {
            requestLog.setBizStatus(2);
        }
        // The caller IP is kept in msg for both outcomes; on failure it is prefixed with the
        // failure text.
        requestLog.setMsg(null == bizData ? "验签失败,ip:" + ip : "ip:" + ip);
        requestLog.setEndTime(System.currentTimeMillis());
        rongRequestLogDao.insert(requestLog);
        return bizData;
    }

    /**
     * 调用融360接口，记录请求日志
     */
    private JSONObject request(String method, String bizData, String serviceType, String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        params.put("app_id", localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "rong360.appid"));
        params.put("biz_data", bizData);
        params.put("sign", sign(bizData));
        RongRequestLog requestLog = newLog(serviceType, JSON.toJSONString(params));
        requestLog.setOrderNo(orderNo);
        String str = null;
        try {
            str = HttpClientUtils.doPost(localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "rong360.url"), params);
        } catch (Exception e) {
            log.error("调用融360接口失败,serviceType:" + serviceType, e);
            requestLog.setMsg(e.getMessage());
        }
        // If an exception was thrown or the body is blank, ret is null: status and bizStatus are 2
        // and msg holds the exception text. A reply of {"error":200} gives status 1 and bizStatus
        // 1. Any other or missing error value gives bizStatus 2, because getIntValue returns 0
        // when the key is absent.
        JSONObject ret = StringUtils.isBlank(str) ? null : JSON.parseObject(str);
        requestLog.setResponseText(str);
        requestLog.setStatus(null == ret ? 2 : 1);
        requestLog.setBizStatus(null != ret && 200 == ret.getIntValue("error") ? 1 : 2);
        if (null != ret) {
            requestLog.setMsg(ret.getString("msg"));
        }
        requestLog.setEndTime(System.currentTimeMillis());
        rongRequestLogDao.insert(requestLog);
        return ret;
    }

    private RongRequestLog newLog(String serviceType, String requestText) {
        // Fills the fields every log row shares. Begin, add and update times all take the current
        // time, user 0 is recorded, and status starts at 1 for callers to overwrite.
        RongRequestLog requestLog = new RongRequestLog();
        requestLog.setServiceType(serviceType);
        requestLog.setRequestText(requestText);
        requestLog.setStatus(1);
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setAddTime(System.currentTimeMillis());
        requestLog.setAddUser(0L);
        requestLog.setUpdateTime(System.currentTimeMillis());
        requestLog.setUpdateUser(0L);
        return requestLog;
    }
}
