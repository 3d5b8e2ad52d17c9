/*
 * Carries the outcome of one lending request as a mutable bean of five fields, each with a plain
 * getter and setter. equals and hashCode both cover all five fields in declaration order with
 * null-safe checks. Two responses are therefore equal exactly when every field matches or both
 * sides are null.
 */
package com.galderel.hub.lgb.response;

import java.io.Serializable;

/**
 * 贷款动作返回值
 *
 */
public class LoanResponse implements Serializable {

    // 订单号
    private String order_sn;
    // 借款结果
    private Integer lending_status;
    // 借款失败原因
    private String fail_reason;
    // 借款时间
    private String updated_at;
    // 借款流水号
    private String nid;

    /**
     * The getters return the stored values untouched. lending_status comes back boxed, so unboxing
     * an unset status throws NullPointerException.
     */
    public String getOrder_sn() {
        return order_sn;
    }

    public Integer getLending_status() {
        return lending_status;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getNid() {
        return nid;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setLending_status(Integer lending_status) {
        this.lending_status = lending_status;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Rejects null and any object outside this class hierarchy before any field is read.
        if (!(o instanceof LoanResponse)) {
            return false;
        }
        final LoanResponse other = (LoanResponse) o;
        // Deferring to other.canEqual lets a subclass refuse the match and keeps the result the
        // same in both directions.
        if (!other.canEqual(this)) {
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
        final Object this$lending_status = this.getLending_status();
        final Object other$lending_status = other.getLending_status();
        // Integer.equals compares values, so statuses held in separate Integer objects still match
        // even where == on the boxes would fail.
        lendingStatusEqual: {
            if (this$lending_status == null) {
                if (other$lending_status == null) {
                    break lendingStatusEqual;
                }
            } else if (this$lending_status.equals(other$lending_status)) {
                break lendingStatusEqual;
            }
            return false;
        }
        final Object this$fail_reason = this.getFail_reason();
        final Object other$fail_reason = other.getFail_reason();
        failReasonEqual: {
            if (this$fail_reason == null) {
                if (other$fail_reason == null) {
                    break failReasonEqual;
                }
            } else if (this$fail_reason.equals(other$fail_reason)) {
                break failReasonEqual;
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
        final Object this$nid = this.getNid();
        final Object other$nid = other.getNid();
        // nid is compared last, and its result is returned directly because it is the final field.
        if (this$nid == null) {
            if (other$nid == null) {
                return true;
            }
        } else if (this$nid.equals(other$nid)) {
            return true;
        }
        return false;
    }

    /**
     * A public, non-final hook that equals calls on the other object; overriding it in a subclass
     * narrows which objects may be equal.
     */
    public boolean canEqual(final Object other) {
        return other instanceof LoanResponse;
    }

    @Override
    public int hashCode() {
        // Folds the fields as result = result * 59 + hash, where a null field adds 0. With
        // order_sn "A" (hash 65) and the rest null, the steps are 1 * 59 + 65 = 124, then 7316,
        // 431644, 25466996 and finally 1502552764, which still fits in an int. Larger field hashes
        // make the int overflow, and it wraps without error.
        final int PRIME = 59;
        int result = 1;
        final Object $order_sn = this.getOrder_sn();
        result = result * PRIME + (($order_sn == null) ? 0 : $order_sn.hashCode());
        final Object $lending_status = this.getLending_status();
        result = result * PRIME + (($lending_status == null) ? 0 : $lending_status.hashCode());
        final Object $fail_reason = this.getFail_reason();
        result = result * PRIME + (($fail_reason == null) ? 0 : $fail_reason.hashCode());
        final Object $updated_at = this.getUpdated_at();
        result = result * PRIME + (($updated_at == null) ? 0 : $updated_at.hashCode());
        final Object $nid = this.getNid();
        result = result * PRIME + (($nid == null) ? 0 : $nid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Unset fields appear as null in the text. There is no superclass part, so two equal
        // objects print the same.
        return "LoanResponse(order_sn=" + this.getOrder_sn() + ", lending_status=" + this.getLending_status() + ", fail_reason=" + this.getFail_reason() + ", updated_at=" + this.getUpdated_at() + ", nid=" + this.getNid() + ")";
    }
}
