package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.lgb.request.CommonRequest;
import com.galderel.hub.lgb.request.LoanCalculateRequest;
import com.galderel.hub.lgb.response.CommonResponse;
import com.galderel.hub.lgb.response.ContractResponse;
import com.galderel.hub.lgb.response.LoanCalculateResponse;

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
import org.springframework.util.CollectionUtils;

@Component
public class XianjincardUtils {
    private static final Logger log = LoggerFactory.getLogger(XianjincardUtils.class);
    @Resource
    private LocalCache localCache;
    @Resource
    private XianjincardRequestLogDao xianjincardRequestLogDao;

    /**
     * 查询合同信息
     */
    public CommonResponse getContracts(CommonRequest request) {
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
        feeConfig = StringUtils.isBlank(feeConfig) ? "24" : feeConfig;

        JSONObject feeData = JSONObject.parseObject(str);
        if (null != feeData && feeData.containsKey("data")) {
            // 设置返回体
            JSONArray data = feeData.getJSONArray("data");
            for (int i = 0; i < data.size(); i++) {
                Map<String, Object> objectMap = data.getJSONObject(0);

                for (String key : objectMap.keySet()) {
                    JSONArray array = (JSONArray) objectMap.get(key);
                    JSONObject jsonObject = array.getJSONObject(0);
                    if (jsonObject != null) {
                        LoanCalculateResponse responseData = new LoanCalculateResponse();
                        //利率换算   费率/360*期限/100
                        BigDecimal d1 =
                                new BigDecimal(feeConfig).divide(new BigDecimal("360"),5, BigDecimal.ROUND_HALF_EVEN).multiply(new BigDecimal(calculateRequest.getLoan_term())).
                                        divide(new BigDecimal("100"));
                        //手续费
                        BigDecimal feeHigth = parsedAmount.multiply(d1).setScale(2, BigDecimal.ROUND_HALF_DOWN);

                        responseData.setRepay_amount(parsedAmount.add(feeHigth).multiply(new BigDecimal("100"))
                                .intValue()); // 本金 + 手续费
                        responseData.setReceive_amount(calculateRequest.getLoan_amount()); // 打款金额
                        responseData.setInterest_fee(feeHigth.multiply(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_DOWN).intValue());   //手续费
                        responseData.setService_fee_desc("无");
                        responseData.setService_fee("0");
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
            response.setStatus(101);
            response.setMessage("系统异常,稍后重试");
            // 日志添加
            log.debug("xjcard loanCalculate response：{}", response);
            return response;
        }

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
}
