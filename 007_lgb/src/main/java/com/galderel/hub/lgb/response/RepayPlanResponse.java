/*
 * Describes the repayment plan for one order: totals and period counters as Integers, plus a list
 * of per-period PeriodDetail entries. equals and hashCode cover all eight fields, the list
 * included, so two plans match only when their period lists also match element by element under
 * the List contract. The list is held by reference, not copied, so it is shared with whoever
 * passed it to the setter or took it from the getter. Changing that list after the plan is used as
 * a hash key changes the plan's hash.
 */
package com.galderel.hub.lgb.response;

import com.galderel.hub.lgb.dto.PeriodDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 经办平台还款计划返回
 *
 */
public class RepayPlanResponse implements Serializable {

    // 订单号
    private String order_sn;
    // 应收本息
    private Integer total_amount;
    // 应收服务费
    private Integer total_svc_fee;
    // 已还款额
    private Integer already_paid;
    // 总期数
    private Integer total_period;
    // 当前完成期
    private Integer finish_period;
    // 当前期下应该还款金额
    private Integer received_amount;
    // 按期还款详情
    private List<PeriodDetail> repayment_plan;

    /**
     * Like every getter here, returns the field as stored, and null until it is set. The numeric
     * getters return boxed Integers, so unboxing an unset amount or period throws
     * NullPointerException.
     */
    public String getOrder_sn() {
        return order_sn;
    }

    public Integer getTotal_amount() {
        return total_amount;
    }

    public Integer getTotal_svc_fee() {
        return total_svc_fee;
    }

    public Integer getAlready_paid() {
        return already_paid;
    }

    public Integer getTotal_period() {
        return total_period;
    }

    public Integer getFinish_period() {
        return finish_period;
    }

    public Integer getReceived_amount() {
        return received_amount;
    }

