/*
 * Pushes supplementary user data for a Rong360 order to a configured HTTP service and records the
 * outcome in a request log. saveAddInfo inserts a log row first, then validates the order number,
 * looks up the order's user and checks the emergency-contact and ID-photo fields. It then maps the
 * payload into a UserDTO and posts it with uid/pwkey headers taken from the local cache. Each
 * return path updates the same log object with a message and end time. run() calls saveAddInfo
 * with the payload given to the four-argument constructor, so the task can be handed to an
 * executor.
 */
package com.galderel.hub.rong360;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.BeanUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.RongRequestLogDao;
import com.galderel.hub.dao.RongUserDao;
import com.galderel.hub.dto.UserDTO;
import com.galderel.hub.entity.RongRequestLog;
import com.galderel.hub.entity.RongUser;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 融360推送信息线程
 */
public class RongThread implements Runnable {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Resource
    private RongRequestLogDao rongRequestLogDao;

    @Resource
    private RongUserDao rongUserDao;

    @Resource
    private LocalCache localCache;

    /**
     * Payload consumed by run(); it is only assigned through the four-argument constructor.
     */
    private JSONObject bizData;

    public RongThread() {
    }

    /**
     * Lets the task be built with its collaborators outside container injection, for example just
     * before it is submitted to a thread pool.
     */
    public RongThread(RongRequestLogDao rongRequestLogDao, RongUserDao rongUserDao, LocalCache localCache, JSONObject bizData) {
        this.rongRequestLogDao = rongRequestLogDao;
        this.rongUserDao = rongUserDao;
        this.localCache = localCache;
        this.bizData = bizData;
    }

