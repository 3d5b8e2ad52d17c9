/*
 * Processes one pushed loan profile in the background: the request's args are parsed into a
 * PushProfileRequest, the latest OutflowOrder for its uid is loaded or created, and then four
 * remote calls run in a fixed order: bind the card, save the user, check loan eligibility and
 * apply for the loan. Each call is recorded as an OutflowOrderRequestLog row. The first step that
 * fails sends a score notice, saves the order as failed through saveLgbOrder, notifies the
 * merchant through pushInfoNotice and stops. If every step succeeds, the loan nid is stored and a
 * success notice and a message follow. When a carrier report is present, a separate thread
 * forwards carrier data to other endpoints, and the main flow does not depend on it.
 */
package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.BeanUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.MD5Utils;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.OutflowOrderDao;
import com.galderel.hub.dao.OutflowOrderRequestLogDao;
import com.galderel.hub.dao.OutflowOrgDao;
import com.galderel.hub.dto.UserDTO;
import com.galderel.hub.entity.OutflowOrder;
import com.galderel.hub.entity.OutflowOrderRequestLog;
import com.galderel.hub.entity.OutflowOrg;
import com.galderel.hub.lgb.dto.ContactDto;
import com.galderel.hub.lgb.dto.DebitCardDto;
import com.galderel.hub.lgb.dto.LbsDto;
import com.galderel.hub.lgb.dto.MobileCarrierDto;
import com.galderel.hub.lgb.dto.RealnameDto;
import com.galderel.hub.lgb.request.LgbBaseRequest;
import com.galderel.hub.lgb.request.PushProfileRequest;
import com.galderel.hub.lgb.request.PushScoreNoticeRequest;
import com.galderel.hub.lgb.util.OutflowContants;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance serves only the request passed to its constructor, and it reads the injected
 * collaborators from run and from its private helpers.
 */
public class OutflowPushFileThread implements Runnable {
    private final Logger log = LoggerFactory.getLogger(getClass());

    private LocalCache localCache;

    private OutflowOrderDao outflowOrderDao;

    private OutflowOrderRequestLogDao outflowOrderRequestLogDao;

    /**
     * Incoming call: its args hold the PushProfileRequest JSON, and its merchantNo and
     * channel/product fields are copied into every downstream request and notice.
     */
    private LgbBaseRequest request;

    /**
     * Used for score notices, for looking up each merchant's notice URL and for the final message
     * sent after a successful application.
     */
    private OutflowService outflowService;

    private OutflowOrgDao outflowOrgDao;


    /**
     * Leaves every collaborator null, so an instance built this way cannot get past the first line
     * of run, which dereferences request.
     */
    public OutflowPushFileThread(){

    }


    /**
     * Stores the collaborators as given, and run relies on all of them being non-null.
     */
    public OutflowPushFileThread(LocalCache localCache, OutflowOrderDao outflowOrderDao, OutflowOrderRequestLogDao outflowOrderRequestLogDao,
                                 LgbBaseRequest request, OutflowService outflowService,  OutflowOrgDao outflowOrgDao){

        this.outflowOrderDao = outflowOrderDao;
        this.localCache = localCache;
        this.outflowOrderRequestLogDao = outflowOrderRequestLogDao;
        this.request = request;
        this.outflowService = outflowService;
        this.outflowOrgDao = outflowOrgDao;
    }

