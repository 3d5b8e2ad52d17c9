/*
 * Carries six text values about a user and an order, plus a sign value, in a mutable bean with
 * field-by-field equality and hashing. Unlike ApproveRequest it does not implement Serializable.
 * The Lombok-generated toString prints every field, including the idcard and phone values.
 */
package com.galderel.hub.lgb.request;

import lombok.ToString;

@ToString
public class AuthUrlRequest {

    private String user_name;

    private String user_phone;

    private String user_idcard;

    private String return_url;

    private String order_sn;

    /**
     * sign is stored exactly as given, and no method here computes or checks it. It takes part in
     * equals and hashCode like every other field, so two requests that differ only in sign are
     * unequal.
     */
    private String sign;

    /**
     * Getter names mirror the underscored field names, so property names derived from these
     * accessors equal the field names.
     */
    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_idcard() {
        return user_idcard;
    }

    public String getReturn_url() {
        return return_url;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getSign() {
        return sign;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_idcard(String user_idcard) {
        this.user_idcard = user_idcard;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AuthUrlRequest)) {
            return false;
        }
        AuthUrlRequest other = (AuthUrlRequest) o;
        // Asking the other object whether it accepts this one keeps equals symmetric if a subclass
        // narrows canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        return java.util.Objects.equals(getUser_name(), other.getUser_name())
                && java.util.Objects.equals(getUser_phone(), other.getUser_phone())
                && java.util.Objects.equals(getUser_idcard(), other.getUser_idcard())
                && java.util.Objects.equals(getReturn_url(), other.getReturn_url())
                && java.util.Objects.equals(getOrder_sn(), other.getOrder_sn())
                && java.util.Objects.equals(getSign(), other.getSign());
    }

    public boolean canEqual(Object other) {
        return other instanceof AuthUrlRequest;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order as result * 59 + fieldHash, with a null field adding 0.
        // Swapping values between two fields therefore normally changes the hash even though the
        // same strings are present.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (getUser_name() == null ? 0 : getUser_name().hashCode());
        result = result * PRIME + (getUser_phone() == null ? 0 : getUser_phone().hashCode());
        result = result * PRIME + (getUser_idcard() == null ? 0 : getUser_idcard().hashCode());
        result = result * PRIME + (getReturn_url() == null ? 0 : getReturn_url().hashCode());
        result = result * PRIME + (getOrder_sn() == null ? 0 : getOrder_sn().hashCode());
        result = result * PRIME + (getSign() == null ? 0 : getSign().hashCode());
        return result;
    }
}
