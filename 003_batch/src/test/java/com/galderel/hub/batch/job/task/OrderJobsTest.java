/*
 * Integration tests for order-handling jobs that call other company systems. Each test inserts
 * orders whose nids and phones carry a per-instance tag and runs one job through
 * BatchTestSupport.runJob. It then checks order status and what the stubs recorded: stores, HTTP
 * journals, SMS messages or SMTP mail. runJobWithConfig swaps one third-service config value in
 * LocalCache for the length of a run, to send a call to a failing URL or to leave it empty.
 */
package com.galderel.hub.batch.job.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.hub.batch.BatchTestSupport;
import com.galderel.stubs.StubMain;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

/**
 * 处理订单、调用公司其他系统的任务(XJCardDataSendMessageJob见XianjincardTest)
 */
public class OrderJobsTest extends BatchTestSupport {

    private static final String PKG = "com.galderel.hub.batch.job.task.";

    @Resource
    private LocalCache localCache;

    /**
     * Unique per test instance, so orders and phones from different tests and runs do not clash in
     * the shared database.
     */
    private final String tag = String.valueOf(System.nanoTime());

    private void insertOrder(String nid, String merchantNo, int status, long addTime, String phone) {
        // user_id is nanoTime mod 1,000,000, so it lies in 0..999999, and add_time and loan_time
        // both get the same epoch-millisecond value.
        jdbc().update("INSERT INTO galderel_outflow_order (nid, merchant_no, biz_no, user_id, phone, status, add_time, loan_time) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", nid, merchantNo, "BIZ" + nid, System.nanoTime() % 1000000, phone, status, addTime, addTime);
    }

    private Integer orderStatus(String nid) {
        return jdbc().queryForObject("SELECT status FROM galderel_outflow_order WHERE nid = ?", Integer.class, nid);
    }

    private static long hoursAgo(double hours) {
        // Epoch milliseconds the given number of hours back, e.g. hoursAgo(2) is now minus
        // 7,200,000 ms.
        return System.currentTimeMillis() - (long) (hours * 3600 * 1000);
    }

    /** 第三方服务配置key临时改为value时执行任务，之后恢复原值 */
    private Map<String, Object> runJobWithConfig(String key, String value, String className) throws Exception {
        // The value to restore is read from galderel_third_service_cfg, not from the cache.
        String saved = jdbc().queryForObject("SELECT cfg_value FROM galderel_third_service_cfg WHERE cfg_key = ?", String.class, key);
        localCache.setLocalCache(CacheCfgType.THIRDSERVICECFG, key, value);
        try {
            return runJob(className);
        } finally {
            localCache.setLocalCache(CacheCfgType.THIRDSERVICECFG, key, saved);
        }
    }

    @Test
    public void autoRefuseApplyRefusesExpiredOrders() throws Exception {
        String app = "A" + tag;
        String lgb = "L" + tag;
        // Both orders are two hours old and still at status 0; only the galderel_app one also gets
        // a galderel_xjcard_order row.
        insertOrder(app, "galderel_app", 0, hoursAgo(2), "p" + app);
        insertOrder(lgb, "galderel", 0, hoursAgo(2), "p" + lgb);
        jdbc().update("INSERT INTO galderel_xjcard_order (nid, bill_no, status) VALUES (?, ?, 0)", app, "XJ" + app);

        assertEquals("SUCCESS", runJob(PKG + "collection.AutoRefuseApplyJob").get("execute_status"));
        // The galderel_app order is refused in the approve stub with verifyStatus "2", given
        // lending_status 401 in the xianjincard feedback, and its xjcard order set to 2.
        assertEquals(Integer.valueOf(2), orderStatus(app));
        assertEquals("2", ((JSONObject) StubMain.http.store("approve.audit").get(app)).getString("verifyStatus"));
        assertEquals(Integer.valueOf(401), ((JSONObject) StubMain.http.store("xianjincard.Partner.Order.lendingFeedback")
                .get("XJ" + app)).getInteger("lending_status"));
        assertEquals(Integer.valueOf(2), jdbc().queryForObject("SELECT status FROM galderel_xjcard_order WHERE nid = ?", Integer.class, app));
        // 老哥帮的订单通过老哥帮取消
        assertEquals(Integer.valueOf(2), orderStatus(lgb));
        // The lgb.refund store is keyed by biz_no, which insertOrder builds as "BIZ" + nid.
        assertTrue(StubMain.http.store("lgb.refund").containsKey("BIZ" + lgb));
    }

