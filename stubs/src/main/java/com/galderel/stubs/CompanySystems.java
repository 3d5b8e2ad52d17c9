package com.galderel.stubs;

import static com.galderel.stubs.PartnerStub.list;
import static com.galderel.stubs.PartnerStub.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

/**
 * 替身(stand-in)：公司其他系统的HTTP接口，消息、审批、财务、征信、客户、员工、易X宝、hub web。
 * 数据保存在PartnerStub.store中，回答由请求与已保存的数据算出。
 */
final class CompanySystems {

    private CompanySystems() {
    }

    static void register(PartnerStub s) {
        // 员工系统：部门下的角色及员工
        s.on("/employee/getUsersByDepartmentId", r -> {
            JSONArray roles = new JSONArray();
            s.store("employee.role").forEach((k, v) -> {
                if (k.startsWith(r.p("departmentId") + ":")) {
                    roles.add(v);
                }
            });
            return ok(roles);
        });
        // 消息系统：记下每条短信
        s.on("/message/sendmsg", r -> {
            Map<String, Object> messages = s.store("message");
            synchronized (messages) {
                String msgId = String.valueOf(messages.size() + 1);
                messages.put(msgId, new JSONObject(new TreeMap<>(r.params)));
                JSONObject data = new JSONObject();
                data.put("msgId", msgId);
                return ok(data);
            }
        });
        registerApprove(s);
        registerCustomer(s);
        // 文件系统：按id取图片信息
        s.on("/file/api/1.0.0/File/getImgById", r -> {
            JSONArray files = new JSONArray();
            for (String id : r.p("fileId").split(",")) {
                Object file = s.store("file").get(id);
                if (file != null) {
                    files.add(file);
                }
            }
            return ok(files);
        });
        // 资金系统：按身份证查开户
        s.on("/galderel/finance/api/1.0.0/capital/user/getAllCapitalUser", r -> {
            Object account = s.store("finance.capitalUser").get(r.p("idCard"));
            return account == null ? PartnerStub.fail("用户未开户") : ok(account);
        });
        // 客户系统：手机号是否老用户(已有该手机号的用户)
        s.on("/cust/user/isOldUserByMobile", r -> {
            boolean old = s.store("cust.userByMobile").containsKey(r.p("mobile"));
            JSONObject data = new JSONObject();
            data.put("result", old ? 1 : 0);
            data.put("msg", old ? "老用户" : "新用户");
            return ok(data);
        });
        // 客户系统：保存用户资料
        s.on("/cust/user/saveUserOtherInfo", r -> {
            s.store("cust.user").put(r.p("userId"), new JSONObject(r.params));
            return ok(r.p("userId"));
        });
        registerFinance(s);
        // 征信、产品、TS记录：记下调用，返回累计次数
        for (String path : new String[] {"/credit/getCreditReport", "/hub/get/ts", "/custinternal/setUserProduct",
                "/finance/syncCollectionData", "/hub/dealApplyOrderInfo", "/hub/updateRefundOrderFee",
                "/credit/pushRaw", "/credit/pushReport", "/credit/dw/big/data"}) {
            s.on(path, r -> {
                Map<String, Object> calls = s.store(path);
                calls.put(String.valueOf(calls.size() + 1), new JSONObject(r.params));
                return ok(calls.size());
            });
        }
        // 易X宝：给出的手机号中在途订单的那些
        s.on("/yhb/separateInTransit", r -> {
            JSONArray phones = new JSONArray();
            for (String phone : r.p("phones").split(",")) {
                if (s.store("yhb.inTransit").containsKey(phone)) {
                    JSONObject item = new JSONObject();
                    item.put("phone", phone);
                    phones.add(item);
                }
            }
            return ok(phones);
        });
    }

    /** 客户系统：绑卡(卡号Luhn校验)、保存用户、借款资格与申请 */
    private static void registerCustomer(PartnerStub s) {
        Map<String, Object> users = s.store("cust.userByMobile");
        // 客户系统申请的借款即财务系统的借款(按借款编号)，在财务还清即结清
        Map<String, Object> borrows = s.store("finance.borrow");
        s.on("/cust/xjcard/bank/bindCard", r -> {
            if (!luhn(r.p("cardNo"))) {
                return PartnerStub.fail("银行卡校验失败");
            }
            JSONObject card = new JSONObject(r.params);
            // 开户行：按卡号前缀(卡BIN)取财务系统的银行
            s.store("finance.bank").values().stream().map(b -> (JSONObject) b)
                    .filter(b -> b.getString("cardBin") != null && r.p("cardNo").startsWith(b.getString("cardBin")))
                    .findFirst().ifPresent(b -> card.put("bankName", b.getString("bankName")));
            s.store("cust.card").put(r.p("cardNo"), card);
            return ok(card);
        });
        s.on("/cust/user/saveUserAllInfo", r -> XianjincardSystems.saveUser(users, r));
        // 有未结清借款的手机号不能再借
        s.on("/cust/loan/canApplyForHub", r -> XianjincardSystems.hasOpenBorrow(borrows, r.p("mobile"))
                ? PartnerStub.fail("存在未结清借款") : ok(true));
        s.on("/cust/loan/applyForHub", r -> {
            JSONObject borrow = new JSONObject(r.params);
            borrow.put("nid", "HUB" + (borrows.size() + 1) + System.nanoTime() % 10000);
            borrow.put("status", 0);
            borrow.put("addTime", System.currentTimeMillis());
            // 服务费：按产品费率；合同期限：按产品期限(天)
            JSONObject product = (JSONObject) s.store("product").get(r.p("productId"));
            BigDecimal rate = product == null || product.getBigDecimal("feeRate") == null ? BigDecimal.ZERO : product.getBigDecimal("feeRate");
            BigDecimal capital = new BigDecimal(r.p("amount"));
            BigDecimal fee = capital.multiply(rate).setScale(2, BigDecimal.ROUND_HALF_UP);
            int days = product == null || product.getInteger("periodValue") == null ? 14 : product.getIntValue("periodValue");
            borrow.put("capital", capital);
            borrow.put("fee", fee);
            borrow.put("shouldRepayAmount", capital.add(fee));
            borrow.put("totalRepayAmount", BigDecimal.ZERO);
            borrow.put("overflowAmount", BigDecimal.ZERO);
            borrow.put("accountStatus", 1);
            borrow.put("periodNum", 1);
            borrow.put("delinquentDays", 0);
            borrow.put("maxDelinquentDays", 0);
            borrow.put("borrowDays", days);
            borrow.put("contractBeginDate", LocalDate.now().toString());
            borrow.put("contractEndDate", LocalDate.now().plusDays(days).toString());
            borrows.put(borrow.getString("nid"), borrow);
            JSONObject data = new JSONObject();
            data.put("borrow", borrow);
            data.put("fee", fee);
            return ok(data);
        });
    }

