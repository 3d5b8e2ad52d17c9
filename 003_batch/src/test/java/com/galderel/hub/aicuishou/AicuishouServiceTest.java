/*
 * Integration tests that run the collection jobs and AicuishouService against the shared database
 * and the stub HTTP service started by BatchTestSupport. Most tests seed an overdue postpaid order
 * (a galderel_outflow_order row plus a borrow in the stub's finance.borrow store) and run
 * PushUnClearReportToAicuishou so the order has a contract and has been pushed. They then send
 * deduct reports, status queries or LGB callbacks, or run a reconciliation job. Finally they check
 * table rows and the bodies the stub recorded under /acs/pushReport and /acs/pushRepay.
 */
package com.galderel.hub.aicuishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.util.MD5Utils;
import com.galderel.common.util.RSA;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.aicuishou.dto.AicuishouDataRequest;
import com.galderel.hub.aicuishou.dto.AicuishouResponse;
import com.galderel.hub.aicuishou.dto.LgbCallBackRequest;
import com.galderel.hub.batch.BatchTestSupport;
import com.galderel.hub.dto.request.BorrowRequest;
import com.galderel.hub.dto.response.ReportInfoDto;
import com.galderel.stubs.StubMain;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 爱催收：三个任务与AicuishouService的调用
 */
public class AicuishouServiceTest extends BatchTestSupport {

    /**
     * Joined with a simple class name to form the class_name that runJob looks up among the ONUSE
     * rows of galderel_batch_group_detail.
     */
    private static final String PKG = "com.galderel.hub.batch.job.task.collection.";

    @Resource
    private AicuishouService aicuishouService;

    /**
     * JUnit 4 builds a new instance for each test method, so every test gets its own nid and
     * cannot collide with rows left in the shared database by earlier runs; related order numbers
     * are built by prefixing it, e.g. "ND" + nid or "2" + nid.
     */
    private final String nid = "AC" + System.nanoTime();

    /** 后付费借款单，财务系统中合同到期日为endDaysFromNow天后 */
    private void postpaidOrder(String nid, int status, int payStatus, int endDaysFromNow) {
        // biz_no is "B" + nid and phone is "p" + nid; the tests expect a fresh contract's
        // should_repay_amount of 30, the same as pay_amount here, and deductReport sends the same
        // "B" + nid as bizNo.
        jdbc().update("INSERT INTO galderel_outflow_order (nid, name, merchant_no, biz_no, user_id, phone, card_no, status, pay_status, "
                + "payment, amount, pay_amount) VALUES (?, '张三', 'galderel_app', ?, 7, ?, '6222', ?, ?, 'postpaid', 100, 30)",
                nid, "B" + nid, "p" + nid, status, payStatus);
        JSONObject borrow = new JSONObject();
        borrow.put("nid", nid);
        // The contract runs 14 days and ends endDaysFromNow days from today: -1 gives a contract
        // that ended yesterday (overdue), 3 gives one still running for three more days.
        borrow.put("contractBeginDate", LocalDate.now().plusDays(endDaysFromNow - 14).toString());
        borrow.put("contractEndDate", LocalDate.now().plusDays(endDaysFromNow).toString());
        borrow.put("borrowDays", 14);
        // Stored in the stub under the order nid; unrepaidReportListIsPagedOnRequest expects the
        // report's borrowDays of 14 to come from here.
        StubMain.http.store("finance.borrow").put(nid, borrow);
    }

    private Map<String, Object> contract(String nid) {
        // JdbcTemplate.queryForMap throws unless exactly one row matches, so each call also checks
        // that the order has a single contract.
        return jdbc().queryForMap("SELECT * FROM galderel_report_contract WHERE nid = ?", nid);
    }

    private List<Object> pushed(String path, String nid) {
        // The stub keys recorded bodies as nid followed by ':', so the prefix filter keeps only
        // this order's pushes; copying into an ArrayList lets callers index the result with
        // get(0).
        return new java.util.ArrayList<>(StubMain.http.store(path).entrySet().stream()
                .filter(e -> e.getKey().startsWith(nid + ":")).map(Map.Entry::getValue).collect(java.util.stream.Collectors.toList()));
    }