    @Test
    public void orderIsNotRefusedWhileItsLoanLookupFails() throws Exception {
        String nid = "F" + tag;
        insertOrder(nid, "galderel_app", 0, hoursAgo(2), "p" + nid);
        // Points the finance borrow-status URL at port 1 on localhost so the lookup fails; the job
        // still reports SUCCESS.
        assertEquals("SUCCESS", runJobWithConfig("finance.user.borrow.status.url", "http://localhost:1/finance",
                PKG + "collection.AutoRefuseApplyJob").get("execute_status"));
        // With the loan lookup failing, the order is left at status 0 instead of being refused.
        assertEquals(Integer.valueOf(0), orderStatus(nid));
    }

    @Test
    public void orderAlreadyRefusedByApproveIsOnlyClosed() throws Exception {
        String nid = "R" + tag;
        insertOrder(nid, "galderel_app", 0, hoursAgo(2), "p" + nid);
        JSONObject audit = new JSONObject();
        audit.put("verifyStatus", "2");
        // The approve stub already holds a refusal for this nid before the job runs.
        StubMain.http.store("approve.audit").put(nid, audit);
        runJob(PKG + "collection.AutoRefuseApplyJob");
        assertEquals(Integer.valueOf(2), orderStatus(nid));
        // The order is closed without sending a new audit to /approve/loan/thirdAudit.
        assertTrue(StubMain.http.journal("/approve/loan/thirdAudit").stream()
                .noneMatch(e -> nid.equals(e.getJSONObject("params").getString("nid"))));
    }

    @Test
    public void autoSendMessageRemindsAfterEachValidTime() throws Exception {
        String[] phones = {"1d" + tag, "2d" + tag, "4d" + tag};
        // Orders 24, 48 and 96 hours old are expected to get reminder templates 1, 2 and 3
        // respectively.
        insertOrder("S1" + tag, "galderel_app", 0, hoursAgo(24), phones[0]);
        insertOrder("S2" + tag, "galderel_app", 0, hoursAgo(48), phones[1]);
        insertOrder("S4" + tag, "galderel_app", 0, hoursAgo(96), phones[2]);
        // Journal sizes taken before the run, so the checks below count only the calls this run
        // makes.
        int relieved = StubMain.http.journal("/approve/selectControlRelieve").size();
        int rewarded = StubMain.http.journal("/finance/selectRepayRewardUser").size();
        runJob(PKG + "collection.AutoSendMessageJob");
        // Messages go out through the thread pool, so the test waits for it before reading the SMS
        // journal.
        awaitPool();
        assertEquals(Collections.singletonList("gradeBRemind1"), messagesTo(phones[0]));
        assertEquals(Collections.singletonList("gradeBRemind2"), messagesTo(phones[1]));
        assertEquals(Collections.singletonList("gradeBRemind3"), messagesTo(phones[2]));
        // Each run calls the relief and reward lookups once, not once per order.
        assertEquals(relieved + 1, StubMain.http.journal("/approve/selectControlRelieve").size());
        assertEquals(rewarded + 1, StubMain.http.journal("/finance/selectRepayRewardUser").size());
    }

    @Test
    public void xjcardTreatedApplyAsksHubToDealBoundOrders() throws Exception {
        int before = StubMain.http.journal("/hub/dealApplyOrderInfo").size();
        runJob(PKG + "collection.XjcardTreatedApplyJob");
        // Index before is the first /hub/dealApplyOrderInfo call made during this run.
        JSONObject params = StubMain.http.journal("/hub/dealApplyOrderInfo").get(before).getJSONObject("params");
        assertEquals("1", params.getString("bindStatus"));
        assertEquals("1", params.getString("stageTwo"));
    }

    @Test
    public void sendMsgSkipsUsersInTransitAtYhb() throws Exception {
        String unpaid = "u" + tag;
        String inTransit = "t" + tag;
        // Both orders are status 3 and ten days old; only the second phone is in the stub's
        // yhb.inTransit store.
        insertOrder("U" + tag, "galderel_app", 3, hoursAgo(240), unpaid);
        insertOrder("T" + tag, "galderel_app", 3, hoursAgo(240), inTransit);
        StubMain.http.store("yhb.inTransit").put(inTransit, inTransit);
        runJob(PKG + "message.SendMsgJob");
        awaitPool();
        assertEquals(Collections.singletonList("hubNoPayReport"), messagesTo(unpaid));
        // The in-transit user gets no message, while the other gets exactly one hubNoPayReport.
        assertTrue(messagesTo(inTransit).isEmpty());
    }

