/*
 * A serializable, mutable holder for an acceptance response with seven nullable fields, each
 * written through its setter and read through its getter. The equals, hashCode and toString
 * methods all read the same seven fields through the getters, in the same order. They treat the
 * terms array by its contents, so two instances with equal values compare equal and hash alike.
 * The canEqual method lets equals stay symmetric when subclasses are involved.
 */
package com.galderel.hub.lgb.response;

import java.io.Serializable;
import java.util.Arrays;

public class UserAcceptRespone implements Serializable {

    /**
     * 是否通过认证
     */
    private Integer result;
    /**
     * 用户额度
     */
    private Integer amount;
    /**
     * 可借期限
     */
    private Integer[] terms;
    /**
     * 借款期限计算方式
     */
    private Integer term_type;
    /**
     * 融资模式
     */
    private Integer loan_mode;
    /**
     * 拒绝原因
     */
    private String remark;
    /**
     * 额度可用时间
     */
    private String can_loan_time;

    public Integer getResult() {
        return result;
    }

    public Integer getAmount() {
        return amount;
    }

    /**
     * Returns the stored array itself, so changing its elements through the returned reference
     * changes what equals and hashCode compute for this object.
     */
    public Integer[] getTerms() {
        return terms;
    }

    public Integer getTerm_type() {
        return term_type;
    }

    public Integer getLoan_mode() {
        return loan_mode;
    }

    public String getRemark() {
        return remark;
    }

    public String getCan_loan_time() {
        return can_loan_time;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    /**
     * Keeps the given reference as is, and null is accepted.
     */
    public void setTerms(Integer[] terms) {
        this.terms = terms;
    }

    public void setTerm_type(Integer term_type) {
        this.term_type = term_type;
    }

    public void setLoan_mode(Integer loan_mode) {
        this.loan_mode = loan_mode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCan_loan_time(String can_loan_time) {
        this.can_loan_time = can_loan_time;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserAcceptRespone)) return false;
        final UserAcceptRespone other = (UserAcceptRespone) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // to refuse the base type makes equality fail in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$result = this.getResult();
        final Object other$result = other.getResult();
        // Null-safe comparison: two nulls count as equal, while exactly one null makes the objects
        // unequal.
        if (this$result == null ? other$result != null : !this$result.equals(other$result)) return false;
        final Object this$amount = this.getAmount();
        final Object other$amount = other.getAmount();
        if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount)) return false;
        // Compares element by element, so two distinct arrays holding equal Integers match and two
        // null arrays match; plain equals would compare array identity instead.
        if (!java.util.Arrays.deepEquals(this.getTerms(), other.getTerms())) return false;
        final Object this$term_type = this.getTerm_type();
        final Object other$term_type = other.getTerm_type();
        if (this$term_type == null ? other$term_type != null : !this$term_type.equals(other$term_type)) return false;
        final Object this$loan_mode = this.getLoan_mode();
        final Object other$loan_mode = other.getLoan_mode();
        if (this$loan_mode == null ? other$loan_mode != null : !this$loan_mode.equals(other$loan_mode)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$can_loan_time = this.getCan_loan_time();
        final Object other$can_loan_time = other.getCan_loan_time();
        if (this$can_loan_time == null ? other$can_loan_time != null : !this$can_loan_time.equals(other$can_loan_time))
            return false;
        return true;
    }

    /**
     * Public so that a subclass adding its own fields can override it to reject instances of this
     * class.
     */
    public boolean canEqual(Object other) {
        return other instanceof UserAcceptRespone;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result1 * 59 + fieldHash, with null counting as 0. For example,
        // with result 1 and amount null, the value after two fields is (1*59+1)*59 = 3540.
        // Overflow wraps silently under int arithmetic.
        final int PRIME = 59;
        int result1 = 1;
        final Object $result = this.getResult();
        result1 = result1 * PRIME + ($result == null ? 0 : $result.hashCode());
        final Object $amount = this.getAmount();
        result1 = result1 * PRIME + ($amount == null ? 0 : $amount.hashCode());
        // The hash is based on the array's contents, matching deepEquals, and a null array
        // contributes 0.
        result1 = result1 * PRIME + java.util.Arrays.deepHashCode(this.getTerms());
        final Object $term_type = this.getTerm_type();
        result1 = result1 * PRIME + ($term_type == null ? 0 : $term_type.hashCode());
        final Object $loan_mode = this.getLoan_mode();
        result1 = result1 * PRIME + ($loan_mode == null ? 0 : $loan_mode.hashCode());
        final Object $remark = this.getRemark();
        result1 = result1 * PRIME + ($remark == null ? 0 : $remark.hashCode());
        final Object $can_loan_time = this.getCan_loan_time();
        result1 = result1 * PRIME + ($can_loan_time == null ? 0 : $can_loan_time.hashCode());
        return result1;
    }

    @Override
    public String toString() {
        // The array's contents are printed, for example "[3, 6]", and a null array or null field
        // prints as "null".
        return "UserAcceptRespone(result=" + this.getResult() + ", amount=" + this.getAmount() + ", terms=" + java.util.Arrays.deepToString(this.getTerms()) + ", term_type=" + this.getTerm_type() + ", loan_mode=" + this.getLoan_mode() + ", remark=" + this.getRemark() + ", can_loan_time=" + this.getCan_loan_time() + ")";
    }
}
