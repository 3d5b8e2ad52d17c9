/*
 * Reports settled loan records to a remote partner endpoint one record at a time, and keeps an
 * audit row for each record. Each public method pulls settlement records from the loan contract
 * DAO and turns each record into a string map. The map is encrypted with the partner's RSA public
 * key and signed with a local private key, then posted with an appid and serialId to a URL read
 * from the third-party config cache. A log row is inserted before each call and updated afterwards
 * with timing, response and status. The two methods differ only in the query that supplies the
 * records and whether a request filter applies.
 */
package com.galderel.hub.wecash;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.BeanUtils;
import com.galderel.common.util.DateUtils;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.WecashFeedbackLogDao;
import com.galderel.hub.dao.finance.LoanContractDao;
import com.galderel.hub.dto.request.ClearDataForWecashRequest;
import com.galderel.hub.dto.response.ClearDataForWecashDto;
import com.galderel.hub.entity.WecashFeedbackLog;
import com.galderel.hub.wecash.tools.HttpUtil;
import com.galderel.hub.wecash.tools.RSAUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 向闪银反馈结清数据
 */
@Component
public class WecashUtils {

    private static final Logger log = LoggerFactory.getLogger(WecashUtils.class);

    /**
     * Supplies the partner keys, the appid and the feedback URL under the third-party service
     * config type; the loop reads them again for each record.
     */
    @Resource
    private LocalCache localCache;
    /**
     * Source of the settlement records for both methods.
     */
    @Resource
    private LoanContractDao loanContractDao;
    /**
     * Holds one audit row per posted record, inserted before the HTTP call and updated after it.
     */
    @Resource
    private WecashFeedbackLogDao wecashFeedbackLogDao;

