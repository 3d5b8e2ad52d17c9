/*
 * Holds the outcome of one repayment call as a mutable bean of five String fields, each with a
 * plain getter and setter. equals and hashCode both span all five fields in declaration order and
 * treat null as equal only to null, so equal responses always share a hash.
 */
package com.galderel.hub.lgb.response;

import java.io.Serializable;

/**
 * 经办平台还款接口返回对象
 *
 */
public class RepayResponse implements Serializable {

    // 还款结果
    private String repay_result;
    // 订单号
    private String order_sn;
    // 还款类型
    private String repay_type;
    // 还款时间
    private String updated_at;
    // 还款失败理由
    private String fail_reason;

    /**
     * The getters hand back the stored strings as they are, with null for anything never set. No
     * trimming or case change happens, so "a" and "A" are different results to equals.
     */
    public String getRepay_result() {
        return repay_result;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getRepay_type() {
        return repay_type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    /**
     * The setters accept any string, null or empty included, with no validation.
     */
    public void setRepay_result(String repay_result) {
        this.repay_result = repay_result;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setRepay_type(String repay_type) {
        this.repay_type = repay_type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    /**
     * Runs the identity, type and canEqual checks first, then compares the fields from
     * repay_result through fail_reason and stops at the first difference.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RepayResponse)) {
            return false;
        }
        final RepayResponse other = (RepayResponse) o;
        // The other object's canEqual decides, so a subclass that overrides it can veto the match
        // and keep the answer symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$repay_result = this.getRepay_result();
        final Object other$repay_result = other.getRepay_result();
        repayResultEqual: {
            if (this$repay_result == null) {
                if (other$repay_result == null) {
                    break repayResultEqual;
                }
            } else if (this$repay_result.equals(other$repay_result)) {
                break repayResultEqual;
            }
            return false;
        }
        final Object this$order_sn = this.getOrder_sn();
        final Object other$order_sn = other.getOrder_sn();
        orderSnEqual: {
            if (this$order_sn == null) {
                if (other$order_sn == null) {
                    break orderSnEqual;
                }
            } else if (this$order_sn.equals(other$order_sn)) {
                break orderSnEqual;
            }
            return false;
        }
        final Object this$repay_type = this.getRepay_type();
        final Object other$repay_type = other.getRepay_type();
        repayTypeEqual: {
            if (this$repay_type == null) {
                if (other$repay_type == null) {
                    break repayTypeEqual;
                }
            } else if (this$repay_type.equals(other$repay_type)) {
                break repayTypeEqual;
            }
            return false;
        }
        final Object this$updated_at = this.getUpdated_at();
        final Object other$updated_at = other.getUpdated_at();
        updatedAtEqual: {
            if (this$updated_at == null) {
                if (other$updated_at == null) {
                    break updatedAtEqual;
                }
            } else if (this$updated_at.equals(other$updated_at)) {
                break updatedAtEqual;
            }
            return false;
        }
        final Object this$fail_reason = this.getFail_reason();
        final Object other$fail_reason = other.getFail_reason();
        // fail_reason is the final field, so its comparison returns true or false directly. null
        // matches only null, and an empty string does not match null.
        if (this$fail_reason == null) {
            if (other$fail_reason == null) {
                return true;
            }
        } else if (this$fail_reason.equals(other$fail_reason)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for this class and its subclasses; equals relies on it being called on the
     * other side.
     */
    public boolean canEqual(final Object other) {
        return other instanceof RepayResponse;
    }

    @Override
    public int hashCode() {
        // With all five fields null, each step multiplies by 59 and adds 0, giving 59^5 =
        // 714924299. Setting a field adds its String hash at that position before the later
        // multiplications, and any overflow wraps silently.
        final int PRIME = 59;
        int result = 1;
        final Object $repay_result = this.getRepay_result();
        result = result * PRIME + (($repay_result == null) ? 0 : $repay_result.hashCode());
        final Object $order_sn = this.getOrder_sn();
        result = result * PRIME + (($order_sn == null) ? 0 : $order_sn.hashCode());
        final Object $repay_type = this.getRepay_type();
        result = result * PRIME + (($repay_type == null) ? 0 : $repay_type.hashCode());
        final Object $updated_at = this.getUpdated_at();
        result = result * PRIME + (($updated_at == null) ? 0 : $updated_at.hashCode());
        final Object $fail_reason = this.getFail_reason();
        result = result * PRIME + (($fail_reason == null) ? 0 : $fail_reason.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Starts with Object's toString, the class name and identity hash, so the output differs
        // between equal instances; unset fields print as null.
        return "RepayResponse(super=" + super.toString() + ", repay_result=" + this.getRepay_result() + ", order_sn=" + this.getOrder_sn() + ", repay_type=" + this.getRepay_type() + ", updated_at=" + this.getUpdated_at() + ", fail_reason=" + this.getFail_reason() + ")";
    }
}
