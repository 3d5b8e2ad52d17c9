/*
 * Handles the second push of a loan order for the JSON payload this Runnable carries. It waits
 * five seconds, finds the order and user stored by the first push, archives the payload to Mongo,
 * and maps the supplementary data onto a UserDTO and a contact row. It then posts the UserDTO to a
 * customer service whose URL comes from the local cache. A reply with status "1" marks the user
 * created and passes the order update to xjcardUtils.applyBorrow. Other replies, or an exception
 * in the main block, mark user and order as failed and send a 403 approval feedback. A request-log
 * row records the outcome.
 */
package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.BeanUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.MongoDao;
import com.galderel.hub.dao.XianjincardCardDao;
import com.galderel.hub.dao.XianjincardContactDao;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.dao.XianjincardUserDao;
import com.galderel.hub.dto.UserDTO;
import com.galderel.hub.entity.XianjincardContact;
import com.galderel.hub.entity.XianjincardOrder;
import com.galderel.hub.entity.XianjincardRequestLog;
import com.galderel.hub.entity.XianjincardUser;
import com.galderel.hub.lgb.dto.OrderInfoDTO;
import com.galderel.hub.lgb.dto.PhoneDTO;
import com.galderel.hub.lgb.response.ApproveResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * Each instance carries one payload in bizData, and run() processes it on whatever thread executes
 * the Runnable; the fields are set by injection or by one of the constructors below.
 */
public class XjcardAdditionalInfoThread  implements Runnable {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    @Resource
    private XianjincardRequestLogDao xjcardRequestLogDao;
    @Resource
    private XianjincardUserDao xjcardUserDao;
    @Resource
    private XianjincardOrderDao xjcardOrderDao;
    @Resource
    private XianjincardCardDao xjcardCardDao;
    @Resource
    private LocalCache localCache;
    @Resource
    private XianjincardUtils xjcardUtils;
    @Resource
    private MongoDao mongoDao;
    /**
     * The payload that run() hands to saveOrderInfo; only the argument constructors set it.
     */
    private JSONObject bizData;
    private XianjincardContactDao xianjincardContactDao;
    public XjcardAdditionalInfoThread(){}

    /**
     * Sets only the request-log DAO, user DAO, cache and payload, leaving the order DAO, utils,
     * Mongo DAO and contact DAO to injection.
     */
    public XjcardAdditionalInfoThread(XianjincardRequestLogDao xjcardRequestLogDao,XianjincardUserDao xjcardUserDao,LocalCache localCache,JSONObject bizData) {
        this.xjcardRequestLogDao = xjcardRequestLogDao;
        this.xjcardUserDao = xjcardUserDao;
        this.localCache = localCache;
        this.bizData = bizData;
    }

    /**
     * Sets every collaborator that saveOrderInfo and the two feedback methods use, including the
     * contact DAO.
     */
    public XjcardAdditionalInfoThread(XianjincardRequestLogDao xjcardRequestLogDao,XianjincardUserDao xjcardUserDao,LocalCache localCache,JSONObject bizData,XianjincardOrderDao xjcardOrderDao,XianjincardCardDao xjcardCardDao,XianjincardUtils xjcardUtils,MongoDao mongoDao,XianjincardContactDao xianjincardContactDao) {
        this.xjcardRequestLogDao = xjcardRequestLogDao;
        this.xjcardUserDao = xjcardUserDao;
        this.localCache = localCache;
        this.bizData = bizData;
        this.xjcardUtils = xjcardUtils;
        this.xjcardOrderDao = xjcardOrderDao;
        this.xjcardCardDao = xjcardCardDao;
        this.mongoDao = mongoDao;
        this.xianjincardContactDao = xianjincardContactDao;
    }

