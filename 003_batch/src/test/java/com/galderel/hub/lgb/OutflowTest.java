/*
 * Exercises channel routing and the profile-push thread against a shared database and the recorder
 * StubMain.http, which keeps what the code sent. Routing tests insert router rows that carry a
 * per-instance suffix, call OutflowRouterService and compare the channel code it picks. Push tests
 * build a signed pushProfile request and run OutflowPushFileThread on the calling thread. They
 * then read back the order row by the uid, the request log, the notices recorded per method, the
 * customer-system calls and the messages sent to the order's phone.
 */
package com.galderel.hub.lgb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.MD5Utils;
import com.galderel.hub.batch.BatchTestSupport;
import com.galderel.hub.dao.OutflowOrderDao;
import com.galderel.hub.dao.OutflowOrderRequestLogDao;
import com.galderel.hub.dao.OutflowOrgDao;
import com.galderel.hub.lgb.request.LgbBaseRequest;
import com.galderel.stubs.StubMain;

import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 导流：渠道路由(OutflowRouterService)与推送资料(OutflowPushFileThread)
 */
public class OutflowTest extends BatchTestSupport {

    @Resource
    private OutflowRouterService outflowRouterService;

    @Resource
    private LocalCache localCache;

    @Resource
    private OutflowOrderDao outflowOrderDao;

    @Resource
    private OutflowOrderRequestLogDao outflowOrderRequestLogDao;

    @Resource
    private OutflowOrgDao outflowOrgDao;

    /**
     * Suffix built from System.nanoTime and zero-padded to at least eight digits. JUnit 4 creates
     * a new instance for each test method, so each test writes under its own keys. push() takes
     * the last eight digits to build an eleven-digit phone number.
     */
    private final String tag = String.format("%08d", System.nanoTime());

    /**
     * Adds an enabled router row whose channel code carries the tag, so a select can only return
     * this test's codes. products is a comma-separated list of product ids, as in the B row below.
     */
    private void router(String code, int weight, String products, int openAccount) {
        jdbc().update("INSERT INTO galderel_outflow_channel_router (channel_code, weight, enabled, product_id, open_account) "
                + "VALUES (?, ?, 1, ?, ?)", code + tag, weight, products, openAccount);
    }

    @Test
    public void channelsAreRoutedByProductAndWeight() {
        // A and B have equal weight but disjoint products, so each lookup has one candidate. P2
        // and P3 resolve to B, P1 with open account 1 resolves to A, and P1 with 0 matches no row
        // and gives null.
        router("A", 5, "P1" + tag, 1);
        router("B", 5, "P2" + tag + ",P3" + tag, 0);
        assertEquals("B" + tag, outflowRouterService.selectRouterCode("P2" + tag));
        assertEquals("B" + tag, outflowRouterService.selectRouterNoOpenCode("P3" + tag));
        assertEquals("A" + tag, outflowRouterService.selectRouterCodeNoOpenAccount("P1" + tag, 1));
        assertNull(outflowRouterService.selectRouterCodeNoOpenAccount("P1" + tag, 0));
        assertEquals(Integer.valueOf(5), outflowRouterService.getRouterChannel("A" + tag).getWeight());

        // Seeds an order-channel row with code 'old'. setOpenChannelCode must report one updated
        // row and replace the code with B, the channel routed for P3.
        jdbc().update("INSERT INTO galderel_outflow_order_channel (nid, channel_code, is_open) VALUES (?, 'old', 1)", "N" + tag);
        assertEquals(1, outflowRouterService.setOpenChannelCode("N" + tag, "P3" + tag));
        assertEquals("B" + tag, jdbc().queryForObject("SELECT channel_code FROM galderel_outflow_order_channel WHERE nid = ?", String.class, "N" + tag));

        // Fee routing keys on a numeric product id, taken from nanoTime so it is unique. Only
        // 'heavy' has positive weight, so it is the expected pick; product + 1 has no rows and
        // yields null.
        long product = System.nanoTime();
        jdbc().update("INSERT INTO galderel_outflow_fee_router (channel_code, weight, product_id) VALUES ('heavy', 3, ?), ('none', 0, ?)", product, product);
        assertEquals("heavy", outflowRouterService.channelCodeSelect(product));
        assertNull(outflowRouterService.channelCodeSelect(product + 1));
    }

    @Resource
    private OutflowService outflowService;

