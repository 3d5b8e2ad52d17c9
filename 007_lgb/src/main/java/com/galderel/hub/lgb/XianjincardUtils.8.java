package com.galderel.hub.lgb;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galderel.hub.dao.OutflowOrderDao;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.entity.OutflowOrder;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.lgb.request.CommonRequest;
import com.galderel.hub.lgb.response.CommonResponse;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class XianjincardUtils{

    private static final Logger log = LoggerFactory.getLogger(XianjincardUtils.class);

    @Resource
    private XianjincardRequestLogDao xianjincardRequestLogDao;

    @Resource
    private XianjincardOrderDao xjcardOrderDao;
    
    @Resource
    private OutflowOrderDao outflowOrderDao;

    /**
     * 通知现金卡 认证结果
     */
    public void authFeedback(String nid,String status) {
        try {
            if(StringUtils.isBlank(nid) || StringUtils.isBlank(status)) {
                log.debug("借款单号或状态不能为空：{}",nid);
                return;
            }
            XianjincardOrder order = new XianjincardOrder();
            order.setNid(nid);
            XianjincardOrder findOrder = xjcardOrderDao.getLastOne(order);
            if(findOrder == null) {
                log.debug("未找到对应的订单信息：{}",nid);
                return;
            }
            Map<String,Object> param = new HashMap<String,Object>();
            param.put("success_time", System.currentTimeMillis() /1000);
            param.put("auth_type", 8);
            param.put("user_idcard", findOrder.getIdCard());
            param.put("user_phone", findOrder.getPhone());
            param.put("user_name", findOrder.getName());
            if(StringUtils.equals("1", status)) {
                param.put("auth_status", 200);
            }else {
                param.put("auth_status", 401);
            }
            String args = JSONObject.toJSONString(param);    
            JSONObject authFeedback = this.request(args, "Partner.Order.authFeedback", "authFeedback", findOrder.getBillNo());
            log.debug("notice xjcard authFeedback 响应结果：{}",authFeedback);
        }catch (Exception e) {
            log.error("通知xjcard 认证结果异常：{}",e);
        }
    }
    
    /**
     * 现金卡获取认证状态
     */
    public CommonResponse authStatus(CommonRequest request) {
        CommonResponse response = new CommonResponse();
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setRequestText(JSONObject.toJSONString(request));
        requestLog.setServiceType("AUTHSTATUSH5");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(1);

        String args = request.getArgs();
        if(StringUtils.isBlank(args)) {
            response.setStatus(106);
            response.setMessage("获取认证状态必传参数不能为空");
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
            sign = this.sign(request);
        }catch (Exception e) {
            log.error("现金白卡获取认证状态验签失败,e"+e);
        }
        if(StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
            response.setStatus(107);
            response.setMessage("获取认证状态验签失败");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        
        JSONObject dataObj = null;
        try {
            dataObj = JSONObject.parseObject(args);
        } catch (Exception e) {
            log.error("现金白卡获取认证状态数据格式有误，e", e);
        }
        if(null == dataObj) {
            response.setStatus(108);
            response.setMessage("获取获取认证状态数据格式有误");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        String idCard = dataObj.getString("user_idcard");
        String phone = dataObj.getString("user_phone");
        if(StringUtils.isBlank(idCard)) {
            response.setStatus(109);
            response.setMessage("获取用户信息不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        XianjincardOrder order = new XianjincardOrder();
        order.setIdCard(idCard);
        order.setPhone(phone);
        XianjincardOrder findOrder = xjcardOrderDao.getLastOne(order);
        if(findOrder == null || StringUtils.isBlank(findOrder.getNid())) {
            response.setStatus(110);
            response.setMessage("获取获取认证状态订单信息异常");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        
        OutflowOrder outflowOrder = new OutflowOrder();
        outflowOrder.setNid(findOrder.getNid());
        OutflowOrder findOutflowOrder = outflowOrderDao.getLastOne(outflowOrder);
        if(findOutflowOrder == null) {
            response.setStatus(111);
            response.setMessage("获取获取认证状态订单信息异常");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        
        JSONObject data = new JSONObject();
        if(findOutflowOrder.getPayStatus().compareTo(1) == 0) {
            data.put("auth_result", 200);
            data.put("success_time", findOutflowOrder.getPayTime()/1000);
        }else {
            data.put("auth_result", 401);
            data.put("success_time", System.currentTimeMillis()/1000);
        }
        response.setStatus(1);
        response.setMessage("success");
        response.setResponse(data);
        requestLog.setResponseText(JSONObject.toJSONString(response));
        requestLog.setEndTime(System.currentTimeMillis());
        requestLog.setMsg(response.getMessage());
        requestLog.setAddTime(System.currentTimeMillis());
        requestLog.setUpdateTime(System.currentTimeMillis());
        xianjincardRequestLogDao.insert(requestLog);
        return response;
    }
    
    /**
     * 现金卡获取认证H5地址
     */
    public CommonResponse authStatusByH5(CommonRequest request) {
        CommonResponse response = new CommonResponse();
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp(request.getIp());
        requestLog.setRequestText(JSONObject.toJSONString(request));
        requestLog.setServiceType("H5BUY");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(1);

        String args = request.getArgs();
        if(StringUtils.isBlank(args)) {
            response.setStatus(106);
            response.setMessage("获取认证H5地址必传参数不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        TreeMap<String, String> resultMap = JSONObject.parseObject(args, TreeMap.class, Feature.DisableSpecialKeyDetect);
        Map<String, String> map = new TreeMap<String,String>(new Comparator<String>() {  
            @Override  
            public int compare(String obj1, String obj2) {  
                // 升序排序  
                return obj1.compareTo(obj2);  
            }  
        });  
        map = resultMap;
        //遍历排序好的字典,并拼接出待签名的字符串
        Set<String> keySet = map.keySet();
        //遍历字典
        Iterator<String> iter = keySet.iterator();
        StringBuilder sub = new StringBuilder();
        while(iter.hasNext()){
            String key = iter.next();
            //拼接字符串
            sub.append(key+map.get(key));
        }
        request.setArgs(sub.toString());
        
        String sign = null;
        try {
            sign = this.signH5(request);
        }catch (Exception e) {
            log.error("现金白卡获取认证H5地址验签失败,e"+e);
        }
        if(StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
            response.setStatus(107);
            response.setMessage("获取认证H5地址验签失败");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        JSONObject dataObj = null;
        try {
            dataObj = JSONObject.parseObject(args);
        } catch (Exception e) {
            log.error("现金白卡获取认证状态数据格式有误，e", e);
        }
        if(null == dataObj) {
            response.setStatus(108);
            response.setMessage("获取获取认证H5地址数据格式有误");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        String idCard = dataObj.getString("user_idcard");
        String phone = dataObj.getString("user_phone");
        if(StringUtils.isBlank(idCard)) {
            response.setStatus(109);
            response.setMessage("获取用户信息H5地址不能为空");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        XianjincardOrder order = new XianjincardOrder();
        if(dataObj.containsKey("order_sn") && StringUtils.isNotBlank(dataObj.getString("order_sn"))) {
            order.setBillNo(dataObj.getString("order_sn"));
        }
        order.setIdCard(idCard);
        order.setPhone(phone);
        XianjincardOrder findOrder = xjcardOrderDao.getLastOne(order);
        if(findOrder == null || StringUtils.isBlank(findOrder.getNid())) {
            response.setStatus(110);
            response.setMessage("获取获取认证H5地址订单信息异常");
            requestLog.setResponseText(JSONObject.toJSONString(response));
            requestLog.setEndTime(System.currentTimeMillis());
            requestLog.setMsg(response.getMessage());
            requestLog.setAddTime(System.currentTimeMillis());
            requestLog.setUpdateTime(System.currentTimeMillis());
            xianjincardRequestLogDao.insert(requestLog);
            return response;
        }
        response.setStatus(1);
        response.setMessage("success");
        response.setResponse(findOrder.getNid());
        return response;
    }
}
