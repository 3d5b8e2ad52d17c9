/*
 * Tests the cash-card partner flow: signed partner calls through XianjincardUtils, outgoing
 * feedback from XianjincardService, the base-info thread, a batch job and the risk-model round
 * trip. Each instance derives a bill number, id card, phone and Luhn-valid card number from one
 * nanoTime tag, so its rows and recorder entries stay apart from other runs. Requests come from
 * signed(), which sets args before signing them. Helpers either push an order and wait for its
 * first stage, or insert an already-applied order directly. Results are read from the order
 * tables, MongoDB collections, the request log and what StubMain.http recorded as sent.
 */
package com.galderel.hub.lgb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.MD5Utils;
import com.galderel.hub.dao.XianjincardCardDao;
import com.galderel.hub.dao.XianjincardOrderDao;
import com.galderel.hub.dao.XianjincardRequestLogDao;
import com.galderel.hub.dao.XianjincardUserDao;
import com.galderel.hub.batch.BatchTestSupport;
import com.galderel.hub.dto.response.AuditNotifyMsg;
import com.galderel.hub.dto.response.FkNotifyTopicMsg;
import com.galderel.hub.dto.response.RepayNotifyMsg;
import com.galderel.hub.lgb.request.CommonRequest;
import com.galderel.hub.lgb.request.XJCardRiskModelRequest;
import com.galderel.hub.lgb.response.CommonResponse;
import com.galderel.hub.service.XianjincardService;
import com.galderel.stubs.StubMain;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * 现金白卡：XianjincardService的通知与XianjincardUtils的合作方接口
 */
public class XianjincardTest extends BatchTestSupport {

    @Resource
    private XianjincardUtils xianjincardUtils;

    @Resource
    private XianjincardService xianjincardService;

    @Resource
    private MongoTemplate mongoTemplate;

    @Resource
    private LocalCache localCache;

    @Resource
    private XianjincardRequestLogDao xianjincardRequestLogDao;

    @Resource
    private XianjincardUserDao xianjincardUserDao;

    @Resource
    private XianjincardOrderDao xianjincardOrderDao;

    @Resource
    private XianjincardCardDao xianjincardCardDao;

    /**
     * The tag has at least twelve digits. The phone uses its last eight, and the card uses its
     * last twelve after a six-digit prefix: eighteen digits before luhn appends the check digit.
     */
    private final String tag = String.format("%012d", System.nanoTime());
    private final String billNo = "XJ" + tag;
    private final String idCard = "ID" + tag;
    private final String phone = "186" + tag.substring(tag.length() - 8);
    private final String card = luhn("622202" + tag.substring(tag.length() - 12));

    /** 补上Luhn校验位的卡号 */
    private static String luhn(String prefix) {
        // Tries check digits 0 to 9 and keeps the first whose Luhn sum is a multiple of 10. Digits
        // are read from the right, and every second one is doubled, minus 9 when the result
        // exceeds 9. Example with prefix "1": "10" sums 0+2=2, "11" sums 1+2=3, and so on up to
        // "18", which sums 8+2=10 and is returned.
        for (int d = 0; d < 10; d++) {
            int sum = 0;
            String no = prefix + d;
            for (int i = 0; i < no.length(); i++) {
                int v = no.charAt(no.length() - 1 - i) - '0';
                sum += i % 2 == 1 ? (v * 2 > 9 ? v * 2 - 9 : v * 2) : v;
            }
            if (sum % 10 == 0) {
                return no;
            }
        }
        // Not reached. The tried digit sits at position 0 and is added undoubled, so the ten
        // candidates give ten different sums mod 10 and one of them is 0.
        throw new IllegalStateException();
    }

