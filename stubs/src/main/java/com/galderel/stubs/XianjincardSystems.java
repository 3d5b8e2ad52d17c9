package com.galderel.stubs;

import static com.galderel.stubs.PartnerStub.fail;
import static com.galderel.stubs.PartnerStub.list;
import static com.galderel.stubs.PartnerStub.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.util.MD5Utils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

/**
 * 替身(stand-in)：现金白卡业务用到的公司系统接口(客户内部系统的预审与用户、产品、合同、银行列表、验卡、
 * 一键还款、审批的用户类型与模型结果)和现金白卡的风控模型网关。数据取自PartnerStub.store。
 */
final class XianjincardSystems {

    private XianjincardSystems() {
    }

    static void register(PartnerStub s) {
        Map<String, Object> users = s.store("cust.userByMobile");
        Map<String, Object> borrows = s.store("finance.borrow");
        // 预审：黑名单403，有未结清借款402，否则200，老用户isOld=1，新用户建档isOld=2
        s.on("/custinternal/user/acceptUser", r -> {
            JSONObject data = new JSONObject();
            if (s.store("cust.blacklist").containsKey(r.p("idCard"))) {
                data.put("result", 403);
                data.put("remark", "命中黑名单");
                data.put("canApplyTime", "2099-01-01");
                return ok(data);
            }
            if (hasOpenBorrow(borrows, r.p("mobile"))) {
                data.put("result", 402);
                data.put("remark", "存在未结清借款");
                data.put("canApplyTime", LocalDate.now().plusDays(1).toString());
                return ok(data);
            }
            JSONObject user = (JSONObject) users.get(r.p("mobile"));
            data.put("isOld", user == null ? 2 : 1);
            if (user == null) {
                user = new JSONObject();
                user.put("userId", 10000L + users.size());
                user.put("mobile", r.p("mobile"));
                user.put("name", r.p("name"));
                user.put("idCard", r.p("idCard"));
                users.put(r.p("mobile"), user);
            }
            data.put("result", 200);
            data.put("userId", user.getLong("userId"));
            data.put("phone", r.p("mobile"));
            data.put("idCard", r.p("idCard"));
            data.put("name", r.p("name"));
            if (s.store("cust.control").containsKey(r.p("idCard"))) {
                data.put("controlCode", "R1812");
            }
            return ok(data);
        });
        // 用户类型：没有借过款的为新用户
        s.on("/galderel/approve/getUserType", r -> {
            JSONObject user = userById(users, r.p("userId"));
            JSONObject data = new JSONObject();
            data.put("newUser", user != null && borrows.values().stream()
                    .anyMatch(b -> user.getString("mobile").equals(((JSONObject) b).getString("mobile"))) ? 0 : 1);
            return ok(data);
        });
        s.on("/custinternal/user/getUser", r -> {
            JSONObject user = userById(users, r.p("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            JSONObject data = new JSONObject();
            data.put("realname", user);
            return ok(data);
        });
        s.on("/cust/user/saveUserOutflowInfo", r -> saveUser(users, r));
        s.on("/cust/user/uploadAdditionalInfoImg", r -> {
            s.store("cust.image").put(r.p("userId"), new JSONObject(r.params));
            return ok(r.p("userId"));
        });
        // 产品：可借金额、产品信息、还款计划试算
        Map<String, Object> products = s.store("product");
        s.on("/galderel/cust/getUserAmount", r -> ok(list(products.values())));
        s.on("/userproduct/getloanproduct", r -> {
            Object product = products.get(r.p("loanProductId"));
            return product == null ? fail("产品不存在") : ok(product);
        });
        s.on("/cust/loanProduct/repayPlan", r -> {
            JSONObject product = (JSONObject) products.get(r.p("productId"));
            BigDecimal rate = product == null || product.getBigDecimal("feeRate") == null ? BigDecimal.ZERO : product.getBigDecimal("feeRate");
            BigDecimal amount = new BigDecimal(r.p("contractAmount"));
            JSONObject period = new JSONObject();
            period.put("periodNo", 1);
            period.put("repayAmount", amount.add(amount.multiply(rate)).setScale(2, BigDecimal.ROUND_HALF_UP));
            JSONObject plan = new JSONObject();
            plan.put(r.p("productId"), list(java.util.Collections.singletonList(period)));
            return ok(list(java.util.Collections.singletonList(plan)));
        });
        s.on("/custinternal/config/getContract", r -> ok(list(s.store("cust.contract").values())));
        s.on("/galderel/finance/getBankList", r -> ok(list(s.store("finance.bank").values())));
        // 银行卡四要素验证：卡号通过Luhn校验且有户名
        s.on("/credit/bank/bankcardVerify", r -> {
            JSONObject data = new JSONObject();
            data.put("result", CompanySystems.luhn(r.p("cardNo")) && r.p("name") != null ? "SUCCESS" : "FAIL");
            return ok(data);
        });
        // 一键还款：扣款卡在 lgb.failCards 中则扣款失败，已结清的返回已还错误码
        for (String path : new String[] {"/finance/onekey/repay", "/finance/onekey/repay/new"}) {
            s.on(path, r -> {
                JSONObject borrow = (JSONObject) s.store("finance.borrow").get(r.p("nid"));
                JSONObject ret = fail(borrow == null ? "借款不存在" : "借款已结清");
                if (borrow == null || borrow.getBigDecimal("shouldRepayAmount").signum() == 0) {
                    ret.put("error", borrow == null ? "E050100000" : path.endsWith("new") ? "E070100000" : "E050100039");
                    return ret;
                }
                JSONObject data = new JSONObject();
                data.put("acceptStatus", 1);
                if (s.store("lgb.failCards").containsKey(r.p("cardNo"))) {
                    data.put("transStatus", 2);
                    data.put("msg", "余额不足");
                } else {
                    synchronized (borrow) {
                        borrow.put("totalRepayAmount", borrow.getBigDecimal("totalRepayAmount").add(borrow.getBigDecimal("shouldRepayAmount")));
                        borrow.put("shouldRepayAmount", BigDecimal.ZERO);
                        borrow.put("accountStatus", 3);
                    }
                    data.put("transStatus", 1);
                }
                return ok(data);
            });
        }
        // 审批：现金白卡模型结果
        s.on("/approve/audit/status", r -> {
            s.store("approve.riskResult").put(r.p("nid"), new JSONObject(r.params));
            return ok(r.p("nid"));
        });
        registerRiskModel(s);
    }

    /** 现金白卡风控模型网关：取token、提交审核得open_id、按open_id查结果(金额超过3000元拒绝) */
    private static void registerRiskModel(PartnerStub s) {
        Map<String, Object> models = s.store("xjcard.riskModel");
        s.on("/xjcard/risk/model/gateway/client/authorize/token", r -> {
            JSONObject body = r.json();
            JSONObject ret = new JSONObject();
            if (!s.key("xianjincard.risk.username").equals(body.getString("username"))
                    || !s.key("xianjincard.risk.password").equals(body.getString("password"))) {
                ret.put("code", 401);
                ret.put("msg", "用户名或密码错误");
                return ret;
            }
            JSONObject data = new JSONObject();
            data.put("token", token(s));
            ret.put("code", 0);
            ret.put("data", data);
            return ret;
        });
        s.on("/xjcard/risk/model/gateway/risk-model/galaxy/open-id", r -> {
            JSONObject ret = new JSONObject();
            if (!token(s).equals(r.p("token"))) {
                ret.put("code", 401);
                ret.put("msg", "token无效");
                return ret;
            }
            String openId = "OID" + (models.size() + 1) + System.nanoTime() % 10000;
            JSONObject order = JSON.parseObject(r.p("data")).getJSONArray("user_loan_orders").getJSONObject(0);
            models.put(openId, order);
            JSONObject data = new JSONObject();
            data.put("open_id", openId);
            ret.put("code", 0);
            ret.put("data", data);
            return ret;
        });
        s.on("/xjcard/risk/model/gateway/risk-model/galaxy/result", r -> {
            JSONObject order = (JSONObject) models.get(r.json().getString("open_id"));
            JSONObject ret = new JSONObject();
            if (order == null) {
                ret.put("code", 404);
                ret.put("msg", "open_id不存在");
                return ret;
            }
            boolean rejected = order.getBigDecimal("money_amount").compareTo(new BigDecimal("300000")) > 0;
            JSONObject data = new JSONObject();
            data.put("result", rejected ? 1 : 0);
            if (rejected) {
                data.put("reason", "借款金额超过模型额度");
            }
            ret.put("code", 0);
            ret.put("data", data);
            return ret;
        });
    }

    /** 当天有效的token，由账号密码与日期算出 */
    private static String token(PartnerStub s) {
        return MD5Utils.encodeByMD5(s.key("xianjincard.risk.username") + ":" + s.key("xianjincard.risk.password") + ":" + LocalDate.now());
    }

    /** 保存用户资料：按手机号，补充资料没有手机号时按userId */
    static JSONObject saveUser(Map<String, Object> users, PartnerStub.Req r) {
        if (r.p("mobile") == null) {
            JSONObject user = userById(users, r.p("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            user.putAll(r.params);
            return ok(user);
        }
        JSONObject user = (JSONObject) users.computeIfAbsent(r.p("mobile"), k -> {
            JSONObject created = new JSONObject();
            created.put("userId", 10000L + users.size());
            return created;
        });
        user.putAll(r.params);
        return ok(user);
    }

    /** 该手机号有未结清(财务账户状态不是3、4)的借款 */
    static boolean hasOpenBorrow(Map<String, Object> borrows, String mobile) {
        return borrows.values().stream()
                .anyMatch(b -> mobile.equals(((JSONObject) b).getString("mobile")) && ((JSONObject) b).getIntValue("accountStatus") < 3);
    }

    private static JSONObject userById(Map<String, Object> users, String userId) {
        return (JSONObject) users.values().stream()
                .filter(u -> String.valueOf(((JSONObject) u).get("userId")).equals(userId)).findFirst().orElse(null);
    }
}
