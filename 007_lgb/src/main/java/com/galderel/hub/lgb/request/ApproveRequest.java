/*
 * Holds the seven text values of one approval record in a mutable, serializable bean whose
 * equality and hash cover all seven fields. Callers fill it through setters. Two instances are
 * equal only when every field matches, with null matching null. The toString produced by the
 * Lombok annotation prints every field.
 */
package com.galderel.hub.lgb.request;

import java.io.Serializable;

import lombok.ToString;

@ToString
public class ApproveRequest implements Serializable {
    /**
     * Every field is a String stored exactly as set, and nothing here parses, trims or validates
     * it, so amounts, terms and timestamps keep whatever format the caller supplied, and an unset
     * field stays null.
     */
    private String order_sn;
    private String approve_status;
    private String approve_amount;
    private String approve_term;
    private String term_type;
    private String approve_remark;
    private String updated_at;

    /**
     * Accessor names keep the underscores of the fields, so bean-style tools that derive property
     * names from getters see order_sn and the rest rather than camel-case names.
     */
    public String getOrder_sn() {
        return order_sn;
    }

    public String getApprove_status() {
        return approve_status;
    }

    public String getApprove_amount() {
        return approve_amount;
    }

    public String getApprove_term() {
        return approve_term;
    }

    public String getTerm_type() {
        return term_type;
    }

    public String getApprove_remark() {
        return approve_remark;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setApprove_status(String approve_status) {
        this.approve_status = approve_status;
    }

    public void setApprove_amount(String approve_amount) {
        this.approve_amount = approve_amount;
    }

    public void setApprove_term(String approve_term) {
        this.approve_term = approve_term;
    }

    public void setTerm_type(String term_type) {
        this.term_type = term_type;
    }

    public void setApprove_remark(String approve_remark) {
        this.approve_remark = approve_remark;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApproveRequest)) {
            return false;
        }
        ApproveRequest other = (ApproveRequest) o;
        // The reverse canEqual check keeps equality symmetric when a subclass overrides canEqual
        // to refuse plain ApproveRequest objects; without it a.equals(b) and b.equals(a) could
        // disagree.
        if (!other.canEqual(this)) {
            return false;
        }
        return java.util.Objects.equals(getOrder_sn(), other.getOrder_sn())
                && java.util.Objects.equals(getApprove_status(), other.getApprove_status())
                && java.util.Objects.equals(getApprove_amount(), other.getApprove_amount())
                && java.util.Objects.equals(getApprove_term(), other.getApprove_term())
                && java.util.Objects.equals(getTerm_type(), other.getTerm_type())
                && java.util.Objects.equals(getApprove_remark(), other.getApprove_remark())
                && java.util.Objects.equals(getUpdated_at(), other.getUpdated_at());
    }

    public boolean canEqual(Object other) {
        return other instanceof ApproveRequest;
    }

    @Override
    public int hashCode() {
        // Each step computes result = result * 59 + fieldHash, in the same field order equals
        // uses, with a null field adding 0, so equal objects always hash alike. Int overflow wraps
        // silently, so the result may be negative. Setters change hashed fields, so an instance
        // changed while inside a hash-based collection will not be found there under its new hash.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (getOrder_sn() == null ? 0 : getOrder_sn().hashCode());
        result = result * PRIME + (getApprove_status() == null ? 0 : getApprove_status().hashCode());
        result = result * PRIME + (getApprove_amount() == null ? 0 : getApprove_amount().hashCode());
        result = result * PRIME + (getApprove_term() == null ? 0 : getApprove_term().hashCode());
        result = result * PRIME + (getTerm_type() == null ? 0 : getTerm_type().hashCode());
        result = result * PRIME + (getApprove_remark() == null ? 0 : getApprove_remark().hashCode());
        result = result * PRIME + (getUpdated_at() == null ? 0 : getUpdated_at().hashCode());
        return result;
    }
}
