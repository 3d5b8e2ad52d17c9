/*
 * Holds one row of a loan order listing as a mutable bean of thirteen fields, each read and
 * written through its own plain getter and setter. Equality is by value over all thirteen fields
 * in declaration order, with null equal only to null. hashCode folds the same fields in the same
 * order, so equal objects always hash alike. Every field is mutable and feeds hashCode, so
 * changing a field after the object is stored in a hash-based set or map leaves it filed under its
 * old hash.
 */
package com.galderel.hub.lgb.response;

import java.io.Serializable;

/**
 * 贷款列表返回值
 *
 */
public class LoanOrderListResponse implements Serializable {

    // 订单号
    private String order_No;
    // 姓名
    private String user_name;
    // 手机号
    private String user_mobile;
    // 申请金额
    private Float application_amount;
    // 申请期限
    private Integer application_term;
    // 申请时间
    private Long order_time;
    // 借款申请最新的审批状态
    private Integer approve_status;
    // 订单状态
    private Integer order_status;
    // 城市
    private String city;
    // 银行
    private String bank;
    // 产品
    private String product;
    // 用户id
    private Integer user_id;
    // 期限单位
    private Integer term_unit;

    /**
     * Every getter returns its field exactly as stored, and null until the matching setter has
     * run; nothing is defaulted or converted on the way out.
     */
    public String getOrder_No() {
        return order_No;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    /**
     * Returns the boxed Float, so a caller that unboxes it into a float gets a
     * NullPointerException when the amount was never set.
     */
    public Float getApplication_amount() {
        return application_amount;
    }

    public Integer getApplication_term() {
        return application_term;
    }

    public Long getOrder_time() {
        return order_time;
    }

    public Integer getApprove_status() {
        return approve_status;
    }

    public Integer getOrder_status() {
        return order_status;
    }

    public String getCity() {
        return city;
    }

    public String getBank() {
        return bank;
    }

    public String getProduct() {
        return product;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public Integer getTerm_unit() {
        return term_unit;
    }

    /**
     * Every setter stores its argument unchecked, so null, empty strings or negative numbers are
     * accepted and later take part in equals, hashCode and toString as they are.
     */
    public void setOrder_No(String order_No) {
        this.order_No = order_No;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setApplication_amount(Float application_amount) {
        this.application_amount = application_amount;
    }

    public void setApplication_term(Integer application_term) {
        this.application_term = application_term;
    }

    public void setOrder_time(Long order_time) {
        this.order_time = order_time;
    }

    public void setApprove_status(Integer approve_status) {
        this.approve_status = approve_status;
    }

    public void setOrder_status(Integer order_status) {
        this.order_status = order_status;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public void setTerm_unit(Integer term_unit) {
        this.term_unit = term_unit;
    }

    /**
     * Compares field by field in declaration order and stops at the first field that differs, so
     * the cost depends on how early two objects diverge; it returns true only when all thirteen
     * fields match.
     */
    @Override
    public boolean equals(final Object o) {
        // For the same instance it returns true at once, without reading any field.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here rather than throwing.
        if (!(o instanceof LoanOrderListResponse)) {
            return false;
        }
        final LoanOrderListResponse other = (LoanOrderListResponse) o;
        // Asks the other object, not this one, whether it accepts the comparison. If a subclass
        // overrides canEqual to accept only its own type, then both a.equals(b) and b.equals(a)
        // return false, which keeps equality symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$order_No = this.getOrder_No();
        final Object other$order_No = other.getOrder_No();
        // Each labeled block breaks out when the pair matches, either because both values are null
        // or because equals holds; any path that does not break reaches the return false below.
        // For example, null against "X" skips the break and returns false, and "X" against null
        // calls "X".equals(null), which gives the same result.
        orderNoEqual: {
            if (this$order_No == null) {
                if (other$order_No == null) {
                    break orderNoEqual;
                }
            } else if (this$order_No.equals(other$order_No)) {
                break orderNoEqual;
            }
            return false;
        }
        final Object this$user_name = this.getUser_name();
        final Object other$user_name = other.getUser_name();
        userNameEqual: {
            if (this$user_name == null) {
                if (other$user_name == null) {
                    break userNameEqual;
                }
            } else if (this$user_name.equals(other$user_name)) {
                break userNameEqual;
            }
            return false;
        }
        final Object this$user_mobile = this.getUser_mobile();
        final Object other$user_mobile = other.getUser_mobile();
        userMobileEqual: {
            if (this$user_mobile == null) {
                if (other$user_mobile == null) {
                    break userMobileEqual;
                }
            } else if (this$user_mobile.equals(other$user_mobile)) {
                break userMobileEqual;
            }
            return false;
        }
        final Object this$application_amount = this.getApplication_amount();
        final Object other$application_amount = other.getApplication_amount();
        // Float.equals compares float bit patterns, unlike == on primitive floats. So 0.0f and
        // -0.0f count as different amounts, while two NaN values count as equal.
        applicationAmountEqual: {
            if (this$application_amount == null) {
                if (other$application_amount == null) {
                    break applicationAmountEqual;
                }
            } else if (this$application_amount.equals(other$application_amount)) {
                break applicationAmountEqual;
            }
            return false;
        }
        final Object this$application_term = this.getApplication_term();
        final Object other$application_term = other.getApplication_term();
        applicationTermEqual: {
            if (this$application_term == null) {
                if (other$application_term == null) {
                    break applicationTermEqual;
                }
            } else if (this$application_term.equals(other$application_term)) {
                break applicationTermEqual;
            }
            return false;
        }
        final Object this$order_time = this.getOrder_time();
        final Object other$order_time = other.getOrder_time();
        // Long.equals compares the numeric values, so two distinct Long objects holding the same
        // time match even where == on the boxes would not.
        orderTimeEqual: {
            if (this$order_time == null) {
                if (other$order_time == null) {
                    break orderTimeEqual;
                }
            } else if (this$order_time.equals(other$order_time)) {
                break orderTimeEqual;
            }
            return false;
        }
        final Object this$approve_status = this.getApprove_status();
        final Object other$approve_status = other.getApprove_status();
        approveStatusEqual: {
            if (this$approve_status == null) {
                if (other$approve_status == null) {
                    break approveStatusEqual;
                }
            } else if (this$approve_status.equals(other$approve_status)) {
                break approveStatusEqual;
            }
            return false;
        }
        final Object this$order_status = this.getOrder_status();
        final Object other$order_status = other.getOrder_status();
        orderStatusEqual: {
            if (this$order_status == null) {
                if (other$order_status == null) {
                    break orderStatusEqual;
                }
            } else if (this$order_status.equals(other$order_status)) {
                break orderStatusEqual;
            }
            return false;
        }
        final Object this$city = this.getCity();
        final Object other$city = other.getCity();
        cityEqual: {
            if (this$city == null) {
                if (other$city == null) {
                    break cityEqual;
                }
            } else if (this$city.equals(other$city)) {
                break cityEqual;
            }
            return false;
        }
        final Object this$bank = this.getBank();
        final Object other$bank = other.getBank();
        bankEqual: {
            if (this$bank == null) {
                if (other$bank == null) {
                    break bankEqual;
                }
            } else if (this$bank.equals(other$bank)) {
                break bankEqual;
            }
            return false;
        }
        final Object this$product = this.getProduct();
        final Object other$product = other.getProduct();
        productEqual: {
            if (this$product == null) {
                if (other$product == null) {
                    break productEqual;
                }
            } else if (this$product.equals(other$product)) {
                break productEqual;
            }
            return false;
        }
        final Object this$user_id = this.getUser_id();
        final Object other$user_id = other.getUser_id();
        userIdEqual: {
            if (this$user_id == null) {
                if (other$user_id == null) {
                    break userIdEqual;
                }
            } else if (this$user_id.equals(other$user_id)) {
                break userIdEqual;
            }
            return false;
        }
        final Object this$term_unit = this.getTerm_unit();
        final Object other$term_unit = other.getTerm_unit();
        // The last field returns its result directly instead of breaking, because no comparison
        // follows it.
        if (this$term_unit == null) {
            if (other$term_unit == null) {
                return true;
            }
        } else if (this$term_unit.equals(other$term_unit)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for this class and every subclass. equals calls it on the other object, so a
     * subclass can narrow what it will be equal to by overriding it.
     */
    public boolean canEqual(final Object other) {
        return other instanceof LoanOrderListResponse;
    }

    /**
     * Uses the same thirteen fields as equals, in the same order, so any two objects that equals
     * accepts get the same hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1, then for each field multiplies by 59 and adds the field's hash, or 0 for
        // null. With only order_No set to "A" (hash 65), the first step gives 1 * 59 + 65 = 124,
        // and each later null field multiplies by 59 again. Over thirteen fields the int passes
        // Integer.MAX_VALUE and wraps silently, which does no harm because only consistency with
        // equals matters.
        int result = 1;
        final Object $order_No = this.getOrder_No();
        result = result * PRIME + (($order_No == null) ? 0 : $order_No.hashCode());
        final Object $user_name = this.getUser_name();
        result = result * PRIME + (($user_name == null) ? 0 : $user_name.hashCode());
        final Object $user_mobile = this.getUser_mobile();
        result = result * PRIME + (($user_mobile == null) ? 0 : $user_mobile.hashCode());
        final Object $application_amount = this.getApplication_amount();
        // Float.hashCode comes from the same bit pattern that Float.equals compares, so 0.0f and
        // -0.0f, which equals treats as different, also give different contributions here.
        result = result * PRIME + (($application_amount == null) ? 0 : $application_amount.hashCode());
        final Object $application_term = this.getApplication_term();
        result = result * PRIME + (($application_term == null) ? 0 : $application_term.hashCode());
        final Object $order_time = this.getOrder_time();
        result = result * PRIME + (($order_time == null) ? 0 : $order_time.hashCode());
        final Object $approve_status = this.getApprove_status();
        result = result * PRIME + (($approve_status == null) ? 0 : $approve_status.hashCode());
        final Object $order_status = this.getOrder_status();
        result = result * PRIME + (($order_status == null) ? 0 : $order_status.hashCode());
        final Object $city = this.getCity();
        result = result * PRIME + (($city == null) ? 0 : $city.hashCode());
        final Object $bank = this.getBank();
        result = result * PRIME + (($bank == null) ? 0 : $bank.hashCode());
        final Object $product = this.getProduct();
        result = result * PRIME + (($product == null) ? 0 : $product.hashCode());
        final Object $user_id = this.getUser_id();
        result = result * PRIME + (($user_id == null) ? 0 : $user_id.hashCode());
        final Object $term_unit = this.getTerm_unit();
        result = result * PRIME + (($term_unit == null) ? 0 : $term_unit.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Builds the text by concatenating the getter results, so unset fields print as the word
        // null. No superclass part is included, so two equal objects print the same.
        return "LoanOrderListResponse(order_No=" + this.getOrder_No() + ", user_name=" + this.getUser_name() + ", user_mobile=" + this.getUser_mobile() + ", application_amount=" + this.getApplication_amount() + ", application_term=" + this.getApplication_term() + ", order_time=" + this.getOrder_time() + ", approve_status=" + this.getApprove_status() + ", order_status=" + this.getOrder_status() + ", city=" + this.getCity() + ", bank=" + this.getBank() + ", product=" + this.getProduct() + ", user_id=" + this.getUser_id() + ", term_unit=" + this.getTerm_unit() + ")";
    }
}
