/*
 * Carries three text values, an amount, a term and a term type, in a serializable bean with value
 * equality. No calculation happens in this class.
 */
package com.galderel.hub.lgb.request;

import java.io.Serializable;

import lombok.ToString;

@ToString
public class LoanCalculateRequest implements Serializable {
    /**
     * Amount and term are strings compared by text, so "1000" and "1000.00" are unequal here. Any
     * numeric meaning is left to the code that reads them.
     */
    private String loan_amount;
    private String loan_term;
    private String term_type;

    public String getLoan_amount() {
        return loan_amount;
    }

    public String getLoan_term() {
        return loan_term;
    }

    public String getTerm_type() {
        return term_type;
    }

    public void setLoan_amount(String loan_amount) {
        this.loan_amount = loan_amount;
    }

    public void setLoan_term(String loan_term) {
        this.loan_term = loan_term;
    }

    public void setTerm_type(String term_type) {
        this.term_type = term_type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoanCalculateRequest)) {
            return false;
        }
        LoanCalculateRequest other = (LoanCalculateRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return java.util.Objects.equals(getLoan_amount(), other.getLoan_amount())
                && java.util.Objects.equals(getLoan_term(), other.getLoan_term())
                && java.util.Objects.equals(getTerm_type(), other.getTerm_type());
    }

    public boolean canEqual(Object other) {
        return other instanceof LoanCalculateRequest;
    }

    @Override
    public int hashCode() {
        // Worked example with loan_amount "a" (hash 97) and the other two fields null: 1*59+97 =
        // 156, then 156*59 = 9204, then 9204*59 = 543036. With all three fields null the result is
        // 59, 3481, then 205379.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (getLoan_amount() == null ? 0 : getLoan_amount().hashCode());
        result = result * PRIME + (getLoan_term() == null ? 0 : getLoan_term().hashCode());
        result = result * PRIME + (getTerm_type() == null ? 0 : getTerm_type().hashCode());
        return result;
    }
}