    /** 现金白卡按约定签名的请求：md5(signKey + call + signKey + args + signKey)，signKey = ua + key + ua */
    private CommonRequest signed(String call, Object args) {
        CommonRequest request = new CommonRequest();
        request.setCall(call);
        // String args are signed as given. Other args are serialized once here, and the sign below
        // is computed from that same stored text.
        request.setArgs(args instanceof String ? (String) args : JSON.toJSONString(args));
        String signKey = StubMain.http.key("xianjincard.ua") + StubMain.http.key("xianjincard.key") + StubMain.http.key("xianjincard.ua");
        // The sign covers the args stored just above. Changing args afterwards no longer matches
        // it, as the authStatusByH5 case does by swapping args after signing.
        request.setSign(MD5Utils.encodeByMD5(signKey + call + signKey + request.getArgs() + signKey).toLowerCase());
        request.setIp("127.0.0.1");
        return request;
    }

    private JSONObject args(String... kv) {
        // true selects an insertion-ordered map, so the serialized and signed text is
        // reproducible. kv is read as key/value pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        JSONObject args = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            args.put(kv[i], kv[i + 1]);
        }
        return args;
    }

    private JSONObject user() {
        // The same identity block is used for acceptance, order push and later lookups by id_card.
        return args("user_name", "赵六", "user_phone", phone, "user_idcard", idCard, "md5", "m");
    }

    private Map<String, Object> order() {
        return jdbc().queryForMap("SELECT * FROM galderel_xjcard_order WHERE bill_no = ?", billNo);
    }

    private JSONObject sentToXianjincard(String call) {
        // Partner calls are recorded per call name and keyed by bill number. Auth feedback is the
        // exception and is keyed by id card.
        return (JSONObject) StubMain.http.store("xianjincard." + call).get(billNo);
    }

    @Test
    public void userAcceptGivesNewAndOldUsersTheirAmountsAndFiltersTheBlacklist() {
        // The first acceptance sees a new user: result 200 and amount 500000. The second call
        // finds an existing user and gets amount 1000 with terms [14].
        CommonResponse accepted = xianjincardUtils.userAccept(signed("userAccept", user()));
        assertEquals(Integer.valueOf(1), accepted.getStatus());
        JSONObject data = (JSONObject) JSON.toJSON(accepted.getResponse());
        assertEquals(Integer.valueOf(200), data.getInteger("result"));
        assertEquals(Integer.valueOf(500000), data.getInteger("amount"));
        // 再次预审时已是客户系统的老用户
        data = (JSONObject) JSON.toJSON(xianjincardUtils.userAccept(signed("userAccept", user())).getResponse());
        assertEquals(Integer.valueOf(1000), data.getInteger("amount"));
        assertEquals("[14]", data.getString("terms"));

        // Blacklisting the B-prefixed id card makes acceptance answer 403. The journal size is
        // taken afterwards, and a second attempt must return the blacklist remark without another
        // acceptUser call.
        StubMain.http.store("cust.blacklist").put("B" + idCard, true);
        JSONObject blacklisted = args("user_name", "钱七", "user_phone", "B" + phone, "user_idcard", "B" + idCard, "md5", "m");
        assertEquals(Integer.valueOf(403), ((JSONObject) JSON.toJSON(xianjincardUtils.userAccept(signed("userAccept", blacklisted)).getResponse())).getInteger("result"));
        int asked = StubMain.http.journal("/custinternal/user/acceptUser").size();
        data = (JSONObject) JSON.toJSON(xianjincardUtils.userAccept(signed("userAccept", blacklisted)).getResponse());
        assertEquals("命中黑名单", data.getString("remark"));
        assertEquals(asked, StubMain.http.journal("/custinternal/user/acceptUser").size());

        // A sign that does not match the args must be rejected with the signature-error message.
        CommonRequest forged = signed("userAccept", user());
        forged.setSign("forged");
        assertEquals("签名错误", xianjincardUtils.userAccept(forged).getMessage());
    }

    /** 带身份证照片与OCR的 idcard_info */
    private JSONObject idcardInfo() {
        JSONObject idcardInfo = new JSONObject();
        // idcard_info is nested as a JSON string, not an object, and holds the two picture names
        // and the OCR name.
        idcardInfo.put("idcard_info", args("id_number_z_picture", "z.png", "id_number_f_picture", "f.png", "ocr_name", "赵六").toJSONString());
        return idcardInfo;
    }

    /** 一推的订单数据 */
    private JSONObject orderData(JSONObject idcardInfo) {
        JSONObject bizData = new JSONObject();
        // Amount, term and term type are passed as strings. Term 14 with term type 1 is the
        // combination that loanCalculate accepts below.
        bizData.put("order_info", args("order_sn", billNo, "loan_amount", "100000", "loan_term", "14", "term_type", "1"));
        bizData.put("user_info", user());
        JSONObject verify = new JSONObject();
        verify.put("idcard_info", idcardInfo);
        bizData.put("user_verify", verify);
        return bizData;
    }

    private void pushOrder(JSONObject idcardInfo) throws Exception {
        // The push returns status 1 before processing finishes, so the helper waits until the
        // order's stage_one becomes '1'.
        assertEquals(Integer.valueOf(1), xianjincardUtils.pushOrder(signed("pushOrder", orderData(idcardInfo))).getStatus());
        await(() -> "1".equals(order().get("stage_one")));
    }

    @Test
    public void orderWithoutIdcardPicturesAndBaseInfoThreadsOfEachConstructor() throws Exception {
        // Even with an empty idcard_info, the push still creates the user row.
        pushOrder(new JSONObject());
        assertNotNull(jdbc().queryForObject("SELECT user_id FROM galderel_xjcard_user WHERE id_card = ?", Long.class, idCard));
        // 较少参数构造的线程同样处理订单数据，原始订单存入MongoDB
        new XjcardBaseInfoThread(xianjincardRequestLogDao, xianjincardUserDao, localCache, orderData(idcardInfo())).run();
        new XjcardBaseInfoThread(xianjincardRequestLogDao, xianjincardUserDao, localCache, orderData(idcardInfo()),
                xianjincardOrderDao, xianjincardCardDao).run();
        // One Mongo document from the push plus one from each thread run gives three for this bill
        // number.
        Query saved = Query.query(Criteria.where("bill_no").is(billNo));
        await(() -> mongoTemplate.count(saved, "xjcard_order") == 3);
        assertEquals(3, mongoTemplate.count(saved, "xjcard_order"));
    }

    @Test
    public void orderGoesThroughPushBindingAdditionalInfoAndApply() throws Exception {
        pushOrder(idcardInfo());
        Map<String, Object> user = jdbc().queryForMap("SELECT * FROM galderel_xjcard_user WHERE id_card = ?", idCard);
        assertNotNull(user.get("user_id"));
        // A normal push leaves exactly one raw order document.
        await(() -> mongoTemplate.count(Query.query(Criteria.where("bill_no").is(billNo)), "xjcard_order") > 0);
        assertEquals(1, mongoTemplate.count(Query.query(Criteria.where("bill_no").is(billNo)), "xjcard_order"));

        JSONObject binding = args("order_sn", billNo, "user_name", "赵六", "user_idcard", idCard, "user_phone", phone,
                "card_number", card, "card_phone", phone, "bank_code", "CMB");
        // Binding the generated card answers bind_status '200' and sets the order's bind_status to
        // '1'.
        JSONObject bound = (JSONObject) JSON.toJSON(xianjincardUtils.bindCard(signed("bindCard", binding)).getResponse());
        assertEquals("200", bound.getString("bind_status"));
        assertEquals("1", order().get("bind_status"));

        JSONObject additional = new JSONObject();
        additional.put("order_info", args("order_sn", billNo, "loan_amount", "100000", "loan_term", "14", "term_type", "1"));
        JSONObject userAdditional = new JSONObject();
        userAdditional.put("contact_info", args("name", "母亲", "relation", "1", "mobile", "13500000001",
                "name_spare", "同事", "relation_spare", "9", "mobile_spare", "13500000002"));
        userAdditional.put("address_book", args("phone_list", "[\"张_三_13600000000\"]"));
        additional.put("user_additional", userAdditional);
        xianjincardUtils.pushUserAdditionalInfo(signed("pushUserAdditionalInfo", additional));
        // The nid appears only after the additional info has been handled, so up to three waits
        // are tried.
        for (int i = 0; i < 3 && order().get("nid") == null; i++) {
            await(() -> order().get("nid") != null);
        }
        Map<String, Object> order = order();
        assertTrue(String.valueOf(order.get("nid")).startsWith("HUB"));
        // After the additional info: stage_two is set, spare relation 9 is stored as relationship2
        // '5', one order-data document exists, and the finance borrow record for the nid carries
        // product 29.
        assertEquals("1", order.get("stage_two"));
        assertEquals("5", jdbc().queryForObject("SELECT relationship2 FROM galderel_xjcard_contact WHERE bill_no = ?", String.class, billNo));
        assertEquals(1, mongoTemplate.count(Query.query(Criteria.where("billNo").is(billNo)), "xjcard_order_data"));
        assertEquals("29", ((JSONObject) StubMain.http.store("finance.borrow").get(order.get("nid"))).getString("productId"));
        // 补充资料带用户的手机号交给客户系统
        List<JSONObject> saved = StubMain.http.journal("/cust/user/saveUserOutflowInfo");
        assertTrue(saved.stream().anyMatch(e -> String.valueOf(user.get("user_id")).equals(e.getJSONObject("params").getString("userId"))
                && phone.equals(e.getJSONObject("params").getString("mobile"))));
        // 申请借款带配置的产品版本号
        assertTrue(StubMain.http.journal("/cust/loan/applyForHub").stream().anyMatch(e -> phone.equals(e.getJSONObject("params").getString("mobile"))
                && localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "xjcard.versionId").equals(e.getJSONObject("params").getString("productVersion"))));
    }

    /**
     * Inserts an order at the given status with amount 1000 and a 14-day term, then calls
     * financeBorrow for the nid. The repay paths below read and remove the finance.borrow entry
     * for that nid.
     */
    private String appliedOrder(int status) {
        String nid = "N" + tag;
        jdbc().update("INSERT INTO galderel_xjcard_order (bill_no, nid, id_card, phone, name, card_no, status, amount, term, term_type) "
                + "VALUES (?, ?, ?, ?, '赵六', ?, ?, 1000, 14, 1)", billNo, nid, idCard, phone, card, status);
        financeBorrow(nid);
        return nid;
    }

    @Test
    public void noticesAuditLoanAndRepaymentAreFedBack() {
        String nid = appliedOrder(0);
        // Approval moves status 0 to 1 and sends approve_status '200'. The audit notice for the
        // same nid then reports '1'.
        xianjincardService.updatexjcardOrderAuditStatus(nid, "1", "A");
        assertEquals(1, ((Number) order().get("status")).intValue());
        assertEquals("200", sentToXianjincard("Partner.Order.approveFeedback").getString("approve_status"));
        AuditNotifyMsg audit = new AuditNotifyMsg();
        audit.setNid(nid);
        assertEquals("1", xianjincardService.auditMsgNotify(audit).getStatus());

        FkNotifyTopicMsg loan = new FkNotifyTopicMsg();
        loan.setNid(nid);
        loan.setStatus(1);
        loan.setAmount(new BigDecimal("1000"));
        // A successful loan moves the status to 10 and sends lending feedback 200 and a repay plan
        // whose total is expected as 110000.
        xianjincardService.fkMsgNotify(loan);
        assertEquals(10, ((Number) order().get("status")).intValue());
        assertEquals(Integer.valueOf(200), sentToXianjincard("Partner.Order.lendingFeedback").getInteger("lending_status"));
        assertEquals(Integer.valueOf(110000), sentToXianjincard("Partner.Order.repayPlanFeedback").getInteger("total_amount"));

        // Repaying an active order returns '200'. The clearing notice then sets status 11, and a
        // repeat repay returns '100' because the order is settled.
        CommonResponse repaid = xianjincardUtils.repay(signed("repay", args("order_sn", billNo, "repay_type", "1")));
        assertEquals("200", ((JSONObject) JSON.toJSON(repaid.getResponse())).getString("repay_result"));
        RepayNotifyMsg repay = new RepayNotifyMsg();
        repay.setNid(nid);
        repay.setIsClear(1);
        xianjincardService.repayMsgNotify(repay);
        assertEquals(11, ((Number) order().get("status")).intValue());
        assertEquals("200", sentToXianjincard("Partner.Order.repayStatusFeedback").getString("repay_result"));
        // 再次还款：已结清
        repaid = xianjincardUtils.repay(signed("repay", args("order_sn", billNo, "repay_type", "1")));
        assertEquals("100", ((JSONObject) JSON.toJSON(repaid.getResponse())).getString("repay_result"));

        xianjincardService.authFeedback(nid, "1");
        assertEquals(Integer.valueOf(200), ((JSONObject) StubMain.http.store("xianjincard.Partner.Order.authFeedback").get(idCard)).getInteger("auth_status"));
        assertEquals(Integer.valueOf(1), xianjincardService.getRepaymentInfo(signed("getRepaymentInfo", args("order_sn", billNo))).getStatus());

        // 新一键还款：财务返回其他错误码，视为还款失败
        StubMain.http.store("finance.borrow").remove(nid);
        jdbc().update("UPDATE galderel_system_cfg SET cfg_value = '1' WHERE cfg_key = 'finance.onekey,repay.flag'");
        try {
            repaid = xianjincardUtils.repay(signed("repay", args("order_sn", billNo, "repay_type", "1")));
        } finally {
            jdbc().update("UPDATE galderel_system_cfg SET cfg_value = '0' WHERE cfg_key = 'finance.onekey,repay.flag'");
        }
        assertEquals("505", ((JSONObject) JSON.toJSON(repaid.getResponse())).getString("repay_result"));
    }

    @Test
    public void statusQueriesAnswerFromTheOrder() {
        String nid = appliedOrder(1);
        // act_type 1 asks for approval status. The status-1 order reads approve_status '200', and
        // an unknown bill number gives status 110.
        CommonResponse approve = xianjincardUtils.getOrderStatus(signed("getOrderStatus", args("order_sn", billNo, "act_type", "1")));
        assertEquals("200", ((Map<?, ?>) approve.getResponse()).get("approve_status"));
        assertEquals(Integer.valueOf(110), xianjincardUtils.getOrderStatus(signed("getOrderStatus", args("order_sn", "none" + billNo, "act_type", "1"))).getStatus());
        // A paid outflow order row with the same nid lets authStatus answer auth_result 200.
        jdbc().update("INSERT INTO galderel_outflow_order (nid, pay_status, pay_time) VALUES (?, 1, ?)", nid, System.currentTimeMillis());
        CommonResponse auth = xianjincardUtils.authStatus(signed("authStatus", args("user_idcard", idCard, "user_phone", phone)));
        assertEquals(Integer.valueOf(200), ((JSONObject) auth.getResponse()).getInteger("auth_result"));

        JSONObject h5 = args("user_idcard", idCard, "user_phone", phone);
        // Signs the flat string "user_idcard<id>user_phone<phone>" as md5(signKey + call + args +
        // signKey). This omits the signKey between call and args that signed() uses. Args are then
        // replaced with the JSON form, and the call is expected to return the order's nid.
        CommonRequest request = signed("authStatusByH5", "user_idcard" + idCard + "user_phone" + phone);
        String signKey = StubMain.http.key("xianjincard.ua") + StubMain.http.key("xianjincard.key") + StubMain.http.key("xianjincard.ua");
        request.setSign(MD5Utils.encodeByMD5(signKey + "authStatusByH5" + request.getArgs() + signKey).toLowerCase());
        request.setArgs(h5.toJSONString());
        assertEquals(nid, xianjincardUtils.authStatusByH5(request).getResponse());
    }

    @Test
    public void cardsBanksContractsAndLoanCalculation() {
        JSONObject bank = args("bankCode", "CMB" + tag, "bankName", "招商银行", "cardBin", "622202");
        // The finance bank entry and the local bank table share a code, and the returned list is
        // expected to carry the local table's name.
        StubMain.http.store("finance.bank").put("CMB" + tag, bank);
        jdbc().update("INSERT INTO galderel_xjcard_bank (bank_code, bank_name) VALUES (?, '招行')", "CMB" + tag);
        List<?> banks = (List<?>) xianjincardUtils.getValidBankList(signed("getValidBankList", "{}")).getResponse();
        assertTrue(JSON.toJSONString(banks).contains("招行"));
        // verifyBankCard returns SUCCESS for the generated card with this identity.
        assertEquals("SUCCESS", xianjincardUtils.verifyBankCard(card, "赵六", idCard, phone));

        StubMain.http.store("cust.contract").put("loan", args("name", "《借款协议》", "url", "http://contract/loan"));
        // The contract name is stored with angle-quote marks, and the response is expected to hold
        // the name without them.
        assertTrue(JSON.toJSONString(xianjincardUtils.getContracts(signed("getContracts", "{}")).getResponse()).contains("\"name\":\"借款协议\""));

        JSONObject product = new JSONObject();
        product.put("feeRate", new BigDecimal("0.1"));
        // Product 29 with fee rate 0.1: loan_amount 100000 over 14 days must yield a total of
        // 1100.00, and term 30 is rejected as unsupported.
        StubMain.http.store("product").put("29", product);
        CommonResponse calculated = xianjincardUtils.loanCalculate(signed("loanCalculate", args("loan_amount", "100000", "loan_term", "14", "term_type", "1")));
        assertEquals(Integer.valueOf(1), calculated.getStatus());
        assertTrue(JSON.toJSONString(calculated.getResponse()).contains("本期应还金额总额：1100.00"));
        assertEquals("不支持该期限", xianjincardUtils.loanCalculate(signed("loanCalculate", args("loan_amount", "100000", "loan_term", "30", "term_type", "1"))).getMessage());
    }

    @Test
    public void pendingOrdersAreAppliedAndReviewedByTheRiskModel() throws Exception {
        pushOrder(idcardInfo());
        // Before applying, getUserType reports a new user. dealPandBankInfo needs user status 1, a
        // card row and stage_two '1', all set here. Afterwards the order has a HUB nid and the
        // user is no longer new.
        Long userId = jdbc().queryForObject("SELECT user_id FROM galderel_xjcard_user WHERE id_card = ?", Long.class, idCard);
        assertEquals(Integer.valueOf(1), xianjincardUtils.getUserType(userId).get("newUser"));
        assertEquals(idCard, xianjincardUtils.getUserInfoByUserId(userId).getString("idCard"));
        jdbc().update("UPDATE galderel_xjcard_user SET status = 1 WHERE id_card = ?", idCard);
        jdbc().update("INSERT INTO galderel_xjcard_card (card_no, id_card, phone, card_phone, name, status, bill_no) VALUES (?, ?, ?, ?, '赵六', 1, ?)",
                card, idCard, phone, phone, billNo);
        jdbc().update("UPDATE galderel_xjcard_order SET card_no = ?, stage_two = '1' WHERE bill_no = ?", card, billNo);
        xianjincardUtils.dealPandBankInfo(billNo);
        String nid = (String) order().get("nid");
        assertTrue(nid.startsWith("HUB"));
        assertEquals(Integer.valueOf(0), xianjincardUtils.getUserType(userId).get("newUser"));

        // 推单生成的订单交由模型审核：利息按费率24/360*期限14/100算，1000元为9元
        assertEquals("1", xianjincardUtils.xjcardRiskModel(nid).getStatus());
        // Takes the last call to the model gateway. Its data param is a JSON string, and the first
        // user_loan_orders entry carries the bill number and the interest.
        List<JSONObject> sent = StubMain.http.journal("/xjcard/risk/model/gateway/risk-model/galaxy/open-id");
        JSONObject loanOrder = JSON.parseObject(sent.get(sent.size() - 1).getJSONObject("params").getString("data"))
                .getJSONArray("user_loan_orders").getJSONObject(0);
        assertEquals(billNo, loanOrder.getString("order_id"));
        assertEquals(9, loanOrder.getIntValue("loan_interests"));
        Map<String, Object> model = jdbc().queryForMap("SELECT * FROM galderel_xjcard_risk_model WHERE nid = ?", nid);
        // The model row gets an open id starting with OID. Querying the result sets the row's
        // status to 1 and records risk result '1' for the nid.
        assertTrue(String.valueOf(model.get("open_id")).startsWith("OID"));
        assertEquals("1", xianjincardUtils.xjcardQueryResult(nid).getStatus());
        assertEquals(1, jdbc().queryForObject("SELECT status FROM galderel_xjcard_risk_model WHERE nid = ?", Integer.class, nid).intValue());
        assertEquals("1", ((JSONObject) StubMain.http.store("approve.riskResult").get(nid)).getString("status"));

        // 模型通知：已审结的不重复处理
        XJCardRiskModelRequest notify = new XJCardRiskModelRequest();
        // A notify for a row that is already finished leaves status 1. A model request for an
        // unknown nid reports an abnormal order status.
        notify.setResult(1);
        notify.setOpen_id(String.valueOf(model.get("open_id")));
        xianjincardUtils.xjcardNotifyResult(notify);
        assertEquals(1, jdbc().queryForObject("SELECT status FROM galderel_xjcard_risk_model WHERE nid = ?", Integer.class, nid).intValue());
        assertTrue(xianjincardUtils.xjcardRiskModel("none" + nid).getMsg().contains("订单状态异常"));
    }

    @Test
    public void pushedOrdersWithoutSecondPushGetInfoMessageAfterAnHour() throws Exception {
        pushOrder(idcardInfo());
        // Moves add_time back 5,400,000 ms (ninety minutes), past the one hour named in the test,
        // before running the job by class name.
        jdbc().update("UPDATE galderel_xjcard_order SET add_time = add_time - 5400000 WHERE bill_no = ?", billNo);
        runJob("com.galderel.hub.batch.job.task.collection.XJCardDataSendMessageJob");
        await(() -> !messagesTo(phone).isEmpty());
        // Exactly one message, xjCard_info, is expected.
        assertEquals(java.util.Collections.singletonList("xjCard_info"), messagesTo(phone));
    }

    @Test
    public void overdueOrdersGetTheirPlanPushed() {
        String nid = appliedOrder(10);
        // A past next_repay_date on a status-10 order makes the run for today mark the order 12.
        // It also logs a YQ-REPAYPLANFEEDBACK request whose bill_no column holds the nid.
        jdbc().update("UPDATE galderel_xjcard_order SET next_repay_date = '2020-01-01' WHERE bill_no = ?", billNo);
        assertEquals("1", xianjincardUtils.feedbackRepayment(LocalDate.now().toString()).getStatus());
        assertEquals(12, ((Number) order().get("status")).intValue());
        assertEquals(nid, jdbc().queryForObject("SELECT bill_no FROM galderel_xjcard_request_log WHERE service_type = 'YQ-REPAYPLANFEEDBACK' "
                + "ORDER BY id DESC LIMIT 1", String.class));
    }
}
