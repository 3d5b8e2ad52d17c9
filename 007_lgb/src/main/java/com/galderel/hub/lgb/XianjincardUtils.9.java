package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.BeanUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.SerializeUtil;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.XianjincardCardDao;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.dao.XianjincardUserDao;
import com.galderel.hub.dto.UserDTO;
import com.galderel.hub.entity.XianjincardCard;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.entity.XianjincardUser;
import com.galderel.hub.lgb.response.ApproveResponse;

import java.math.BigDecimal;
import java.util.HashMap;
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
    private XianjincardUserDao xjcardUserDao;


    /**
     * 申请借款
     * isupdate  是否需要更新订单信息
     */
    public void applyBorrow(XianjincardOrder order, boolean isupdate) {

        if (order.getId() == null) {
            SerializeUtil.logger.warn("借款id未空，暂不处理：{}", order);
            return;
        }

        if (isupdate) {
            order.setUpdateTime(System.currentTimeMillis());
            int result = xjcardOrderDao.updateOrderInfoById(order);
            log.debug("更新订单信息结果：{}", result);
        }

        XianjincardOrder orderFind = xjcardOrderDao.getById(order.getId());
        if (orderFind == null) {
            log.warn("现金白卡借款信息异常：{}", order);
            return;
        }

        if (StringUtils.isNotBlank(orderFind.getNid())) {
            log.warn("申请订单成功,不能重复申请：{}", orderFind);
            return;
        }

        //用户银行卡信息
        XianjincardCard cardInfo = new XianjincardCard();
        cardInfo.setIdCard(orderFind.getIdCard());
        if (StringUtils.isNotBlank(orderFind.getCardNo())) {
            cardInfo.setCardNo(orderFind.getCardNo());
        }
        XianjincardCard findCard = (XianjincardCard) xjcardCardDao.getLastOne(cardInfo);

        if (findCard == null || findCard.getStatus() == 2) {
            log.warn("订单号：{}用户银行卡信息为空：{}", orderFind.getBillNo(), findCard);
            return;
        }

        XianjincardUser userFind = new XianjincardUser();
        userFind.setIdCard(findCard.getIdCard());
        userFind.setMobile(findCard.getPhone());
        XianjincardUser findUserInfo = (XianjincardUser) xjcardUserDao.getLastOne(userFind);

        if (findUserInfo == null || findUserInfo.getUserId() == null) {
            log.warn("订单号：{}用户信息为空：{}", orderFind.getBillNo(), findUserInfo);
            return;
        }

        if (findCard.getStatus() == 3) {

            if(findUserInfo.getStatus() != 1){
                log.warn("订单号：{},用户信息还未创建成功：{}", orderFind.getBillNo(),findUserInfo);
                return;
            }

            String bindCardResult = userAddBankCard(findUserInfo.getUserId(), findCard);

            if(StringUtils.equals("0",bindCardResult)){
                log.warn("调用绑卡接口未返回结果不处理");
                return;
            }

            //绑卡成功
            if (StringUtils.equals("1", bindCardResult)) {
                orderFind.setBindStatus("1");
                if(StringUtils.equals("0",orderFind.getStageOne())){
                    orderFind.setStageOne("1");
                }
                if(StringUtils.equals("0",orderFind.getStageTwo())){
                    orderFind.setStageTwo("1");
                }

                if(StringUtils.isBlank(orderFind.getCardNo())){
                    orderFind.setCardNo(findCard.getCardNo());
                }
            } else if (StringUtils.equals("2", bindCardResult)) {

                //绑卡失败，取消用户当前订单
                ApproveResponse response = new ApproveResponse();
                response.setApprove_status("403");
                response.setApprove_remark("综合评分不足");
                response.setOrder_sn(orderFind.getBillNo());
                JSONObject jsonObject = approveFeedback(response);
                log.debug("用户订单：{}取消结果：{}", orderFind.getBillNo(), jsonObject);
                return;
            }

        } else if (findCard.getStatus() == 1) {
            //绑卡成功
            if (StringUtils.equals(orderFind.getBillNo(), findCard.getBillNo()) && StringUtils.equals("0", orderFind.getBindStatus())) {
                orderFind.setBindStatus("1");
            } else if (StringUtils.equals(findCard.getCardNo(), orderFind.getCardNo())) {
                orderFind.setBindStatus("1");
            } else if (StringUtils.isBlank(orderFind.getCardNo())) {
                orderFind.setBindStatus("1");
                orderFind.setCardNo(findCard.getCardNo());
            }


        }else{
            if(StringUtils.isBlank(orderFind.getCardNo()) && findCard.getStatus() == 1){
                orderFind.setBindStatus("1");
                orderFind.setCardNo(findCard.getCardNo());
            }
        }

        //必须三个条件都满足
        if (!StringUtils.equals("1", orderFind.getBindStatus()) || !StringUtils.equals("1", orderFind.getStageTwo()) || !StringUtils.equals("1", orderFind.getStageOne())){
            SerializeUtil.logger.debug("============>用户信息未提交完整：{}",orderFind);
            return;
        }

        //记录请求的内容
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        requestLog.setBeginTime(System.currentTimeMillis());
        requestLog.setIp("0.0.0.0.0");
        if (userFind != null) {
            requestLog.setRequestText(findUserInfo.getUserId() + "<===>" + orderFind.getBillNo());
        }
        requestLog.setServiceType("APPLYORDER");
        requestLog.setAddUser(0L);
        requestLog.setUpdateUser(0L);
        requestLog.setStatus(1);
        requestLog.setBizStatus(1);
        requestLog.setBillNo(orderFind.getBillNo());

        //先去调用图片上传接口
        uploadUserImageInfo(findUserInfo);

        //组装请求借款信息
        String cardNo = orderFind.getCardNo();

        BigDecimal amount = orderFind.getAmount();
        amount = amount.setScale(0, BigDecimal.ROUND_HALF_EVEN);

        String errorMsg = null;

        String applyUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.loan.applyForHub");
        String versionId =  localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "xjcard.verisonId");

        Map<String, String> params = new HashMap<>();
        params.put("productVersion", versionId == null ? "3.5.1" : versionId); //产品版本号
        params.put("mobile", findUserInfo.getMobile());
        params.put("cardNo", cardNo);
        params.put("amount", amount.toString());
        if(7 == orderFind.getTerm() ){
            params.put("productId", "23"); //产品id
        }else if(14 == orderFind.getTerm() ){
            params.put("productId", "29"); //产品id
        }
        if(21 == orderFind.getTerm() ){
            params.put("productId", "28"); //产品id
        }
        params.put("marketChannel", "xjcard"); //营销渠道
        params.put("addChannel", "xjcard"); //申请渠道
        params.put("addProduct", "galderel-qf"); //申请产品
        params.put("borrowUse", getBorrowUse(orderFind.getBorrowUse()).toString());//借款用途
        params.put("userId", findUserInfo.getUserId().toString());
        params.put("deviceModel", findUserInfo.getDeviceModel());
        params.put("deviceOs", findUserInfo.getDeviceOs());
        params.put("devicePlatform", findUserInfo.getDevicePlatform());
        params.put("ip", findUserInfo.getIp());
        params.put("idfa", findUserInfo.getIdfa());

        String applyStr = null;

        try {
            applyStr = HttpClientUtils.doPost(applyUrl, params);
        } catch (Exception e) {
            SerializeUtil.logger.error("调用cust申请借款失败",e);
        }

        SerializeUtil.logger.debug("调用cust申请借款返回str:{}", applyStr);

        requestLog.setResponseText(applyStr);

        //如果接口无响应,不处理订单
        if (StringUtils.isNotBlank(applyStr)) {

            ResponseEntity applyRet = JSON.parseObject(applyStr, ResponseEntity.class);
            // 申请借款成功后，更新订单的状态信息
            if ("E00000000".equals(applyRet.getError())) {
                //成功后的更新订单状态信息
                JSONObject data = (JSONObject) applyRet.getData();

                if(null != data ){
                    JSONObject borrow = data.getJSONObject("borrow");

                    BigDecimal fee = data.getBigDecimal("fee");
                    orderFind.setStatus(borrow.getInteger("status"));
                    orderFind.setNid(borrow.getString("nid"));
                    orderFind.setApplyTime(borrow.getLong("addTime"));
                    orderFind.setUpdateTime(System.currentTimeMillis());
                    orderFind.setRemark("申请借款成功,等待审核");
                    orderFind.setServiceFee(fee);
                    xjcardOrderDao.update(orderFind);

                    try {
                        //记录请求
                        requestLog.setEndTime(System.currentTimeMillis());
                        requestLog.setMsg("申请借款成功");
                        requestLog.setAddTime(System.currentTimeMillis());
                        requestLog.setUpdateTime(System.currentTimeMillis());
                        xianjincardRequestLogDao.insert(requestLog);
                    } catch (Exception e) {
                        SerializeUtil.logger.error("记录日志异常：{}", e);
                    }
                    return;
                }

            } else {

                if (StringUtils.equals("E03010001", applyRet.getError())) {
                    errorMsg =  "手机号错误";
                }else if (StringUtils.equals("E03010013", applyRet.getError())) {
                    String resultMsg = applyRet.getMsg();
                    errorMsg = resultMsg;
                    if ("realname".equals(resultMsg)) {
                        errorMsg =  "实名数据异常";
                    }

                    if ("contact".equals(resultMsg)) {
                        errorMsg =  "联系人数据异常";
                    }

                    if ("debitCard".equals(resultMsg)) {
                        errorMsg =  "银行卡信息异常";
                    }

                    if ("photo".equals(resultMsg)) {
                        errorMsg =  "身份证照片或本人拍照图片异常";
                    }

                    if ("job".equals(resultMsg)) {
                        errorMsg =  "工作信息异常";
                    }

                    if ("mobileCarrier".equals(resultMsg)) {
                        errorMsg =  "运营商信息异常";
                    }

                } else if (StringUtils.equals("E03010008", applyRet.getError())) {
                    errorMsg =  "资料不完善";
                } else {
                    errorMsg =  "综合评分不足";
                }

            }

            try {
                //记录请求
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setMsg(errorMsg);
                requestLog.setAddTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                xianjincardRequestLogDao.insert(requestLog);
            } catch (Exception e) {
                SerializeUtil.logger.error("记录日志异常：{}", e);
            }

            //先查询一次数据库最新的状态判断是申请借款并发还是并非变更状态,如果已经申请成功以当前最新状态为准,不用变更
            XianjincardOrder findOrder = xjcardOrderDao.getById(orderFind.getId());

            if(findOrder != null && StringUtils.isBlank(findOrder.getNid()) && StringUtils.isBlank(orderFind.getNid())){

                //更新订单的状态信息
                findOrder.setStatus(2);
                findOrder.setBindStatus(orderFind.getBindStatus());
                findOrder.setRemark(errorMsg);
                findOrder.setUpdateTime(System.currentTimeMillis());
                xjcardOrderDao.update(findOrder);

                sendApproveFeedback(orderFind.getBillNo(), errorMsg, orderFind, "403");
            }
        }else{
            try {
                //记录请求
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setMsg("申请借款接口未响应");
                requestLog.setAddTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                xianjincardRequestLogDao.insert(requestLog);
            } catch (Exception e) {
                SerializeUtil.logger.error("记录日志异常：{}", e);
            }

            //申请借款接口未响应
            SerializeUtil.logger.error("申请借款未响应，暂不处理 订单号：{}",orderFind.getBillNo());
        }


    }



    /**
     * 用户照片信息上传
     */
    public void uploadUserImageInfo(XianjincardUser userFind) {

        if (userFind == null || userFind.getUserId() == null) {
            return;
        }

        UserDTO userDTO = new UserDTO();
        userDTO.setAddProduct("galderel-qf");
        userDTO.setAddChannel("xjcard");
        userDTO.setMarketChannel("xjcard");
        userDTO.setProductVersion("3.6.0");
        userDTO.setMobile(userFind.getMobile());
        userDTO.setPhotos(userFind.getPhotoUrl());
        userDTO.setFrontFiles(userFind.getFrontUrl());
        userDTO.setBackFiles(userFind.getBackUrl());
        userDTO.setUserId(userFind.getUserId());

        String saveImageUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.user.uploadAdditionalInfoImg.url");

        Map<String, String> params = BeanUtils.request2Map(userDTO);

        SerializeUtil.logger.debug("现金白卡补充图片用户信息请求参数，params:{}",params);

        String str = null;

        Map<String, String> header = new HashMap<>();
        header.put("uid", "1");
        header.put("pwkey", "1");
        HttpClientUtils.setHeader(header);

        try {
            str = HttpClientUtils.doPost(saveImageUrl, params);
        } catch (Exception e) {
            SerializeUtil.logger.error("userId:{},调用cust补充用户图片信息失败", userFind.getUserId(), e);
        }
        log.debug("补充用户图片信息返回结果：{}", str);
    }

    /**
     * 调用绑卡接口
     */
    public String userAddBankCard(Long userId, XianjincardCard xianjincard) {

        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.xjcard.bank.bindCard");

        Map<String, String> params = new HashMap<>();
        params.put("cardNo", xianjincard.getCardNo());
        params.put("mobile", xianjincard.getPhone());
        params.put("name", xianjincard.getName());
        params.put("idCard", xianjincard.getIdCard());
        params.put("phone", xianjincard.getCardPhone());
        params.put("userId", userId.toString());
        params.put("isValidate", "1");

        log.debug("调用cust保存用户绑卡信息参数str:{}", JSON.toJSONString(params));
        String str = null;

        //调用绑卡
        try {
            Map<String, String> header = new HashMap<>();
            header.put("Content-uid", "1");
            header.put("Content-pwkey", "1");
            HttpClientUtils.setHeader(header);
            str = HttpClientUtils.doPost(url, params);
        } catch (Exception e) {
            log.error("调用cust保存用户银行卡信息异常：{}", e);
        }
        log.debug("调用cust保存用户银行卡信息返回str:{}", str);

        if(StringUtils.isBlank(str)){
            log.warn("调用接口失败忽略结果");
            return "0";
        }

        ResponseEntity rs = JSON.parseObject(str, ResponseEntity.class);

        if (StringUtils.equals("1", rs.getStatus())) {

            if (rs.getData() != null) {
                JSONObject cardData = (JSONObject) rs.getData();
                xianjincard.setStatus(1);
                xianjincard.setBankName(cardData.getString("bankName"));
                xianjincard.setRemark(rs.getMsg());
            }
        } else {
            xianjincard.setStatus(2);
            xianjincard.setRemark(rs.getMsg());
        }
        xianjincard.setUpdateTime(System.currentTimeMillis());
        xjcardCardDao.update(xianjincard);

        return xianjincard.getStatus() == 1 ? "1" : "2";
    }


    /**
     *  根据渠道推送的借款用途映射到我司的借款用途
     *  @param xjBorroUse  渠道借款用途
     */
    public Integer getBorrowUse(Integer xjBorroUse) {

        Integer mbtUse = 8;

        Integer borrowUse = xjBorroUse == null ? 0 : xjBorroUse;

        if (borrowUse.compareTo(7) == 0) {
            mbtUse = 8;

        } else if (borrowUse.compareTo(8) == 0) {
            mbtUse = 9;

        } else if (borrowUse.compareTo(4) == 0) {
            mbtUse = 10;

        } else if (borrowUse.compareTo(11) == 0) {
            mbtUse = borrowUse;

        } else if (borrowUse.compareTo(3) == 0) {
            mbtUse = 12;

        } else if (borrowUse.compareTo(10) == 0) {
            mbtUse = 13;

        } else if (borrowUse.compareTo(3) == 0) {
            mbtUse = 14;
        }

        return mbtUse;
    }

}
