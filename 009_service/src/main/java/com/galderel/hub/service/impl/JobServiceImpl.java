/*
 * Runs a scheduled job that sends reminder messages, plus two small SystemUid test methods.
 * sendMsgmToNoPayReport reads a day count and a comma-separated list of message nids from the
 * THIRDSERVICECFG local cache, then loads report rows for that day count from outflowOrderDao. It
 * passes the rows through getYhbOnOrder, which drops rows whose phone is returned by a remote
 * lookup. For each remaining row and each nid, it queues one asynchronous message-system call on
 * the injected thread pool. test and getTest write and read SystemUid rows through systemUidDao
 * inside transactions.
 */
package com.galderel.hub.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.common.enums.SystemUidStatus;
import com.galderel.hub.dao.OutflowOrderDao;
import com.galderel.hub.dao.SystemUidDao;
import com.galderel.hub.entity.SystemUid;
import com.galderel.hub.service.JobService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class JobServiceImpl implements JobService {

    private final static Logger log = LoggerFactory.getLogger(JobServiceImpl.class);

    @Resource
    private SystemUidDao systemUidDao;

    /**
     * 本地缓存
     */
    @Resource
    private LocalCache localCache;
    /**
     * 代付dao层
     */
    @Resource
    private OutflowOrderDao outflowOrderDao;
    /**
     * 注入线程池
     */
    @Resource(name = "threadLgbPoolTaskExecutor")
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;

    /**
     * Runs in one read-write transaction that rolls back on any Throwable, so the row inserted for
     * uid 6 is undone if anything after the insert throws. The second lookup runs in the same
     * transaction, after the insert and before the commit.
     */
    @Transactional(readOnly = false, rollbackFor = Throwable.class)
    @Override
    public void test() {

        SystemUid systemUidFind = new SystemUid();
        systemUidFind.setUid(6L);
        List<SystemUid> list = systemUidDao.get(systemUidFind);
        SystemUid systemUid = new SystemUid();
        systemUid.setName("test");
        systemUid.setPwKey("6");
        systemUid.setUid(6L);
        systemUid.setStatus(SystemUidStatus.DISABLE);
        systemUidDao.insert(systemUid);

        systemUidFind = new SystemUid();
        systemUidFind.setUid(6L);
        list = systemUidDao.get(systemUidFind);
        System.out.println(list);

    }

    /**
     * Read-only transaction that returns every SystemUid row wrapped in a ResponseEntity with code
     * "1".
     */
    @Transactional(readOnly = true)
    @Override
    public ResponseEntity getTest() {
        List<SystemUid> list = systemUidDao.getAll();
        return new ResponseEntity("1", list);
    }

    /**
     * 定时发布消息
     */
    @Override
    public void sendMsgmToNoPayReport() {
        //查找消息发送历史天数
        String day = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.THIRDSERVICECFG, "hub.send.msg.day");
        //查找要发送的消息nid
        String nids = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.THIRDSERVICECFG, "hub.send.msg.day.nids");
        // Nothing is sent when the nid list is blank, whereas a blank day count falls back to one
        // day on the next line.
        if (!StringUtils.isNotBlank(nids)) {
            //配置错误
            return;
        }
        // Integer.valueOf throws NumberFormatException if the configured day count is not a whole
        // number.
        day = StringUtils.isBlank(day) ? "1" : day;
        List<Map<String, Object>> list = outflowOrderDao.sendMsgmToNoPayReport(Integer.valueOf(day));
        // Each row map is round-tripped through JSON so its userId and phone values can be read as
        // strings whatever their stored type.
        if (list.size() > 0) {
            List<Map<String, Object>> listFinal = this.getYhbOnOrder(list);
            if (null != listFinal && listFinal.size() > 0) {
                for (Map<String, Object> map : listFinal) {
                    JSONObject json = JSONObject.parseObject(JSONObject.toJSONString(map));
                    //根据nid，逐个发送消息给用户
                    String[] nidArray = nids.split(",");
                    // One task is queued per row and nid. For example, nids "a,b" and three
                    // remaining rows queue six tasks, each running independently.
                    for (String nid : nidArray) {
                        sendNotBuyFeeMsg(json.getString("userId"), nid, json.getString("phone"));
                    }

                }
            }
        }
    }

    /**
     * 发未购买费用的消息
     *
     * @param userId
     */
    public void sendNotBuyFeeMsg(String userId, String nid, String phone) {
        //调用消息系统接口
        threadPoolTaskExecutor.execute(() -> {
            // This lambda runs on a pool thread, so sendNotBuyFeeMsg returns before the post is
            // made. The URL is read with NO_FLUSH, unlike the FLUSH reads used by the scheduler
            // above.
            String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                    CacheCfgType.THIRDSERVICECFG, "message.sendmsg.url");
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("phone", phone);
            params.put("nid", nid);
            Map<String, String> replaceMap = new HashMap<>();
            params.put("replaceData", JSON.toJSONString(replaceMap));
            String str = null;
            // A failed post is logged and swallowed, so str stays null and is still logged at
            // debug level.
            try {
                str = HttpClientUtils.doPost(url, params);
            } catch (Exception e) {
                log.error("调用消息系统接口异常", e);
            }
            log.debug("消息系统返回str:{}", str);
        });
    }

    /**
     * Joins every row's phone into one comma-separated string and posts it to a configured URL.
     * When the reply has status "1", every row whose phone appears in the reply's data array is
     * removed from list in place. The same list object is returned; if the URL is blank or the
     * call fails, it returns with whatever rows remain.
     */
    private List<Map<String, Object>> getYhbOnOrder(List<Map<String, Object>> list) {
        if (null != list && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            list.forEach(map1 -> {
                JSONObject json1 = JSONObject.parseObject(JSONObject.toJSONString(map1));
                sb.append(json1.getString("phone")).append(",");
            });
            // Drops the trailing comma: rows with phones 138 and 139 give "138,139". The list is
            // non-empty here, so sb always ends with a comma.
            String phone = sb.toString().substring(0, sb.toString().length() - 1);
            String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH,
                    CacheCfgType.THIRDSERVICECFG, "yhb.separateInTransit.url");
            if (StringUtils.isNotBlank(url)) {
                Map<String, String> header = new HashMap<>();
                header.put("Content-uid", "1");
                header.put("Content-pwkey", "1");
                Map<String, String> param = new HashMap<>();
                param.put("phones", phone);
                try {
                    // Headers are set on the static utility just before doPost so that they
                    // accompany this post.
                    HttpClientUtils.setHeader(header);
                    String str = HttpClientUtils.doPost(url, param);
                    JSONObject json = JSONObject.parseObject(str);
                    if (null != json && "1".equals(json.getString("status"))) {
                        JSONArray array = json.getJSONArray("data");
                        if (null != array && array.size() > 0) {
                            for (Object object : array) {
                                JSONObject js = (JSONObject) object;
                                String yhbPhone = js.getString("phone");
                                List<Map<String, Object>> removeList = new ArrayList<>();
                                for (Map<String, Object> map : list) {
                                    JSONObject mbtjson = JSONObject.parseObject(JSONObject.toJSONString(map));
                                    String mbtPhone = mbtjson.getString("phone");
                                    // If a row has no phone, mbtPhone is null and equals throws.
                                    // That exception lands in the catch below and ends filtering
                                    // for the remaining reply entries.
                                    if (mbtPhone.equals(yhbPhone)) {
                                        removeList.add(map);
                                    }
                                }
                                if (removeList.size() > 0) {
                                    // Matches are collected first and removed only after the inner
                                    // loop, so list is not modified while it is being iterated.
                                    list.removeAll(removeList);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    log.error("定时给用户插入产品出错", e);
                }
            }
        }
        return list;
    }

}
