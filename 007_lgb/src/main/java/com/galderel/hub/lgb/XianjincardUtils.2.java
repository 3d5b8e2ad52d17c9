package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.hub.dao.XianjincardBankDao;
import com.galderel.hub.dao.XianjincardCardDao;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.entity.XianjincardBank;
import com.galderel.hub.entity.XianjincardCard;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.lgb.request.CardRequest;
import com.galderel.hub.lgb.request.CommonRequest;
import com.galderel.hub.lgb.response.CardListResponse;
import com.galderel.hub.lgb.response.CommonResponse;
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
	private XianjincardBankDao xianjincardBankDao;
	
	/**
	 * @Title:          bindCard
	 * @Description:    绑卡
	 * @param:          @param request
	 * @param:          @return
	 * @return:         CommonResponse
	 */
	public CommonResponse bindCard(CommonRequest request) {
		log.debug("xjcard bindCard request：{}", request);
		CommonResponse response = new CommonResponse();
		XianjincardRequestLog requestLog = new XianjincardRequestLog();
		requestLog.setBeginTime(System.currentTimeMillis());
		requestLog.setIp(request.getIp());
		requestLog.setRequestText(JSON.toJSONString(request));
		requestLog.setServiceType("BINDCARD");
		requestLog.setAddUser(0L);
		requestLog.setUpdateUser(0L);
		requestLog.setStatus(1);
		requestLog.setBizStatus(0);
		requestLog.setAddTime(System.currentTimeMillis());
		requestLog.setUpdateTime(System.currentTimeMillis());

		String args = request.getArgs();
		if (StringUtils.isBlank(args)) {
			response.setStatus(0);
			response.setMessage("绑卡非法请求参数");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		String sign = null;
		try {
			sign = this.sign(request);
		} catch (Exception e) {
			log.error("订单绑卡验签失败,e" + e);
		}
		// 验签
		if (StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
			// 验签失败
			response.setStatus(0);
			response.setMessage("订单绑卡签名失败");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}

		CardRequest cardRequest = null;
		try {
			cardRequest = JSON.parseObject(args, CardRequest.class);
		} catch (Exception e) {
			// 解析异常
			log.debug("xjcard订单绑卡数据格式有误");
		}

		if (null == cardRequest) {
			response.setStatus(116);
			response.setMessage("绑卡数据格式有误");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		
		String userName = cardRequest.getUser_name();
		String userIdCard = cardRequest.getUser_idcard();
		String userPhone = cardRequest.getUser_phone();
		String cardPhone = cardRequest.getCard_phone();
		String cardNo = cardRequest.getCard_number();
		if (StringUtils.isBlank(userName)) {
			response.setStatus(101);
			response.setMessage("姓名不能为空");
			requestLog.setBillNo(cardRequest.getOrder_sn());
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		if (StringUtils.isBlank(userIdCard)) {
			response.setStatus(102);
			response.setMessage("身份证号不能为空");
			requestLog.setBillNo(cardRequest.getOrder_sn());
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		if (StringUtils.isBlank(userPhone)) {
			response.setStatus(103);
			response.setMessage("手机号不能为空");
			requestLog.setBillNo(cardRequest.getOrder_sn());
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		if (StringUtils.isBlank(cardNo)) {
			response.setStatus(104);
			response.setMessage("卡号不能为空");
			requestLog.setBillNo(cardRequest.getOrder_sn());
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		if (StringUtils.isBlank(cardPhone)) {
			response.setStatus(105);
			response.setMessage("银行卡预留手机号不能为空");
			requestLog.setBillNo(cardRequest.getOrder_sn());
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		requestLog.setBillNo(cardRequest.getOrder_sn());
		XianjincardOrder xianjincardOrder = new XianjincardOrder();
		String orderNo = cardRequest.getOrder_sn();
		if (StringUtils.isNotBlank(orderNo)) {
			xianjincardOrder.setBillNo(orderNo);
		} else {
			xianjincardOrder.setIdCard(userIdCard);
			xianjincardOrder.setPhone(userPhone);
		}

		XianjincardOrder xianjincardOrderFind = xjcardOrderDao.getLastOne(xianjincardOrder);
		if (xianjincardOrderFind != null) {
			xianjincardOrder.setId(xianjincardOrderFind.getId());
			requestLog.setBillNo(xianjincardOrderFind.getBillNo());
		} else {
			log.debug("查询订单信息失败：{}", cardRequest);
		}

		CardRequest cardResponse = new CardRequest();
		XianjincardCard xianjincardFind = new XianjincardCard();
		xianjincardFind.setCardNo(cardNo);
		XianjincardCard xianjincard = xjcardCardDao.getLastOne(xianjincardFind);
		if ((xianjincard != null && (xianjincard.getStatus() == 1 || xianjincard.getStatus() == 3))) {// 绑卡状态1或者3
			if (userIdCard.equals(xianjincard.getIdCard()) && userName.equals(xianjincard.getName())
					&& cardPhone.equals(xianjincard.getCardPhone())) {
				cardResponse.setBind_status("200");
				cardResponse.setEcho_data(cardRequest.getEcho_data());
				cardResponse.setRemark("success");
				xianjincardOrder.setCardNo(cardNo);
				xianjincardOrder.setBindStatus("1");
			} else {
				xianjincardOrder.setBindStatus("2");
				xianjincardOrder.setCardNo(cardNo);
				cardResponse.setBind_status("401");
				cardResponse.setRemark("银行卡用户信息不匹配");
			}
			if (xianjincardOrder.getId() != null) {
				xianjincardOrder.setUpdateTime(System.currentTimeMillis());
				xjcardOrderDao.updateOrderInfoById(xianjincardOrder);
			}
			response.setStatus(1);
			response.setMessage("success");
			response.setResponse(cardResponse);
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setMsg(response.getMessage());
			requestLog.setEndTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		} else if (xianjincard == null) {
			xianjincard = new XianjincardCard();
		}
		xianjincard.setCardNo(cardNo);
		xianjincard.setName(userName);
		xianjincard.setBankCode(cardRequest.getBank_code());
		xianjincard.setCardPhone(cardPhone);
		xianjincard.setIdCard(userIdCard);
		if (xianjincardOrderFind != null)
			xianjincard.setBillNo(xianjincardOrderFind.getBillNo());// 设置关联订单
		xianjincard.setPhone(userPhone);
		xianjincard.setStatus(0);// 设置绑卡处理中
		if (xianjincard.getId() == null) {
			xjcardCardDao.insert(xianjincard);
		} else {
			xjcardCardDao.update(xianjincard);// 已有卡记录则更新
		}
		String result = verifyBankCard(cardNo,userName,userIdCard,cardRequest.getCard_phone());
		if (StringUtils.equals("SUCCESS", result)) {
			xianjincard.setStatus(3);// 成功绑卡状态
			xianjincard.setRemark("绑卡成功");
			cardResponse.setBind_status("200");
			xianjincardOrder.setCardNo(cardNo);
			xianjincardOrder.setBindStatus("1");
		} else {
			xianjincardOrder.setBindStatus("2");
			xianjincardOrder.setCardNo(cardNo);
			xianjincard.setStatus(2);// 绑卡失败状态
			xianjincard.setRemark("信息不匹配");
			cardResponse.setBind_status("401");
		}
		try {
			xianjincard.setUpdateTime(System.currentTimeMillis());
			xjcardCardDao.update(xianjincard);
		} catch (Exception e) {
			log.error("现金白卡绑卡信息时出错：{}", e);
		}
		if (xianjincardOrder.getId() != null) {
			xianjincardOrder.setUpdateTime(System.currentTimeMillis());
			xjcardOrderDao.updateOrderInfoById(xianjincardOrder);
		}
		cardResponse.setEcho_data(cardRequest.getEcho_data());
		response.setStatus(1);
		response.setMessage("success");
		response.setResponse(cardResponse);
		requestLog.setBizStatus(1);// 业务正常
		requestLog.setResponseText(JSONObject.toJSONString(response));
		requestLog.setEndTime(System.currentTimeMillis());
		xianjincardRequestLogDao.insert(requestLog);
		log.debug("xjcard bindCard response：{}", response);
		return response;

	}

	/**
	 *  验证银行卡信息
	 * @param cardNo
	 * @param name
	 * @param cardId
	 * @param phone
	 * @return 
	 */
	public String verifyBankCard(String cardNo, String name,String cardId,String phone){
		if (log.isDebugEnabled()) {
			log.debug("enter method, cardNo:{}, name:{}, cardId:{}", cardNo, name, cardId);
		}
		if (StringUtils.isEmpty(cardNo) || StringUtils.isEmpty(name)) {
			log.error("cardNo and realname is required");
			return "EXCEPTION";
		}
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "credit.bank.bankcardVerify");
		Map<String, String> params = new HashMap<String, String>();
		params.put("cardNo", cardNo);
		params.put("name", name);
		params.put("idCard", cardId);
		params.put("phone", phone);
		if (log.isDebugEnabled()) {
			log.debug("credit bankcardverify request url:{}", url);
			log.debug("credit bankcardverify request params:{}", params);
		}
		String str = null;
		try {
			Map<String, String> header = new HashMap<String, String>();
			header.put("Content-uid", "1");
			header.put("Content-pwkey", "1");
			HttpClientUtils.setHeader(header);
			str = HttpClientUtils.doPost(url, params);
			if (log.isDebugEnabled()) {
				log.debug("credit bankcardverify response===>:{}", str);
			}

			JSONObject ret = JSONObject.parseObject(str);
			JSONObject data = ret.getJSONObject("data");
			String result = data.getString("result");
			return StringUtils.isEmpty(result) ? "EXCEPTION" : result;
		} catch (Exception ex) {
			log.error("call credit api error, url:{}", url);
			log.error("call credit api error, params: {}", params);
			log.error("call credit api error", ex);
			return "EXCEPTION";
		}
		
	}

	/**
	 * @Title: getValidBankList
	 * @Description: 获取支持的有效银行列表(签名)
	 * @param: @param
	 *             request 参数
	 * @param: @return
	 * @return: CommonResponse 返回类型
	 */
	public CommonResponse getValidBankList(CommonRequest request) {
		log.debug("xjcard getValidBankList requst：{}", request);
		CommonResponse response = new CommonResponse();
		XianjincardRequestLog requestLog = new XianjincardRequestLog();
		requestLog.setBeginTime(System.currentTimeMillis());
		requestLog.setIp(request.getIp());
		requestLog.setRequestText(JSONObject.toJSONString(request));
		requestLog.setServiceType("BANKLIST");
		requestLog.setAddUser(0L);
		requestLog.setUpdateUser(0L);
		requestLog.setStatus(1);
		requestLog.setBizStatus(0);

		String sign = null;
		try {
			sign = this.sign(request);
		} catch (Exception e1) {
			log.error("获取用户银行卡列表验签失败：{}", e1);
		}
		// 验签失败
		if (StringUtils.isBlank(sign) || !sign.equals(request.getSign())) {
			// 验签失败
			response.setStatus(0);
			response.setMessage("获取银行卡列表验签失败");
			requestLog.setResponseText(JSONObject.toJSONString(response));
			requestLog.setEndTime(System.currentTimeMillis());
			requestLog.setMsg(response.getMessage());
			requestLog.setAddTime(System.currentTimeMillis());
			requestLog.setUpdateTime(System.currentTimeMillis());
			xianjincardRequestLogDao.insert(requestLog);
			return response;
		}
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
				"galderel.finance.getBankList.url");
		// 传入参数
		Map<String, String> params = new HashMap<String, String>();
		String result = null;
		Map<String, String> header = new HashMap<String, String>();
		header.put("Content-uid", "1");
		header.put("Content-pwkey", "1");
		try {
			HttpClientUtils.setHeader(header);
			result = HttpClientUtils.doGet(url, params);
		} catch (Exception e) {
			log.error("获取银行卡列表异常，e:{}", e);
		}
		log.debug("调用finance获取借记卡列表返回str:{}", result);

		if (StringUtils.isBlank(result)) {
			response.setStatus(0);
			response.setMessage("获取银行卡列表异常,请稍后在重试");
		} else {
			List<CardListResponse> responseData = new ArrayList<CardListResponse>();
			JSONObject cardData = JSONObject.parseObject(result);
			if (null != cardData && cardData.containsKey("data")) {
				JSONArray custCardData = cardData.getJSONArray("data");
				CardListResponse card;
				for (Object obj : custCardData) {
					JSONObject cardObj = (JSONObject) obj;
					card = new CardListResponse();
					String code = cardObj.getString("bankCode");
					XianjincardBank bank = xianjincardBankDao.getByBankCode(code);
					if (bank != null) {
						card.setBank_code(bank.getBankCode());
						card.setBank_name(bank.getBankName());
					} else {
						card.setBank_code(code);
						card.setBank_name(cardObj.getString("bankName"));
					}
					responseData.add(card);
				}
			}

			response.setStatus(1);
			response.setMessage("success");
			response.setResponse(responseData);
		}
		requestLog.setBizStatus(1);// 业务正常
		requestLog.setResponseText(JSONObject.toJSONString(response));
		if (StringUtils.isBlank(requestLog.getMsg())) {
			requestLog.setMsg(response.getMessage());
		}
		requestLog.setEndTime(System.currentTimeMillis());
		requestLog.setAddTime(System.currentTimeMillis());
		requestLog.setUpdateTime(System.currentTimeMillis());
		xianjincardRequestLogDao.insert(requestLog);
		log.debug("xjcard getValidBankList response：{}", response);
		return response;

	}



}