    @Test
    public void productJobsCallTheirConfiguredUrls() throws Exception {
        // Pairs of job class (relative to PKG) and the stub path it must call once per run.
        for (String[] job : new String[][] {{"collection.SyncCollectionDataJob", "/finance/syncCollectionData"},
                {"product.CreditReportJob", "/credit/getCreditReport"}, {"product.GetTsRecordJob", "/hub/updateRefundOrderFee"},
                {"product.UserLoanProductJob", "/custinternal/setUserProduct"}}) {
            int before = StubMain.http.journal(job[1]).size();
            runJob(PKG + job[0]);
            assertEquals(job[0], before + 1, StubMain.http.journal(job[1]).size());
            // Each job's call carries a Content-uid header.
            assertTrue(StubMain.http.journal(job[1]).get(before).getJSONObject("headers").containsKey("Content-uid"));
        }
        // Checks the first setUserProduct call ever recorded by the stub, which sent days 7.
        assertEquals("7", StubMain.http.journal("/custinternal/setUserProduct").get(0).getJSONObject("params").getString("days"));
    }

    @Test
    public void noCallWhenUrlIsNotConfigured() throws Exception {
        int before = StubMain.http.journal("/credit/getCreditReport").size();
        // An empty URL means no call is made, yet the job still ends in SUCCESS.
        assertEquals("SUCCESS", runJobWithConfig("credit.getCreditReport.url", "", PKG + "product.CreditReportJob").get("execute_status"));
        assertEquals(before, StubMain.http.journal("/credit/getCreditReport").size());
    }

    @Test
    public void rejectScaleIsMailedWithWideGapsInRed() throws Exception {
        // Cleared first so the job sees only the six refusals below.
        StubMain.http.store("approve.audit").clear();
        // 昨日拒绝：秒白条R01、R02各占50%，易X宝R01占25%、R02占75%，只有R01相差两倍
        for (String[] audit : Arrays.asList(new String[] {"R01", "mbt"}, new String[] {"R02", "mbt"}, new String[] {"R01", "yhb"},
                new String[] {"R02", "yhb"}, new String[] {"R02", "yhb"}, new String[] {"R02", "yhb"})) {
            JSONObject refused = new JSONObject();
            refused.put("verifyStatus", "2");
            refused.put("rejectReason", audit[0]);
            refused.put("source", audit[1]);
            refused.put("auditDate", java.time.LocalDate.now().minusDays(1).toString());
            // nanoTime in the key keeps the three identical R02/yhb refusals as separate entries.
            StubMain.http.store("approve.audit").put(audit[0] + audit[1] + System.nanoTime(), refused);
        }
        int mails = StubMain.smtp.getReceivedMessages().length;
        runJob(PKG + "decision.DecisionRejectScaleJob");
        // Index mails is the first message received after the run.
        MimeMessage mail = StubMain.smtp.getReceivedMessages()[mails];
        assertEquals("approve@galderel.com", mail.getAllRecipients()[0].toString());
        String body = (String) mail.getContent();
        // R01 is 50% for mbt against 25% for yhb, a factor of 2, so its row is red; R02 is 75%
        // against 50%, a factor of 1.5, so its row is not.
        assertTrue(body, body.contains("<tr style=\"height:22px;color:red\"><td>R01"));
        assertTrue(body, body.contains("<tr style=\"height:22px\"><td>R02"));
    }

    @Test
    public void failedRejectScaleCallIsMailedAsError() throws Exception {
        int mails = StubMain.smtp.getReceivedMessages().length;
        // A path the stub does not serve makes the reject-scale call fail.
        runJobWithConfig("approve.rejectScale.url", "http://localhost:18080/approve/none", PKG + "decision.DecisionRejectScaleJob");
        // The failure is still mailed, with a body saying the interface call failed.
        assertTrue(((String) StubMain.smtp.getReceivedMessages()[mails].getContent()).contains("接口调用异常"));
    }
}
