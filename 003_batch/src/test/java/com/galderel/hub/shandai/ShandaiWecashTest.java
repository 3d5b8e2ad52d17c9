/*
 * Drives the ShandaiService order flow and the WecashService clear-data feedback end to end. The
 * stub HTTP stores act as the remote side, and JDBC queries on the test database act as the local
 * side. preRequest builds a signed pre-commit request whose time-based signature and AES-encrypted
 * content both use keys held by the stub. An order then moves through pre-commit, user-info
 * feedback, audit, loan and repay notifications, while statesSent reads the state list the stub
 * has received for it. Configuration switches in LocalCache are set for a single case and put back
 * in finally blocks.
 */
package com.galderel.hub.shandai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.util.MD5Utils;
import com.galderel.hub.batch.BatchTestSupport;
import com.galderel.hub.dto.request.ClearDataForWecashRequest;
import com.galderel.hub.dto.response.AuditNotifyMsg;
import com.galderel.hub.dto.response.FkNotifyTopicMsg;
import com.galderel.hub.dto.response.RepayNotifyMsg;
import com.galderel.hub.service.ShandaiService;
import com.galderel.hub.service.WecashService;
import com.galderel.hub.shandai.request.BaseRequest;
import com.galderel.hub.shandai.request.UserRequest;
import com.galderel.hub.shandai.tools.AES;
import com.galderel.stubs.StubMain;

import java.math.BigDecimal;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 闪贷与闪银
 */
public class ShandaiWecashTest extends BatchTestSupport {

    @Resource
    private ShandaiUtils shandaiUtils;

    @Resource
    private ShandaiService shandaiService;

    @Resource
    private WecashService wecashService;

    @Resource
    private LocalCache localCache;

    /**
     * JUnit builds a new instance for each test method, so every test gets its own order id. The
     * modulo keeps at most eight digits after the mobile prefix.
     */
    private final String orderId = "SD" + System.nanoTime();
    private final String mobile = "139" + System.nanoTime() % 100000000;

    /** 闪贷推来的预请求：time签名，content用约定的AES密钥加密 */
    private BaseRequest preRequest(String orderId, String mobile, boolean signed) throws Exception {
        JSONObject content = new JSONObject();
        content.put("orderId", orderId);
        content.put("loanUserMobile", mobile);
        BaseRequest request = new BaseRequest();
        request.setTime(System.currentTimeMillis() / 1000);
        // The signature is the lowercased salted MD5 of the epoch-second time, cut to the 16
        // characters at indexes 8 to 23. The time field carries the same value that was signed.
        String sign = MD5Utils.encodeByMD5Salt(String.valueOf(request.getTime()), StubMain.http.key("shandai.secret")).toLowerCase().substring(8, 24);
        // For a bad signature only the first character is changed: 0 becomes 1 and anything else
        // becomes 0. The result therefore always differs from the valid signature in exactly one
        // place.
        request.setSign(signed ? sign : (sign.charAt(0) == '0' ? "1" : "0") + sign.substring(1));
        request.setContent(AES.Encrypt(content.toJSONString(), StubMain.http.key("shandai.aesKey")));
        return request;
    }

    private JSONArray statesSent() {
        // The order_result stub keeps one record per order id, and its orderState array grows by
        // one entry for each state the service pushes.
        return ((JSONObject) StubMain.http.store("/shandai/capi/comp/order_result").get(orderId)).getJSONArray("orderState");
    }

    @Test
    public void shandaiOrderGoesFromPreCommitToClear() throws Exception {
        // The first pre-commit of a new order returns 1000, and repeating it for the same order
        // returns 4032.
        assertEquals(Integer.valueOf(1000), shandaiUtils.preCommit(preRequest(orderId, mobile, true), "127.0.0.1").getCode());
        assertEquals(Integer.valueOf(4032), shandaiUtils.preCommit(preRequest(orderId, mobile, true), "127.0.0.1").getCode());
        UserRequest user = new UserRequest();
        user.setLoanUserMobile(mobile);
        // Feedback succeeds once and posts the mobile to the tran_user stub. A second call for the
        // same mobile is answered with a message instead.
        assertEquals("1", shandaiUtils.feedbackUserInfo(user).getStatus());
        assertTrue(StubMain.http.store("/shandai/capi/comp/tran_user").containsKey(mobile));
        assertEquals("基本信息已反馈过", shandaiUtils.feedbackUserInfo(user).getMsg());

        AuditNotifyMsg audit = new AuditNotifyMsg();
        audit.setPhone(mobile);
        audit.setNid("N" + orderId);
        audit.setStatus(1);
        audit.setCapital(new BigDecimal("500"));
        // An approved audit with a capital amount leaves two entries in the stub. The loan
        // notification and the clearing repayment each add one more, and the fourth entry carries
        // state 4.
        assertEquals("1", shandaiService.auditMsgNotify(audit).getStatus());
        assertEquals(2, statesSent().size());
        FkNotifyTopicMsg loan = new FkNotifyTopicMsg();
        loan.setNid("N" + orderId);
        loan.setStatus(1);
        shandaiService.fkMsgNotify(loan);
        assertEquals(3, statesSent().size());
        RepayNotifyMsg repay = new RepayNotifyMsg();
        repay.setNid("N" + orderId);
        repay.setIsClear(1);
        shandaiService.repayMsgNotify(repay);
        assertEquals(Integer.valueOf(4), statesSent().getJSONObject(3).getInteger("state"));
        // The local order_info row also ends with status 4, matching the last pushed state.
        assertEquals(Integer.valueOf(4), jdbc().queryForObject("SELECT status FROM galderel_shandai_order_info WHERE order_id = ?", Integer.class, orderId));
    }