    /** 爱催收发起的代扣报告，用爱催收的私钥签名 */
    private AicuishouResponse deductReport(String nid, String billNo, String amount, String cardNo, boolean signed) {
        // Business fields of the report, serialized as a JSON string into reqData; the signature
        // is computed over that exact string.
        JSONObject reqData = new JSONObject();
        reqData.put("nid", nid);
        reqData.put("billNo", billNo);
        reqData.put("bizNo", "B" + nid);
        reqData.put("amount", new BigDecimal(amount));
        reqData.put("cardNo", cardNo);
        AicuishouDataRequest request = new AicuishouDataRequest();
        request.setReqData(reqData.toJSONString());
        // With signed false a trailing space is appended before signing, so the signature no
        // longer matches reqData; the private key is the one the stub holds under
        // aicuishou.privateKey.
        request.setSign(RSA.sign(signed ? request.getReqData() : request.getReqData() + " ", StubMain.http.key("aicuishou.privateKey")));
        return aicuishouService.aicuishouDeductReport(request);
    }

    /**
     * Common setup: seeds this test's order as status 1, pay status 0, contract ended yesterday,
     * then requires the push job's execution row to report SUCCESS.
     */
    private void pushedToAicuishou() throws Exception {
        postpaidOrder(nid, 1, 0, -1);
        assertEquals("SUCCESS", runJob(PKG + "PushUnClearReportToAicuishou").get("execute_status"));
    }