    /**
     * Returns the very list held by this object, so adding or removing entries through it changes
     * this plan, its equality and its hash.
     */
    public List<PeriodDetail> getRepayment_plan() {
        return repayment_plan;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setTotal_amount(Integer total_amount) {
        this.total_amount = total_amount;
    }

    public void setTotal_svc_fee(Integer total_svc_fee) {
        this.total_svc_fee = total_svc_fee;
    }

    public void setAlready_paid(Integer already_paid) {
        this.already_paid = already_paid;
    }

    public void setTotal_period(Integer total_period) {
        this.total_period = total_period;
    }

    public void setFinish_period(Integer finish_period) {
        this.finish_period = finish_period;
    }

    public void setReceived_amount(Integer received_amount) {
        this.received_amount = received_amount;
    }

    /**
     * Stores the caller's list reference without copying. A null list is accepted and is then
     * compared and hashed as null.
     */
    public void setRepayment_plan(List<PeriodDetail> repayment_plan) {
        this.repayment_plan = repayment_plan;
    }

    /**
     * Checks identity, type and canEqual first. It then compares the seven scalar fields and then
     * the list, in declaration order, and returns false at the first difference.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RepayPlanResponse)) {
            return false;
        }
        final RepayPlanResponse other = (RepayPlanResponse) o;
        // Deferring to the other object's canEqual keeps equality symmetric when a subclass
        // overrides it to accept only its own kind.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$order_sn = this.getOrder_sn();
        final Object other$order_sn = other.getOrder_sn();
        // Each labeled block is left by break when both values are null or equal; otherwise
        // control falls through to return false. For total_amount, 100 against 100 breaks, while
        // 100 against null returns false.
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
        final Object this$total_amount = this.getTotal_amount();
        final Object other$total_amount = other.getTotal_amount();
        // Integer.equals compares values, so amounts held in distinct Integer objects match even
        // where == on the boxes would not.
        totalAmountEqual: {
            if (this$total_amount == null) {
                if (other$total_amount == null) {
                    break totalAmountEqual;
                }
            } else if (this$total_amount.equals(other$total_amount)) {
                break totalAmountEqual;
            }
            return false;
        }
        final Object this$total_svc_fee = this.getTotal_svc_fee();
        final Object other$total_svc_fee = other.getTotal_svc_fee();
        totalSvcFeeEqual: {
            if (this$total_svc_fee == null) {
                if (other$total_svc_fee == null) {
                    break totalSvcFeeEqual;
                }
            } else if (this$total_svc_fee.equals(other$total_svc_fee)) {
                break totalSvcFeeEqual;
            }
            return false;
        }
        final Object this$already_paid = this.getAlready_paid();
        final Object other$already_paid = other.getAlready_paid();
        alreadyPaidEqual: {
            if (this$already_paid == null) {
                if (other$already_paid == null) {
                    break alreadyPaidEqual;
                }
            } else if (this$already_paid.equals(other$already_paid)) {
                break alreadyPaidEqual;
            }
            return false;
        }
        final Object this$total_period = this.getTotal_period();
        final Object other$total_period = other.getTotal_period();
        totalPeriodEqual: {
            if (this$total_period == null) {
                if (other$total_period == null) {
                    break totalPeriodEqual;
                }
            } else if (this$total_period.equals(other$total_period)) {
                break totalPeriodEqual;
            }
            return false;
        }
        final Object this$finish_period = this.getFinish_period();
        final Object other$finish_period = other.getFinish_period();
        finishPeriodEqual: {
            if (this$finish_period == null) {
                if (other$finish_period == null) {
                    break finishPeriodEqual;
                }
            } else if (this$finish_period.equals(other$finish_period)) {
                break finishPeriodEqual;
            }
            return false;
        }
        final Object this$received_amount = this.getReceived_amount();
        final Object other$received_amount = other.getReceived_amount();
        receivedAmountEqual: {
            if (this$received_amount == null) {
                if (other$received_amount == null) {
                    break receivedAmountEqual;
                }
            } else if (this$received_amount.equals(other$received_amount)) {
                break receivedAmountEqual;
            }
            return false;
        }
        final Object this$repayment_plan = this.getRepayment_plan();
        final Object other$repayment_plan = other.getRepayment_plan();
        // The list comes last and decides the final result. List.equals needs the other object to
        // be a List of the same size with pairwise equal elements in the same order, so it relies
        // on PeriodDetail's own equals. An empty list never equals a null one.
        if (this$repayment_plan == null) {
            if (other$repayment_plan == null) {
                return true;
            }
        } else if (this$repayment_plan.equals(other$repayment_plan)) {
            return true;
        }
        return false;
    }

    public boolean canEqual(final Object other) {
        return other instanceof RepayPlanResponse;
    }

    /**
     * Mixes the same eight fields as equals, in the same order, multiplying by 59 and adding each
     * field's hash, or 0 for null, so equal plans hash alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $order_sn = this.getOrder_sn();
        result = result * PRIME + (($order_sn == null) ? 0 : $order_sn.hashCode());
        final Object $total_amount = this.getTotal_amount();
        result = result * PRIME + (($total_amount == null) ? 0 : $total_amount.hashCode());
        final Object $total_svc_fee = this.getTotal_svc_fee();
        result = result * PRIME + (($total_svc_fee == null) ? 0 : $total_svc_fee.hashCode());
        final Object $already_paid = this.getAlready_paid();
        result = result * PRIME + (($already_paid == null) ? 0 : $already_paid.hashCode());
        final Object $total_period = this.getTotal_period();
        result = result * PRIME + (($total_period == null) ? 0 : $total_period.hashCode());
        final Object $finish_period = this.getFinish_period();
        result = result * PRIME + (($finish_period == null) ? 0 : $finish_period.hashCode());
        final Object $received_amount = this.getReceived_amount();
        result = result * PRIME + (($received_amount == null) ? 0 : $received_amount.hashCode());
        final Object $repayment_plan = this.getRepayment_plan();
        // List.hashCode is computed from every element's hash, so the plan's hash changes whenever
        // an entry is added, removed or altered. An empty list contributes 1, not the 0 used for
        // null.
        result = result * PRIME + (($repayment_plan == null) ? 0 : $repayment_plan.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Begins with super.toString(), which here is Object's class name plus identity hash, so
        // two equal plans still print differently. The list prints through its own toString.
        return "RepayPlanResponse(super=" + super.toString() + ", order_sn=" + this.getOrder_sn() + ", total_amount=" + this.getTotal_amount() + ", total_svc_fee=" + this.getTotal_svc_fee() + ", already_paid=" + this.getAlready_paid() + ", total_period=" + this.getTotal_period() + ", finish_period=" + this.getFinish_period() + ", received_amount=" + this.getReceived_amount() + ", repayment_plan=" + this.getRepayment_plan() + ")";
    }
}
