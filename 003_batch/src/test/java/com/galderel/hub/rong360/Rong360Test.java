/*
 * Tests the order lifecycle toward the loan partner: audit, loan and repay notices, repayment-info
 * and repay requests, the card change, and the thread that saves a pushed user. Before each test,
 * an order and its card row are inserted under a new order number and nid, and financeBorrow is
 * called for the nid. Incoming requests are built by signed() as biz_data text plus a salted MD5
 * sign. Outgoing feedback is read from the recorder per method and keyed by order number, while
 * order status comes from the order table.
 */
package com.galderel.hub.rong360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.util.MD5Utils;
import com.galderel.hub.batch.BatchTestSupport;
import com.galderel.hub.dao.RongRequestLogDao;
import com.galderel.hub.dao.RongUserDao;
import com.galderel.hub.dto.request.ChangeUserCardRequest;
import com.galderel.hub.dto.response.AuditNotifyMsg;
import com.galderel.hub.dto.response.FkNotifyTopicMsg;
import com.galderel.hub.dto.response.RepayNotifyMsg;
import com.galderel.hub.rong360.response.RepaymentResponse;
import com.galderel.hub.rong360.response.RongPushResponse;
import com.galderel.hub.service.Rong360Service;
import com.galderel.stubs.StubMain;

import java.math.BigDecimal;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

/**
 * 融360：Rong360Service经RongUtils的通知、还款计划、还款、换卡，以及RongThread保存推送的资料
 */
public class Rong360Test extends BatchTestSupport {

    @Resource
    private Rong360Service rong360Service;

    @Resource
    private LocalCache localCache;

    @Resource
    private RongRequestLogDao rongRequestLogDao;

    @Resource
    private RongUserDao rongUserDao;

    /**
     * Two separate nanoTime calls, so orderNo and nid differ. Each new test instance gets new
     * values.
     */
    private final String orderNo = "RO" + System.nanoTime();
    private final String nid = "RN" + System.nanoTime();

    @Before
    public void order() {
        // The order starts at status 0 with amount 1000, service fee 100 and card 6222. The card
        // row supplies the bank name that the repayment push echoes.
        jdbc().update("INSERT INTO galderel_rong_order (order_no, nid, status, amount, service_fee, extra_fee, card_no) "
                + "VALUES (?, ?, 0, 1000, 100, 0, '6222')", orderNo, nid);
        jdbc().update("INSERT INTO galderel_rong_card (order_no, card_no, open_bank) VALUES (?, '6222', '工商银行')", orderNo);
        financeBorrow(nid);
    }

    private Integer status() {
        return jdbc().queryForObject("SELECT status FROM galderel_rong_order WHERE order_no = ?", Integer.class, orderNo);
    }

    private JSONObject received(String method) {
        return (JSONObject) StubMain.http.store("rong360." + method).get(orderNo);
    }

    private String signed(JSONObject bizData) {
        JSONObject request = new JSONObject();
        request.put("biz_data", bizData.toJSONString());
        // The sign is a salted MD5 over the same biz_data text placed in the request, with the key
        // from StubMain.http. bizData is serialized twice, so it must not change between the two
        // calls.
        request.put("sign", MD5Utils.encodeByMD5Salt(bizData.toJSONString(), StubMain.http.key("rong360.signKey")).toLowerCase());
        return request.toJSONString();
    }

    @Test
    public void orderGoesThroughAuditLoanAndRepayment() {
        // 审核通过时服务费尚未确定、本金未给出，照样反馈
        jdbc().update("UPDATE galderel_rong_order SET service_fee = NULL WHERE order_no = ?", orderNo);
        AuditNotifyMsg audit = new AuditNotifyMsg();
        audit.setNid(nid);
        audit.setStatus(1);
        assertEquals("1", rong360Service.auditMsgNotify(audit).getStatus());
        audit.setCapital(new BigDecimal("1000"));
        audit.setBorrowDays(14);
        assertEquals("1", rong360Service.auditMsgNotify(audit).getStatus());
        assertEquals(Integer.valueOf(100), status());
        assertEquals(Integer.valueOf(10), received("api.order.approveFeedback").getInteger("conclusion"));

        FkNotifyTopicMsg loan = new FkNotifyTopicMsg();
        loan.setNid(nid);
        loan.setStatus(1);
        loan.setAmount(new BigDecimal("1000"));
        loan.setServiceFee(new BigDecimal("100"));
        // The loan notice with service fee 100 moves the order to 170. The pushed plan's first
        // amount is 1100 for amount 1000, with the card row's bank name.
        rong360Service.fkMsgNotify(loan);
        assertEquals(Integer.valueOf(170), status());
        assertEquals(Integer.valueOf(170), received("api.order.statusFeedback").getInteger("order_status"));
        JSONObject plan = JSONArray.parseArray(received("api.order.pushRepayment").getString("repayment_plan")).getJSONObject(0);
        assertEquals(0, new BigDecimal("1100").compareTo(plan.getBigDecimal("amount")));
        assertEquals("工商银行", received("api.order.pushRepayment").getString("open_bank"));

        // 财务给出分期明细时按期组装：第一期已还清，第二期未还
        ((JSONObject) StubMain.http.store("finance.borrow").get(nid)).put("periodRepayInfos", JSONArray.parseArray(
                "[{\"periodNum\":1,\"deductDate\":\"2026-01-01\",\"receiveAmountSum\":550,\"receiptAmountSum\":550,\"capital\":500,\"interestFee\":50},"
                + "{\"periodNum\":2,\"deductDate\":\"2026-02-01\",\"receiveAmountSum\":550,\"receiptAmountSum\":0,\"capital\":500,\"interestFee\":50}]"));
        JSONObject query = new JSONObject();
        query.put("order_no", orderNo);
        RongPushResponse info = rong360Service.getRepaymentInfo(signed(query), "127.0.0.1");
        assertEquals(Integer.valueOf(200), info.getError());
        assertEquals("6222", ((RepaymentResponse) info.getData()).getBank_card());
        JSONArray periods = JSONArray.parseArray(((RepaymentResponse) info.getData()).getRepayment_plan());
        assertEquals(2, periods.size());
        assertEquals(Integer.valueOf(2), periods.getJSONObject(0).getInteger("bill_status"));
        assertEquals(Integer.valueOf(1), periods.getJSONObject(1).getInteger("bill_status"));
        assertEquals(Integer.valueOf(2), periods.getJSONObject(1).getInteger("period_no"));
        // Repay answers error 200 and leaves the finance record's shouldRepayAmount at zero.
        assertEquals(Integer.valueOf(200), ((RongPushResponse) rong360Service.repay(signed(query), "127.0.0.1")).getError());
        assertEquals(0, BigDecimal.ZERO.compareTo(((JSONObject) StubMain.http.store("finance.borrow").get(nid)).getBigDecimal("shouldRepayAmount")));

        RepayNotifyMsg repay = new RepayNotifyMsg();
        repay.setNid(nid);
        repay.setIsClear(1);
        repay.setRepayAmount(new BigDecimal("1100"));
        // A clearing repay notice moves the order to 200 and reports billStatus 2.
        rong360Service.repayMsgNotify(repay);
        assertEquals(Integer.valueOf(200), status());
        assertEquals(Integer.valueOf(2), received("api.order.repaymentFeedback").getInteger("billStatus"));
    }