    /**
     * Like the nine-argument constructor but without xjcardUtils, mongoDao and the contact DAO.
     */
    public XjcardAdditionalInfoThread(XianjincardRequestLogDao xjcardRequestLogDao,XianjincardUserDao xjcardUserDao,LocalCache localCache,JSONObject bizData,XianjincardOrderDao xjcardOrderDao,XianjincardCardDao xjcardCardDao) {
        this.xjcardRequestLogDao = xjcardRequestLogDao;
        this.xjcardUserDao = xjcardUserDao;
        this.localCache = localCache;
        this.bizData = bizData;
        this.xjcardOrderDao = xjcardOrderDao;
        this.xjcardCardDao = xjcardCardDao;
    }

    /**
     * Reads order_info and user_additional from the payload, updates the stored user and order,
     * and calls the customer service; the single request log built here records the outcome.
     */
    public void saveOrderInfo(JSONObject bizData){
        logger.debug("第二推开始======================================================>");
        // The log starts with bizStatus 0, then gets 2 on early exits or exceptions and 1 once the
        // customer service has been called.
        XianjincardRequestLog requestLog = new XianjincardRequestLog();
        String orderId = null;
        OrderInfoDTO orderInfo = null;
        try{
            // If order_info can't be parsed, the exception, or a null orderInfo, lands in the
            // outer catch with orderInfo still null, so no feedback is sent.
            orderInfo = JSON.parseObject(bizData.getString("order_info"),OrderInfoDTO.class);
            // A missing user_additional leaves this null, which skips all device, marriage, work,
            // house, contact and address-book mapping below.
            JSONObject userAdditional = bizData.getJSONObject("user_additional");
            orderId = orderInfo.getOrder_sn();
            requestLog.setBillNo(orderId);
            requestLog.setBeginTime(System.currentTimeMillis());
            requestLog.setServiceType("PUSHORDER_B_2");
            requestLog.setAddUser(0L);requestLog.setUpdateUser(0L);requestLog.setStatus(1);
            requestLog.setBizStatus(0);
            requestLog.setAddTime(System.currentTimeMillis());requestLog.setUpdateTime(System.currentTimeMillis());
            try{
                // The lookup below runs only after this pause, so a first-push order saved within
                // those five seconds is still found; an interruption is logged and processing goes
                // on.
                Thread.sleep(5000);
            }catch (Exception e){
                logger.error("休眠异常：{}",e);
            }
            //验证订单信息
            XianjincardOrder xjcardOrderFind = new XianjincardOrder();
            xjcardOrderFind.setBillNo(orderInfo.getOrder_sn());
            // getLastOne is queried with the bill number only, so the order whose id is updated
            // later is the one it picks for that bill.
            xjcardOrderFind = xjcardOrderDao.getLastOne(xjcardOrderFind);
            // Without a first-push order nothing is updated and no feedback is sent; the log gets
            // status 2 and the method returns.
            if(xjcardOrderFind == null){
                requestLog.setBizStatus(2);
                requestLog.setMsg("订单信息异常,无法找到第一推订单信息");
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                xjcardRequestLogDao.insert(requestLog);
                return;
            }
            try {
                // billNo is written into the payload itself before archiving; a Mongo failure is
                // logged and does not stop processing.
                bizData.put("billNo", orderInfo.getOrder_sn());
                mongoDao.save(bizData, "xjcard_order_data");
            }catch (Exception e ){
                logger.error("现金白卡二推补充资料mongo保存异常：{}",e);
            }
            //更新订单信息
            XianjincardOrder xjcardOrderUpdate = new XianjincardOrder();
            xjcardOrderUpdate.setId(xjcardOrderFind.getId());
            xjcardOrderUpdate.setBillNo(orderInfo.getOrder_sn());
            BigDecimal amount = BigDecimal.ZERO;
            // loan_amount is in hundredths: "150000" becomes 1500 and "150050" becomes 1500.5,
            // while blank gives 0; a non-numeric value throws into the outer catch.
            if(StringUtils.isNotBlank(orderInfo.getLoan_amount())){
                amount = new BigDecimal(orderInfo.getLoan_amount()).divide(new BigDecimal(100));
            }
            xjcardOrderUpdate.setAmount(amount);
            //保存用户信息
            XianjincardUser userFind = new XianjincardUser();
            // The user is found through the id card of the first-push order, not through the
            // payload.
            userFind.setIdCard(xjcardOrderFind.getIdCard());
            XianjincardUser userOne = xjcardUserDao.getLastOne(userFind);
            // A missing user row ends processing the same way as a missing order: status 2, a log
            // row and no feedback.
            if(userOne == null ){
                requestLog.setBizStatus(2);
                requestLog.setMsg("一推用户信息保存未完成");
                requestLog.setEndTime(System.currentTimeMillis());
                requestLog.setUpdateTime(System.currentTimeMillis());
                xjcardRequestLogDao.insert(requestLog);
                return;
            }
            // userFind becomes the update record: the id and userId come from the stored row, and
            // the device, marriage and education fields set below go onto it as well.
            userFind.setId(userOne.getId());
            userFind.setUserId(userOne.getUserId());
            String productVersion = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG,
                    "xjcard.versionId");
            UserDTO userDTO = new UserDTO();
            userDTO.setAddProduct("galderel-qf");  userDTO.setAddChannel("xjcard");
            // Falls back to "3.5.1" when the cache has no xjcard.versionId.
            userDTO.setMarketChannel("xjcard"); userDTO.setProductVersion(productVersion==null?"3.5.1":productVersion);
            userDTO.setUserId(userOne.getUserId());
            userDTO.setMobile(userOne.getMobile());
            if(null != userAdditional){
                JSONObject deviceInfo = userAdditional.getJSONObject("device_info");
                if(null != deviceInfo){
                    userDTO.setIdfa(deviceInfo.getString("idfa"));
                    userDTO.setDeviceModel(deviceInfo.getString("device_info"));
                    userDTO.setDevicePlatform(deviceInfo.getString("os_type"));
                    userDTO.setDeviceOs(deviceInfo.getString("os_version"));
                    userDTO.setGpsAddress(deviceInfo.getString("gps_address"));
                    userDTO.setLng(deviceInfo.getString("gps_longitude"));
                    userDTO.setLat(deviceInfo.getString("gps_latitude"));
                    userDTO.setIp(deviceInfo.getString("ip"));
                    // The MAC address is kept only when it is present, not blank and not
                    // 02:00:00:00:00:00, with colons stripped, so AA:BB:CC:DD:EE:FF becomes
                    // AABBCCDDEEFF.
                    if(deviceInfo.containsKey("mac") && StringUtils.isNotBlank(deviceInfo.getString("mac"))
                            && !StringUtils.equals("02:00:00:00:00:00",deviceInfo.getString("mac"))){
                        userDTO.setMac(deviceInfo.getString("mac").replace(":",""));
                    }
                    // device_id is used as the IMEI only when os_type is exactly the lowercase
                    // "android".
                    if(deviceInfo.containsKey("os_type") && StringUtils.equals("android",deviceInfo.getString("os_type"))){
                        userDTO.setImei(deviceInfo.getString("device_id"));
                    }
                    requestLog.setIp(userDTO.getIp());
                    userFind.setIdfa(deviceInfo.getString("idfa"));
                    userFind.setIp(userDTO.getIp());
                    userFind.setDeviceModel(userDTO.getDeviceModel());
                    userFind.setDeviceOs(userDTO.getDeviceOs());
                    userFind.setDevicePlatform(userDTO.getDevicePlatform());
                }
                // Marriage status defaults to 5 whenever user_additional exists, and an entry with
                // a marriage code overrides it.
                userDTO.setMarryStatus(5);userFind.setMarryStatus(userDTO.getMarryStatus());
                //未婚
                if(userAdditional.containsKey("marriage")){
                    JSONObject marriage  = userAdditional.getJSONObject("marriage");
                    logger.error("marriage：{}",marriage);
                    if(marriage.containsKey("marriage")){
                        String marriageStatus = marriage.getString("marriage");
                        // The incoming code is remapped: blank, "5" or "6" give 5; "3" gives 4;
                        // "2" and "4" give 2; any other value such as "1" passes through, and a
                        // non-numeric one makes parseInt throw into the outer catch.
                        if(StringUtils.isBlank(marriageStatus) || "5".equals(marriageStatus) || "6".equals(marriageStatus)){
                            marriageStatus = "5";//未婚未育
                        }
                        if("2".equals(marriageStatus)){
                            marriageStatus = "2";//已婚已育
                        }
                        if("3".equals(marriageStatus)){
                            marriageStatus = "4";//离异单身
                        }else if("4".equals(marriageStatus)){
                            marriageStatus = "2";//丧偶
                        }
                        userDTO.setMarryStatus(Integer.parseInt(marriageStatus));userFind.setMarryStatus(userDTO.getMarryStatus());
                    }
                }
                if(userAdditional.containsKey("work_info")){
                    JSONObject workInfo = userAdditional.getJSONObject("work_info");
                    // An error here is only logged, so setters already applied keep their values
                    // and the rest of the supplement is still processed.
                    try{
                        if(workInfo.containsKey("work_office_info")) {
                            JSONObject workOffice = workInfo.getJSONObject("work_office_info");
                            userDTO.setCompanyName(workOffice.getString("company_name"));
                            if(workOffice.containsKey("areas")){
                                userDTO.setCompanyPcd(workOffice.getString("areas"));
                            }
                            if(workOffice.containsKey("address")){
                                userDTO.setCompanyAddr(workOffice.getString("address"));
                            }
                            userDTO.setCompanyTel(workOffice.getString("tel_no"));
                            userDTO.setCompanyTelArea(workOffice.getString("tel_area"));
                            // The income rank is taken from revenue_area when that key exists and
                            // is otherwise 2.
                            if(workOffice.containsKey("revenue_area")){
                                userDTO.setIncomeRankId(workOffice.getLong("revenue_area"));
                            }else{
                                userDTO.setIncomeRankId(2L);
                            }
                            if(workOffice.containsKey("company_position")) {
                                // A null position counts as 0; codes 1, 2 and 3 become position
                                // ids 101, 96 and 85, and anything else becomes 120.
                                Long company_position = workOffice.getLong("company_position");
                                company_position = company_position == null ? 0L : company_position;
                                if (company_position.compareTo(1L) == 0) {//分管领导
                                    userDTO.setPositionId(101L);
                                } else if (company_position.compareTo(2L) == 0) {//部门经理
                                    userDTO.setPositionId(96L);
                                } else if (company_position.compareTo(3L) == 0) {//业务员
                                    userDTO.setPositionId(85L);
                                } else {
                                    userDTO.setPositionId(120L);//其他
                                }
                            }else {
                                userDTO.setPositionId(120L);//其他
                            }
                        }
                    }catch (Exception e){
                        logger.error("获取工作信息异常：{}{}",workInfo,e);
                    }
                }else{
                    logger.error("现金白卡补充信息缺少工作：{}{}",orderId,userAdditional);
                }
                //邮箱 email  email
                if(userAdditional.containsKey("email")){
                    // An email value that isn't a JSON object throws, and the catch just drops the
                    // email.
                    try{
                        JSONObject emailInfo = userAdditional.getJSONObject("email");
                        if(emailInfo != null && emailInfo.containsKey("email")){
                            userDTO.setEmail(emailInfo.getString("email"));
                        }
                    }catch (Exception e){
                        logger.error("获取邮箱失败：{}",e);
                    }
                }
                // House status is 8 unless family_info maps a known house_type to another value.
                userDTO.setHouseStatus(8);
                if(userAdditional.containsKey("family_info")){
                    JSONObject familyInfo = userAdditional.getJSONObject("family_info");
                    if(familyInfo.containsKey("house_type")){
                       // house_type is parsed from a string: 2→7, 9→4, 4→3, 8→2, 5→5, 1→1,
                       // anything else →8; a non-numeric value throws into the outer catch.
                       Integer house_type = Integer.valueOf(familyInfo.getString("house_type"));
                        if(house_type == 2) { // ' 员工宿舍', 7.单位宿舍
                            userDTO.setHouseStatus(7);
                        }else if(house_type == 9){ // ' 集体户', 4.亲属住房
                            userDTO.setHouseStatus(4);
                        }else if(house_type == 4){ // ' 自购', 3.自购
                            userDTO.setHouseStatus(3);
                        }else if(house_type == 8){ // ' 其他', 2.租赁
                            userDTO.setHouseStatus(2);
                        }else if(house_type == 5){ // ' 集体宿舍', 5.集体宿舍
                            userDTO.setHouseStatus(5);
                        }else if(house_type == 1){ // ' 父母住房', 1.父母住房
                            userDTO.setHouseStatus(1);
                        }else{
                            userDTO.setHouseStatus(8);
                        }
                    }
                    if(familyInfo.containsKey("home_areas")){
                        userDTO.setLiveAddrInfo(familyInfo.getString("home_areas"));
                    }
                    if(familyInfo.containsKey("home_address")){
                        userDTO.setLiveAddr(familyInfo.getString("home_address"));
                    }
                }
                if(userAdditional.containsKey("education_info")){
                    JSONObject educationInfo = userAdditional.getJSONObject("education_info");
                    if(educationInfo.containsKey("degree")){
                        // The degree code is copied unchanged to both the DTO and the user row,
                        // and a non-numeric code throws into the outer catch.
                        userDTO.setEduDegree(Integer.valueOf(educationInfo.getString("degree")));
                        userFind.setEduDegree(userDTO.getEduDegree());
                    }
                }
                if(userAdditional.containsKey("loan_use")){
                    JSONObject loanUse = userAdditional.getJSONObject("loan_use");
                    if(loanUse.containsKey("loan_use")){
                        // The loan purpose goes onto the order update, not the user.
                        xjcardOrderUpdate.setBorrowUse(loanUse.getInteger("loan_use"));
                    }
                }
            }
            if(null != userAdditional) {
                JSONObject addressBook = userAdditional.getJSONObject("address_book");
                JSONObject contactInfo = userAdditional.getJSONObject("contact_info");
                if (null != addressBook) {
                    // phone_list is a JSON array of strings, each expected to look like
                    // name_phone.
                    List<String> phoneList = JSON.parseArray(addressBook.getString("phone_list"), String.class);
                    List<PhoneDTO> phoneDTOs = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(phoneList)) {
                        for (String phone : phoneList) {
                            // The last piece is the phone and the earlier pieces are joined
                            // without underscores, so "ab_cd_139" gives name "abcd" and phone
                            // "139"; "ab_" splits to one piece and is skipped.
                            String[] phoneInfo = phone.split("_");
                            if (phoneInfo.length < 2) {
                                continue;
                            }
                            PhoneDTO phoneDTO = new PhoneDTO();
                            phoneDTO.setPhone(phoneInfo[phoneInfo.length - 1]);
                            String name = phoneInfo[0];
                            for (int i = 1; i < (phoneInfo.length - 1); i++) {
                                name = name + phoneInfo[i];
                            }
                            phoneDTO.setName(name);
                            phoneDTOs.add(phoneDTO);
                        }
                    }
                    // An address book with no usable entries still sends "[]".
                    userDTO.setPhoneList(JSON.toJSONString(phoneDTOs));
                }
                if (null != contactInfo) {
                     String name1 = contactInfo.getString("name");
                     String relationship1 = contactInfo.getString("relation");
                     String phone1 = contactInfo.getString("mobile");
                     String name2 = contactInfo.getString("name_spare");
                     String relationship2 = contactInfo.getString("relation_spare");
                     String phone2 = contactInfo.getString("mobile_spare");
                    //1.父母、2.配偶、3.子女、4.其他直系亲属、5.其他
                    if("1".equals(relationship1) || "3".equals(relationship1)){
                        relationship1="1";
                    }else  if("2".equals(relationship1)){
                        relationship1="2";
                    }else  if("11".equals(relationship1)){
                        relationship1="3";
                    }else  if("12".equals(relationship1)){
                        relationship1="4";
                    }else {
                        relationship1="5";
                    }
                    // The spare contact uses the same relation mapping as the primary one.
                    if("1".equals(relationship2) || "3".equals(relationship2)){
                        relationship2="1";
                    }else  if("2".equals(relationship2)){
                        relationship2="2";
                    }else  if("11".equals(relationship2)){
                        relationship2="3";
                    }else  if("12".equals(relationship2)){
                        relationship2="4";
                    }else {
                        relationship2="5";
                    }
                    userDTO.setPhone1(phone1); userDTO.setName1(name1); userDTO.setRelationship1(relationship1);
                    userDTO.setPhone2(phone2); userDTO.setName2(name2); userDTO.setRelationship2(relationship2);
                    // A contact row is inserted on each call with the bill number and the stored
                    // user's mobile and id card; a failed insert is only logged.
                    XianjincardContact xjcontact = new XianjincardContact();
                    xjcontact.setPhone1(phone1);xjcontact.setName1(name1);xjcontact.setRelationship1(relationship1);
                    xjcontact.setPhone2(phone2);xjcontact.setName2(name2);xjcontact.setRelationship2(relationship2);
                    xjcontact.setBillNo(orderId);xjcontact.setMobile(userOne.getMobile());xjcontact.setIdCard(userOne.getIdCard());
                    try {
                        xianjincardContactDao.insert(xjcontact);
                    }catch (Exception e){
                        logger.error("保存现金白卡联系人异常：{}{}",e,xjcontact);
                    }
                }
            }
            String saveUserUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG,
                    "cust.user.saveUserOutflowInfo.url");

            Map<String, String> params = BeanUtils.request2Map(userDTO);
            //1—注册时填充，2—注册移动端补充，3—借口17补充 type说明
            params.put("optionType", "2");
            logger.debug("现金白卡推送用户补充信息请求参数，params:{}",params);
            String str = null;
            Map<String, String> header = new HashMap<>();
            // Fixed header values set through the static HttpClientUtils before the post.
            header.put("uid", "1");
            header.put("pwkey", "1");
            HttpClientUtils.setHeader(header);
            try {
                // If the post throws, str stays null and the blank-response branch below records
                // the failure.
                str = HttpClientUtils.doPost(saveUserUrl, params);
            } catch (Exception e){
                logger.error("现金白卡补充资料userId:{},调用cust保存用户补充信息失败：{}",userOne.getUserId(),e);
            }
            logger.debug("现金白卡补充资料调用cust保存用户补充信息返回str:{}",str);
            requestLog.setResponseText(str);
            // Both outcomes of the call keep bizStatus 1; only the outer catch sets 2 after this
            // point.
            requestLog.setBizStatus(1);
            if(StringUtils.isNotBlank(str)){
                ResponseEntity rs = JSON.parseObject(str, ResponseEntity.class);
                // Only status "1" counts as success: the user is marked 1, the order gets stageTwo
                // "1", and the order update goes to applyBorrow.
                if(null != rs && "1".equals(rs.getStatus())){
                    userFind.setStatus(1);
                    userFind.setRemark("创建用户成功");
                    userFind.setUpdateTime(System.currentTimeMillis());
                    xjcardUserDao.update(userFind);
                    xjcardOrderUpdate.setStageTwo("1");
                    xjcardOrderUpdate.setRemark("二推补充资料提交成功");
                    xjcardUtils.applyBorrow(xjcardOrderUpdate,true);
                    requestLog.setBizStatus(1);
                    requestLog.setMsg("二推补充资料提交成功");
                    requestLog.setEndTime(System.currentTimeMillis());
                    requestLog.setUpdateTime(System.currentTimeMillis());
                    xjcardRequestLogDao.insert(requestLog);
                    // Returning here skips the 403 feedback after the catch, so a success sends
                    // none.
                    return;
                }else{
                    userFind.setStatus(2);
                    // The service's own message becomes the remark, or a default text when it is
                    // blank.
                    userFind.setRemark(StringUtils.isBlank(rs.getMsg())? "二推补充资料异常" : rs.getMsg());
                }
            }else{
                userFind.setStatus(2);
                userFind.setRemark("二推补充资料保存失败");
            }
            userFind.setUpdateTime(System.currentTimeMillis());
            xjcardUserDao.update(userFind);
            // Copies the failure status 2 onto the order update.
            if(userFind.getStatus() == 2){
                xjcardOrderUpdate.setStatus(userFind.getStatus());
            }
            if(xjcardOrderUpdate != null && xjcardOrderUpdate.getId() != null){
                // stageTwo takes the user status as text, "2" on this path, and the order row is
                // updated by its id with the failure remark.
                xjcardOrderUpdate.setStageTwo(String.valueOf(userFind.getStatus()));
                xjcardOrderUpdate.setRemark(userFind.getRemark());
                xjcardOrderUpdate.setUpdateTime(System.currentTimeMillis());
                xjcardOrderDao.updateOrderInfoById(xjcardOrderUpdate);
            }
            requestLog.setMsg(userFind.getRemark());
        }catch(Exception e){
            // An exception anywhere in the block above, including the user and order updates, ends
            // up here with bizStatus 2 and a fixed message.
            logger.error("处理现金白卡推送补充信息异常：{}",e);
            requestLog.setBizStatus(2);
            requestLog.setMsg("二推业务处理异常");
        }
        // Reached after a rejected or failed call or an exception; the 403 feedback goes out
        // whenever order_info was parsed.
        if(orderInfo != null){
            failApproveFeedback(orderInfo.getOrder_sn(), "二推业务处理失败",orderInfo.getLoan_amount(),orderInfo.getLoan_term(),orderInfo.getTerm_type());
        }
        // The final log insert covers both the rejection path and the exception path.
        requestLog.setEndTime(System.currentTimeMillis());
        requestLog.setUpdateTime(System.currentTimeMillis());
        xjcardRequestLogDao.insert(requestLog);
    }

    /**
     * Builds a 403 ApproveResponse and pushes it through xjcardUtils.approveFeedback. The amount,
     * term and term type are sent as received in order_info, without conversion, and msg is
     * appended to a fixed prefix in the remark.
     */
    public void failApproveFeedback(String billNo,String msg,String loanAmount,String term,String termType){
        ApproveResponse response = new ApproveResponse();
        response.setApprove_status("403");
        response.setOrder_sn(billNo);
        response.setApprove_amount(loanAmount);
        response.setApprove_term(term);
        response.setTerm_type(termType);
        // The timestamp is sent in whole seconds, so 5,250 ms becomes "5".
        response.setUpdated_at(System.currentTimeMillis() / 1000+"");
        response.setApprove_remark("审批失败,原因："+msg);
        JSONObject jsonObject  = xjcardUtils.approveFeedback(response);
        logger.debug("推送审批结果到现金白卡,返回结果：{}",jsonObject);
    }

    /**
     * Pushes an approval result with the given status for a stored order; with a null order
     * nothing is sent.
     */
    public void sendApproveFeedback(String billNo,String msg,XianjincardOrder order,String status){
        ApproveResponse response = new ApproveResponse();
        response.setApprove_status(status);
        response.setOrder_sn(billNo);
        if(order != null) {
            // The stored amount is multiplied back into hundredths, so 1500 becomes "150000",
            // mirroring the division in saveOrderInfo.
            response.setApprove_amount(order.getAmount().multiply(new BigDecimal(100)) + "");
            response.setApprove_term(String.valueOf(order.getTerm()));
            response.setTerm_type(String.valueOf(order.getTermType()));
            response.setUpdated_at(System.currentTimeMillis() / 1000 + "");
            response.setApprove_remark(msg);
            JSONObject jsonObject = xjcardUtils.approveFeedback(response);
            logger.debug("推送审批结果到现金白卡,返回结果：{}",jsonObject);
        }
    }

    @Override
    public void run() {
        saveOrderInfo(this.bizData);
    }



}