    static boolean luhn(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int d = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** 审批系统：审核结论按借款编号保存 */
    private static void registerApprove(PartnerStub s) {
        Map<String, Object> audits = s.store("approve.audit");
        s.on("/approve/loan/thirdAudit", r -> {
            JSONObject audit = new JSONObject(r.params);
            audit.put("auditDate", LocalDate.now().toString());
            audits.put(r.p("nid"), audit);
            return ok(audit);
        });
        // 最近一次审核状态：有结论取结论，否则为审核中(0)
        s.on("/approve/getLastBorrow", r -> {
            JSONObject data = new JSONObject();
            JSONObject audit = (JSONObject) audits.get(r.p("nid"));
            data.put("nid", r.p("nid"));
            data.put("status", audit == null ? 0 : audit.getIntValue("verifyStatus"));
            return ok(data);
        });
        // 解除管制：审核通过的借款数
        s.on("/approve/selectControlRelieve", r ->
                ok(audits.values().stream().filter(a -> "1".equals(((JSONObject) a).getString("verifyStatus"))).count()));
        // 拒绝原因占比：按拒绝代码统计秒白条(mbt)与易X宝(yhb)在queryStartTime至queryEndTime(含)两日期间的拒绝数
        s.on("/approve/rejectScale", r -> {
            Map<String, int[]> counts = new TreeMap<>();
            int[] totals = new int[2];
            for (Object o : audits.values()) {
                JSONObject audit = (JSONObject) o;
                String date = audit.getString("auditDate");
                if ("2".equals(audit.getString("verifyStatus")) && date != null
                        && date.compareTo(r.p("queryStartTime")) >= 0 && date.compareTo(r.p("queryEndTime")) <= 0) {
                    int i = "yhb".equals(audit.getString("source")) ? 1 : 0;
                    counts.computeIfAbsent(audit.getString("rejectReason"), k -> new int[2])[i]++;
                    totals[i]++;
                }
            }
            JSONArray rows = new JSONArray();
            counts.forEach((code, c) -> {
                JSONObject row = new JSONObject(true);
                row.put("code", code);
                row.put("mbtCount", c[0]);
                row.put("mbtRate", rate(c[0], totals[0]));
                row.put("yhbCount", c[1]);
                row.put("yhbRate", rate(c[1], totals[1]));
                rows.add(row);
            });
            JSONObject data = new JSONObject(true);
            data.put("mbtCount", totals[0]);
            data.put("yhbCount", totals[1]);
            data.put("list", rows);
            return ok(data);
        });
    }

    /** 财务系统：借款按借款编号保存 */
    private static void registerFinance(PartnerStub s) {
        Map<String, Object> borrows = s.store("finance.borrow");
        s.on("/finance/user/borrow/status", r -> {
            Object borrow = borrows.get(r.p("nid"));
            return borrow == null ? PartnerStub.fail("未找到借款") : ok(borrow);
        });
        // 借款合同信息
        s.on("/finance/borrow/getUserLoanInfo", r -> {
            Object borrow = borrows.get(r.p("nid"));
            return borrow == null ? PartnerStub.fail("未找到借款") : ok(borrow);
        });
        // 账单：借款的应还、已还、结清状态
        s.on("/finance/getLoanContractList", r -> {
            Object borrow = borrows.get(r.p("nid"));
            return borrow == null ? PartnerStub.fail("未找到借款") : ok(list(java.util.Collections.singletonList(borrow)));
        });
        // 还款：应还全部转为已还，借款结清
        s.on("/finance/repay", r -> {
            JSONObject borrow = (JSONObject) borrows.get(r.p("nid"));
            if (borrow == null) {
                return PartnerStub.fail("未找到借款");
            }
            synchronized (borrow) {
                BigDecimal due = borrow.getBigDecimal("shouldRepayAmount");
                borrow.put("totalRepayAmount", borrow.getBigDecimal("totalRepayAmount").add(due));
                borrow.put("shouldRepayAmount", BigDecimal.ZERO);
                borrow.put("accountStatus", 3);
                borrow.put("clearTime", System.currentTimeMillis());
            }
            return ok(borrow);
        });
        s.on("/finance/selectRepayRewardUser", r -> ok(borrows.size()));
    }

    private static double rate(int count, int total) {
        return total == 0 ? 0 : BigDecimal.valueOf(count * 100.0 / total).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
