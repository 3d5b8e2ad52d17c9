/*
 * Serializable data holder for one period's record: amounts, status codes, four timestamps,
 * overdue figures, a description and a pay type. Lombok's @Data supplies the getters and setters,
 * but the explicit equals and hashCode written here take precedence. Both compare or hash all
 * fifteen fields, so they stay consistent with each other.
 */
package com.galderel.hub.lgb.dto;

import java.io.Serializable;
import java.util.Objects;

import lombok.Data;

@Data
public class PeriodDetail implements Serializable {

    private String period_no;

    private Integer principle;

    private Integer interest;

    private Integer service_fee;

    private Integer bill_status;

    private Integer total_amount;

    private Integer already_paid;

    /**
     * The four time fields are primitive longs, so they default to 0 instead of null. They are
     * compared with == and hashed through the long overload below.
     */
    private long loan_time;

    private long due_time;

    private long can_pay_time;

    private long finish_pay_time;

    private Integer overdue_day;

    private Integer overdue_fee;

    private String period_fee_desc;

    private Integer pay_type;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PeriodDetail)) {
            return false;
        }
        PeriodDetail other = (PeriodDetail) o;
        // The check is made on the other object, so a subclass that overrides canEqual to reject
        // PeriodDetail keeps equality symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Objects.equals treats two nulls as equal, which matches hashOf giving 0 for null.
        return Objects.equals(getPeriod_no(), other.getPeriod_no())
                && Objects.equals(getPrinciple(), other.getPrinciple())
                && Objects.equals(getInterest(), other.getInterest())
                && Objects.equals(getService_fee(), other.getService_fee())
                && Objects.equals(getBill_status(), other.getBill_status())
                && Objects.equals(getTotal_amount(), other.getTotal_amount())
                && Objects.equals(getAlready_paid(), other.getAlready_paid())
                && getLoan_time() == other.getLoan_time()
                && getDue_time() == other.getDue_time()
                && getCan_pay_time() == other.getCan_pay_time()
                && getFinish_pay_time() == other.getFinish_pay_time()
                && Objects.equals(getOverdue_day(), other.getOverdue_day())
                && Objects.equals(getOverdue_fee(), other.getOverdue_fee())
                && Objects.equals(getPeriod_fee_desc(), other.getPeriod_fee_desc())
                && Objects.equals(getPay_type(), other.getPay_type());
    }

    public boolean canEqual(Object other) {
        return other instanceof PeriodDetail;
    }

    // null fields hash to 0
    @Override
    public int hashCode() {
        // Each step multiplies by 59 before adding, so the result depends on field order.
        // Reordering these lines changes every hash.
        int result = 1;
        result = result * 59 + hashOf(getPeriod_no());
        result = result * 59 + hashOf(getPrinciple());
        result = result * 59 + hashOf(getInterest());
        result = result * 59 + hashOf(getService_fee());
        result = result * 59 + hashOf(getBill_status());
        result = result * 59 + hashOf(getTotal_amount());
        result = result * 59 + hashOf(getAlready_paid());
        // A primitive long matches the long overload exactly, so no boxing happens.
        result = result * 59 + hashOf(getLoan_time());
        result = result * 59 + hashOf(getDue_time());
        result = result * 59 + hashOf(getCan_pay_time());
        result = result * 59 + hashOf(getFinish_pay_time());
        result = result * 59 + hashOf(getOverdue_day());
        result = result * 59 + hashOf(getOverdue_fee());
        result = result * 59 + hashOf(getPeriod_fee_desc());
        result = result * 59 + hashOf(getPay_type());
        return result;
    }

    private static int hashOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }

    private static int hashOf(long value) {
        // Folds the high 32 bits onto the low ones. For 1L << 32, (1 ^ 4294967296) cast to int
        // gives 1.
        return (int) (value >>> 32 ^ value);
    }

}