    @Test
    public void overdueUnpaidReportIsPushedWithItsContract() throws Exception {
        String notDue = "ND" + nid;
        // Seeded before the push job runs, so the same run sees both the overdue order and this
        // one still inside its term.
        postpaidOrder(notDue, 1, 0, 3);
        pushedToAicuishou();
        Map<String, Object> contract = contract(nid);
        // A fresh contract is status 0 and owes the order's pay_amount of 30.
        assertEquals(0, ((Number) contract.get("status")).intValue());
        assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) contract.get("should_repay_amount")));
        // Exactly one pushed report, so the job pushes the order once per run.
        assertEquals(1, pushed("/acs/pushReport", nid).size());
        // The push is recorded both as a galderel_borrow_aicuishou row with status 1 and as a
        // NEWCASE log row with status 1.
        assertEquals(1, jdbc().queryForObject("SELECT status FROM galderel_borrow_aicuishou WHERE nid = ?", Integer.class, nid).intValue());
        assertEquals(Integer.valueOf(1), jdbc().queryForObject(
                "SELECT status FROM galderel_borrow_aicuishou_log WHERE nid = ? AND operate_type = 'NEWCASE'", Integer.class, nid));
        // 未到期的只建合同，不推送
        assertEquals(1, jdbc().queryForList("SELECT id FROM galderel_report_contract WHERE nid = ?", notDue).size());
        assertTrue(pushed("/acs/pushReport", notDue).isEmpty());
    }

    @Test
    public void dealingDeductTakesTheStatusLgbReturns() throws Exception {
        pushedToAicuishou();
        // Deducts 10 of the 30 owed against card 6222, which is not in lgb.failCards.
        AicuishouResponse response = deductReport(nid, "D" + nid, "10", "6222", true);
        // Result code "1000" accepts the report, and the reply is signed with the key the stub
        // holds as hub.publicKey.
        assertEquals("1000", JSON.parseObject(response.getResultData()).getString("result"));
        assertTrue(RSA.verify(response.getResultData(), response.getSign(), StubMain.http.key("hub.publicKey")));
        // The deduct row stays at status 0 until the query job asks LGB for the outcome.
        assertEquals(Integer.valueOf(0), jdbc().queryForObject("SELECT status FROM galderel_aicuishou_deduct WHERE bill_no = ?", Integer.class, "D" + nid));

        runJob(PKG + "QueryAicuishouDeductStatus");
        assertEquals(Integer.valueOf(1), jdbc().queryForObject("SELECT status FROM galderel_aicuishou_deduct WHERE bill_no = ?", Integer.class, "D" + nid));
        Map<String, Object> contract = contract(nid);
        // After a successful deduction the contract owes 30 - 10 = 20 and records 10 repaid, and
        // the repayment is pushed with its bill number.
        assertEquals(0, new BigDecimal("20").compareTo((BigDecimal) contract.get("should_repay_amount")));
        assertEquals(0, BigDecimal.TEN.compareTo((BigDecimal) contract.get("total_repay_amount")));
        assertEquals("D" + nid, ((JSONObject) pushed("/acs/pushRepay", nid).get(0)).getString("billNo"));
    }

    @Test
    public void failedDeductIsMarkedFailedAndReported() throws Exception {
        pushedToAicuishou();
        // Registering the card number in lgb.failCards with a reason makes the LGB stub report
        // this card's deductions as failed.
        StubMain.http.store("lgb.failCards").put("6000" + nid, "余额不足");
        deductReport(nid, "F" + nid, "10", "6000" + nid, true);
        ResponseEntity ret = aicuishouService.queryLgbDeduct(billNo("F" + nid));
        // Status "1" here means the query call itself completed, even though the deduction failed.
        assertEquals("1", ret.getStatus());
        assertEquals(Integer.valueOf(2), jdbc().queryForObject("SELECT status FROM galderel_aicuishou_deduct WHERE bill_no = ?", Integer.class, "F" + nid));
        // A failed deduction leaves the debt at the full 30, marks the deduct row status 2 and
        // pushes a repayment record with status 2.
        assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) contract(nid).get("should_repay_amount")));
        assertEquals(Integer.valueOf(2), ((JSONObject) pushed("/acs/pushRepay", nid).get(0)).getInteger("status"));
    }

    /**
     * Builds a deduct query that carries only the bill number, which is all queryLgbDeduct is
     * given in these tests.
     */
    private static com.galderel.hub.aicuishou.dto.AicuishouDeductRequest billNo(String billNo) {
        com.galderel.hub.aicuishou.dto.AicuishouDeductRequest request = new com.galderel.hub.aicuishou.dto.AicuishouDeductRequest();
        request.setBillNo(billNo);
        return request;
    }

    @Test
    public void deductReportIsRefusedOnBadSignOrUnknownNid() throws Exception {
        pushedToAicuishou();
        // Signed over reqData plus a space, so signature verification rejects it and no success
        // code comes back.
        AicuishouResponse badSign = deductReport(nid, "S" + nid, "10", "6222", false);
        assertNotEquals("1000", JSON.parseObject(badSign.getResultData()).getString("result"));
        String notPushed = "NP" + nid;
        // Seeded as overdue but never pushed, because the push job is not run again after this
        // insert.
        postpaidOrder(notPushed, 1, 0, -1);
        AicuishouResponse unknown = deductReport(notPushed, "U" + nid, "10", "6222", true);
        assertEquals("该订单未推送到爱催收!", JSON.parseObject(unknown.getResultData()).getString("msg"));
        // Neither refused report leaves a galderel_aicuishou_deduct row.
        assertTrue(jdbc().queryForList("SELECT id FROM galderel_aicuishou_deduct WHERE nid IN (?, ?)", nid, notPushed).isEmpty());
        // The bill refused for its bad signature was never stored, so there is no in-process
        // deduction to query.
        assertEquals("不存在处理中订单", aicuishouService.queryLgbDeduct(billNo("S" + nid)).getMsg());
    }

    @Test
    public void unmatchedContractOfPaidOrderIsSettled() throws Exception {
        pushedToAicuishou();
        // Marks the order paid directly in the database, without any deduction, so the contract no
        // longer matches the order.
        jdbc().update("UPDATE galderel_outflow_order SET pay_status = 1 WHERE nid = ?", nid);
        // Epoch milliseconds before the job runs; the pushed repayTime must not be earlier.
        long started = System.currentTimeMillis();
        runJob(PKG + "CheckUnMatchAicuishouData");
        Map<String, Object> contract = contract(nid);
        assertEquals(1, ((Number) contract.get("status")).intValue());
        // Settling an unmatched paid order records the whole 30 as repaid, sets the contract to
        // status 1 and pushes a settleState of 1.
        assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) contract.get("total_repay_amount")));
        JSONObject repay = (JSONObject) pushed("/acs/pushRepay", nid).get(0);
        assertEquals(Integer.valueOf(1), repay.getInteger("settleState"));
        assertTrue(repay.getLong("repayTime") >= started);
    }

    @Test
    public void lgbCallBackIsVerifiedAndSettlesTheContract() throws Exception {
        pushedToAicuishou();
        // Deducts the full 30, so the callback below reports the contract as cleared.
        deductReport(nid, "C" + nid, "30", "6222", true);
        LgbCallBackRequest callBack = new LgbCallBackRequest();
        callBack.setBizNo("B" + nid);
        callBack.setBillNo("C" + nid);
        callBack.setMerchantNo("lgb");
        callBack.setStatus(1);
        callBack.setTransStatus(1);
        callBack.setTransId("T1");
        callBack.setAmount(new BigDecimal("30"));
        callBack.setShouldRepayAmount(BigDecimal.ZERO);
        callBack.setTotalRepayAmount(new BigDecimal("30"));
        callBack.setIsClear(1);
        callBack.setNoticeType(4);
        callBack.setSign("bad");
        // A wrong sign is refused before anything changes.
        assertEquals("验签不一致，回调失败", aicuishouService.lgbDeductCallBack(callBack).getMsg());
        // The sign covers eleven fields; TreeMap orders them by name (amount, billNo, bizNo,
        // isClear, merchantNo, noticeType, shouldRepayAmount, status, totalRepayAmount, transId,
        // transStatus), and their values are concatenated in that order.
        Map<String, String> values = new TreeMap<>();
        for (String field : new String[] {"bizNo", "merchantNo", "status", "shouldRepayAmount", "totalRepayAmount", "amount", "transId",
                "transStatus", "isClear", "noticeType", "billNo"}) {
            // Each value is taken from fastjson's serialization of the request, so BigDecimal 30
            // becomes "30" and ZERO becomes "0".
            values.put(field, String.valueOf(JSON.parseObject(JSON.toJSONString(callBack)).get(field)));
        }
        // The salted MD5 uses the key the stub holds as lgb.creditKey, and the result is
        // upper-cased.
        callBack.setSign(MD5Utils.encodeByMD5Salt(String.join("", values.values()), StubMain.http.key("lgb.creditKey")).toUpperCase());
        assertEquals("1", aicuishouService.lgbDeductCallBack(callBack).getStatus());
        // A valid clearing callback settles the contract and marks the order paid.
        assertEquals(1, ((Number) contract(nid).get("status")).intValue());
        assertEquals(Integer.valueOf(1), jdbc().queryForObject("SELECT pay_status FROM galderel_outflow_order WHERE nid = ?", Integer.class, nid));
        // lgbDeductCallBack2 refuses a callback for an order that is already settled.
        assertEquals("该订单已完结!", aicuishouService.lgbDeductCallBack2(callBack).getMsg());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void unrepaidReportListIsPagedOnRequest() throws Exception {
        // Two overdue orders, so the list holds at least two reports and page 2 at size 1 has a
        // row.
        postpaidOrder(nid, 1, 0, -1);
        postpaidOrder("2" + nid, 1, 0, -1);
        BorrowRequest all = new BorrowRequest();
        // A request with no page size set returns the whole list.
        List<ReportInfoDto> unpaged = (List<ReportInfoDto>) aicuishouService.getUnRepayReportList(all).getData();
        BorrowRequest page = new BorrowRequest();
        page.setPageSize(1);
        page.setCurrentPage(2);
        ResponseEntity paged = aicuishouService.getUnRepayReportList(page);
        assertEquals(1, ((List<?>) paged.getData()).size());
        // recordsTotal counts every row, not just the page returned.
        assertEquals(Integer.valueOf(unpaged.size()), paged.getRecordsTotal());
        // At least, not exactly, two: earlier tests leave unrepaid orders in the same database.
        assertTrue(unpaged.size() >= 2);
        // 每条报告带上财务系统中借款的天数
        assertEquals(Integer.valueOf(14), unpaged.stream().filter(r -> nid.equals(r.getNid())).findFirst().get().getBorrowDays());
        // An nid with no order yields null.
        assertNull(aicuishouService.getLoanInfoDataByNid("none" + nid));
    }
}