    /**
     * Sends each matching record in its own request and always ends by returning the success code.
     * Per-record failures show only in the log table and the application log. An exception from
     * the query, the map conversion or the crypto calls propagates and stops the remaining
     * records.
     */
    public ResponseEntity feedbackClearData(ClearDataForWecashRequest request) {
        // With neither a bill number nor a date given, the query is narrowed to the day before the
        // current date, so a bare request reports yesterday's settlements.
        if (StringUtils.isBlank(request.getBillNo()) && StringUtils.isBlank(request.getDate())) {
            request.setDate(DateUtils.addDay(new Date(), -1));
        }
        List<ClearDataForWecashDto> clearDatas = loanContractDao.getClearDataForWecash(request);
        if(!CollectionUtils.isEmpty(clearDatas)) {
            for(ClearDataForWecashDto clearData : clearDatas) {
                // Zeroed before conversion, so every payload reports a bond amount of 0 whatever
                // the query returned.
                clearData.setBondAmount(BigDecimal.ZERO);

                Map<String,String> map = new HashMap<String,String>();
                Map<String,String> params = BeanUtils.request2Map(clearData);

                // The public key encrypts the payload for the receiver; the private key signs it
                // here and later decrypts the nested data in a successful reply.
                String wecashPublickey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                        "wecash.xiaocheng.publickey");
                String privatekey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                        "wecash.xiaocheng.privatekey");
                // Encryption and signature are both computed from the same JSON text of params.
                String myData = RSAUtils.buildRSAEncryptByPublicKey(JSON.toJSONString(params), wecashPublickey);// 请求数据
                String mySign = RSAUtils.buildRSASignByPrivateKey(JSON.toJSONString(params), privatekey);// 请求参数签名

                map.put("sign", mySign);// 签名
                map.put("encryType", "2");// 2:RSA
                map.put("isSign","1");// 采用签名认证

                map.put("data", myData);// 请求数据
                map.put("appid", localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                        "wecash.appid"));
                // serialId is the current time in epoch milliseconds, written as a decimal string.
                map.put("serialId", Long.toString(new Date().getTime()));
                String url =localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                        "wecash.feedback.url");//请求地址
                String str=null;
                //请求参数
                String mapStr = JSON.toJSONString(map);
                // The log row starts with status and bizStatus at 0 and stores the plaintext
                // params JSON, not the encrypted envelope, as its request text.
                WecashFeedbackLog wecashFeedbackLog=new WecashFeedbackLog();
                wecashFeedbackLog.setBillNo(clearData.getChannelOrderNo());
                wecashFeedbackLog.setBizStatus(0);
                wecashFeedbackLog.setStatus(0);
                wecashFeedbackLog.setRequestText(JSON.toJSONString(params));
                wecashFeedbackLog.setBeginTime(System.currentTimeMillis());
                // An insert failure is only logged; processing continues, and the later update
                // still runs on the same object.
                try{
                    wecashFeedbackLogDao.insert(wecashFeedbackLog);
                }catch (Exception e){
                    log.error("插入闪银日志表失败",e);
                }
                // If the post throws, str stays null and both statuses become 2, with the
                // exception message as msg. The finally block records the end time and the raw
                // response, which is null in that case.
                try {
                    //执行请求业务
                    str=HttpUtil.postResponseBody(url,mapStr);
                }catch (Exception e){
                    log.error("调用闪银反馈还款数据接口失败,nid:{}", clearData.getChannelOrderNo());
                    wecashFeedbackLog.setMsg("调用闪银反馈还款数据接口失败"+e.getMessage());
                    wecashFeedbackLog.setStatus(2);
                    wecashFeedbackLog.setBizStatus(2);
                }finally {
                    wecashFeedbackLog.setEndTime(System.currentTimeMillis());
                    wecashFeedbackLog.setResponseText(str);
                }
                try{
                    // A blank response, including the null left by a failed post, only logs and
                    // keeps the statuses already set: 0 after a post that returned nothing, 2
                    // after a post that threw.
                    if(StringUtils.isNotBlank(str)){
                        JSONObject jsonObject = JSON.parseObject(str);
                        String errcode = jsonObject.getString("errcode");
                        String msg = jsonObject.getString("msg");
                        wecashFeedbackLog.setMsg(msg);
                        // Example: a reply with errcode "0" sets both statuses to 1. When its data
                        // field parses to an object, the raw response text is replaced by the
                        // decrypted inner data field. An errcode of "5", or none at all, sets both
                        // statuses to 2.
                        if(StringUtils.equals("0",errcode)){
                            wecashFeedbackLog.setStatus(1);
                            wecashFeedbackLog.setBizStatus(1);
                            JSONObject data=JSON.parseObject(jsonObject.getString("data"));
                            if(null!=data){
                                wecashFeedbackLog.setResponseText(RSAUtils.buildRSADecryptByPrivateKey(data.getString("data"),privatekey));
                            }
                        }else{
                            wecashFeedbackLog.setStatus(2);
                            wecashFeedbackLog.setBizStatus(2);
                        }
                    }else{
                        log.error("闪银代发接口返回为空");
                    }
                }catch (Exception e){
                    // Any parsing or decryption exception sets status 1 and bizStatus 2, and
                    // replaces msg with the error text.
                    log.error("解析闪银返回失败",e);
                    wecashFeedbackLog.setMsg("解析闪银返回失败"+e.getMessage());
                    wecashFeedbackLog.setStatus(1);
                    wecashFeedbackLog.setBizStatus(2);
                }
                try {
                    // The update has its own try block, so a failed write for one record does not
                    // stop the loop.
                    wecashFeedbackLogDao.update(wecashFeedbackLog);
                }catch (Exception e){
                    log.error("更新闪银日志表失败nid"+clearData.getChannelOrderNo(),e);
                }
            }
        }

        return ResponseEntity.fromErrorCode(ResponseEntity.SUCCESS_CODE);
    }

    /**
     * 反馈 getForwardData 查出的结清数据
     * @return
     */
    public ResponseEntity feedbackClearDataForward() {
        // Follows the same per-record flow as feedbackClearData, but records come from
        // getForwardData, with no request filter and no default date.
        List<ClearDataForWecashDto> clearDatas = loanContractDao.getForwardData();
        if(!CollectionUtils.isEmpty(clearDatas)) {
            for(ClearDataForWecashDto clearData : clearDatas) {
                // Zeroed before conversion, as in the other method, so the sent bond amount is
                // always 0.
                clearData.setBondAmount(BigDecimal.ZERO);

                Map<String,String> map = new HashMap<String,String>();
                Map<String,String> params = BeanUtils.request2Map(clearData);

                String wecashPublickey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                        "wecash.xiaocheng.publickey");
                String privatekey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                        "wecash.xiaocheng.privatekey");
                String myData = RSAUtils.buildRSAEncryptByPublicKey(JSON.toJSONString(params), wecashPublickey);// 请求数据
                String mySign = RSAUtils.buildRSASignByPrivateKey(JSON.toJSONString(params), privatekey);// 请求参数签名

                map.put("sign", mySign);// 签名
                map.put("encryType", "2");// 2:RSA
                map.put("isSign","1");// 采用签名认证

                map.put("data", myData);// 请求数据
                map.put("appid", localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                        "wecash.appid"));
                map.put("serialId", Long.toString(new Date().getTime()));
                String url =localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                        "wecash.feedback.url");//请求地址
                String str=null;
                //请求参数
                String mapStr = JSON.toJSONString(map);
                // The log row again stores the plaintext params, not the encrypted envelope, with
                // both statuses starting at 0.
                WecashFeedbackLog wecashFeedbackLog=new WecashFeedbackLog();
                wecashFeedbackLog.setBillNo(clearData.getChannelOrderNo());
                wecashFeedbackLog.setBizStatus(0);
                wecashFeedbackLog.setStatus(0);
                wecashFeedbackLog.setRequestText(JSON.toJSONString(params));
                wecashFeedbackLog.setBeginTime(System.currentTimeMillis());
                try{
                    wecashFeedbackLogDao.insert(wecashFeedbackLog);
                }catch (Exception e){
                    log.error("插入闪银日志表失败",e);
                }
                try {
                    //执行请求业务
                    str=HttpUtil.postResponseBody(url,mapStr);
                }catch (Exception e){
                    log.error("调用闪银反馈还款数据接口失败,nid:{}", clearData.getChannelOrderNo());
                    wecashFeedbackLog.setMsg("调用闪银反馈还款数据接口失败"+e.getMessage());
                    wecashFeedbackLog.setStatus(2);
                    wecashFeedbackLog.setBizStatus(2);
                }finally {
                    // The end time is recorded whether or not the post threw; the response text
                    // stays null after a failed post.
                    wecashFeedbackLog.setEndTime(System.currentTimeMillis());
                    wecashFeedbackLog.setResponseText(str);
                }
                try{
                    if(StringUtils.isNotBlank(str)){
                        JSONObject jsonObject = JSON.parseObject(str);
                        String errcode = jsonObject.getString("errcode");
                        String msg = jsonObject.getString("msg");
                        wecashFeedbackLog.setMsg(msg);
                        // Only errcode "0" counts as success here; any other value, or a missing
                        // one, records status 2.
                        if(StringUtils.equals("0",errcode)){
                            wecashFeedbackLog.setStatus(1);
                            wecashFeedbackLog.setBizStatus(1);
                            JSONObject data=JSON.parseObject(jsonObject.getString("data"));
                            if(null!=data){
                                wecashFeedbackLog.setResponseText(RSAUtils.buildRSADecryptByPrivateKey(data.getString("data"),privatekey));
                            }
                        }else{
                            wecashFeedbackLog.setStatus(2);
                            wecashFeedbackLog.setBizStatus(2);
                        }
                    }else{
                        log.error("闪银代发接口返回为空");
                    }
                }catch (Exception e){
                    log.error("解析闪银返回失败",e);
                    wecashFeedbackLog.setMsg("解析闪银返回失败"+e.getMessage());
                    // A parse or decrypt exception records status 1 with bizStatus 2, the same as
                    // in feedbackClearData.
                    wecashFeedbackLog.setStatus(1);
                    wecashFeedbackLog.setBizStatus(2);
                }
                try {
                    wecashFeedbackLogDao.update(wecashFeedbackLog);
                }catch (Exception e){
                    log.error("更新闪银日志表失败nid"+clearData.getChannelOrderNo(),e);
                }
            }
        }

        // Returns the success code whatever happened to the individual records.
        return ResponseEntity.fromErrorCode(ResponseEntity.SUCCESS_CODE);
    }
}