    private void push(String cardNo) {
        String args = "{\"uid\":\"U" + tag + "\",\"productId\":1,\"amount\":800,"
                + "\"realname\":{\"name\":\"李四\",\"idCard\":\"110101199001011234\",\"phone\":\"137" + tag.substring(tag.length() - 8) + "\"},"
                + "\"contact\":{\"name1\":\"甲\",\"phone1\":\"1\",\"relationship1\":\"配偶\",\"name2\":\"乙\",\"phone2\":\"2\",\"relationship2\":\"朋友\"},"
                + "\"deviceContact\":[{\"name\":\"张三\",\"phone\":\"13600000000\"}],"
                + "\"deviceCallRecord\":[{\"phone\":\"13600000000\",\"direction\":\"out\",\"callTime\":1500000000000,\"duration\":60}],"
                + "\"debitCard\":{\"cardNo\":\"" + cardNo + "\",\"cardBankName\":\"招商银行\"},\"mobileCarrier\":{\"carrierReport\":\"{\\\"uid\\\":\\\"U" + tag + "\\\"}\"},"
                + "\"lbs\":{\"lat\":\"39.9\",\"lng\":\"116.4\",\"formattedAddress\":\"北京\"}}";
        // The sign is the lowercase MD5 of the merchant number, key, args and key again, in that
        // order. The key comes from StubMain.http.key, and any other order or key gives a
        // different digest.
        String md5Key = StubMain.http.key("lgb.md5Key");
        LgbBaseRequest request = new LgbBaseRequest();
        request.setMerchantNo("galderel");
        request.setMethod("pushProfile");
        request.setArgs(args);
        request.setSign(MD5Utils.encodeByMD5("galderel" + md5Key + args + md5Key).toLowerCase());
        request.setAddChannel("lgb");
        request.setMarketChannel("lgb");
        // run() is called directly instead of start(), so the thread's own work is done before the
        // assertions read the order. The credit report push is still awaited further down.
        new OutflowPushFileThread(localCache, outflowOrderDao, outflowOrderRequestLogDao, request, outflowService, outflowOrgDao).run();
    }

    private Map<String, Object> order() {
        // The order is keyed by biz_no, which holds the uid sent in args.
        return jdbc().queryForMap("SELECT * FROM galderel_outflow_order WHERE biz_no = ?", "U" + tag);
    }

    /** 老哥帮(替身)在商户通知地址收到的通知 */
    private JSONObject notice(String method) {
        // Notices are recorded per method and keyed by the uid.
        return (JSONObject) StubMain.http.store("lgb." + method).get("U" + tag);
    }

    @Test
    public void pushedProfileIsSavedAppliedAndNoticed() throws InterruptedException {
        push("6222020200112345679");
        Map<String, Object> order = order();
        // A successful push leaves status 0, save flag '1', a generated nid starting with HUB, and
        // four successful request-log rows with types 9 to 12.
        assertEquals(0, ((Number) order.get("status")).intValue());
        assertEquals("1", order.get("save_data_status"));
        assertTrue(String.valueOf(order.get("nid")).startsWith("HUB"));
        assertEquals(4, jdbc().queryForList("SELECT id FROM galderel_outflow_order_request_log WHERE biz_no = ? AND status = 1 "
                + "AND req_type IN (9, 10, 11, 12)", "U" + tag).size());
        // The data notice reports '1', and exactly one message, loanHelperCheck, goes to the
        // order's phone.
        assertEquals("1", notice("dataNotice").getString("status"));
        assertEquals(java.util.Collections.singletonList("loanHelperCheck"), messagesTo((String) order.get("phone")));
        JSONObject user = (JSONObject) StubMain.http.store("cust.userByMobile").get(order.get("phone"));
        // The first contact's relationship reaches the customer system as code '2'.
        assertEquals("2", user.getString("relationship1"));
        // 设备联系人、通话记录原样交给客户系统
        assertEquals("13600000000", JSON.parseArray(user.getString("phoneList")).getJSONObject(0).getString("phone"));
        assertEquals("out", JSON.parseArray(user.getString("callLog")).getJSONObject(0).getString("direction"));
        // 绑卡前设置的请求头也随其后的申请借款请求发出
        JSONObject apply = StubMain.http.journal("/cust/loan/applyForHub").stream()
                .filter(e -> order.get("phone").equals(e.getJSONObject("params").getString("mobile"))).findFirst().get();
        // The applyForHub call is found by the order's mobile. Its Content-uid header must be '1',
        // and its productVersion must equal the lgb.versionId system setting read without refresh.
        assertEquals("1", apply.getJSONObject("headers").getString("Content-uid"));
        assertEquals(localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "lgb.versionId"),
                apply.getJSONObject("params").getString("productVersion"));
        // 只有运营商报告、没有原生数据：报告照样推送
        java.util.function.BooleanSupplier reported = () -> StubMain.http.journal("/credit/pushReport").stream()
                .anyMatch(e -> e.getString("body").contains("U" + tag));
        // The assertion after the wait fails the test if the report never reached the journal.
        await(reported);
        assertTrue(reported.getAsBoolean());
    }

    @Test
    public void failedBankBindingStopsThePush() {
        // This card number is expected to fail the bank-card check.
        push("6222020200112345678");
        Map<String, Object> order = order();
        // On failure the status is 2 and the save flag '2'. A score notice carries the card-check
        // message, the data notice has status '0', and no message is sent.
        assertEquals(2, ((Number) order.get("status")).intValue());
        assertEquals("2", order.get("save_data_status"));
        assertEquals("银行卡校验失败", notice("scoreNotice").getString("msg"));
        assertEquals("0", notice("dataNotice").getString("status"));
        assertTrue(messagesTo((String) order.get("phone")).isEmpty());
        // The type-9 log row ends in status 2 and no type-10 row exists, so processing stops at
        // the failing step.
        assertEquals(Integer.valueOf(2), jdbc().queryForObject(
                "SELECT status FROM galderel_outflow_order_request_log WHERE biz_no = ? AND req_type = 9", Integer.class, "U" + tag));
        assertTrue(jdbc().queryForList("SELECT id FROM galderel_outflow_order_request_log WHERE biz_no = ? AND req_type = 10", "U" + tag).isEmpty());
    }
}