    @Test
    public void unknownNidBadSignAndRefusedFeedback() {
        AuditNotifyMsg audit = new AuditNotifyMsg();
        audit.setNid("none" + nid);
        audit.setStatus(1);
        // An unknown nid gives '0', and a sign that does not match biz_data gives error 400.
        assertEquals("0", rong360Service.auditMsgNotify(audit).getStatus());
        JSONObject query = new JSONObject();
        query.put("order_no", orderNo);
        JSONObject forged = JSON.parseObject(signed(query));
        forged.put("sign", "forged");
        assertEquals(Integer.valueOf(400), rong360Service.getRepaymentInfo(forged.toJSONString(), "127.0.0.1").getError());

        // Swaps the cached sign key for this call and restores the recorder's key in finally, so
        // later tests sign correctly even if the call throws. After a status-2 audit the order is
        // 110, and the APPROVEFEEDBACK log row has biz_status 2.
        localCache.setLocalCache(CacheCfgType.THIRDSERVICECFG, "rong360.signKey", "wrongkey");
        try {
            audit.setNid(nid);
            audit.setStatus(2);
            rong360Service.auditMsgNotify(audit);
        } finally {
            localCache.setLocalCache(CacheCfgType.THIRDSERVICECFG, "rong360.signKey", StubMain.http.key("rong360.signKey"));
        }
        assertEquals(Integer.valueOf(110), status());
        assertEquals(Integer.valueOf(2), jdbc().queryForObject("SELECT biz_status FROM galderel_rong_request_log "
                + "WHERE order_no = ? AND service_type = 'APPROVEFEEDBACK'", Integer.class, orderNo));
    }

    @Test
    public void debitCardIsChanged() {
        ChangeUserCardRequest change = new ChangeUserCardRequest();
        change.setNid(nid);
        change.setOldCardNo("6222");
        change.setCardNo("6333");
        // Both the order row and the card row move from 6222 to 6333.
        assertEquals("1", rong360Service.changeUserDebitCard(change).getStatus());
        assertEquals("6333", jdbc().queryForObject("SELECT card_no FROM galderel_rong_order WHERE order_no = ?", String.class, orderNo));
        assertEquals("6333", jdbc().queryForObject("SELECT card_no FROM galderel_rong_card WHERE order_no = ?", String.class, orderNo));
    }

    @Test
    public void rongThreadSavesThePushedUser() {
        // The user row links the order number to user id 99, and the saved user is read back under
        // that id.
        jdbc().update("INSERT INTO galderel_rong_user (order_no, user_id) VALUES (?, 99)", orderNo);
        JSONObject bizData = new JSONObject();
        bizData.put("order_no", orderNo);
        bizData.put("user_marriage", "未婚");
        // Two emergency contacts, A and B, each with name, relationship and phone keys.
        for (String person : new String[] {"A", "B"}) {
            bizData.put("emergency_contact_person" + person + "_name", "联系人" + person);
            bizData.put("emergency_contact_person" + person + "_relationship", "父母");
            bizData.put("emergency_contact_person" + person + "_phone", "1380000000" + person);
        }
        for (String image : new String[] {"ID_Positive", "ID_Negative", "photo_hand_ID"}) {
            // Image fields are arrays of URLs containing '&', which frontFiles must carry
            // percent-encoded as %26.
            bizData.put(image, JSONArray.parseArray("[\"http://img/" + image + "?a=1&b=2\"]"));
        }
        new RongThread(rongRequestLogDao, rongUserDao, localCache, bizData).run();
        JSONObject user = (JSONObject) StubMain.http.store("cust.user").get("99");
        // The marriage value arrives as marryStatus '1', and the latest SAVEADDINFO log row has
        // biz_status 1 and the success text.
        assertEquals("1", user.getString("marryStatus"));
        assertTrue(user.getString("frontFiles").contains("%26"));
        Map<String, Object> log = jdbc().queryForMap("SELECT * FROM galderel_rong_request_log WHERE service_type = 'SAVEADDINFO' ORDER BY id DESC LIMIT 1");
        assertEquals(1, ((Number) log.get("biz_status")).intValue());
        assertEquals("推送成功", log.get("response_text"));
    }
}
