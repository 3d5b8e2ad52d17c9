/*
 * Groups twelve text values about an order, a user, a bank card and its verification into one
 * mutable, serializable bean. Callers set the fields one by one and read them back unchanged.
 * Equality and hashing span all twelve fields in declaration order. The Lombok-generated toString
 * prints each value, card_number and verify_code included.
 */
package com.galderel.hub.lgb.request;

import java.io.Serializable;

import lombok.ToString;

@ToString
public class CardRequest implements Serializable {
    /**
     * Fields hold text exactly as assigned, and nothing here checks card, phone or idcard formats,
     * so any validation belongs to the caller. A field that is never set stays null, and equals
     * treats that null as a value of its own.
     */
    private String order_sn;
    private String bank_code;
    private String user_name;
    private String user_idcard;
    private String user_phone;
    private String card_number;
    private String card_phone;
    /**
     * echo_data and verify_code get no special handling here, yet they count in equals and
     * hashCode. Two requests that are identical except for verify_code are therefore unequal and
     * usually hash differently.
     */
    private String echo_data;
    private String verify_code;
    private String bank_name;
    private String bind_status;
    private String remark;

    /**
     * Accessors keep the underscores of the fields, so bean tools that derive property names from
     * getters see names like order_sn and card_number unchanged.
     */
    public String getOrder_sn() {
        return order_sn;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_idcard() {
        return user_idcard;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getCard_phone() {
        return card_phone;
    }

    public String getEcho_data() {
        return echo_data;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBind_status() {
        return bind_status;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_idcard(String user_idcard) {
        this.user_idcard = user_idcard;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setCard_phone(String card_phone) {
        this.card_phone = card_phone;
    }

    public void setEcho_data(String echo_data) {
        this.echo_data = echo_data;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBind_status(String bind_status) {
        this.bind_status = bind_status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CardRequest)) {
            return false;
        }
        CardRequest other = (CardRequest) o;
        // The reverse canEqual call lets a subclass that overrides canEqual refuse to equal a
        // plain CardRequest. Checking only instanceof would then give a.equals(b) true but
        // b.equals(a) false.
        if (!other.canEqual(this)) {
            return false;
        }
        // Comparison stops at the first mismatching field. Objects.equals counts two nulls as
        // equal and a null against a value as unequal, so a request with remark unset differs from
        // one whose remark is set.
        return java.util.Objects.equals(getOrder_sn(), other.getOrder_sn())
                && java.util.Objects.equals(getBank_code(), other.getBank_code())
                && java.util.Objects.equals(getUser_name(), other.getUser_name())
                && java.util.Objects.equals(getUser_idcard(), other.getUser_idcard())
                && java.util.Objects.equals(getUser_phone(), other.getUser_phone())
                && java.util.Objects.equals(getCard_number(), other.getCard_number())
                && java.util.Objects.equals(getCard_phone(), other.getCard_phone())
                && java.util.Objects.equals(getEcho_data(), other.getEcho_data())
                && java.util.Objects.equals(getVerify_code(), other.getVerify_code())
                && java.util.Objects.equals(getBank_name(), other.getBank_name())
                && java.util.Objects.equals(getBind_status(), other.getBind_status())
                && java.util.Objects.equals(getRemark(), other.getRemark());
    }

    /**
     * Public and non-final so subclasses can override it. As written it accepts any CardRequest,
     * subclasses included.
     */
    public boolean canEqual(Object other) {
        return other instanceof CardRequest;
    }

    @Override
    public int hashCode() {
        // The twelve fields fold as result * 59 + fieldHash, a null field adding 0, in the same
        // order equals compares them, which keeps equal objects hashing alike. With twelve rounds
        // the int overflows and wraps, so negative hashes are normal. Mutating a field after the
        // object is placed in a HashSet or used as a HashMap key leaves it under a stale hash.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (getOrder_sn() == null ? 0 : getOrder_sn().hashCode());
        result = result * PRIME + (getBank_code() == null ? 0 : getBank_code().hashCode());
        result = result * PRIME + (getUser_name() == null ? 0 : getUser_name().hashCode());
        result = result * PRIME + (getUser_idcard() == null ? 0 : getUser_idcard().hashCode());
        result = result * PRIME + (getUser_phone() == null ? 0 : getUser_phone().hashCode());
        result = result * PRIME + (getCard_number() == null ? 0 : getCard_number().hashCode());
        result = result * PRIME + (getCard_phone() == null ? 0 : getCard_phone().hashCode());
        result = result * PRIME + (getEcho_data() == null ? 0 : getEcho_data().hashCode());
        result = result * PRIME + (getVerify_code() == null ? 0 : getVerify_code().hashCode());
        result = result * PRIME + (getBank_name() == null ? 0 : getBank_name().hashCode());
        result = result * PRIME + (getBind_status() == null ? 0 : getBind_status().hashCode());
        result = result * PRIME + (getRemark() == null ? 0 : getRemark().hashCode());
        return result;
    }
}
