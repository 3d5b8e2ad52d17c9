/*
 * Handles three exchanges with an external lending partner: accepting an encrypted, signed order
 * pre-submission, and pushing user details and order-status results back to the partner over HTTP.
 * All settings (app id, version, secret, AES key, URLs, filter switches) are read from the local
 * configuration cache. Both directions use the same scheme: a 16-character signature built by sign
 * from the Unix-seconds timestamp, plus an AES-encrypted JSON "content" field. preCommit creates
 * or revives an order row through orderDao, and feedbackUserInfo only acts on a status-1 order for
 * the mobile that has not yet been fed back. preCommit and orderStatus insert one
 * ShandaiRequestLog row on each return path, while feedbackUserInfo does so once its HTTP call has
 * been made.
 */
package com.galderel.hub.shandai;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.BeanUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.MD5Utils;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.ShandaiOrderDao;
import com.galderel.hub.dao.ShandaiOrderInfoDao;
import com.galderel.hub.dao.ShandaiRequestLogDao;
import com.galderel.hub.entity.ShandaiOrder;
import com.galderel.hub.entity.ShandaiRequestLog;
import com.galderel.hub.shandai.request.BaseRequest;
import com.galderel.hub.shandai.request.OrderStatusRequest;
import com.galderel.hub.shandai.request.UserRequest;
import com.galderel.hub.shandai.response.BaseResponse;
import com.galderel.hub.shandai.tools.AES;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ShandaiUtils {
    private static final Logger log = LoggerFactory.getLogger(ShandaiUtils.class);

    /**
     * Source of every configuration value used here; every key is read with NO_FLUSH except the
     * feedback proportion in feedbackUserInfo, which uses FLUSH.
     */
    @Resource
    private LocalCache localCache;

    @Resource
    private ShandaiOrderInfoDao orderInfoDao;

    @Resource
    private ShandaiOrderDao orderDao;

    /**
     * Receives one log row per exchange; status 2 marks failure or rejection and status 1 marks
     * success.
     */
    @Resource
    private ShandaiRequestLogDao requestLogDao;

    /**
     * 为请求参数补充公共参数（appid、ver、time、sign）
     * @param params 请求的自定义数据
     * @return 补充公共参数后的请求参数
     */
    private Map<String,String> generateRequestParams(Map<String,String> params){
        String appId = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "shandai.appid");
        String ver = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "shandai.ver");
        // Unix time in seconds, and the same string is both sent and signed so the partner can
        // recompute the sign from "time"; e.g. 123456789012 ms becomes "123456789".
        String time = Long.toString(System.currentTimeMillis()/1000);

        String sign = sign(time);

        // Mutates and returns the caller's map, so the caller's "content" entry ends up alongside
        // these four public keys.
        params.put("appid", appId);
        params.put("ver", ver);
        params.put("time", time);
        params.put("sign", sign);

        return params;
    }

    /**
     * 预请求接口
     */
    public BaseResponse preCommit(BaseRequest request, String ip){
        // Echoed as the version in every BaseResponse this method returns.
        String version = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,"shandai.ver");
        // The log starts as status 2 and keeps the request exactly as received, encrypted content
        // included; only the success path near the end switches it to 1.
        ShandaiRequestLog requestLog = new ShandaiRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(ip);
        requestLog.setRequestText(JSON.toJSONString(request));
        requestLog.setServiceType("PRECOMMIT");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(2);

        // A missing sign gets code 4003, the same code used for a sign mismatch and for a parse
        // failure.
        if(null == request.getSign()){
            BaseResponse response = new BaseResponse(version,"签名错误",4003);

            requestLog.setMsg(response.getMessage());
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            //序列化之后的数据
            requestLog.setResponseText(JSON.toJSONString(response));
            requestLogDao.insert(requestLog);
            return response;
        }

        // The expected sign is recomputed from the request's own time, rendered as a decimal
        // integer string, e.g. 123456789 becomes "123456789". A null time throws before any log
        // row is written.
        String verifySign = sign(Integer.toString(request.getTime().intValue()));
        //验证签名是否正确
        if(StringUtils.equals(request.getSign(),verifySign)){
            String privateKey = localCache.getLocalCache(GetCacheModel.NO_FLUSH,CacheCfgType.THIRDSERVICECFG,"shandai.privateKey");
            String content = "";
            try {
                // Decryption errors are only logged, which leaves content as "" so the blank check
                // below answers 1101.
                content = AES.Decrypt(request.getContent(),privateKey);
            } catch (Exception e) {
                log.error("shandai 解密出错",e);
            }
            if(StringUtils.isBlank(content)){
                BaseResponse response = new BaseResponse(version,"数据解密错误",1101);
                requestLog.setMsg(response.getMessage());
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setAddTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                //序列化之后的数据
                requestLog.setResponseText(JSON.toJSONString(response));
                requestLogDao.insert(requestLog);
                return response;
            }
            //业务相关处理
            try{
                // From here on, any runtime error, including non-JSON content, is caught by the
                // outer catch at the end and answered 4003 "data parse error".
                JSONObject data = JSON.parseObject(content);

                //闪贷订单号
                String orderId = data.getString( "orderId");
                //手机号
                String mobile = data.getString("loanUserMobile");
                BaseResponse response = null;

                // Order id is checked first, so when both fields are blank only 4032 is returned;
                // 4032 is also the code for a duplicate order id.
                if(StringUtils.isBlank(orderId)){
                    response = new BaseResponse(version,"订单号为空",4032);
                }else if(StringUtils.isBlank(mobile)){
                    response = new BaseResponse(version,"手机号为空",4034);
                }

                if(null != response){
                    // Records whichever of mobile and order id arrived, even if blank.
                    requestLog.setMobile(mobile);
                    requestLog.setOrderId(orderId);

                    requestLog.setMsg(response.getMessage());
                    requestLog.setEndTime(System.currentTimeMillis());
                    requestLog.setAddTime(System.currentTimeMillis());
                    requestLog.setUpdateTime(System.currentTimeMillis());
                    //序列化之后的数据
                    requestLog.setResponseText(JSON.toJSONString(response));
                    requestLogDao.insert(requestLog);
                    return response;
                }

                //验证订单号是否存在
                ShandaiOrder orderFind = new ShandaiOrder();
                // orderFind serves first as the lookup key and later, if no row exists, as the new
                // row to insert.
                orderFind.setOrderId(orderId);
                ShandaiOrder order = orderDao.getOne(orderFind);
                // True when an existing status-0 row is reused instead of inserting a new one.
                Boolean update = false;
                if(null != order){
                    // Any existing order not in status 0 is refused: status 2 answers 4035, every
                    // other status answers 4032. The old-user filter below writes status 2, so a
                    // refused mobile stays refused when the same order id is retried.
                    if(0 != order.getStatus().intValue()){
                        if(2 == order.getStatus().intValue()) {
                            response = new BaseResponse(version,"未知异常",4035);
                        }else{
                            //订单号重复异常
                            response = new BaseResponse(version,"订单号已存在",4032);
                        }
                        requestLog.setMobile(mobile);
                        requestLog.setOrderId(orderId);

                        requestLog.setMsg(response.getMessage());
                        requestLog.setEndTime(System.currentTimeMillis());
                        requestLog.setAddTime(System.currentTimeMillis());
                        requestLog.setUpdateTime(System.currentTimeMillis());
                        requestLog.setResponseText(JSON.toJSONString(response));
                        requestLogDao.insert(requestLog);
                        return response;
                    }
                    // The remark marks the row as revived from status 0 and the newly received
                    // mobile replaces the stored one; its final status (1 or 2) is set further
                    // down.
                    order.setRemark("由status为0变更的");
                    order.setMobile(mobile);
                    order.setUpdateTime(System.currentTimeMillis());
                    update = true;
                }

                // These fields only matter on the insert path; orderFind's status is left unset
                // here and is only set to 2 by the filter branch.
                orderFind.setMobile(mobile);
                orderFind.setAddUser(0L);
                orderFind.setUpdateUser(0L);
                orderFind.setAddTime(System.currentTimeMillis());
                orderFind.setUpdateTime(orderFind.getAddTime());

                /**
                 * 判断是否要过滤老用户
                 * cust平台判断，所以需要配置的是cust的地址
                 */
                String isFilter = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,"shandai.isFilter");
                // The external old-user check runs only when the setting is exactly "1"; any other
                // or missing value skips it.
                if("1".equals(isFilter)){
                    String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,"cust.user.isOldUserByMobile");

                    // uid and pwkey from the system configuration are sent as request headers to
                    // the configured old-user endpoint.
                    String uid = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG,"uid");
                    String pwkey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG,"pwkey");
                    Map<String,String> header = new HashMap<>();
                    header.put("uid",uid);
                    header.put("pwkey",pwkey);

                    // Headers are handed to HttpClientUtils before doPost, so they must be set
                    // first.
                    HttpClientUtils.setHeader(header);
                    Map<String ,String> params = new HashMap<>();
                    params.put("mobile",mobile);
                    String str = null;
                    try {
                        // A failed call leaves str null, which is treated the same as "not an old
                        // user" and lets the order through.
                        str = HttpClientUtils.doPost(url,params);
                    }catch (Exception e) {
                        log.error("调用cust根据手机号判断是否是老用户失败：{}，mobile:{}",e,mobile);
                    }
                    log.debug("调用cust根据手机号判断是否是老用户返回str:{}",str);
                    if(StringUtils.isNotBlank(str)){
                        JSONObject cust = JSONObject.parseObject(str);
                        // Treated as an old user only when status is "1", a data object is present
                        // and data.result equals 1; a missing result throws and falls into the
                        // outer 4003 catch.
                        if(null != cust && StringUtils.equals("1",cust.getString("status"))
                                && null != cust.getJSONObject("data")){
                            JSONObject custData = cust.getJSONObject("data");
                            Integer result = custData.getInteger("result");
                            if(1 == result.intValue()){
                                // Refused orders are still stored with status 2 so the duplicate
                                // check above rejects them on any later attempt.
                                if(update){
                                    order.setStatus(2);
                                    orderDao.update(order);
                                }else{
                                    orderFind.setStatus(2);
                                    orderDao.insert(orderFind);
                                }

                                // The partner only sees 4035 "unknown error"; the real reason from
                                // data.msg is kept in the log with a suffix.
                                response = new BaseResponse(version,"未知异常",4035);
                                requestLog.setMobile(mobile);
                                requestLog.setOrderId(orderId);

                                requestLog.setMsg(custData.getString("msg")+",故不要");
                                requestLog.setEndTime(System.currentTimeMillis());
                                requestLog.setAddTime(System.currentTimeMillis());
                                requestLog.setUpdateTime(System.currentTimeMillis());
                                requestLog.setResponseText(JSON.toJSONString(response));
                                requestLogDao.insert(requestLog);
                                return response;
                            }
                        }
                    }
                }

                //入库
                try{
                    // An accepted order ends as status 1 when a row is reused; a new row is
                    // inserted with whatever status orderFind carries, which nothing above sets on
                    // this path.
                    if(update){
                        order.setStatus(1);
                        orderDao.update(order);
                    }else {
                        orderDao.insert(orderFind);
                    }
                }catch(Exception e){
                    log.error("保存闪贷订单信息报错",e);
                    // A storage failure is answered 4033, and this branch logs without mobile or
                    // order id, unlike the other business branches.
                    response = new BaseResponse(version,"系统异常",4033);
                    requestLog.setMsg(response.getMessage());
                    requestLog.setEndTime(System.currentTimeMillis());
                    requestLog.setAddTime(System.currentTimeMillis());
                    requestLog.setUpdateTime(System.currentTimeMillis());
                    requestLog.setResponseText(JSON.toJSONString(response));
                    requestLogDao.insert(requestLog);
                    return response;
                }

                // The only path in this method that sets the log status to 1.
                response = new BaseResponse(version,"success",1000);
                requestLog.setStatus(1);
                requestLog.setMobile(mobile);
                requestLog.setOrderId(orderId);

                requestLog.setMsg(response.getMessage());
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setAddTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                requestLog.setResponseText(JSON.toJSONString(response));
                requestLogDao.insert(requestLog);
                return response;
            }catch (Exception e){
                // Catches parse errors and any other runtime error thrown in the business block,
                // such as a failing order lookup or a malformed old-user response.
                log.error("闪贷数据解析时出错",e);
                BaseResponse response = new BaseResponse(version,"数据解析错误",4003);
                requestLog.setMsg(response.getMessage());
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setAddTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                requestLog.setResponseText(JSON.toJSONString(response));
                requestLogDao.insert(requestLog);
                return response;
            }
        }else{
            // A sign mismatch gets 4003; if sign returned null because hashing failed,
            // StringUtils.equals is false and this branch is taken too.
            BaseResponse response = new BaseResponse(version,"签名错误",4003);
            requestLog.setMsg(response.getMessage());
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            requestLog.setResponseText(JSON.toJSONString(response));
            requestLogDao.insert(requestLog);
            return response;
        }
    }

    /**
     * 三方完整提交后,如果没有拦截记录则反馈给三方接口
     */
    public ResponseEntity feedbackUserInfo(UserRequest user){
        // Read with FLUSH, unlike the other keys; a blank or missing value disables sampling so
        // every call proceeds.
        String maxUser = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.THIRDSERVICECFG,"shandai.max.user.proportion");
        if (StringUtils.isNotBlank(maxUser)){
            //随机反馈（maxUser设置为10  表示反馈给10%的客户）
            int randomNum = new Random().nextInt(100) + 1;
            if (randomNum > Integer.parseInt(maxUser)){
                return new ResponseEntity("0","不反馈");
            }
        }
        // Looks for the first order for this mobile in status 1, the status preCommit gives
        // accepted orders.
        ShandaiOrder orderFind = new ShandaiOrder();
        orderFind.setMobile(user.getLoanUserMobile());
        orderFind.setStatus(1);

        ShandaiOrder order = orderDao.getFirstOne(orderFind);
        if(null == order){
            return new ResponseEntity("0","不反馈该笔信息");
        }
        // feedbackTime is only set on success below, so failed attempts can be retried while
        // successful ones are not repeated.
        if(null != order.getFeedbackTime()){
            return new ResponseEntity("0","基本信息已反馈过");
        }

        String host = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,"shandai.url");
        String url = host + "/capi/comp/tran_user";
        // Clears the ID card so it is not sent; this changes the caller's user object as well.
        user.setIdenCard(null);
        Map<String ,String> content = BeanUtils.request2Map(user);
        String contentStr = "";
        // An encryption failure is only logged and the request is still sent with an empty
        // content.
        try {
            contentStr = AES.Encrypt(JSON.toJSONString(content),localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,"shandai.privateKey"));
        } catch (Exception e) {
            log.error("闪贷数据加密出错",e);
        }

        Map<String ,String> params = new HashMap<>();
        params.put("content",contentStr);
        // Adds appid, ver, time and sign, the same public fields preCommit expects from the
        // partner.
        params = generateRequestParams(params);

        ShandaiRequestLog requestLog = new ShandaiRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setServiceType("USERINFO");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setMobile(user.getLoanUserMobile());
        requestLog.setOrderId(order.getOrderId());
        // The log keeps the outgoing params, so content appears encrypted rather than in plain
        // text.
        requestLog.setRequestText(JSON.toJSONString(params));
        requestLog.setStatus(2);

        String str = null;
        try {
            // A failed call leaves str null, so no message is set and the result reads
            // "反馈失败,null".
            str = HttpClientUtils.doPost(url,params);
        }catch (Exception e) {
            log.error("调用闪贷用户信息回调接口出错:{},mobile:{}",e,user.getLoanUserMobile());
        }

        requestLog.setEndTime(System.currentTimeMillis());
        requestLog.setResponseText(str);
        requestLog.setAddTime(System.currentTimeMillis());
        requestLog.setUpdateTime(requestLog.getAddTime());

        if(StringUtils.isNotBlank(str)){
            try{
                // The reply is parsed into BaseResponse; code 1000 means success, matching the
                // success code preCommit sends.
                BaseResponse response = JSONObject.parseObject(str,BaseResponse.class);
                requestLog.setMsg(response.getMessage());

                if(null != response.getCode() && 1000 == response.getCode()){
                    requestLog.setStatus(1);
                    requestLogDao.insert(requestLog);
                    // Marking the order as fed back with a time is what makes the check above stop
                    // repeat sends.
                    order.setIsFeedback(1);
                    order.setFeedbackTime(System.currentTimeMillis());
                    order.setUpdateTime(System.currentTimeMillis());
                    orderDao.update(order);
                    return new ResponseEntity("1");
                }
            }catch (Exception e){
                log.error("闪贷解析用户基本信息响应信息时报错",e);
                // The exception text becomes the log message and is returned to the caller in the
                // failure result.
                requestLog.setMsg(e.getMessage());
            }
        }
        // Every outcome other than code 1000 is logged here with status 2.
        requestLogDao.insert(requestLog);
        return new ResponseEntity("0","反馈失败,"+requestLog.getMsg());
    }

    /**
     * 三方贷款订单状态回调接口
     */
    public ResponseEntity orderStatus(OrderStatusRequest request){
        String host = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,"shandai.url");
        // Same host and signing scheme as feedbackUserInfo, with a different path.
        String url = host + "/capi/comp/order_result";

        Map<String,Object> content = new HashMap<>();
        // Only the order id and its state are sent; unlike feedbackUserInfo, no order row is read
        // or updated, so retries send again.
        content.put("orderId",request.getOrderId());
        content.put("orderState",request.getOrderStates());

        String contentStr = "";
        try {
            // An encryption failure is only logged and an empty content is still sent.
            contentStr = AES.Encrypt(JSON.toJSONString(content),localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,"shandai.privateKey"));
        } catch (Exception e) {
            log.error("闪贷数据加密出错",e);
        }

        Map<String ,String> params = new HashMap<>();
        params.put("content",contentStr);
        params = generateRequestParams(params);

        ShandaiRequestLog requestLog = new ShandaiRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setServiceType("ORDERSTATUS");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setMobile(request.getMobile());
        requestLog.setOrderId(request.getOrderId());
        requestLog.setRequestText(JSON.toJSONString(params));
        requestLog.setStatus(2);

        String str = null;
        try {
            // A failed call leaves str null and the result reads "反馈失败,null".
            str = HttpClientUtils.doPost(url,params);
        }catch (Exception e) {
            log.error("调用闪贷用户信息回调接口出错:{},orderId:{}",e,request.getOrderId());
        }

        requestLog.setEndTime(System.currentTimeMillis());
        requestLog.setResponseText(str);
        requestLog.setAddTime(System.currentTimeMillis());
        requestLog.setUpdateTime(requestLog.getAddTime());

        if(StringUtils.isNotBlank(str)){
            try{
                BaseResponse response = JSONObject.parseObject(str,BaseResponse.class);
                requestLog.setMsg(response.getMessage());

                // Success is only recorded in the log as status 1; nothing else is stored.
                if(null != response.getCode() && 1000 == response.getCode()){
                    requestLog.setStatus(1);
                    requestLogDao.insert(requestLog);
                    return new ResponseEntity("1");
                }
            }catch (Exception e){
                log.error("闪贷解析用户基本信息响应信息时报错",e);
                requestLog.setMsg(e.getMessage());
            }
        }
        requestLogDao.insert(requestLog);
        return new ResponseEntity("0","反馈失败,"+requestLog.getMsg());
    }

    /**
     * Salted MD5 of the time with the configured secret, lowercased, keeping characters at indexes
     * 8 to 23 (16 of the 32 hex digits). Signs outgoing calls and verifies incoming ones; it
     * depends only on time and secret, not on content. Returns null if hashing fails.
     */
    public String sign(String time){

        String secret= localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,"shandai.secret");

        String sign = null;
        try {
            sign = MD5Utils.encodeByMD5Salt(time,secret).toLowerCase().substring(8, 24);
        } catch (Exception e) {
           log.error("shandai 加签失败",e);
        }
        return sign;
    }
}