    @Test
    public void badSignOldUserAndReachedProportionAreRefused() throws Exception {
        // A wrong signature gets 4003 while filtering is still off.
        assertEquals(Integer.valueOf(4003), shandaiUtils.preCommit(preRequest(orderId, mobile, false), "127.0.0.1").getCode());
        JSONObject old = new JSONObject();
        old.put("mobile", mobile);
        // The next pre-commit answers 4035 after three changes: the mobile is recorded in the
        // userByMobile stub, filtering is turned on, and the maximum order proportion is set to 0.
        StubMain.http.store("cust.userByMobile").put(mobile, old);
        localCache.setLocalCache(CacheCfgType.THIRDSERVICECFG, "shandai.isFilter", "1");
        localCache.setLocalCache(CacheCfgType.THIRDSERVICECFG, "shandai.max.order.proportion", "0");
        try {
            assertEquals(Integer.valueOf(4035), shandaiUtils.preCommit(preRequest(orderId, mobile, true), "127.0.0.1").getCode());
        } finally {
            // Only the filter flag is reset here. The proportion stays 0 for the second case and
            // is restored when that case finishes.
            localCache.setLocalCache(CacheCfgType.THIRDSERVICECFG, "shandai.isFilter", "0");
        }
        // The refused order is still stored in galderel_shandai_order, with status 2.
        assertEquals(Integer.valueOf(2), jdbc().queryForObject("SELECT status FROM galderel_shandai_order WHERE order_id = ?", Integer.class, orderId));

        // 已反馈过用户信息的订单，在闪贷订单占比为0时不反馈审核结果
        String fedBack = "SP" + System.nanoTime();
        String fedMobile = "137" + System.nanoTime() % 100000000;
        // The new order and mobile are not in the userByMobile stub, and filtering is off again,
        // so this pre-commit returns 1000.
        assertEquals(Integer.valueOf(1000), shandaiUtils.preCommit(preRequest(fedBack, fedMobile, true), "127.0.0.1").getCode());
        UserRequest user = new UserRequest();
        user.setLoanUserMobile(fedMobile);
        shandaiUtils.feedbackUserInfo(user);
        AuditNotifyMsg audit = new AuditNotifyMsg();
        audit.setPhone(fedMobile);
        audit.setNid("N" + fedBack);
        audit.setStatus(1);
        try {
            // With the proportion still 0, the audit notify returns status 0 and pushes nothing
            // for this order, as the order_result check confirms.
            assertEquals("0", shandaiService.auditMsgNotify(audit).getStatus());
        } finally {
            localCache.setLocalCache(CacheCfgType.THIRDSERVICECFG, "shandai.max.order.proportion", "100");
        }
        assertFalse(StubMain.http.store("/shandai/capi/comp/order_result").containsKey(fedBack));
    }

    private void clearedContract(String contractNo, String clearDate) {
        // Inserts a one-period contract whose end and clear dates both equal clearDate, with
        // max_delinquent_days 2 and an nid built as N plus the contract number.
        jdbc().update("INSERT INTO galderel_finance.galderel_loan_contract (nid, contract_no, period_num, loan_amount, capital, "
                + "total_repay_amount, max_delinquent_days, contract_end_date, clear_date) VALUES (?, ?, 1, 1100, 1000, 1100, 2, ?, ?)",
                "N" + contractNo, contractNo, clearDate, clearDate);
    }

    @Test
    public void wecashGetsClearDataOfADateAndTheMissedOnes() {
        String cleared = "WC" + System.nanoTime();
        String missed = "WM" + System.nanoTime();
        // The two contracts are cleared on consecutive days, and only the first matches the
        // requested date.
        clearedContract(cleared, "2026-01-15");
        clearedContract(missed, "2026-01-16");
        ClearDataForWecashRequest request = new ClearDataForWecashRequest();
        request.setDate("2026-01-15");
        assertEquals("1", wecashService.feedbackClearData(request).getStatus());
        JSONObject sent = (JSONObject) StubMain.http.store("wecash.clearData").get(cleared);
        // The contract was inserted with max_delinquent_days 2, and the sent record marks it with
        // isHistoryOverdue 1.
        assertEquals(Integer.valueOf(1), sent.getInteger("isHistoryOverdue"));
        // Each feedback leaves one log row per bill, holding the business status and the stub's
        // raw response text.
        Map<String, Object> log = jdbc().queryForMap("SELECT * FROM galderel_wecash_feedback_log WHERE bill_no = ?", cleared);
        assertEquals(1, ((Number) log.get("biz_status")).intValue());
        assertTrue(String.valueOf(log.get("response_text")).contains("\"received\":true"));
        // 只反馈该日结清的，其他的由补发反馈
        assertFalse(StubMain.http.store("wecash.clearData").containsKey(missed));
        // The forward run picks up the contract cleared on the other day. No second log row is
        // written for the bill that was already fed back.
        wecashService.feedbackClearDataForward();
        assertTrue(StubMain.http.store("wecash.clearData").containsKey(missed));
        assertEquals(1, jdbc().queryForList("SELECT id FROM galderel_wecash_feedback_log WHERE bill_no = ?", cleared).size());
    }
}
