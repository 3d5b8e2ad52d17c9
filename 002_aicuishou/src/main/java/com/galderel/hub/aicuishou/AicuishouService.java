/*
 * Links postpaid loan orders to two outside HTTP endpoints. It pushes signed order reports and
 * repay reports to the aicuishou endpoint, accepts signed deduct requests, forwards them to the
 * lgb deduct endpoint, and applies deduct results from lgb callbacks or polling. Outgoing
 * aicuishou calls run reqSign, then HttpPostAicuishou, then backSign. The status backSign returns
 * is stored on BorrowAicuishou, and pushReportRepayToAicuishou goes ahead only for an nid whose
 * record holds status 1. A deduct starts in aicuishouDeductReport, which validates it and calls
 * lgbDeductReport to insert a pending AicuishouDeduct (status 0); lgbDeductCallBack,
 * lgbDeductCallBack2 or queryLgbDeduct later find that row by billNo, move ReportContract balances
 * and the order's payStatus, and push a repay report. ReportContract is the shared ledger, where
 * status 0 marks an open contract and status 1 a settled one; the batch methods at the end run
 * these same paths over lists selected by the DAOs.
 */
package com.galderel.hub.aicuishou;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.BeanUtils;
import com.galderel.common.util.BillNoUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.MD5Utils;
import com.galderel.common.util.RSA;
import com.galderel.framework.dto.Page;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.framework.mybatis.SqlInterceptor;
import com.galderel.hub.aicuishou.dto.AicuishouDataRequest;
import com.galderel.hub.aicuishou.dto.AicuishouDeductRequest;
import com.galderel.hub.aicuishou.dto.AicuishouDfResponse;
import com.galderel.hub.aicuishou.dto.AicuishouPushReportRequest;
import com.galderel.hub.aicuishou.dto.AicuishouRequest;
import com.galderel.hub.aicuishou.dto.AicuishouResponse;
import com.galderel.hub.aicuishou.dto.AicuishouResultData;
import com.galderel.hub.aicuishou.dto.LgbCallBackRequest;
import com.galderel.hub.aicuishou.dto.LoanContractDto;
import com.galderel.hub.aicuishou.tools.AicuishouContrants;
import com.galderel.hub.dao.OutflowOrderDao;
import com.galderel.hub.dao.OutflowOrderRequestLogDao;
import com.galderel.hub.dao.ReportContractDao;
import com.galderel.hub.dao.aicuishou.AicuishouDeductDao;
import com.galderel.hub.dao.aicuishou.AicuishouRepayLogDao;
import com.galderel.hub.dao.aicuishou.BorrowAicuishouDao;
import com.galderel.hub.dao.aicuishou.BorrowAicuishouLogDao;
import com.galderel.hub.dto.request.BorrowRequest;
import com.galderel.hub.dto.response.ReportInfoDto;
import com.galderel.hub.dto.response.ReportRepayInfoDto;
import com.galderel.hub.entity.OutflowOrder;
import com.galderel.hub.entity.OutflowOrderRequestLog;
import com.galderel.hub.entity.ReportContract;
import com.galderel.hub.entity.aicuishou.AicuishouDeduct;
import com.galderel.hub.entity.aicuishou.AicuishouRepayLog;
import com.galderel.hub.entity.aicuishou.BorrowAicuishou;
import com.galderel.hub.entity.aicuishou.BorrowAicuishouLog;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.apache.ibatis.session.RowBounds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * A Spring singleton. Apart from the injected DAOs, the cache and the static logger it has no
 * fields, so all state between calls lives in the database rows the DAOs read and write.
 */
@Service
public class AicuishouService {
    private static final Logger log = LoggerFactory.getLogger(AicuishouService.class);
    @Resource
    private OutflowOrderDao outflowOrderDao;
    /**
     * Supplies every endpoint URL, RSA key and MD5 salt used here, always read with NO_FLUSH from
     * THIRDSERVICECFG or SYSTEMCFG.
     */
    @Resource
    private LocalCache localCache;
    /**
     * Gets one BorrowAicuishouLog row for each outgoing aicuishou call (written in backSign) and
     * for each inbound deduct request.
     */
    @Resource
    private BorrowAicuishouLogDao borrowAicuishouLogDao;
    /**
     * BorrowAicuishou rows hold, per nid, the status of the latest report push; status 1 is the
     * gate that pushReportRepayToAicuishou checks.
     */
    @Resource
    private BorrowAicuishouDao borrowAicuishouDao;
    /**
     * ReportContract rows carry the open or settled status (0 or 1) and the shouldRepayAmount and
     * totalRepayAmount balances that deduct results move.
     */
    @Resource
    private ReportContractDao reportContractDao;
    /**
     * Gets one AicuishouRepayLog row for each repay report that actually reaches the HTTP step.
     */
    @Resource
    private AicuishouRepayLogDao aicuishouRepayLogDao;
    /**
     * AicuishouDeduct rows track deducts handed to lgb. The status is 0 while pending and
     * afterwards the result's transStatus; billNo is the key that callbacks and queries match on.
     */
    @Resource
    private AicuishouDeductDao aicuishouDeductDao;
    /**
     * Stores the outgoing lgb deduct request with its response text.
     */
    @Resource
    private OutflowOrderRequestLogDao outflowOrderRequestLogDao;

    /**
     * 推送报告信息
     * @param request
     * @return
     */
    public ResponseEntity pushReportToAicuishou(AicuishouPushReportRequest request){
        // A blank nid ends at once with the ordinary success entity; nothing is pushed or
        // recorded.
        if(StringUtils.isBlank(request.getNid())){
            return new ResponseEntity("1", "操作成功");
        }
        // With reportFlag 1 the contract row is created first, so that getReportInfo below can
        // copy its dates and balances into the report.
        if(request.getReportFlag() != null && request.getReportFlag().intValue() == 1){
            insertReportContract(request.getNid());
        }
        // Only postpaid orders are reported. getLastOne picks a single order when several share
        // the nid, and when none matches the method still returns success.
        OutflowOrder outflowOrderFind = new OutflowOrder();
        outflowOrderFind.setNid(request.getNid());
        outflowOrderFind.setPayment("postpaid");
        OutflowOrder outflowOrder = outflowOrderDao.getLastOne(outflowOrderFind);
        if(outflowOrder == null){
            return new ResponseEntity("1", "操作成功");
        }
        // The DTO is serialized and parsed back into a JSONObject because reqSign signs the string
        // form of a JSONObject.
        ReportInfoDto reportInfoDto = getReportInfo(outflowOrder);
        String reportInfoDtoStr = JSON.toJSONString(reportInfoDto);
        JSONObject  reportInfoJson = JSONObject.parseObject(reportInfoDtoStr);

        // logFlag 1 turns on logging of the outgoing report, which is written at error level.
        if(request.getLogFlag() != null && request.getLogFlag().equals(1)){
            log.error("推送报告信息{}",reportInfoDto);
        }
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "acs.pushReport.url");
        AicuishouRequest req = reqSign(reportInfoJson);
        String result = HttpPostAicuishou(url, req);
        // Starts at 2 so that a throwing backSign still leaves a non-success status for the
        // BorrowAicuishou record.
        Integer status = 2;
        try {
            status = backSign(null, "NEWCASE", request.getNid(), result);
        } catch (Exception e) {
            log.error("签名异常：",e);
        }