    /**
     * The whole flow sits in one try block, so any unchecked exception ends the task with only the
     * log line at the bottom; in that case no failure notice is sent and the order is not saved.
     * An example is a missing realname or debitCard section in the args, which gives a null dto.
     */
    @Override
    public void run() {
        try {
            PushProfileRequest pushInfo = JSONObject.parseObject(request.getArgs(), PushProfileRequest.class);
            final RealnameDto userInfo = pushInfo.getRealname();
            final MobileCarrierDto mobileCarrierDto = pushInfo.getMobileCarrier();
            final ContactDto contactDto = pushInfo.getContact();
            final DebitCardDto debitCardDto = pushInfo.getDebitCard();
            final LbsDto lbsDto = pushInfo.getLbs();
            // Looks up the most recent order with this bizNo, so that a resubmission is updated in
            // place, because saveLgbOrder updates when an id is present.
            OutflowOrder outflowOrder = new OutflowOrder();
            outflowOrder.setBizNo(pushInfo.getUid());
            outflowOrder = outflowOrderDao.getLastOne(outflowOrder);
            // With no earlier order, a fresh one with a null id is used, and saveLgbOrder will
            // later insert it.
            if(outflowOrder == null){
                outflowOrder = new OutflowOrder();
            }
            // Every field is overwritten from this submission. The status 0 and saveDataStatus "0"
            // set here stay in place until a step ends the flow.
            outflowOrder.setMerchantNo(request.getMerchantNo());
            outflowOrder.setName(userInfo.getName());
            outflowOrder.setIdCard(userInfo.getIdCard());
            outflowOrder.setPhone(userInfo.getPhone());
            outflowOrder.setBizNo(pushInfo.getUid());
            outflowOrder.setSaveDataStatus("0");
            outflowOrder.setStatus(0);
            outflowOrder.setCardNo(debitCardDto.getCardNo());
            outflowOrder.setCardBankName(debitCardDto.getCardBankName());
            outflowOrder.setProductId(pushInfo.getProductId());
            outflowOrder.setAmount(pushInfo.getAmount());
            // The uid doubles as the bill number in both the score notice and the merchant notice.
            final String billNo = pushInfo.getUid();
            // The side thread starts only for a non-blank carrier report. The main flow never
            // waits for it, and its results never touch the order or the logs.
            if (StringUtils.isNotBlank(mobileCarrierDto.getCarrierReport())) {
                try {
                    // A new thread is created for each request. The lambda captures the final dtos
                    // and the instance fields.
                    new Thread(() -> {
                        log.debug("save juxinli start....");
                        // Credentials for the credit endpoints come from system config and are
                        // sent as headers, unlike the fixed "1" values set for the cust call in
                        // the main flow.
                        String uid = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "uid");
                        String pwkey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "pwkey");

                        Map<String, String> header = new HashMap<>();
                        header.put("Content-uid", uid);
                        header.put("Content-pwkey", pwkey);
                        HttpClientUtils.setHeader(header);

                        JSONObject bizData = JSONObject.parseObject(mobileCarrierDto.getCarrierRaw());
                        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "credit.pushRaw.url");

                        String result;
                        // 无原生数据时只推送报告
                        if (bizData != null) {
                            // The market channel is attached as sourceflag so the receiver can
                            // tell which channel each payload came from.
                            bizData.put("sourceflag", request.getMarketChannel());
                            try {
                                result = HttpClientUtils.doPost(url, bizData.toJSONString(), "application/json;charset=utf-8");
                                log.info("老哥帮保存聚信立数据：{}", result);
                            } catch (Exception e1) {
                                log.error("调用credit 保存用户原生数据时出错", e1);
                            }
                        }

                        JSONObject bizData2 = JSONObject.parseObject(mobileCarrierDto.getCarrierReport());
                        try {
                            // The first data_source entry of the report has its reliability
                            // overwritten with a fixed label. Any failure while doing so is only
                            // logged, and the report is still sent.
                            JSONObject tmp = bizData2.getJSONObject("report_data");
                            if(tmp != null) {
                                JSONArray tmpArray = tmp.getJSONArray("data_source");
                                if (tmpArray != null && tmpArray.size() > 0) {
                                    JSONObject reliabilityTmp = tmpArray.getJSONObject(0);
                                    reliabilityTmp.put("reliability", "实名认证");
                                }
                            }
                        }catch (Exception ex){
                            log.error("替换实名认证异常：", ex);
                        }
                        // The same sourceflag is added to the report, whether or not the rewrite
                        // above succeeded.
                        bizData2.put("sourceflag", request.getMarketChannel());
                        String url2 = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "credit.pushReport.url");
                        try {
                            result = HttpClientUtils.doPost(url2, bizData2.toJSONString(), "application/json;charset=utf-8");
                            log.info("老哥帮保存聚信立数据2：{}", result);
                        } catch (Exception e1) {
                            log.error("调用credit 保存用户报告数据时出错", e1);
                        }

                        //发送大数据接口
                        String bigDataUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "credit.dw.big.data.url");
                        // Each big-data post has its own try block, so a failure on the raw post
                        // does not stop the report post.
                        try {
                            Map<String, String> params = new HashMap<>();
                            params.put("data", bizData.toJSONString());
                            params.put("channel", request.getMarketChannel());
                            params.put("type", "1");
                            result = HttpClientUtils.doPost(bigDataUrl, params);

                            log.info("发送raw大数据接口异常：{}", result);
                        } catch (Exception e1) {
                            log.error("发送raw大数据接口保存用户原始数据时出错：{}", e1);
                        }

                        try {
                            Map<String, String> params = new HashMap<>();
                            params.put("data", bizData2.toJSONString());
                            params.put("channel", request.getMarketChannel());
                            params.put("type", "2");
                            result = HttpClientUtils.doPost(bigDataUrl, params);

                            log.info("发送report大数据接口异常：{}", result);
                        } catch (Exception e1) {
                            log.error("发送report大数据接口保存用户原始数据时出错：{}", e1);
                        }
                        log.debug("save juxinli end....");
                    }).start();
                } catch (Exception e) {
                    // This catch covers only creating and starting the thread. Errors inside the
                    // lambda are handled by its own try blocks and never get here.
                    log.error("mongoDB保存数据", e);
                }
            }

            // Audit row for the card-binding step, using REQTYPE_9. The audit user is 0 because no
            // operator is involved.
            OutflowOrderRequestLog bankLog = new OutflowOrderRequestLog();
            bankLog.setReqType(OutflowContants.REQTYPE_9);
            bankLog.setAddTime(System.currentTimeMillis());
            bankLog.setAddUser(0L);
            bankLog.setUpdateTime(System.currentTimeMillis());
            bankLog.setUpdateUser(0L);
            bankLog.setBizNo(pushInfo.getUid());

            // Card binding goes to cust with fixed header values. The mobile and phone keys both
            // carry the applicant's phone.
            String bankUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.xjcard.bank.bindCard");
            Map<String,String> header = new HashMap<>();
            header.put("Content-uid","1");
            header.put("Content-pwkey","1");
            HttpClientUtils.setHeader(header);
            Map<String,String> params = new HashMap<>();
            params.put("cardNo",debitCardDto.getCardNo());
            params.put("mobile",userInfo.getPhone());
            params.put("name",userInfo.getName());
            params.put("idCard",userInfo.getIdCard());
            params.put("phone",userInfo.getPhone());
            params.put("isValidate", "1");
            params.put("addChannel", request.getAddChannel());
            params.put("marketChannel", request.getMarketChannel());

            // The request text is recorded before the call, so the log keeps what was sent even if
            // the POST throws.
            bankLog.setRequestText(JSON.toJSONString(params));
            log.debug("调用cust保存用户卡信息参数str:{}", JSON.toJSONString(params));
            String bankStr = null;
            // If the call throws, bankStr stays null and is stored as a null response.
            try {
                bankStr = HttpClientUtils.doPost(bankUrl, params);
            } catch (Exception e) {
                log.error("调用cust保存用户卡信息失败", e);
            }
            bankLog.setResponseText(bankStr);
            log.debug("调用cust保存用户卡信息返回str:{}", bankStr);

            ResponseEntity bankRs = null;
            // A response that cannot be parsed leaves bankRs null, and the check below treats that
            // as a failure.
            try {
                bankRs = JSON.parseObject(bankStr, ResponseEntity.class);
            }catch (Exception e){
                log.error("老哥帮绑卡结果转换异常，e", e);
            }

            // Binding succeeds only when status equals "1". Every later step repeats this failure
            // sequence: a score notice with status 0, a log row with status 2, an order with
            // status 2, a merchant notice with "0", and then a return.
            if(null == bankRs||!StringUtils.equals("1",bankRs.getStatus())){
                noticeInfo(bankRs == null ? "绑卡异常" : bankRs.getMsg(), 0, billNo);
                bankLog.setStatus(2);
                outflowOrderRequestLogDao.insert(bankLog);
                outflowOrder.setStatus(2);
                outflowOrder.setSaveDataStatus("2");
                saveLgbOrder(outflowOrder);
                pushInfoNotice(billNo, "0", bankRs == null ? "绑卡异常" : bankRs.getMsg());
                return;
            }

            bankLog.setStatus(1);
            outflowOrderRequestLogDao.insert(bankLog);

            // Audit row for saving the user, using REQTYPE_10. Only name, mobile and idCard go
            // into its request text, so the photos and contact lists are never logged.
            OutflowOrderRequestLog userLog = new OutflowOrderRequestLog();
            userLog.setReqType(OutflowContants.REQTYPE_10);
            userLog.setAddTime(System.currentTimeMillis());
            userLog.setAddUser(0L);
            userLog.setUpdateTime(System.currentTimeMillis());
            userLog.setUpdateUser(0L);
            userLog.setBizNo(pushInfo.getUid());
            Map<String,String> logMap = new HashMap<>();

            String productVersion = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "lgb.versionId");

            UserDTO userDTO = new UserDTO();

            userDTO.setAddProduct(request.getAddProduct());
            userDTO.setAddChannel(request.getAddChannel());
            userDTO.setMarketChannel(request.getMarketChannel());
            // When the configured version is blank, "3.3.0" is sent instead.
            userDTO.setProductVersion(StringUtils.isBlank(productVersion) ? "3.3.0" : productVersion);
            userDTO.setMobile(userInfo.getPhone());
            userDTO.setName(userInfo.getName());
            userDTO.setIdCard(userInfo.getIdCard());
            // Each picture value has every space turned into '+', for example "ab cd" becomes
            // "ab+cd". Form decoding turns '+' into a space, so this restores the value. Blank
            // pictures are left unset.
            if(StringUtils.isNotBlank(userInfo.getIdCardPic1())){
                userDTO.setFrontFiles(userInfo.getIdCardPic1().replaceAll(" ", "+"));
            }
            if(StringUtils.isNotBlank(userInfo.getIdCardPic2())){
                userDTO.setBackFiles(userInfo.getIdCardPic2().replaceAll(" ", "+"));
            }
            if(StringUtils.isNotBlank(userInfo.getRealPic())) {
                userDTO.setPhotos(userInfo.getRealPic().replaceAll(" ", "+"));
            }
            // Location is optional, and without it the GPS, longitude and latitude fields stay
            // unset.
            if(null != lbsDto) {
                userDTO.setGpsAddress(lbsDto.getFormattedAddress());
                userDTO.setLng(lbsDto.getLng());
                userDTO.setLat(lbsDto.getLat());
            }
            userDTO.setPhoneList(JSON.toJSONString(pushInfo.getDeviceContact()));
            userDTO.setCallLog(JSON.toJSONString(pushInfo.getDeviceCallRecord()));
            userDTO.setPhone1(contactDto.getPhone1());
            userDTO.setName1(contactDto.getName1());
            // Contact relationships pass through relationship(), which turns them into the codes
            // "1" to "5" that cust expects.
            userDTO.setRelationship1(relationship(contactDto.getRelationship1()));
            userDTO.setPhone2(contactDto.getPhone2());
            userDTO.setName2(contactDto.getName2());
            userDTO.setRelationship2(relationship(contactDto.getRelationship2()));
            userDTO.setIsImage("2");
            logMap.put("name",userInfo.getName());
            logMap.put("mobile",userInfo.getPhone());
            logMap.put("idCard",userInfo.getIdCard());
            userLog.setRequestText(JSON.toJSONString(logMap));

            String saveUserUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.user.saveUserAllInfo.url");
            Map<String,String> paramsUser = BeanUtils.request2Map(userDTO);
            log.debug("老哥帮保存用户信息请求参数，params:{}",paramsUser);

            String userStr = null;

            try {
                userStr = HttpClientUtils.doPost(saveUserUrl,paramsUser);
            } catch (Exception e) {
                log.error("userId:{},调用cust保存用户信息失败", e);
            }

            userLog.setResponseText(userStr);
            log.debug("调用cust保存用户信息返回str:{}",userStr);

            // A userId is taken only when status is "1" and the data object has a userId key. Any
            // other case leaves userId null and leads into the failure branch below.
            ResponseEntity userRs = JSON.parseObject(userStr,ResponseEntity.class);
            Long userId = null;
            if (null != userRs && "1".equals(userRs.getStatus())) {
                JSONObject data = (JSONObject) userRs.getData();
                if(data != null && data.containsKey("userId")){
                    userId = data.getLong("userId");
                }
            }

            // Error texts for the score notice: E03010013 maps its msg keyword to a readable text,
            // E03010008 gets one fixed text, and any other error gets another. For example, error
            // E03010013 with msg "contact" sends the contact-data text in the score notice, while
            // pushInfoNotice gets the raw "contact".
            if(userId == null){
                String errorMsg = null;

                if(userRs != null){
                    if(StringUtils.equals("E03010013",userRs.getError())){
                        String msg = userRs.getMsg();

                        if("realname".equals(msg)){
                            errorMsg = "实名数据异常";
                        }else if("contact".equals(msg)){
                            errorMsg = "联系人数据异常";
                        }else if("debitCard".equals(msg)){
                            errorMsg = "银行卡信息异常";
                        }else if("zhima".equals(msg)){
                            errorMsg = "芝麻数据异常";
                        }else if("photo".equals(msg)){
                            errorMsg = "身份证照片或本人拍照图片上传异常";
                        }else{
                            errorMsg = userRs.getMsg();
                        }
                    }else if(StringUtils.equals("E03010008",userRs.getError())){
                        errorMsg = "资料不完善#";
                    }else{
                        errorMsg = "综合评分不足#";
                    }
                }

                noticeInfo(userRs == null ? "保存用户异常" : errorMsg, 0, billNo);

                userLog.setStatus(2);
                outflowOrderRequestLogDao.insert(userLog);
                outflowOrder.setStatus(2);
                outflowOrder.setSaveDataStatus("2");
                saveLgbOrder(outflowOrder);
                pushInfoNotice(billNo, "0", userRs == null ? "保存用户异常" : userRs.getMsg());
                return;
            }

            // The userId reaches the order only after a successful save, which is why the failure
            // paths above save the order without it.
            outflowOrder.setUserId(userId);
            userLog.setStatus(1);
            outflowOrderRequestLogDao.insert(userLog);

            //cust判断用户是否可以借款
            OutflowOrderRequestLog canApplyLog = new OutflowOrderRequestLog();
            canApplyLog.setReqType(OutflowContants.REQTYPE_11);
            canApplyLog.setAddTime(System.currentTimeMillis());
            canApplyLog.setAddUser(0L);
            canApplyLog.setUpdateTime(System.currentTimeMillis());
            canApplyLog.setUpdateUser(0L);
            canApplyLog.setBizNo(pushInfo.getUid());
            //cust
            String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.loan.canApplyForHub");
            // The version is read again here, and the fallback applies only when it is null. With
            // a blank version, this GET sends "" while the user save above sent "3.3.0".
            String versionId = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "lgb.versionId");
            log.debug("获取版本号：{}",  versionId);
            Map<String,String> paramsCan = new HashMap<>();
            paramsCan.put("productVersion", (versionId == null ? "3.3.0" : versionId));
            paramsCan.put("mobile",userInfo.getPhone());
            paramsCan.put("addChannel", request.getAddChannel());
            canApplyLog.setRequestText(JSON.toJSONString(paramsCan));
            String resultCan = null;
            try {
                resultCan = HttpClientUtils.doGet(url,paramsCan);
            }catch (Exception e){
                log.error("调用cust判断用户是否可以借款失败", e);
            }
            log.debug("调用cust判断用户是否可以借款返回str:{}",  resultCan);
            canApplyLog.setResponseText(resultCan);
            // A blank response, including one left blank when the GET threw, fails the step with a
            // fixed message.
            if(StringUtils.isBlank(resultCan)){
                noticeInfo("申请检查借款资格异常", 0, billNo);
                canApplyLog.setStatus(2);
                outflowOrderRequestLogDao.insert(canApplyLog);
                outflowOrder.setStatus(2);
                outflowOrder.setSaveDataStatus("2");
                saveLgbOrder(outflowOrder);
                pushInfoNotice(billNo, "0", "申请检查借款资格异常");
                return;
            }

            ResponseEntity res = JSON.parseObject(resultCan, ResponseEntity.class);
            // Eligibility needs status "1". Otherwise cust's msg is passed to both notices.
            if(!StringUtils.equals("1", res.getStatus())){
                noticeInfo(res.getMsg(), 0, billNo);
                canApplyLog.setStatus(2);
                outflowOrderRequestLogDao.insert(canApplyLog);
                outflowOrder.setStatus(2);
                outflowOrder.setSaveDataStatus("2");
                saveLgbOrder(outflowOrder);
                pushInfoNotice(billNo, "0", res.getMsg());
                return;
            }
            canApplyLog.setStatus(1);
            outflowOrderRequestLogDao.insert(canApplyLog);

            //申请借款
            OutflowOrderRequestLog applyForHubLog = new OutflowOrderRequestLog();
            applyForHubLog.setReqType(OutflowContants.REQTYPE_12);
            applyForHubLog.setAddTime(System.currentTimeMillis());
            applyForHubLog.setAddUser(0L);
            applyForHubLog.setUpdateTime(System.currentTimeMillis());
            applyForHubLog.setUpdateUser(0L);
            applyForHubLog.setBizNo(pushInfo.getUid());

            //cust
            String applyUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.loan.applyForHub");

            // This reuses the map from the card-binding call. The apply request therefore also
            // carries the earlier name, idCard, mobile, phone and isValidate entries. The cardNo,
            // addChannel and marketChannel entries are rewritten with the same values.
            params.put("cardNo",debitCardDto.getCardNo());
            params.put("amount", String.valueOf(pushInfo.getAmount()));
            params.put("productId", String.valueOf(pushInfo.getProductId()));
            params.put("marketChannel", request.getMarketChannel());
            params.put("addChannel", request.getAddChannel());
            params.put("addProduct", request.getAddProduct());
            // borrowUse is sent only when the applicant supplied one.
            if(pushInfo.getBorrowUse() != null){
                params.put("borrowUse",pushInfo.getBorrowUse().toString());
            }
            params.put("productVersion", (versionId == null ? "3.3.0" : versionId));
            String applyStr = null;
            applyForHubLog.setRequestText(JSON.toJSONString(params));
            try {
                applyStr = HttpClientUtils.doPost(applyUrl,params);
            }catch (Exception e){
                log.error("调用cust申请借款失败", e);
            }
            log.debug("调用cust申请借款返回str:{}",applyStr);
            applyForHubLog.setResponseText(applyStr);

            if(StringUtils.isBlank(applyStr)){
                noticeInfo("申请借款回调异常", 0, billNo);
                applyForHubLog.setStatus(2);
                outflowOrderRequestLogDao.insert(applyForHubLog);
                outflowOrder.setStatus(2);
                outflowOrder.setSaveDataStatus("2");
                saveLgbOrder(outflowOrder);
                pushInfoNotice(billNo, "0", "申请借款回调异常");
                return;
            }

            ResponseEntity applyRet = JSON.parseObject(applyStr,ResponseEntity.class);
            // This step judges success by comparing the error field with SUCCESS_CODE, while the
            // earlier steps compare status. On failure it also sets saveDataStatus to "1", not
            // "2".
            if(!ResponseEntity.SUCCESS_CODE.equals(applyRet.getError())){
                noticeInfo(applyRet.getMsg(), 0, billNo);
                applyForHubLog.setStatus(2);
                outflowOrderRequestLogDao.insert(applyForHubLog);
                outflowOrder.setStatus(2);
                outflowOrder.setSaveDataStatus("1");
                saveLgbOrder(outflowOrder);
                pushInfoNotice(billNo, "0", applyRet.getMsg());
                return;
            }
            // When data is present, the order takes the borrow nid and keeps status 0.
            JSONObject data = (JSONObject) applyRet.getData();
            if(null != data){
                JSONObject borrow = data.getJSONObject("borrow");
                String nid = borrow.getString("nid");
                outflowOrder.setNid(nid);
                outflowOrder.setStatus(0);
            }

            // A failure to write this log row is only logged, so the order save and the success
            // notice below still run.
            try {
                applyForHubLog.setStatus(1);
                outflowOrderRequestLogDao.insert(applyForHubLog);
            }catch (Exception e){
                log.error("保存日志信息异常：{}", e);
            }

            // On full success, saveDataStatus is "1". userId is non-null here because the null
            // case returned earlier.
            outflowOrder.setSaveDataStatus("1");
            saveLgbOrder(outflowOrder);
            pushInfoNotice(billNo, "1", "成功");
            outflowService.sendMsg(userId.toString(), "loanHelperCheck", userInfo.getName(), userInfo.getPhone(), "");

        }catch (Exception e){
            log.error("提交资料处理异常：{}",e);
        }
    }

    /**
     * 推送评分通知
     * @param msg
     */
    private void noticeInfo(String msg, int status, String billNo){
        // Wraps one score notice for the bill and hands it to OutflowService. Every call in run
        // passes status 0, so the notice is sent only when a step fails.
        PushScoreNoticeRequest noticeReq = new PushScoreNoticeRequest();
        noticeReq.setStatus(status);
        noticeReq.setMsg(msg);
        noticeReq.setBillNo(billNo);
        outflowService.pushScoreNotice(noticeReq);
    }

    /**
     * Chooses insert or update by whether the order has an id, and fills in the matching time and
     * user audit fields. Errors are logged and not rethrown, so the callers still go on to send
     * the merchant notice.
     */
    private void saveLgbOrder(OutflowOrder outflowOrder){
        try {
            if(outflowOrder.getId() != null){
                outflowOrder.setUpdateTime(System.currentTimeMillis());
                outflowOrder.setUpdateUser(0L);
                outflowOrderDao.update(outflowOrder);
            }else {
                outflowOrder.setAddTime(System.currentTimeMillis());
                outflowOrder.setAddUser(0L);
                outflowOrderDao.insert(outflowOrder);
            }
        } catch (Exception e) {
            log.error("保存预查询异常：{}",e);
        }
    }
    /**
     * 通知老哥帮资料保存结果
     * @param billNo
     * @param msg
     */
    private void pushInfoNotice(String billNo, String status ,String msg){
        // Sends the merchant the result of the data save and always writes one REQTYPE_14 log row
        // for it. The row starts at status 0 and stays there when the merchant is unknown or no
        // response comes back.
        OutflowOrderRequestLog outflowOrderRequestLog = new OutflowOrderRequestLog();
        outflowOrderRequestLog.setBizNo(billNo);
        outflowOrderRequestLog.setReqType(OutflowContants.REQTYPE_14);
        outflowOrderRequestLog.setStatus(0);
        outflowOrderRequestLog.setAddTime(System.currentTimeMillis());
        outflowOrderRequestLog.setAddUser(0L);
        outflowOrderRequestLog.setUpdateTime(System.currentTimeMillis());
        outflowOrderRequestLog.setUpdateUser(0L);
        String str = null;
        String merchantNo = request.getMerchantNo();
        OutflowOrg outflowOrgFind = new OutflowOrg();
        outflowOrgFind.setMerchantNo(merchantNo);
        outflowOrgFind = outflowOrgDao.getFirstOne(outflowOrgFind);
        // This message becomes the logged response when no OutflowOrg matches the merchantNo. In
        // that case no HTTP call is made.
        str = "未找到对应的商户信息merchantNo："+merchantNo;
        if(null != outflowOrgFind) {
            Map<String, String> req = new HashMap<>();
            req.put("billNo", billNo);
            req.put("merchantNo", merchantNo);
            req.put("status", status);
            req.put("msg",msg);

            LgbBaseRequest base = new LgbBaseRequest();
            base.setMerchantNo(merchantNo);
            base.setMethod("dataNotice");
            String args = JSON.toJSONString(req);
            base.setArgs(args);
            // The signature is the lower-case MD5 of merchantNo, key, args and key joined in that
            // order; for example, merchantNo "M1" and key "k" sign "M1k" + args + "k".
            String md5Sign = MD5Utils.encodeByMD5(merchantNo + outflowOrgFind.getMd5Key() + args + outflowOrgFind.getMd5Key()).toLowerCase();
            base.setSign(md5Sign);
            Map<String, String> params = BeanUtils.request2Map(base);
            log.debug("通知老哥帮资料保存结果请求参数，params:{}", params);
            outflowOrderRequestLog.setRequestText(JSON.toJSONString(params));
            str = null;
            // Each merchant has its own notice URL, looked up by merchantNo through
            // OutflowService.
            String scoreNoticeUrl = outflowService.getNoticeUrlByMerchantNo(merchantNo, "push.file.notice.url");
            try {
                str = HttpClientUtils.doPost(scoreNoticeUrl, params);
            } catch (Exception e) {
                log.error("userId:{},调用通知外部倒流异常：{}", billNo, e);
            }
            outflowOrderRequestLog.setResponseText(str);
            if (StringUtils.isNotBlank(str)) {
                ResponseEntity noticeRet = JSON.parseObject(str, ResponseEntity.class);
                // A reply with status "1" marks the row 1. Any other reply marks it 2 and triggers
                // exactly one retry, whose reply replaces str but leaves the status at 2.
                if (StringUtils.equals("1", noticeRet.getStatus())) {
                    outflowOrderRequestLog.setStatus(1);
                } else {
                    outflowOrderRequestLog.setStatus(2);
                    try {
                        str = HttpClientUtils.doPost(scoreNoticeUrl, params);
                        log.debug("第二次通知保存结果：{}", str);
                    } catch (Exception e) {
                        log.error("userId:{},调用通知老哥帮评分异常：{}", e);
                    }
                }

            } else {
                log.debug("通知资料保存结果未响应");
            }
        }

        try{
            // The response is set again so that the stored text is the retry reply or the
            // not-found message, not just the first reply. Errors from the insert are only logged.
            outflowOrderRequestLog.setResponseText(str);
            outflowOrderRequestLogDao.insert(outflowOrderRequestLog);
        }catch (Exception e){
            log.error("通知资料保存结果日志异常：", e);
        }

    }
    /**
     * userDTO relationship relationship1 relationship2的值转换
     */
    public String relationship(String relationship){
        // Compares the label exactly against four fixed labels and returns "1" to "4" in the order
        // they are checked. Any other value, including null or a label with extra spaces, returns
        // "5".
        String rtn;
        if(StringUtils.equals("父母",relationship)){
            rtn = "1";
        }else if(StringUtils.equals("配偶",relationship)){
            rtn = "2";
        }else if(StringUtils.equals("兄弟",relationship)){
            rtn = "3";
        }else if(StringUtils.equals("姐妹",relationship)){
            rtn = "4";
        }else{
            rtn = "5";
        }
        return rtn;
    }
}
