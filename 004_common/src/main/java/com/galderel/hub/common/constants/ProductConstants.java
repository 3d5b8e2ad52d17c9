package com.galderel.hub.common.constants;

/**
 * START_DAY_TYPE ordinals match its listed codes 0 and 1. FEE_CHARGE_TYPE ordinals are 0 and 1
 * while its listed codes are 1 and 2. Neither enum can be reordered without changing ordinal().
 */
public class ProductConstants {
    //产品类型product_type
    public static final String LOAN_TYPE_CASH = "cash";//现金贷
    public static final String LOAN_TYPE_CONSUMPTION = "consumption";//消费贷

    //还款方式 payDayType
    public static final String PAY_DAY_TYPE_CONTRACT_DATE = "contract_date";//合同日
    public static final String PAY_DAY_TYPE_FIXED_DATE = "fixed_date";//固定还款日

    //放款 startDayType
    public static enum START_DAY_TYPE {
        //放款日：0，放款次日：1
        lend_day,lend_next_day;
    }

    //还款计划 repaymentMethod
    public static final int REPAYMENT_METHOD_1 = 1;//等额本息（月），f701
    public static final int REPAYMENT_METHOD_2 = 2;//逐月付息，到期还本 f702
    public static final int REPAYMENT_METHOD_3 = 3;//固定收益 f703
    public static final int REPAYMENT_METHOD_4 = 4;//复利收益 f704
    public static final int REPAYMENT_METHOD_5 = 5;//季度付息到期还本 f705
    public static final int REPAYMENT_METHOD_6 = 6;//资讯付服务到期还本 f706
    public static final int REPAYMENT_METHOD_7 = 7;//匀速回款法（等额本息） f707

    //收费类型feeChargeType
    public static enum FEE_CHARGE_TYPE {
        //1:postpaid 后收费，2：prepaid 先收费
        postpaid,prepaid;
    }

    //product.Stages: 期数 repaymentPeriods
    //product.Days_per_stage: 期间天数 //实际计算使用accrualMultiple
    //还款方式 payment_type
    public static final String PAYMENT_TYPE_PREPAID = "prepaid";//提前还款
    /**
     * Same strings as the PAYMENT_TYPE values in CommonConstants.
     */
    public static final String PAYMENT_TYPE_NORMAL = "normal";//正常还款
    public static final String PAYMENT_TYPE_REFUND = "refund";//退费

    //收费方式 charge_method
    public static final String CHARGE_METHOD_FIXED = "fixed";//一次性收费
    /**
     * Same values as the charge_method set in CommonConstants, except one-time charging: "fixed"
     * here, "once" there.
     */
    public static final String CHARGE_METHOD_BY_PERIOD = "by_period";//按期收费
    public static final String CHARGE_METHOD_OVERDUE_PAY_DAY = "overdue_pay_day";//逾期还款日收费
    public static final String CHARGE_METHOD_OVERDUE_DAYS = "overdue_days";//逾期天数收费

    //收费时点 fee_type
    public static final String FEE_TYPE_PAY_DAY = "pay_day";//还款日收费
    /**
     * fee_type here is the charge timing; CommonConstants uses fee_type for fee kinds such as
     * "capital".
     */
    public static final String FEE_TYPE_OVERDUE = "overdue";//逾期后收费

    //收费基数 fee_base_amount
    public static final String FEE_BASE_AMOUNT_CAPITAL="capital";//提前还款和一次性收费本金(本金本利)
    public static final String FEE_BASE_AMOUNT_CONTRACT="contract";//按期还款和提前还款本金(合同总本利)


    // 期间类型 日、周、月
    public static String PERIOD_TYPE_DAILY = "daily";
    public static String PERIOD_TYPE_WEEKLY = "weekly";
    public static String PERIOD_TYPE_MONTHLY = "monthly";

}