        // Upserts the BorrowAicuishou record for the nid. An existing record only gets the new
        // status; otherwise a record is built from the order's name, nid, phone and userId. A DB
        // failure here is logged and the caller still gets success.
        BorrowAicuishou borrowAicuishouFind = new BorrowAicuishou();
        borrowAicuishouFind.setNid(request.getNid());
        BorrowAicuishou borrowAicuishou = borrowAicuishouDao.getLastOne(borrowAicuishouFind);
        try {
            if(borrowAicuishou  != null){
                borrowAicuishou.setUpdateTime(System.currentTimeMillis());
                borrowAicuishou.setUpdateUser(0L);
                borrowAicuishou.setStatus(status);
                borrowAicuishouDao.update(borrowAicuishou);
            }else{
                borrowAicuishou = new BorrowAicuishou();
                borrowAicuishou.setName(outflowOrder.getName());
                borrowAicuishou.setNid(outflowOrder.getNid());
                borrowAicuishou.setPhone(outflowOrder.getPhone());
                borrowAicuishou.setUserId(outflowOrder.getUserId());
                borrowAicuishou.setStatus(status);
                borrowAicuishouDao.insert(borrowAicuishou);
            }
        } catch (Exception e) {
            log.error("记录推送还款报告异常",e);
        }
        return new ResponseEntity("1", "操作成功");
    }

    /**
     * Builds the report from the order, then lets the newest ReportContract for the nid replace
     * capital and supply the contract dates (as epoch milliseconds) and both balances. Without a
     * contract, capital stays the order's amount and the balances and dates stay unset.
     */
    public ReportInfoDto getReportInfo(OutflowOrder outflowOrder){
        ReportInfoDto reportInfoDto = new ReportInfoDto();
        reportInfoDto.setPhone(outflowOrder.getPhone());
        reportInfoDto.setName(outflowOrder.getName());
        reportInfoDto.setCardNo(outflowOrder.getCardNo());
        reportInfoDto.setCardBankName(outflowOrder.getCardBankName());
        reportInfoDto.setInitAmount(outflowOrder.getPayAmount());
        reportInfoDto.setCapital(outflowOrder.getAmount());
        reportInfoDto.setNid(outflowOrder.getNid());
        reportInfoDto.setBizNo(outflowOrder.getBizNo());
        reportInfoDto.setChannelName(outflowOrder.getMerchantNo());
        ReportContract reportContractFind = new ReportContract();
        reportContractFind.setNid(outflowOrder.getNid());
        ReportContract reportContract = reportContractDao.getLastOne(reportContractFind);
        if(reportContract != null){
            if(reportContract.getContractBeginDate() != null){
                reportInfoDto.setContractBeginDate(reportContract.getContractBeginDate().getTime());
            }
            if(reportContract.getContractEndDate() != null){
                reportInfoDto.setContractEndDate(reportContract.getContractEndDate().getTime());
            }
            reportInfoDto.setCapital(reportContract.getCapital());
            reportInfoDto.setShouldRepayAmount(reportContract.getShouldRepayAmount());
            reportInfoDto.setTotalRepayAmount(reportContract.getTotalRepayAmount());
        }
        return reportInfoDto;
    }
    /**
     * 签名
     * @param jsonObject
     * @return
     */
    private AicuishouRequest reqSign(JSONObject jsonObject){
        // Signs the exact string that is then placed in reqData, so the receiver checks the same
        // text that was sent; orgCode is the fixed value mbt. If signing throws, sign and reqData
        // stay unset and the half-built request is still returned and posted.
        AicuishouRequest req = new AicuishouRequest();
        String privateKey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "aicuishou.xiaocheng.privatekey");
        try {
            req.setOrgCode("mbt");
            String resultDataStr = jsonObject.toJSONString();
            String newSign = RSA.sign(resultDataStr, privateKey);
            req.setSign(newSign);
            req.setReqData(resultDataStr);
        } catch (Exception e) {
            log.error("委案加密异常：{}",e);
        }
        return req;
    }

    /**
     * 爱催收推送接口
     * @param url
     * @param req
     * @return
     */
    private String HttpPostAicuishou(String url, AicuishouRequest req){
        // Posts orgCode, sign and reqData as a UTF-8 form. The body is returned only for HTTP 200;
        // any other status or any exception gives null, which backSign turns into status 2.
        String result = null;
        // A new client is built for each call and closed in finally, so no connections are reused
        // between pushes, and a failing close is ignored.
        CloseableHttpClient httpClient = getHttpClient();
        try {
            // 创建Httppost对象
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("orgCode", req.getOrgCode()));
            list.add(new BasicNameValuePair("sign", req.getSign()));
            list.add(new BasicNameValuePair("reqData", req.getReqData()));
            if (list.size() > 0) {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
                httpPost.setEntity(entity);
            }
            // 执行http请求
            HttpResponse response = httpClient.execute(httpPost);
            if (response != null && response.getStatusLine().getStatusCode() == 200) { // 校验状态码
                result = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            log.error("推送地址：{},发送异常：{}", url, e);
        } finally {
            try {
                httpClient.close();
            } catch (IOException e1) {
            }
        }
        return result;
    }
    private static CloseableHttpClient getHttpClient() {
        // Socket timeout is 30000 ms and connect timeout 5000 ms.
        // DefaultHttpRequestRetryHandler(5, true) retries an I/O failure up to five times,
        // including requests already sent, so the remote side can receive the same push more than
        // once.
        return HttpClients
                .custom()
                .setMaxConnTotal(400)
                .setMaxConnPerRoute(400)
                .setDefaultRequestConfig(RequestConfig.custom().setSocketTimeout(30000).setConnectTimeout(5000).build())
                .setRetryHandler(new DefaultHttpRequestRetryHandler(5, true))
                .build();
    }
    /**
     * 验签回调
     * @param param
     * @param responseText
     */
    private Integer backSign(String param, String operateType, String nid, String responseText){
        // Checks an aicuishou reply, logs it and returns a status code. It returns 1 when the
        // signature matches and resultData.result is 1000, and 2 when the signature matches with
        // any other result or when parsing or verifying throws, as it does for a null reply. It
        // returns 3 when the signature does not match. The log row is inserted before returning;
        // an insert failure is only logged, and the status is still returned.
        BorrowAicuishouLog aicuishouLog = new BorrowAicuishouLog();
        aicuishouLog.setNid(nid);
        aicuishouLog.setOperateType(operateType);
        aicuishouLog.setRequestText(param);
        aicuishouLog.setAddTime(System.currentTimeMillis());
        aicuishouLog.setUpdateTime(System.currentTimeMillis());
        aicuishouLog.setUpdateUser(0L);
        aicuishouLog.setAddUser(0L);
        String pubKey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "aicuishou.pubkey");
        try {
            JSONObject data = JSONObject.parseObject(responseText);
            JSONObject resultJson = data.getJSONObject("resultData");
            aicuishouLog.setResponseText(resultJson.toJSONString());
            // WriteMapNullValue keeps keys whose parsed value is null in the text checked against
            // sign, so fields sent as null are not dropped from what is verified.
            String result = JSON.toJSONString(resultJson, SerializerFeature.WriteMapNullValue);
            Boolean verified = RSA.verify(result, data.getString("sign"), pubKey);
            if (verified) {
                // 1000 is the only result value this code treats as success.
                if(StringUtils.equals("1000",resultJson.getString("result"))){
                    aicuishouLog.setStatus(1);
                }else{
                    aicuishouLog.setStatus(2);
                }
            }else{
                aicuishouLog.setStatus(3);
            }
        } catch (Exception e) {
            log.error("回调签名验证异常：{}",e);
            aicuishouLog.setStatus(2);
        }
        try {
            borrowAicuishouLogDao.insert(aicuishouLog);
        } catch (Exception e) {
            log.error("修改爱催收操作日志异常：{}",e);
        }
        return aicuishouLog.getStatus();
    }

    public AicuishouResponse responseSign(AicuishouResultData resultData){
        // Signs the serialized resultData for replies sent back on inbound deduct requests. If
        // signing throws, result becomes 1001 with a message, resultData is serialized again, and
        // the response carries no sign.
        String privateKey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "aicuishou.xiaocheneg.privatekey");
        AicuishouResponse ret = new AicuishouResponse();
        String resultDataStr = JSONObject.toJSONString(resultData);
        try {
            String newSign = RSA.sign(resultDataStr, privateKey);
            ret.setSign(newSign);
        } catch (Exception e) {
            resultData.setResult("1001");
            resultData.setMsg("签名异常");
            resultDataStr = JSONObject.toJSONString(resultData);
        }
        ret.setResultData(resultDataStr);
        return ret;
    }

    /**
     * 验签
     * @param resultData
     * @param reqData
     * @param sign
     * @return
     */
    private boolean isSuccess(AicuishouResultData resultData,String reqData,String sign){
        // Checks an inbound request in a fixed order. reqData must be present, sign must be
        // present, reqData must parse as JSON, and the RSA signature is then checked with the
        // aicuishou.pubkey entry. Each of the first three failures, and a throwing verifier, sets
        // result 1001 with a message and returns false.
        String pubKey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "aicuishou.pubkey");
        boolean success = true;
        if(StringUtils.isBlank(reqData)){
            resultData.setMsg("reqData或者");
            resultData.setResult("1001");
            return false;
        }
        if(StringUtils.isBlank(sign)){
            resultData.setMsg("sign不能为空");
            resultData.setResult("1001");
            return false;
        }
        try {
            JSONObject.parseObject(reqData);
        } catch (Exception e) {
            resultData.setMsg("请求数据格式不合法");
            resultData.setResult("1001");
            return false;
        }
        try {
            // success starts as true, but the verifier's answer replaces it whenever this step is
            // reached.
            success = RSA.verify(reqData, sign, pubKey);
        } catch (Exception e) {
            resultData.setMsg("请求验签失败");
            resultData.setResult("1001");
            return false;
        }
        return success;
    }


    /**
     * 获取爱催收指定的信息
     * @param nid
     * @return
     */
    public BorrowAicuishou getAicuishouBorrowInfoByNid(String nid, Long userId){
        // A blank nid returns null without a query. userId narrows the lookup only when it is
        // given, and the record found is returned whatever its status.
        if(StringUtils.isBlank(nid)){
            return null;
        }
        BorrowAicuishou aicuishou = new BorrowAicuishou();
        aicuishou.setNid(nid);
        if(userId != null){
            aicuishou.setUserId(userId);
        }
        return borrowAicuishouDao.getLastOne(aicuishou);
    }


    /**
     * 推送报告还款
     * @param request
     * @return
     */
    public ResponseEntity pushReportRepayToAicuishou(AicuishouDfResponse request, OutflowOrder outflowOrder){
        // A blank bizNo returns success without pushing. A non-postpaid order, an nid with no
        // BorrowAicuishou in status 1, or a notice that getReportRepayInfo cannot build returns
        // null; the callers in this class ignore the return value.
        if(StringUtils.isBlank(request.getBizNo())){
            return new ResponseEntity("1", "操作成功");
        }
        if(outflowOrder == null || outflowOrder.getPayment() == null|| !outflowOrder.getPayment().equals("postpaid")){
            return null;
        }
        BorrowAicuishou borrowAicuishouFind = new BorrowAicuishou();
        borrowAicuishouFind.setNid(outflowOrder.getNid());
        // Status 1 is what backSign returned for a verified 1000 reply to the earlier report push,
        // so repay reports go only for orders whose report the remote side accepted.
        borrowAicuishouFind.setStatus(1);
        BorrowAicuishou borrowAicuishou = borrowAicuishouDao.getLastOne(borrowAicuishouFind);
        if(borrowAicuishou == null){
            return null;
        }
        ReportRepayInfoDto reportRepayInfoDto = getReportRepayInfo(request,outflowOrder);

        if(reportRepayInfoDto == null){
            return null;
        }
        String reportRepayInfoDtoStr = JSON.toJSONString(reportRepayInfoDto);
        JSONObject reportRepayInfoJson = JSONObject.parseObject(reportRepayInfoDtoStr);
        if(request.getLogFlag() != null && request.getLogFlag().equals(1)){
            log.error("推送报告还款 {}",reportRepayInfoJson);
        }
        // Uses the same sign, post and verify steps as the report push, logged under operate type
        // REPAY.
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "acs.pushRepay.url");
        AicuishouRequest req = reqSign(reportRepayInfoJson);
        String result = HttpPostAicuishou(url, req);
        Integer status = 2;
        try {
            status = backSign(null, "REPAY", outflowOrder.getNid(), result);
        } catch (Exception e) {
            log.error("签名异常：",e);
        }

        // Records what was pushed, with the verification status as returnStatus; type is always 1
        // here. A DB failure is logged and the method still returns success.
        try {
            AicuishouRepayLog aicuishouRepayLog = new AicuishouRepayLog();
            aicuishouRepayLog.setNid(outflowOrder.getNid());
            aicuishouRepayLog.setBillNo(request.getBillNo());
            aicuishouRepayLog.setAmount(request.getAmount());
            aicuishouRepayLog.setIsClear(request.getIsClear());
            aicuishouRepayLog.setReturnStatus(status);
            aicuishouRepayLog.setRepayTime(request.getRepayTime());
            aicuishouRepayLog.setType(1);
            aicuishouRepayLog.setBizNo(outflowOrder.getBizNo());
            aicuishouRepayLog.setTransStatus(request.getTransStatus());
            aicuishouRepayLogDao.insert(aicuishouRepayLog);
        } catch (Exception e) {
            log.error("记录推送还款报告异常",e);
        }
        return new ResponseEntity("1", "操作成功");
    }


    /**
     * 获取还款推送报告
     * @param request
     * @return
     */
    public ReportRepayInfoDto getReportRepayInfo(AicuishouDfResponse request, OutflowOrder outflowOrder){
        // Builds the repay report from the newest ReportContract matched by the order's bizNo and
        // chooses the shape by noticeType. It returns null for a blank request bizNo, a null
        // order, no matching contract, or a noticeType other than 2 or 4.
        if(StringUtils.isBlank(request.getBizNo())){
            return null;
        }
        if(outflowOrder == null){
            return null;
        }

        ReportContract reportContractFind = new ReportContract();
        reportContractFind.setBizNo(outflowOrder.getBizNo());
        ReportContract reportContract = reportContractDao.getLastOne(reportContractFind);
        if(reportContract == null){
            return null;
        }
        // Null balances on the contract become zero here only in memory; nothing writes this
        // contract back.
        if(reportContract.getShouldRepayAmount() == null){
            reportContract.setShouldRepayAmount(BigDecimal.ZERO);
        }
        if(reportContract.getTotalRepayAmount() == null){
            reportContract.setTotalRepayAmount(BigDecimal.ZERO);
        }

        // A missing repayTime falls back to the current time in milliseconds.
        Long repayTime = request.getRepayTime() != null ? request.getRepayTime() : System.currentTimeMillis();
        // noticeType 2 reports a full settlement built from the order alone. amount and
        // totalRepayAmount are the order's payAmount, shouldRepayAmount is zero, and status and
        // settleState are 1. Example: payAmount 1200 reports amount 1200, total 1200 and remaining
        // 0.
        if(request.getNoticeType() == 2){
            // A blank billNo is replaced by a fresh one from BillNoUtils.
            String billNo = StringUtils.isNotBlank(request.getBillNo()) ? request.getBillNo() : BillNoUtils.GenerateBillNo();
            ReportRepayInfoDto reportRepayInfoDto = new ReportRepayInfoDto();
            reportRepayInfoDto.setRepayTime(repayTime);
            reportRepayInfoDto.setBizNo(request.getBizNo());
            reportRepayInfoDto.setBillNo(billNo);
            reportRepayInfoDto.setRepayChannel(request.getServiceCode());
            reportRepayInfoDto.setNid(outflowOrder.getNid());
            reportRepayInfoDto.setAmount(outflowOrder.getPayAmount());
            reportRepayInfoDto.setShouldRepayAmount(BigDecimal.ZERO);
            reportRepayInfoDto.setTotalRepayAmount(outflowOrder.getPayAmount());
            reportRepayInfoDto.setMsg(request.getMsg());
            reportRepayInfoDto.setTransNo(request.getTransId());
            reportRepayInfoDto.setStatus(1);
            reportRepayInfoDto.setSettleState(1);
            return reportRepayInfoDto;
        }else if(request.getNoticeType() == 4) {
            ReportRepayInfoDto reportRepayInfoDto = new ReportRepayInfoDto();
            reportRepayInfoDto.setRepayTime(repayTime);
            reportRepayInfoDto.setBizNo(request.getBizNo());
            reportRepayInfoDto.setBillNo(request.getBillNo());
            reportRepayInfoDto.setRepayChannel(request.getServiceCode());
            reportRepayInfoDto.setNid(outflowOrder.getNid());
            reportRepayInfoDto.setAmount(request.getAmount());
            reportRepayInfoDto.setShouldRepayAmount(reportContract.getShouldRepayAmount());
            reportRepayInfoDto.setTotalRepayAmount(reportContract.getTotalRepayAmount());
            reportRepayInfoDto.setMsg(request.getMsg());
            reportRepayInfoDto.setTransNo(request.getTransId());
            reportRepayInfoDto.setStatus(request.getTransStatus());
            if(request.getIsClear() != null && request.getIsClear() == 1){
                reportRepayInfoDto.setSettleState(1);
            }else{
                reportRepayInfoDto.setSettleState(0);
            }
            return reportRepayInfoDto;
        }
        return null;
    }


    /**
     * Handles a signed deduct request. It checks the signature, parses reqData, then runs the
     * checks in order and, if all pass, hands the deduct to lgbDeductReport. The first failing
     * check sets result 1001 and a message, and successFlag 0 skips every later check. The reply
     * is always the signed resultData, and one DEDUCT log row is attempted whatever the outcome.
     */
    public AicuishouResponse aicuishouDeductReport(AicuishouDataRequest request){
        AicuishouResultData resultData = new AicuishouResultData();
        String reqData = request.getReqData();
        String sign = request.getSign();
        boolean success = isSuccess(resultData, reqData, sign);
        // Log status 2 marks requests refused for their content; status 1 is used for orders that
        // exist but cannot be deducted and for accepted requests.
        BorrowAicuishouLog aicuishouLog = new BorrowAicuishouLog();
        if(success){
            Integer successFlag = 1;
            AicuishouDeductRequest deductRequest = JSONObject.parseObject(reqData,AicuishouDeductRequest.class);
            if(successFlag == 1){
                if(deductRequest == null){
                    aicuishouLog.setStatus(2);
                    resultData.setResult("1001");
                    resultData.setMsg("参数解析出错!");
                    successFlag = 0;
                }else if(StringUtils.isBlank(deductRequest.getNid())){
                    aicuishouLog.setStatus(2);
                    resultData.setResult("1001");
                    resultData.setMsg("借款单号不能为空!");
                    successFlag = 0;
                }
            }
            if(successFlag == 1){
                // The order must have been reported before. Any BorrowAicuishou record for the nid
                // passes this check, whatever its status.
                BorrowAicuishou aicuishou = getAicuishouBorrowInfoByNid(deductRequest.getNid(),null);
                if(aicuishou == null){
                    aicuishouLog.setStatus(2);
                    resultData.setResult("1001");
                    resultData.setMsg("该订单未推送到爱催收!");
                    successFlag = 0;
                }
            }

            // A pending deduct (status 0) on the same nid blocks a new one, so a second request is
            // refused while one is pending.
            AicuishouDeduct aicuishouDeductFind = new AicuishouDeduct();
            aicuishouDeductFind.setNid(deductRequest.getNid());
            aicuishouDeductFind.setStatus(0);
            AicuishouDeduct aicuishouDeduct = aicuishouDeductDao.getLastOne(aicuishouDeductFind);
            if(successFlag == 1){
                if(aicuishouDeduct != null){
                    aicuishouLog.setStatus(2);
                    resultData.setResult("1001");
                    resultData.setMsg("存在处理中订单!");
                    successFlag = 0;
                }
            }
            if(successFlag == 1){
                if(StringUtils.isBlank(deductRequest.getBillNo())){
                    aicuishouLog.setStatus(2);
                    resultData.setResult("1001");
                    resultData.setMsg("订单号不能为空!");
                    successFlag = 0;
                }
            }
            if(successFlag == 1){
                // billNo must be new across all deducts, pending or finished, because callbacks
                // and queries find the deduct by it.
                AicuishouDeduct aicuishouDeductBillNoFind = new AicuishouDeduct();
                aicuishouDeductBillNoFind.setBillNo(deductRequest.getBillNo());
                AicuishouDeduct aicuishouDeductBillNo = aicuishouDeductDao.getLastOne(aicuishouDeductBillNoFind);
                if(aicuishouDeductBillNo != null){
                    aicuishouLog.setStatus(2);
                    resultData.setResult("1001");
                    resultData.setMsg("订单号不能重复!");
                    successFlag = 0;
                }
            }
            if(successFlag == 1){
                if(StringUtils.isBlank(deductRequest.getBizNo())){
                    aicuishouLog.setStatus(2);
                    resultData.setResult("1001");
                    resultData.setMsg("报告号不能为空!");
                    successFlag = 0;
                }
            }
            ReportContract reportContract = null;
            // Only an open contract (status 0) can be deducted; when none is open the request is
            // refused.
            if(successFlag == 1){
                ReportContract reportContractFind = new ReportContract();
                reportContractFind.setStatus(0);
                reportContractFind.setNid(deductRequest.getNid());
                reportContract = reportContractDao.getLastOne(reportContractFind);
                if(reportContract == null){
                    aicuishouLog.setStatus(1);
                    resultData.setResult("1001");
                    resultData.setMsg("该订单已结清，不能扣款!");
                    successFlag = 0;
                }
            }
            if(successFlag == 1){
                if(reportContract != null){
                    // The amount may equal the remaining balance but not exceed it. With
                    // shouldRepayAmount 500.00, a request for 500.00 passes and one for 500.01 is
                    // refused; a null balance skips the check.
                    if(reportContract.getShouldRepayAmount() != null && deductRequest.getAmount().compareTo(reportContract.getShouldRepayAmount()) > 0){
                        aicuishouLog.setStatus(1);
                        resultData.setResult("1001");
                        resultData.setMsg("扣款金额超过应还金额!");
                        successFlag = 0;
                    }
                }else{
                    resultData.setResult("1001");
                    resultData.setMsg("系统异常!");
                    successFlag = 0;
                }

                if(successFlag == 1){
                    // The result of lgbDeductReport is not inspected. Acceptance here means the
                    // deduct was handed on, and the outcome arrives later through a callback or
                    // queryLgbDeduct.
                    lgbDeductReport(deductRequest);
                    aicuishouLog.setStatus(1);
                    resultData.setResult("1000");
                    resultData.setMsg("操作成功,等待处理结果!");
                }
            }
        }
        // The log row carries the reply's JSON as responseText on every path, including when the
        // signature check failed.
        try {
            aicuishouLog.setResponseText(JSON.toJSONString(resultData));
            aicuishouLog.setOperateType("DEDUCT");
            borrowAicuishouLogDao.insert(aicuishouLog);
        } catch (Exception e) {
            log.error("添加代扣日志异常：{}",e);
        }
        return responseSign(resultData);
    }


    public ResponseEntity aicuishouDeductReportTest(AicuishouDeductRequest deductRequest){
        // Runs the same chain of checks as aicuishouDeductReport on a request that is already
        // parsed, without the signature step, and also stores the request text and nid in the
        // DEDUCT log. The signed reply is wrapped in a ResponseEntity with status 1 whatever the
        // checks decided.
        AicuishouResultData resultData = new AicuishouResultData();
        BorrowAicuishouLog aicuishouLog = new BorrowAicuishouLog();
        Integer successFlag = 1;
        if(successFlag == 1){
            if(deductRequest == null){
                aicuishouLog.setStatus(2);
                resultData.setResult("1001");
                resultData.setMsg("参数解析出错!");
                successFlag = 0;
            }else if(StringUtils.isBlank(deductRequest.getNid())){
                aicuishouLog.setStatus(2);
                resultData.setResult("1001");
                resultData.setMsg("借款单号不能为空!");
                successFlag = 0;
            }
        }
        if(successFlag == 1){
            BorrowAicuishou aicuishou = getAicuishouBorrowInfoByNid(deductRequest.getNid(),null);
            if(aicuishou == null){
                aicuishouLog.setStatus(2);
                resultData.setResult("1001");
                resultData.setMsg("该订单未推送到爱催收!");
                successFlag = 0;
            }
        }

        AicuishouDeduct aicuishouDeductFind = new AicuishouDeduct();
        aicuishouDeductFind.setNid(deductRequest.getNid());
        aicuishouDeductFind.setStatus(0);
        AicuishouDeduct aicuishouDeduct = aicuishouDeductDao.getLastOne(aicuishouDeductFind);
        if(successFlag == 1){
            if(aicuishouDeduct != null){
                aicuishouLog.setStatus(2);
                resultData.setResult("1001");
                resultData.setMsg("存在处理中订单!");
                successFlag = 0;
            }
        }
        if(successFlag == 1){
            if(StringUtils.isBlank(deductRequest.getBillNo())){
                aicuishouLog.setStatus(2);
                resultData.setResult("1001");
                resultData.setMsg("订单号不能为空!");
                successFlag = 0;
            }
        }
        if(successFlag == 1){
            AicuishouDeduct aicuishouDeductBillNoFind = new AicuishouDeduct();
            aicuishouDeductBillNoFind.setBillNo(deductRequest.getBillNo());
            AicuishouDeduct aicuishouDeductBillNo = aicuishouDeductDao.getLastOne(aicuishouDeductBillNoFind);
            if(aicuishouDeductBillNo != null){
                aicuishouLog.setStatus(2);
                resultData.setResult("1001");
                resultData.setMsg("订单号不能重复!");
                successFlag = 0;
            }
        }
        if(successFlag == 1){
            if(StringUtils.isBlank(deductRequest.getBizNo())){
                aicuishouLog.setStatus(2);
                resultData.setResult("1001");
                resultData.setMsg("报告号不能为空!");
                successFlag = 0;
            }
        }
        ReportContract reportContract = null;
        if(successFlag == 1){
            ReportContract reportContractFind = new ReportContract();
            reportContractFind.setStatus(0);
            reportContractFind.setNid(deductRequest.getNid());
            reportContract = reportContractDao.getLastOne(reportContractFind);
            if(reportContract == null){
                aicuishouLog.setStatus(1);
                resultData.setResult("1001");
                resultData.setMsg("该订单已结清，不能扣款!");
                successFlag = 0;
            }
        }
        if(successFlag == 1){
            if(reportContract != null){
                if(reportContract.getShouldRepayAmount() != null && deductRequest.getAmount().compareTo(reportContract.getShouldRepayAmount()) > 0){
                    aicuishouLog.setStatus(1);
                    resultData.setResult("1001");
                    resultData.setMsg("扣款金额超过应还金额!");
                    successFlag = 0;
                }
            }else{
                resultData.setResult("1001");
                resultData.setMsg("系统异常!");
                successFlag = 0;
            }
        }

        if(successFlag == 1){
            lgbDeductReport(deductRequest);
            aicuishouLog.setStatus(1);
            resultData.setResult("1000");
            resultData.setMsg("操作成功,等待处理结果!");
        }

        try {
            aicuishouLog.setRequestText(deductRequest.toString());
            aicuishouLog.setNid(deductRequest.getNid());
            aicuishouLog.setResponseText(JSON.toJSONString(resultData));
            aicuishouLog.setOperateType("DEDUCT");
            borrowAicuishouLogDao.insert(aicuishouLog);
        } catch (Exception e) {
            log.error("添加代扣日志异常：{}",e);
        }
        return new ResponseEntity("1",responseSign(resultData));
    }

    public ResponseEntity lgbDeductReport(AicuishouDeductRequest request){
        // Hands a deduct to the lgb deduct endpoint, but only for postpaid orders. For any other
        // order, or when none is found, it does nothing and still returns status 1.
        OutflowOrderRequestLog lgbOrderLog = new OutflowOrderRequestLog();
        lgbOrderLog.setReqType(AicuishouContrants.AI_DEDUCT);
        String nid = request.getNid();
        OutflowOrder outflowOrder = new OutflowOrder();
        outflowOrder.setNid(nid);
        outflowOrder = outflowOrderDao.getLastOne(outflowOrder);
        log.debug("查询借款信息：{}",outflowOrder);

        // The pending row (status 0) is inserted before the HTTP call. This lets the duplicate
        // checks in aicuishouDeductReport and the billNo lookups in the callbacks and
        // queryLgbDeduct find it even when the call fails.
        AicuishouDeduct aicuishouDeduct = new AicuishouDeduct();
        aicuishouDeduct.setStatus(0);
        if(outflowOrder != null && StringUtils.equals("postpaid", outflowOrder.getPayment())){
            lgbOrderLog.setBizNo(outflowOrder.getBizNo());
            aicuishouDeduct.setBizNo(request.getBizNo());
            aicuishouDeduct.setNid(request.getNid());
            aicuishouDeduct.setAmount(request.getAmount());
            aicuishouDeduct.setBillNo(request.getBillNo());
            aicuishouDeduct.setMerchantNo(outflowOrder.getMerchantNo());
            aicuishouDeduct.setStatus(0);
            aicuishouDeduct.setAddTime(System.currentTimeMillis());
            aicuishouDeduct.setCardNo(request.getCardNo());
            aicuishouDeductDao.insert(aicuishouDeduct);

            // type is 2 or 1 for two specific merchant numbers and is left out of the request for
            // any other merchant.
            String type = null;
            if(StringUtils.equals(outflowOrder.getMerchantNo(),"galderel_app")){
                type = "2";
            }else if(StringUtils.equals("maiobt",outflowOrder.getMerchantNo())){
                type = "1";
            }
            // merchantNo is the fixed value lgb; amount goes out as BigDecimal.toString and is
            // left out when null.
            Map<String, String> map = new HashMap<>();
            map.put("merchantNo", "lgb");// 机构号
            map.put("billNo",request.getBillNo()); //订单号
            if(request.getAmount() != null){
                map.put("amount",request.getAmount().toString()); // 代扣金额
            }
            if(type != null){
                map.put("type",type);
            }
            map.put("cardNo",request.getCardNo()); //代扣卡
            map.put("bizNo",request.getBizNo()); // 报告号
            // To sign, the map is sorted by key, its non-blank values are joined with no keys or
            // separators, and the result is salt-MD5ed with lgb.deduct.notice.singKey and
            // upper-cased. Example: amount 10.00, billNo B1, bizNo Z9, cardNo C7, merchantNo lgb
            // and type 2 join to 10.00B1Z9C7lgb2. sign is added afterwards, so it is not part of
            // its own input.
            Map<String, String> resultMap = sortMapByKey(map);
            String signStr = "";
            for (Map.Entry<String,String> entry : resultMap.entrySet()) {
                if (StringUtils.isNotBlank(entry.getValue())){
                    signStr = signStr + entry.getValue();
                }
            }

            String signKey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "lgb.deduct.notice.singKey");
            String sign = MD5Utils.encodeByMD5Salt(signStr, signKey).toUpperCase();
            map.put("sign",sign);

            String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "aicuishou.lgb.report.deduct");
            lgbOrderLog.setRequestText(JSON.toJSONString(map));
            // The request log status starts at 1 and becomes 2 only if the POST throws; a blank
            // response is stored as a fixed placeholder text.
            lgbOrderLog.setStatus(1);
            log.debug("通知老哥帮代扣请求参数，params:{}", map);
            String str = null;
            try {
                str = HttpClientUtils.doPost(url, map);
            } catch (Exception e) {
                log.error("调用老哥帮扣款接口异常 request: {}",request,e);
                lgbOrderLog.setStatus(2);
            }
            try {
                lgbOrderLog.setResponseText(StringUtils.isBlank(str) ? "接口未响应" : str);
                outflowOrderRequestLogDao.insert(lgbOrderLog);
            } catch (Exception e) {
                log.error("通知老哥帮代扣插入日志异常：{}",e);
            }
        }
        return new ResponseEntity("1");
    }

    /**
     * map按Key排序
     * @param map
     * @return
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        // Returns null for a null or empty map, and otherwise a TreeMap copy in natural String
        // order, which the signing loops rely on. Every caller in this class passes a map that is
        // not empty.
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, String> sortMap = new TreeMap<String, String>((o1, o2) -> o1.compareTo(o2));
        sortMap.putAll(map);
        return sortMap;
    }



    /**
     * Creates a ReportContract from the newest postpaid order of the nid. capital comes from
     * amount, initialAmount and shouldRepayAmount from payAmount, and totalRepayAmount starts at
     * zero. Example: amount 1000 and payAmount 1200 give capital 1000, shouldRepayAmount 1200 and
     * total 0. It returns null for a blank nid, no postpaid order, an insert count of zero or an
     * exception.
     */
    public ReportContract insertReportContract(String nid){
        if(StringUtils.isBlank(nid)){
            log.error("借款单号不能为空 {}",nid);
            return null;
        }
        OutflowOrder outflowOrderFind = new OutflowOrder();
        outflowOrderFind.setPayment("postpaid");
        outflowOrderFind.setNid(nid);
        OutflowOrder order = outflowOrderDao.getLastOne(outflowOrderFind);
        if(order == null){
            log.error("未找到后付费报告 {}",nid);
            return null;
        }
        // The contract dates come from the remote loan lookup and stay unset when that lookup
        // returns null.
        LoanContractDto loanContractDto = getLoanInfoDataByNid(order.getNid());
        try {
            ReportContract reportContract = new ReportContract();
            reportContract.setNid(order.getNid());
            reportContract.setMerchantNo(order.getMerchantNo());
            reportContract.setCapital(order.getAmount());
            reportContract.setInitialAmount(order.getPayAmount());
            reportContract.setShouldRepayAmount(order.getPayAmount());
            reportContract.setBizNo(order.getBizNo());
            reportContract.setTotalRepayAmount(BigDecimal.ZERO);
            if(loanContractDto != null){
                reportContract.setContractBeginDate(loanContractDto.getContractBeginDate());
                reportContract.setContractEndDate(loanContractDto.getContractEndDate());
            }
            int rt = reportContractDao.insert(reportContract);
            if(rt <= 0){
                return null;
            }
            return reportContract;
        } catch (Exception e) {
            log.error("插入报告合同表异常",e);
        }
        return null;
    }

    public ResponseEntity getUnRepayReportList(BorrowRequest borrowRequest) {
        // A pageSize at or below Page.UNPAGE returns the whole list. Otherwise RowBounds limit the
        // list and a separate count fills in the page totals.
        if (Page.UNPAGE >= borrowRequest.getPageSize()) {
            List<ReportInfoDto> reportInfoDtos = outflowOrderDao.getUnRepayReportList(borrowRequest);
            for(ReportInfoDto reportInfoDto : reportInfoDtos){
                // Each row costs one remote call to fill borrowDays; a failed call leaves that
                // row's borrowDays unset.
                LoanContractDto loanContractDto = getLoanInfoDataByNid(reportInfoDto.getNid());
                if(loanContractDto != null){
                    reportInfoDto.setBorrowDays(loanContractDto.getBorrowDays());
                }
            }
            return new ResponseEntity("1", reportInfoDtos);
        } else {
            Page page = borrowRequest.getPage();
            // The row bounds are registered on SqlInterceptor just before the list query they are
            // meant for, and the count query runs after it.
            SqlInterceptor.setRowBounds(new RowBounds(borrowRequest.getPageStart(), borrowRequest.getPageSize()));
            List<ReportInfoDto> reportInfoDtos = outflowOrderDao.getUnRepayReportList(borrowRequest);
            for(ReportInfoDto reportInfoDto : reportInfoDtos){
                LoanContractDto loanContractDto = getLoanInfoDataByNid(reportInfoDto.getNid());
                if(loanContractDto != null){
                    reportInfoDto.setBorrowDays(loanContractDto.getBorrowDays());
                }
            }
            int recordTotal = outflowOrderDao.getUnRepayReportCount(borrowRequest);
            page.setRecordsTotal(recordTotal);
            return new ResponseEntity("1", reportInfoDtos, page.getCurrentPage(), page.getPageCount(), page.getPageSize(), page.getRecordsTotal());
        }
    }
    public LoanContractDto getLoanInfoDataByNid(String nid){
        // Fetches loan data for an nid with a GET to the finance.borrow.getUserLoanInfo URL,
        // sending uid and pwkey from SYSTEMCFG as the Content-uid and Content-pwkey headers. Only
        // a reply with status 1 and non-null data gives a LoanContractDto; the data is serialized
        // and parsed again because getData returns an untyped object. Any exception is logged and
        // gives null.
        LoanContractDto loanContractDto = null;
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "finance.borrow.getUserLoanInfo");
        String str = null;
        try {
            String uid = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG,"uid");
            String pwkey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG,"pwkey");
            Map<String, String> header = new HashMap<>();
            header.put("Content-uid", uid);
            header.put("Content-pwkey", pwkey);
            HttpClientUtils.setHeader(header);
            Map<String,String> params = new HashMap<>();
            params.put("nid",nid);
            str = HttpClientUtils.doGet(url,params);
            ResponseEntity ret = null;
            if(!StringUtils.isBlank(str)){
                ret = JSONObject.parseObject(str, ResponseEntity.class);
                if(ret.getStatus().equals("1")){
                    Object object = ret.getData();
                    if(object != null){
                        String objStr = JSON.toJSONString(object);
                        loanContractDto = JSONObject.parseObject(objStr, LoanContractDto.class);
                    }
                }
            }

        } catch (Exception e) {
            log.error("调用财务接口获取借款信息异常",e);
        }
        return loanContractDto;
    }

    /**
     * 主动查询老哥帮代扣结果，处理掉单情况
     * @param deductRequest
     * @return
     */
    public ResponseEntity queryLgbDeduct(AicuishouDeductRequest deductRequest){
        // Polls lgb for the outcome of a pending deduct found by billNo and applies it as a
        // callback would. It returns status 0 with a message when the billNo is blank or when no
        // pending deduct, order, result or contract is found. Otherwise it returns status 1 with
        // the parsed result, which stays null when the call fails or returns a blank body.
        if(StringUtils.isBlank(deductRequest.getBillNo())){
            return new ResponseEntity("0",null,"订单号不能为空",null);
        }
        AicuishouDeduct aicuishouDeductFind = new AicuishouDeduct();
        aicuishouDeductFind.setBillNo(deductRequest.getBillNo());
        aicuishouDeductFind.setStatus(0);
        AicuishouDeduct aicuishouDeduct = aicuishouDeductDao.getLastOne(aicuishouDeductFind);
        if(aicuishouDeduct == null){
            return new ResponseEntity("0",null,"不存在处理中订单",null);
        }
        OutflowOrder outflowOrderFind = new OutflowOrder();
        outflowOrderFind.setNid(aicuishouDeduct.getNid());
        OutflowOrder findOrder = outflowOrderDao.getLastOne(outflowOrderFind);
        if(findOrder == null){
            return new ResponseEntity("0",null,"未找到订单",null);
        }
        // Signed the same way as the deduct request: the sorted values are billNo then merchantNo,
        // so billNo B1 gives the input B1lgb.
        Map<String, String> map = new HashMap<>();
        map.put("billNo",deductRequest.getBillNo()); //订单号
        map.put("merchantNo", "lgb");// 机构号
        Map<String, String> resultMap = sortMapByKey(map);
        String signStr = "";
        for (Map.Entry<String,String> entry : resultMap.entrySet()) {
            if (StringUtils.isNotBlank(entry.getValue())){
                signStr = signStr + entry.getValue();
            }
        }

        String signKey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "lgb.deduct.notice.singKey");
        String sign = MD5Utils.encodeByMD5Salt(signStr, signKey).toUpperCase();
        map.put("sign",sign);
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "aicuishou.lgb.deduct.query");
        log.debug("调用老哥帮代扣查询接口，params:{}", map);
        String str = null;
        try {
            str = HttpClientUtils.doPost(url, map);
        } catch (Exception e) {
            log.error("调用老哥帮扣款查询接口异常 request: {}",deductRequest,e);
        }
        AicuishouDfResponse aicuishouDfResponse = null;
        if(StringUtils.isNotBlank(str)){
            try {
                ResponseEntity rs = JSON.parseObject(str, ResponseEntity.class);
                if(rs == null){
                    return new ResponseEntity("0",null,"查询失败",null);
                }
                // The reply is read as a ResponseEntity. Status 1 carries a deduct result and
                // status 0 means the deduct failed; any other status changes nothing.
                if(rs != null && rs.getStatus().equals("1")){
                    Object obj = rs.getData();
                    String obtStr = JSON.toJSONString(obj);
                    aicuishouDfResponse = JSON.parseObject(obtStr, AicuishouDfResponse.class);
                    if(aicuishouDfResponse == null){
                        return new ResponseEntity("0",null,"无结果返回",null);
                    }
                    // Forced to noticeType 4 so that getReportRepayInfo reports it as a single
                    // deduct result.
                    aicuishouDfResponse.setNoticeType(4);

                    // The contract is looked up before anything is written, so a missing contract
                    // leaves the deduct pending.
                    ReportContract reportContractFind = new ReportContract();
                    reportContractFind.setNid(findOrder.getNid());
                    ReportContract reportContract = reportContractDao.getLastOne(reportContractFind);
                    if(reportContract == null){
                        return new ResponseEntity("0",null,"未找到报告合同表",null);
                    }
                    // A non-success transStatus becomes the deduct's status. When that status is 0
                    // the row stays pending and no repay report is pushed; any other value is
                    // pushed. Remote balances and isClear are applied only when present.
                    if(aicuishouDfResponse.getTransStatus() != 1){
                        aicuishouDeduct.setStatus(aicuishouDfResponse.getTransStatus());
                        aicuishouDeductDao.update(aicuishouDeduct);
                        if(aicuishouDfResponse.getShouldRepayAmount() != null){
                            reportContract.setShouldRepayAmount(aicuishouDfResponse.getShouldRepayAmount());
                        }
                        if(aicuishouDfResponse.getTotalRepayAmount() != null){
                            reportContract.setTotalRepayAmount(aicuishouDfResponse.getTotalRepayAmount());
                        }
                        if(aicuishouDfResponse.getIsClear() != null && aicuishouDfResponse.getIsClear() == 1){
                            reportContract.setStatus(1);
                            findOrder.setPayStatus(1);
                        }
                        reportContractDao.update(reportContract);
                        outflowOrderDao.update(findOrder);
                        if(aicuishouDfResponse.getTransStatus() != null
                                && !aicuishouDfResponse.getTransStatus().equals(0)){
                            pushReportRepayToAicuishou(aicuishouDfResponse, findOrder);
                        }
                    }else{
                        // On success the deduct is closed with status 1. Balances come from the
                        // reply, or are derived from amount when the reply omits them. Example:
                        // stored shouldRepayAmount 300 and total 200 with amount 100 become 200
                        // and 300.
                        aicuishouDeduct.setStatus(1);
                        aicuishouDeductDao.update(aicuishouDeduct);
                        if(reportContract != null){
                            if(reportContract.getShouldRepayAmount() == null){
                                reportContract.setShouldRepayAmount(BigDecimal.ZERO);
                            }
                            if(reportContract.getTotalRepayAmount() == null){
                                reportContract.setTotalRepayAmount(BigDecimal.ZERO);
                            }
                            if(aicuishouDfResponse.getShouldRepayAmount() != null){
                                reportContract.setShouldRepayAmount(aicuishouDfResponse.getShouldRepayAmount());
                            }else{
                                reportContract.setShouldRepayAmount(reportContract.getShouldRepayAmount().subtract(aicuishouDfResponse.getAmount()));
                            }
                            if(aicuishouDfResponse.getTotalRepayAmount() != null){
                                reportContract.setTotalRepayAmount(aicuishouDfResponse.getTotalRepayAmount());
                            }else{
                                reportContract.setTotalRepayAmount(reportContract.getTotalRepayAmount().add(aicuishouDfResponse.getAmount()));
                            }
                            if(aicuishouDfResponse.getIsClear() != null && aicuishouDfResponse.getIsClear().equals(1)){
                                reportContract.setStatus(1);
                                findOrder.setPayStatus(1);
                            }
                            // Both rows are written before the push so that getReportRepayInfo
                            // reads the new balances.
                            outflowOrderDao.update(findOrder);
                            reportContractDao.update(reportContract);
                            pushReportRepayToAicuishou(aicuishouDfResponse, findOrder);
                            // Returns here with status 1 and no data, unlike the other result
                            // paths, which return the parsed response.
                            return new ResponseEntity("1");
                        }
                    }
                }else if(rs != null && rs.getStatus().equals("0")){
                    // A query reply with status 0 is treated as a failed deduct. The row gets
                    // status 2, and a transStatus 2 report built from the stored contract is
                    // pushed.
                    aicuishouDeduct.setStatus(2);
                    aicuishouDeductDao.update(aicuishouDeduct);
                    aicuishouDfResponse = new AicuishouDfResponse();
                    aicuishouDfResponse.setTransStatus(2);
                    aicuishouDfResponse.setNoticeType(4);
                    aicuishouDfResponse.setBillNo(aicuishouDeduct.getBillNo());
                    aicuishouDfResponse.setBizNo(aicuishouDeduct.getBizNo());
                    ReportContract reportContractFind = new ReportContract();
                    reportContractFind.setNid(aicuishouDeduct.getNid());
                    ReportContract reportContract = reportContractDao.getLastOne(reportContractFind);
                    if(reportContract != null){
                        // isClear is copied from the contract status, so a settled contract
                        // (status 1) reports settleState 1.
                        aicuishouDfResponse.setIsClear(reportContract.getStatus());
                        aicuishouDfResponse.setTotalRepayAmount(reportContract.getTotalRepayAmount());
                        aicuishouDfResponse.setShouldRepayAmount(reportContract.getShouldRepayAmount());
                        aicuishouDfResponse.setStatus(2);
                        aicuishouDfResponse.setMsg(rs.getMsg());
                    }
                    pushReportRepayToAicuishou(aicuishouDfResponse, findOrder);
                }
            } catch (Exception e) {
                log.error("json转换异常",e);
            }
        }
        return new ResponseEntity("1",aicuishouDfResponse);
    }

    public ResponseEntity lgbDeductCallBack(LgbCallBackRequest request){
        // Receives a deduct result from lgb. After checking bizNo and status it rebuilds the
        // signature from the body and refuses a mismatch. It then applies the result to the
        // pending deduct, the contract and the order, and pushes a repay report.
        if(StringUtils.isBlank(request.getBizNo())){
            return new ResponseEntity("0",null,"bizNo不能为空",null);
        }
        if(request.getStatus() == null){
            return new ResponseEntity("0",null,"status不能为空",null);
        }
        String bizNo = request.getBizNo();
        String billNo = request.getBillNo();
        String merchantNo = request.getMerchantNo();
        // For an object-typed field that is null, String.valueOf yields the text null, which is
        // not blank and so enters the signature string. billNo and transId are used directly and
        // drop out when null.
        String status = String.valueOf(request.getStatus());
        String shouldRepayAmount = String.valueOf(request.getShouldRepayAmount());
        String totalRepayAmount = String.valueOf(request.getTotalRepayAmount());
        String amount = String.valueOf(request.getAmount());
        String transId = request.getTransId();
        String noticeType = String.valueOf(request.getNoticeType());
        String transStatus = String.valueOf(request.getTransStatus());
        String isClear = String.valueOf(request.getIsClear());
        String signKey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "lgb.creditreport.singKey");
        // Keys sort as amount, billNo, bizNo, isClear, merchantNo, msg, noticeType,
        // shouldRepayAmount, status, totalRepayAmount, transId, transStatus, and the values are
        // joined in that order. msg takes part only when it is not blank.
        Map<String,String> map = new TreeMap<>();
        map.put("bizNo",bizNo);
        map.put("merchantNo",merchantNo);
        map.put("status",status);
        map.put("shouldRepayAmount",shouldRepayAmount);
        map.put("totalRepayAmount",totalRepayAmount);
        map.put("amount",amount);
        map.put("transId",transId);
        map.put("transStatus",transStatus);
        map.put("isClear",isClear);
        map.put("noticeType",noticeType);
        map.put("billNo",billNo);
        if(StringUtils.isNotBlank(request.getMsg())){
            map.put("msg",request.getMsg());
        }
        Map<String, String> resultMap = sortMapByKey(map);
        String signStr = "";
        for (Map.Entry<String,String> entry : resultMap.entrySet()) {
            if (StringUtils.isNotBlank(entry.getValue())){
                signStr = signStr + entry.getValue();
            }
        }
        // Salted with the lgb.creditreport.singKey entry, not the key used on outgoing deducts.
        String sign = MD5Utils.encodeByMD5Salt(signStr, signKey).toUpperCase();
        if(!StringUtils.equals(request.getSign(),sign)){
            return new ResponseEntity("0",null,"验签不一致，回调失败",null);
        }
        AicuishouDeduct aicuishouDeductFind = new AicuishouDeduct();
        aicuishouDeductFind.setBillNo(request.getBillNo());
        aicuishouDeductFind.setStatus(0);
        // Only a pending deduct (status 0) is processed. Once an earlier callback has moved the
        // row off status 0, a repeat for the same billNo gets an error and changes nothing.
        AicuishouDeduct aicuishouDeduct = aicuishouDeductDao.getLastOne(aicuishouDeductFind);
        if(aicuishouDeduct == null){
            return new ResponseEntity("0",null,"该订单已完结!",null);
        }
        OutflowOrder outflowOrder = new OutflowOrder();
        outflowOrder.setBizNo(request.getBizNo());
        // The order is matched by bizNo, not by the deduct's nid, and an order already paid
        // (payStatus 1) is refused.
        OutflowOrder findOrder = outflowOrderDao.getLastOne(outflowOrder);
        if(findOrder == null){
            return new ResponseEntity("0",null,"借款信息异常",null);
        }
        if(findOrder.getPayStatus().intValue() == 1){
            return new ResponseEntity("0",null,"借款单已经完成支付,无需重复确认",null);
        }
        ReportContract reportContractFind = new ReportContract();
        reportContractFind.setNid(findOrder.getNid());
        ReportContract reportContract = reportContractDao.getLastOne(reportContractFind);
        if(reportContract != null){
            if(aicuishouDeduct != null){
                aicuishouDeduct.setStatus(request.getTransStatus());
                aicuishouDeduct.setTransNo(request.getTransId());
                aicuishouDeduct.setMsg(request.getMsg());
                aicuishouDeductDao.update(aicuishouDeduct);
            }
            // Explicit balances in the callback replace the stored ones. Otherwise amount is
            // subtracted from shouldRepayAmount and added to totalRepayAmount, with null stored
            // balances counted as zero. Example: a callback without balances and with amount 50
            // turns stored 150 and 850 into 100 and 900.
            if(reportContract.getShouldRepayAmount() == null){
                reportContract.setShouldRepayAmount(BigDecimal.ZERO);
            }
            if(reportContract.getTotalRepayAmount() == null){
                reportContract.setTotalRepayAmount(BigDecimal.ZERO);
            }
            if(request.getShouldRepayAmount() != null){
                reportContract.setShouldRepayAmount(request.getShouldRepayAmount());
            }else{
                reportContract.setShouldRepayAmount(reportContract.getShouldRepayAmount().subtract(request.getAmount()));
            }
            if(request.getTotalRepayAmount() != null){
                reportContract.setTotalRepayAmount(request.getTotalRepayAmount());
            }else{
                reportContract.setTotalRepayAmount(reportContract.getTotalRepayAmount().add(request.getAmount()));
            }
            // isClear 1 settles both records: contract status 1 and order payStatus 1.
            if(request.getIsClear() != null && request.getIsClear() == 1){
                reportContract.setStatus(1);
                findOrder.setPayStatus(1);
                outflowOrderDao.update(findOrder);
            }
            reportContractDao.update(reportContract);
            outflowOrderDao.update(findOrder);
            // The push runs after the DB updates so the report carries the new balances. A push
            // failure is logged and the callback still returns 1.
            try {
                AicuishouDfResponse aicuishouDfResponse = new AicuishouDfResponse();
                BeanUtils.copyProperties(aicuishouDfResponse,request);
                pushReportRepayToAicuishou(aicuishouDfResponse, findOrder);
            } catch (Exception e) {
                log.error("向爱催收推送报告还款记录失败",e);
            }
            return new ResponseEntity("1");
        }else{
            return new ResponseEntity("0",null,"无业务处理!",null);
        }
    }

    public ResponseEntity lgbDeductCallBack2(LgbCallBackRequest request){
        // Applies a deduct result found by billNo with the same lookups, balance updates and push
        // as the second half of lgbDeductCallBack; keep the two in step when changing either one.
        AicuishouDeduct aicuishouDeductFind = new AicuishouDeduct();
        aicuishouDeductFind.setBillNo(request.getBillNo());
        aicuishouDeductFind.setStatus(0);
        AicuishouDeduct aicuishouDeduct = aicuishouDeductDao.getLastOne(aicuishouDeductFind);
        if(aicuishouDeduct == null){
            return new ResponseEntity("0",null,"该订单已完结!",null);
        }
        OutflowOrder outflowOrder = new OutflowOrder();
        outflowOrder.setBizNo(request.getBizNo());
        OutflowOrder findOrder = outflowOrderDao.getLastOne(outflowOrder);
        if(findOrder == null){
            return new ResponseEntity("0",null,"借款信息异常",null);
        }
        // As in lgbDeductCallBack, a pending deduct must exist and the order found by bizNo must
        // not be paid yet.
        if(findOrder.getPayStatus().intValue() == 1){
            return new ResponseEntity("0",null,"借款单已经完成支付,无需重复确认",null);
        }
        ReportContract reportContractFind = new ReportContract();
        reportContractFind.setNid(findOrder.getNid());
        ReportContract reportContract = reportContractDao.getLastOne(reportContractFind);
        if(reportContract != null){
            if(aicuishouDeduct != null){
                aicuishouDeduct.setStatus(request.getTransStatus());
                aicuishouDeduct.setTransNo(request.getTransId());
                aicuishouDeduct.setMsg(request.getMsg());
                aicuishouDeductDao.update(aicuishouDeduct);
            }
            if(reportContract.getShouldRepayAmount() == null){
                reportContract.setShouldRepayAmount(BigDecimal.ZERO);
            }
            if(reportContract.getTotalRepayAmount() == null){
                reportContract.setTotalRepayAmount(BigDecimal.ZERO);
            }
            // The balances follow the same rule as the callback: explicit values win, otherwise
            // amount is subtracted from shouldRepayAmount and added to totalRepayAmount.
            if(request.getShouldRepayAmount() != null){
                reportContract.setShouldRepayAmount(request.getShouldRepayAmount());
            }else{
                reportContract.setShouldRepayAmount(reportContract.getShouldRepayAmount().subtract(request.getAmount()));
            }
            if(request.getTotalRepayAmount() != null){
                reportContract.setTotalRepayAmount(request.getTotalRepayAmount());
            }else{
                reportContract.setTotalRepayAmount(reportContract.getTotalRepayAmount().add(request.getAmount()));
            }
            if(request.getIsClear() != null && request.getIsClear() == 1){
                reportContract.setStatus(1);
                findOrder.setPayStatus(1);
                outflowOrderDao.update(findOrder);
            }
            reportContractDao.update(reportContract);
            outflowOrderDao.update(findOrder);
            try {
                AicuishouDfResponse aicuishouDfResponse = new AicuishouDfResponse();
                BeanUtils.copyProperties(aicuishouDfResponse,request);
                pushReportRepayToAicuishou(aicuishouDfResponse, findOrder);
            } catch (Exception e) {
                log.error("向爱催收推送报告还款记录失败",e);
            }
            return new ResponseEntity("1");
        }else{
            return new ResponseEntity("0",null,"无业务处理!",null);
        }
    }

    /**
     * 批量处理未处理的借款单（后付费）
     * @param request
     * @return
     */
    public ResponseEntity pushUnClearReportToAicuishou(BorrowRequest request){
        // Pushes a report for each postpaid, unpaid order among the DAO's nids whose contract ends
        // before today, creating the contract first when none exists. Missing or paid orders are
        // skipped, and an exception on one nid is logged without stopping the loop.
        List<String> nids = outflowOrderDao.getUnRepayReportNid(request);
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // yyyy-MM-dd strings are zero-padded, so comparing them as strings orders them by calendar
        // day; a contract ending today is not pushed yet.
        String curDate = simpleDateFormat.format(date);
        for(String nid : nids){
            OutflowOrder outflowOrderFind = new OutflowOrder();
            outflowOrderFind.setNid(nid);
            outflowOrderFind.setPayment("postpaid");
            OutflowOrder outflowOrder = outflowOrderDao.getLastOne(outflowOrderFind);
            if(outflowOrder == null || outflowOrder.getPayStatus().equals(1)){
                continue;
            }
            ReportContract reportContractFind = new ReportContract();
            reportContractFind.setNid(nid);
            ReportContract reportContract = reportContractDao.getLastOne(reportContractFind);
            // The request carries only the nid, so pushReportToAicuishou does not insert another
            // contract.
            AicuishouPushReportRequest aicuishouPushReportRequest =  new AicuishouPushReportRequest();
            aicuishouPushReportRequest.setNid(nid);
            try {
                if(reportContract != null){
                    String str = null;
                    if(reportContract.getContractEndDate() != null){
                        str = simpleDateFormat.format(reportContract.getContractEndDate());
                        if(str.compareTo(curDate) < 0){
                            pushReportToAicuishou(aicuishouPushReportRequest);
                        }
                    }
                }else{
                    // The new contract's end date comes from the loan lookup inside
                    // insertReportContract; without one, nothing is pushed for this nid.
                    ReportContract reportContractNew = insertReportContract(nid);
                    String str = null;
                    if(reportContractNew.getContractEndDate() != null){
                        str = simpleDateFormat.format(reportContractNew.getContractEndDate());
                        if(str.compareTo(curDate) < 0){
                            pushReportToAicuishou(aicuishouPushReportRequest);
                        }
                    }
                }
            } catch (Exception e) {
                log.error("向爱催收推送报告异常 nid: {}",nid,e);
            }
        }
        return ResponseEntity.fromErrorCode("1");
    }

    /**
     * 批量查询爱催收代扣处理单的状态
     * @param request
     * @return
     */
    public ResponseEntity batchQueryAicuishouDeductStatus(BorrowRequest request){
        // One request object is reused with only billNo changed, which is the only field
        // queryLgbDeduct uses. Each query's failure is caught so the remaining billNos are still
        // queried.
        List<String> billNos = outflowOrderDao.getDealingAicuishouDeduct(request);
        AicuishouDeductRequest aicuishouDeductRequest = new AicuishouDeductRequest();
        for(String billNo : billNos){
            aicuishouDeductRequest.setBillNo(billNo);
            try {
                queryLgbDeduct(aicuishouDeductRequest);
            } catch (Exception e) {
                log.error("查询爱催收代扣处理中订单失败",e);
            }
        }
        return ResponseEntity.fromErrorCode("1");
    }


    /**
     * 修复由于掉单导致的借款单未处理的情况
     * @param request
     * @return
     */
    public ResponseEntity checkUnMatchAicuishouData(BorrowRequest request){
        // Settles contracts for the nids the DAO returns. When the order has status 1 and the
        // contract is still open, the contract is marked settled and a full-settlement report is
        // pushed if the order was reported before.
        List<String> nids = reportContractDao.getUnMatchAicuishouData(request);
        try {
            // Waits 10000 ms before reading order and contract state; an interruption is only
            // logged and the run goes on.
            Thread.sleep(10000);
        } catch (Exception e) {
            log.error("睡眠10秒等待处理中订单完成",e);
        }
        for(String nid : nids){
            OutflowOrder outflowOrderFind = new OutflowOrder();
            outflowOrderFind.setNid(nid);
            outflowOrderFind.setStatus(1);
            OutflowOrder outflowOrder = outflowOrderDao.getLastOne(outflowOrderFind);
            if(outflowOrder == null){
                continue;
            }
            ReportContract reportContractFind = new ReportContract();
            reportContractFind.setStatus(0);
            reportContractFind.setNid(nid);
            ReportContract reportContract = reportContractDao.getLastOne(reportContractFind);
            if(reportContract == null){
                continue;
            }
            // Example: payAmount 1200 sets shouldRepayAmount 0 and totalRepayAmount 1200, whatever
            // partial amounts were stored before.
            reportContract.setStatus(1);
            reportContract.setShouldRepayAmount(BigDecimal.ZERO);
            reportContract.setTotalRepayAmount(outflowOrder.getPayAmount());
            reportContractDao.update(reportContract);

            BorrowAicuishou borrowAicuishouFind = new BorrowAicuishou();
            borrowAicuishouFind.setNid(outflowOrder.getNid());
            BorrowAicuishou borrowAicuishou = borrowAicuishouDao.getLastOne(borrowAicuishouFind);
            if(borrowAicuishou == null){
                continue;
            }
            // noticeType 2 with transStatus 1 makes getReportRepayInfo send the full-settlement
            // shape. The push still needs a BorrowAicuishou record in status 1, a stricter test
            // than the record check just above.
            AicuishouDfResponse dfRequest = new AicuishouDfResponse();
            dfRequest.setBizNo(outflowOrder.getBizNo());
            dfRequest.setNoticeType(2);
            dfRequest.setTransStatus(1);
            pushReportRepayToAicuishou(dfRequest,outflowOrder);
        }
        return new ResponseEntity("1");
    }
}
