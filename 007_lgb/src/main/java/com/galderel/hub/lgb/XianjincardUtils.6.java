package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.DateUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.MD5Utils;
import com.galderel.common.util.SerializeUtil;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.dto.response.AccPeriodRepayInfo;
import com.galderel.hub.dto.response.AccPeriodRepayInfos;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.lgb.dto.PeriodDetail;
import com.galderel.hub.lgb.request.CommonRequest;
import com.galderel.hub.lgb.response.CommonResponse;
import com.galderel.hub.lgb.response.RepayPlanResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class XianjincardUtils {

    private static final Logger log = LoggerFactory
            .getLogger(XianjincardUtils.class);

    @Resource
    private LocalCache localCache;

    @Resource
    private XianjincardRequestLogDao xianjincardRequestLogDao;

    @Resource
    private XianjincardOrderDao xjcardOrderDao;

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
                    response.setFinish_period(accPeriodRepayInfo
                            .getAccountStatus().compareTo(3) == 0 ? 1 : 0);
                    response.setReceived_amount(yuanToFen(accPeriodRepayInfo
                            .getCapital()));
                    response.setTotal_period(accPeriodRepayInfo.getPeriodNum());
                    PeriodDetail periodDetail = new PeriodDetail();
                    periodDetail.setPeriod_no(accPeriodRepayInfo
                            .getPeriodNum() + "");
                    BigDecimal overdueFee = BigDecimal.ZERO;
                    List<AccPeriodRepayInfos> listPlan = accPeriodRepayInfo.getPeriodRepayInfos();
                    BigDecimal lixi = BigDecimal.ZERO;
                    // 取第一期的利息
                    if (listPlan != null && listPlan.size() > 0) {
                        AccPeriodRepayInfos accPeriodRepayInfos = listPlan.get(0);
                        lixi = accPeriodRepayInfos.getInterestFee();
                    }
                    BigDecimal toalAmount = accPeriodRepayInfo
                            .getShouldRepayAmount().add(
                                    accPeriodRepayInfo.getTotalRepayAmount());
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
                    periodDetail.setInterest(yuanToFen(lixi));
                    periodDetail.setPrinciple(yuanToFen(accPeriodRepayInfo
                            .getCapital()));
                    periodDetail.setService_fee(yuanToFen(accPeriodRepayInfo
                            .getFee().subtract(lixi)));
                    periodDetail.setOverdue_day(accPeriodRepayInfo
                            .getDelinquentDays());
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
                    BigDecimal alreadyAmount = accPeriodRepayInfo.getTotalRepayAmount();
                    if (accPeriodRepayInfo.getOverflowAmount().compareTo(BigDecimal.ZERO) > 0) {
                        //如果有溢缴款扣除溢缴款
                        alreadyAmount = alreadyAmount.subtract(accPeriodRepayInfo.getOverflowAmount()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                    }
                    periodDetail.setAlready_paid(yuanToFen(alreadyAmount));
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
                xianjincardRequestLogDao.insert(requestLog);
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

}