    /**
     * 保存融360基本信息
     *
     * @param bizData
     */
    public void saveAddInfo(JSONObject bizData) {
        // The log row is written before any validation, with status 1, bizStatus 2 and a
        // placeholder message, so a record exists even if later steps throw. Every later outcome
        // is stored by updating this same object.
        RongRequestLog rongRequestLog = new RongRequestLog();
        rongRequestLog.setBeginTime(System.currentTimeMillis());
        rongRequestLog.setRequestText("");
        rongRequestLog.setServiceType("SAVEADDINFO");
        rongRequestLog.setAddUser(0L);
        rongRequestLog.setUpdateUser(0L);
        rongRequestLog.setStatus(1);// 服务结果
        rongRequestLog.setBizStatus(2);// 业务结果
        rongRequestLog.setResponseText("");
        rongRequestLog.setEndTime(System.currentTimeMillis());
        rongRequestLog.setMsg("先保存，未响应结果");// 失败or成功原因
        rongRequestLog.setAddTime(System.currentTimeMillis());
        rongRequestLog.setUpdateTime(System.currentTimeMillis());
        // An insert failure is only logged. Processing continues, and the later update calls still
        // run against this object.
        try {
            rongRequestLogDao.insert(rongRequestLog);
        } catch (Exception e) {
            logger.error("融360基本信息插入日志表失败", e);
        }
        // The order number is set only after the insert, so the stored row lacks it until the
        // first update.
        String orderNo = bizData.getString("order_no");
        rongRequestLog.setOrderNo(orderNo);
        if (StringUtils.isBlank(orderNo)) {
            rongRequestLog.setResponseText("缺少order_no");
            rongRequestLog.setMsg("缺少order_no");
            rongRequestLog.setEndTime(System.currentTimeMillis());
            rongRequestLog.setUpdateTime(System.currentTimeMillis());
            rongRequestLogDao.update(rongRequestLog);
            return;
        }
        // Query by example: only orderNo is set on the probe object, and a null result means no
        // order matches.
        RongUser user = new RongUser();
        user.setOrderNo(orderNo);
        user = rongUserDao.getOne(user);
        if (null == user) {
            rongRequestLog.setResponseText("缺少订单信息");
            rongRequestLog.setMsg("缺少订单信息");
            rongRequestLog.setEndTime(System.currentTimeMillis());
            rongRequestLog.setUpdateTime(System.currentTimeMillis());
            rongRequestLogDao.update(rongRequestLog);
            return;
        }
        String marriage = bizData.getString("user_marriage");
        String name1 = bizData.getString("emergency_contact_personA_name");
        String relationship1 = bizData.getString("emergency_contact_personA_relationship");
        String phone1 = bizData.getString("emergency_contact_personA_phone");
        String name2 = bizData.getString("emergency_contact_personB_name");
        String relationship2 = bizData.getString("emergency_contact_personB_relationship");
        String phone2 = bizData.getString("emergency_contact_personB_phone");
        JSONArray IDPositives = bizData.getJSONArray("ID_Positive");
        JSONArray IDNegatives = bizData.getJSONArray("ID_Negative");
        JSONArray photoHandIDs = bizData.getJSONArray("photo_hand_ID");
        // All three names, phones and relationships and all three photo arrays are required.
        // Marriage, IP and contacts are optional and handled further down.
        if (StringUtils.isBlank(name1) || StringUtils.isBlank(name2) || StringUtils.isBlank(phone1) || StringUtils.isBlank(phone2)
                        || StringUtils.isBlank(relationship1) || StringUtils.isBlank(relationship2) || CollectionUtils.isEmpty(IDPositives)
                        || CollectionUtils.isEmpty(IDNegatives) || CollectionUtils.isEmpty(photoHandIDs)) {
            rongRequestLog.setResponseText("紧急联系人信息或照片信息不足");
            rongRequestLog.setMsg("紧急联系人信息或照片信息不足");
            rongRequestLog.setEndTime(System.currentTimeMillis());
            rongRequestLog.setUpdateTime(System.currentTimeMillis());
            rongRequestLogDao.update(rongRequestLog);
            return;
        }
        // Only the last element of each photo array is used, with every '&' replaced by %26. For
        // example, ["a","b&c"] gives "b%26c".
        String IDNegative = IDNegatives.getString(IDNegatives.size() - 1).replace("&", "%26");
        String IDPositive = IDPositives.getString(IDPositives.size() - 1).replace("&", "%26");
        String photoHandID = photoHandIDs.getString(photoHandIDs.size() - 1).replace("&", "%26");
        UserDTO userDTO = new UserDTO();
        userDTO.setUserId(user.getUserId());
        userDTO.setName1(name1);
        userDTO.setName2(name2);
        userDTO.setPhone1(phone1);
        userDTO.setPhone2(phone2);
        // Relationship text maps to codes: 父母, 父亲 and 母亲 give "1", 配偶 "2", 兄弟 "3", 姐妹 "4" and 朋友
        // "5". Any other text leaves relationship2 unset.
        if (StringUtils.isNotBlank(relationship2)) {
            if ("父母".equals(relationship2)) {
                userDTO.setRelationship2("1");
            } else if ("配偶".equals(relationship2)) {
                userDTO.setRelationship2("2");
            } else if ("兄弟".equals(relationship2)) {
                userDTO.setRelationship2("3");
            } else if ("姐妹".equals(relationship2)) {
                userDTO.setRelationship2("4");
            } else if ("朋友".equals(relationship2)) {
                userDTO.setRelationship2("5");
            } else if ("父亲".equals(relationship2)) {
                userDTO.setRelationship2("1");
            } else if ("母亲".equals(relationship2)) {
                userDTO.setRelationship2("1");
            }
        }
        // Same mapping table as above, applied to contact A.
        if (StringUtils.isNotBlank(relationship1)) {
            if ("父母".equals(relationship1)) {
                userDTO.setRelationship1("1");
            } else if ("配偶".equals(relationship1)) {
                userDTO.setRelationship1("2");
            } else if ("兄弟".equals(relationship1)) {
                userDTO.setRelationship1("3");
            } else if ("姐妹".equals(relationship1)) {
                userDTO.setRelationship1("4");
            } else if ("朋友".equals(relationship1)) {
                userDTO.setRelationship1("5");
            } else if ("父亲".equals(relationship1)) {
                userDTO.setRelationship1("1");
            } else if ("母亲".equals(relationship1)) {
                userDTO.setRelationship1("1");
            }
        }
        userDTO.setFrontFiles(IDPositive);
        userDTO.setBackFiles(IDNegative);
        userDTO.setPhotos(photoHandID);
        // 未婚 gives 1, 已婚，无子女 gives 2 and 已婚，有子女 gives 3, each matched exactly including the
        // full-width comma. 离异 gives 4, and any other non-blank value gives 5. A blank value
        // leaves marryStatus unset.
        if (StringUtils.isNotBlank(marriage)) {
            if ("未婚".equals(marriage)) {
                userDTO.setMarryStatus(1);
            } else if ("已婚，无子女".equals(marriage)) {
                userDTO.setMarryStatus(2);
            } else if ("已婚，有子女".equals(marriage)) {
                userDTO.setMarryStatus(3);
            } else if ("离异".equals(marriage)) {
                userDTO.setMarryStatus(4);
            } else {
                userDTO.setMarryStatus(5);
            }
        }
        userDTO.setIp(bizData.getString("ip_address"));
        JSONObject contacts = bizData.getJSONObject("contacts");
        // The contacts block is optional. When it is absent, device, location, app, phone-list and
        // call-log fields all stay unset.
        if (null != contacts) {
            String platform = contacts.getString("platform");
            userDTO.setDeviceModel(contacts.getString("device_info"));
            userDTO.setDevicePlatform(platform);
            // device_num becomes the IMEI only for platform "android" and the IDFA only for "ios",
            // both exact lowercase matches. Any other platform sets neither field.
            if (StringUtils.isNotBlank(platform) && "android".equals(platform)) {
                userDTO.setImei(contacts.getString("device_num"));
            } else if (StringUtils.isNotBlank(platform) && "ios".equals(platform)) {
                userDTO.setIdfa(contacts.getString("device_num"));
            }
            JSONObject appLocation = contacts.getJSONObject("app_location");
            if (null != appLocation) {
                // The payload key "lon" supplies the DTO's lng field.
                userDTO.setLat(appLocation.getString("lat"));
                userDTO.setLng(appLocation.getString("lon"));
                userDTO.setGpsAddress(appLocation.getString("address"));
            }
            userDTO.setApps(contacts.getString("installed_apps"));
            userDTO.setPhoneList(contacts.getString("phone_list"));
            JSONArray callLog = contacts.getJSONArray("call_log");
            // Each call entry is rebuilt as a map. Type 1 gives direction "in", 2 gives "out", any
            // other non-null value gives "miss", and a null type adds no direction key. For
            // example, {"phone":"p","type":2,"date":5,"duration":30} becomes phone p, direction
            // out, callTime 5, duration 30.
            if (!CollectionUtils.isEmpty(callLog)) {
                JSONArray callList = new JSONArray();
                for (Object callObj : callLog) {
                    // Each element is cast to JSONObject, so a non-object element raises
                    // ClassCastException and ends the method before the log update.
                    JSONObject jsonObject = (JSONObject)callObj;
                    Map<String, Object> call = new HashMap<String, Object>();
                    call.put("phone", jsonObject.getString("phone"));
                    Integer type = jsonObject.getInteger("type");
                    if (null != type) {
                        if (1 == type.intValue()) {
                            call.put("direction", "in");
                        } else if (2 == type.intValue()) {
                            call.put("direction", "out");
                        } else {
                            call.put("direction", "miss");
                        }
                    }
                    Long callTime = jsonObject.getLong("date");
                    if (null != callTime) {
                        call.put("callTime", callTime);
                    }
                    // Duration is copied as it arrives, without conversion, and may be null.
                    call.put("duration", jsonObject.get("duration"));
                    callList.add(call);
                }
                // One map is added per call entry, so this list is non-empty whenever callLog was.
                // The result is stored as a JSON string.
                if (!CollectionUtils.isEmpty(callList)) {
                    userDTO.setCallLog(JSON.toJSONString(callList));
                }
            }
        }

        // The target URL and the credentials are read from the local cache with NO_FLUSH under the
        // keys shown, from the third-party and system config groups.
        String saveUserUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "cust.user.saveUserOtherInfo");
        String uid = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "uid");
        String pwkey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "pwkey");
        Map<String, String> header = new HashMap<String, String>();
        header.put("uid", uid);
        header.put("pwkey", pwkey);
        // The headers are handed to HttpClientUtils before doPost so that the post carries uid and
        // pwkey.
        HttpClientUtils.setHeader(header);
        // The DTO is flattened into a string map that forms the post parameters.
        Map<String, String> params = BeanUtils.request2Map(userDTO);
        String str = null;
        // If the call throws, the error is logged and str stays null. fastjson then parses null to
        // null, which leads into the failure branch below.
        try {
            str = HttpClientUtils.doPost(saveUserUrl, params);
        } catch (Exception e) {
            logger.error("userId:{},调用cust保存用户信息失败", user.getUserId(), e);
        }
        logger.debug("调用cust保存用户信息返回str:{}", str);
        ResponseEntity rs = JSON.parseObject(str, ResponseEntity.class);
        // Success requires a parsed response whose status is exactly the string "1". Only then is
        // bizStatus raised from 2 to 1.
        if (rs != null && "1".equals(rs.getStatus())) {
            rongRequestLog.setBizStatus(1);
            rongRequestLog.setResponseText("推送成功");
            rongRequestLog.setMsg(rs.getMsg());
            rongRequestLog.setEndTime(System.currentTimeMillis());
            rongRequestLog.setUpdateTime(System.currentTimeMillis());
            rongRequestLogDao.update(rongRequestLog);
            return;
        } else {
            rongRequestLog.setResponseText("推送失败");
            // The failure branch keeps bizStatus at 2. The message comes from the response when
            // one was parsed, and falls back to "推送失败" otherwise.
            rongRequestLog.setMsg(null == rs ? "推送失败" : rs.getMsg());
            rongRequestLog.setEndTime(System.currentTimeMillis());
            rongRequestLog.setUpdateTime(System.currentTimeMillis());
            rongRequestLogDao.update(rongRequestLog);
            return;
        }
    }

    @Override
    public void run() {
        saveAddInfo(bizData);

    }

}
