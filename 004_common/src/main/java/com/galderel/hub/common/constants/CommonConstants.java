/*
 * Holds the fixed codes shared by account, repayment and fee handling: interface response codes,
 * account and repay statuses, fee kinds, charge and calculation methods, base-amount kinds,
 * merchant codes and decimal precision, plus two small enums. Nothing is computed here; other code
 * compares stored or received values with these fields, so a changed value breaks matching against
 * existing data.
 */
package com.galderel.hub.common.constants;

public class CommonConstants {
    //增加account返回响应码
    public static final String INVOKING_ACCOUNT_RESPONSE_0000="0000";//账户接口调用成功
    public static final String INVOKING_ACCOUNT_RESPONSE_0001="0001";//账户系统日切
    public static final String INVOKING_ACCOUNT_RESPONSE_1000="1000";//账户系统处理失败
    public static final String INVOKING_ACCOUNT_RESPONSE_2000="2000";//账户接口调用失败

    //账户业务类型
    public static final String ACCOUNT_BUSI_TYPE_NORMAL="normal";//账户业务正常类型
    public static final String ACCOUNT_BUSI_TYPE_EARLY_REPAY="earlyrepay";//账户提前冲正类型

    //账户状态
    public static final String ACCOUNT_STATUS_NORMAL_PAY = "1";//'还款中（正常还款）',
    public static final String ACCOUNT_STATUS_ARREARS = "2";//'逾期（拖欠）',
    public static final String ACCOUNT_STATUS_SETTLE = "3";//'结清', 非提前还款，此状态跟结清同义
    public static final String ACCOUNT_STATUS_EARLY_SETTLE = "4";//'提前结清',
    public static final String ACCOUNT_STATUS_CANCEL = "5";//'作废',

    //系数
    public static final int MONEY_PROCESSING_LENGTH = 6;//算法过程小数元精度
    /**
     * A figure carried as 12.345678 during calculation keeps only two decimals once computed, such
     * as 12.34 or 12.35 depending on the rounding the caller applies.
     */
    public static final int MONEY_TO_DB_LENGTH = 2;//计算完成后，转为分精度，两位小数

    //fee_type
    public static final String FEE_TYPE_CAPITAL = "capital";// 本金
    public static final String FEE_TYPE_INTEREST = "interest";//利息
    /**
     * Here the field names and stored strings differ, so searches in data must use the string
     * values, not the field names.
     */
    public static final String FEE_TYPE_LATE_CHARGE = "defautinterest";//滞纳金
    public static final String FEE_TYPE_OVERDUE = "latefees";//逾期管理费
    public static final String FEE_TYPE_MANAGEMENT = "management";//管理费
    public static final String FEE_TYPE_SERVICE = "servicefee";//服务费
    public static final String FEE_TYPE_INTEREST_CS = "cs_interest";//合作方利息
    public static final String FEE_TYPE_SERVICE_CS = "cs_servicefee";//合作方服务费

    //repay_status
    public static final String REPAY_STATUS_SETTLE = "1";//结清
    public static final String REPAY_STATUS_NONE = "2";//未还款
    public static final String REPAY_STATUS_PART = "3";//部分还款

    //还款 use_type
    public static final String REPAY_USE_TYPE_PERIOD = "period_repay";//周期还款
    /**
     * The string refund also appears in PAYMENT_TYPE_REFUND below, so which column a value came
     * from decides its meaning.
     */
    public static final String REPAY_USE_TYPE_REFUND = "refund";//提前还款
    public static final String REPAY_USE_TYPE_CORRECT = "correct";//冲正

    //费用计算方式:calculate_type
    public static final String CALCULATE_TYPE_REPAY_DAY = "repay_day";//还款日
    public static final String CALCULATE_TYPE_OVERDUE = "overdue";//逾期
    public static final String CALCULATE_TYPE_EVERY_DAY = "every_day";//每日

    //收费方式 charge_method
    public static final String CHARGE_METHOD_ONCE="once";//一次性收取
    public static final String CHARGE_METHOD_EVERY_PERIOD="by_period";//按期收费
    public static final String CHARGE_METHOD_REPAY_DAY="overdue_pay_day";//逾期还款日收费
    public static final String CHARGE_METHOD_OVERDUE_DAY="overdue_days";//逾期天数收费

    //还款类型 payment_type
    public static final String PAYMENT_TYPE_PREPAID="prepaid";//提前还款
    public static final String PAYMENT_TYPE_NORMAL="normal";//正常
    public static final String PAYMENT_TYPE_REFUND="refund";//退费

    //应收计算对应的base_amount_type
    public static final String BASEAMOUNT_TYPE_SIGN_AMOUNT="sign_amount";//通用法本金利息计算依据 合同总金额(单位分)
    public static final String BASEAMOUNT_TYPE_LOAN_AMOUNT="loan_amount";//提前还款本金计算依据 放款金额
    public static final String BASEAMOUNT_TYPE_REPAY_CUR_CAPTINTEREST="cur_captinterest";//滞纳费计算本息依据 本期待还本息金额(单位分)
    public static final String BASEAMOUNT_TYPE_REMAIN_INTEREST_AMOUNT_ADD_CAPITAL_AMOUNT="unpay_captinterest";//匀速法逾期管理费计算本息依据 剩余待还本息金额(单位分)
    public static final String BASEAMOUNT_TYPE_REMAIN_CAPITAL="remain_captial";//提前还款对应的违约金计算本金依据 剩余待还本金(单位分)
    public static final String BASEAMOUNT_TYPE_SERVICE_FEE="service_fee";//服务费计算依据 总服务费
    public static final String BASEAMOUNT_TYPE_REMAIN_SERVICE_FEE = "remain_service_fee";//匀速回款法逾期管理费计算服务费依据 剩余应收服务费

    //合作方还款计划
    public static final String REPAY_PLAN_CODE_NANYUE = "p_nanyue";

    //商户校验

    public static final String MERCHCODE_NANYUE = "m_nanyue";
    public static final String MERCHCODE_NATIVE = "m_native";

    //保存 test/create 操作
    public enum INPUT_RUN_TYPE {
        TRY,CREATE
    }

    //账务类型(正常还款和提前冲正)
    public enum ACCOUNT_BUSI_TYPE {
        NORMAL,EARLYREPAY
    }
}
