package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.DateUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.SerializeUtil;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.XianjincardCardDao;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.dao.XianjincardRiskModelDao;
import com.galderel.hub.entity.XianjincardCard;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.entity.XianjincardRiskModel;
import com.galderel.hub.lgb.response.ApproveResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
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

    private static final Logger log = LoggerFactory.getLogger(XianjincardUtils.class);
    @Resource
    private LocalCache localCache;
    @Resource
    private XianjincardRequestLogDao xianjincardRequestLogDao;
    @Resource
    private XianjincardCardDao xjcardCardDao;
    @Resource
    private XianjincardOrderDao xjcardOrderDao;
    @Resource
    private XianjincardRiskModelDao xianjincardRiskModelDao;

    public void sendApproveFeedback(String billNo, String msg,XianjincardOrder order,String status) {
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
            XianjincardOrder order = (XianjincardOrder) xjcardOrderDao.getLastOne(xjcardOrderFind);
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
        List<XianjincardOrder> orderList = xjcardOrderDao.selectPendOrderInfo();
        for (XianjincardOrder order : orderList) {
            applyBorrow(order, false);
        }
    }

    /**
     * 处理审核中的借款单
     */
    public void dealApplyOrderInfo(String bindStatus,String stageTwo,String startTime,String endTime,String billNo) {
        if (StringUtils.isBlank(stageTwo)) {
            stageTwo = "1";
        }
        List<XianjincardOrder> orderList = xjcardOrderDao.selectApplyOrderInfo(bindStatus,stageTwo,startTime,endTime,billNo);
        for (XianjincardOrder order : orderList) {
            applyBorrow(order, false);
        }
    }

    public void dealPandBankInfo(String nid) {
        List<XianjincardOrder> orderList = xjcardOrderDao.selectPendBankInfo(nid);
        for (XianjincardOrder order : orderList) {
            if(StringUtils.isNotBlank(order.getIdCard()) && StringUtils.isNotBlank(order.getCardNo())) {
                XianjincardCard card = new XianjincardCard();
                card.setIdCard(order.getIdCard());
                card.setStatus(1);
                card.setCardNo(order.getCardNo());
                XianjincardCard findBank = (XianjincardCard) xjcardCardDao.getLastOne(card);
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
        XianjincardOrder findOrder = (XianjincardOrder)xjcardOrderDao.getLastOne(order);
        if(findOrder==null || findOrder.getStatus()==1){
            requestLog.setMsg("nid："+nid+"订单状态异常");
            ret.setMsg("nid："+nid+"订单状态异常");
        }else{
            XianjincardRiskModel riskModel = new XianjincardRiskModel();
            riskModel.setBillNo(findOrder.getBillNo());
            XianjincardRiskModel findRiskModel = (XianjincardRiskModel) xianjincardRiskModelDao.getLastOne(riskModel);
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
                BigDecimal amount = findOrder.getAmount().multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_DOWN);
                String feeConfig = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "xjcard.loan.product.fee");
                feeConfig = StringUtils.isBlank(feeConfig) ? "24" : feeConfig;
                BigDecimal d1 = new BigDecimal(feeConfig).divide(new BigDecimal(360), 5, BigDecimal.ROUND_HALF_EVEN).multiply(findOrder.getAmount()).divide(new BigDecimal(100));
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
                    if(StringUtils.isBlank(riskModel.getOpenId())) {
                        riskModel.setRemark(jsonObject.containsKey("msg") ? jsonObject.getString("msg") : "未知异常");
                    }
                }else{
                    ret.setStatus("0");
                    riskModel.setStatus(3);
                    riskModel.setRemark("提交现金白卡失败");
                }
            }
            if(findRiskModel != null){
                riskModel.setId(findRiskModel.getId());
                xianjincardRiskModelDao.update(riskModel);
            }else {
                xianjincardRiskModelDao.insert(riskModel);
            }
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
}
