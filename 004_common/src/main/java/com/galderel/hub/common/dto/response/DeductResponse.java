/*
 * Carries the result of a deduction as a mutable Serializable bean: callers fill it through the
 * setters and read it through the getters, which store and return fields with no checks, so any
 * field may be null. Lombok builds equals and hashCode over every declared field. Its toString
 * starts with Object's own toString, which holds the identity hash code, so two equal instances
 * can still print different text.
 */
package com.galderel.hub.common.dto.response;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

@EqualsAndHashCode
@ToString(callSuper = true)
public class DeductResponse implements Serializable {

    /**
     * Both statuses are Integer rather than int, so an unset status stays null, and equals treats
     * null as a value of its own.
     */
    private Integer acceptStatus;

    private Integer transStatus;

    private String billNo;

    private String transId;

    private String cardNo;

    private String orgCode;

    private String serviceCode;

    private Long repayTime;

    private String msg;

    private String nid;

    /**
     * Equality uses BigDecimal.equals, which counts scale, so an amount of 100.0 and one of 100.00
     * make otherwise identical responses unequal.
     */
    private BigDecimal amount;

    private String remrak;

    private String addProduct;

    private String addChannel;

    public Integer getAcceptStatus() {
        return acceptStatus;
    }

    public Integer getTransStatus() {
        return transStatus;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getTransId() {
        return transId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public Long getRepayTime() {
        return repayTime;
    }

    public String getMsg() {
        return msg;
    }

    public String getNid() {
        return nid;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getRemrak() {
        return remrak;
    }

    public String getAddProduct() {
        return addProduct;
    }

    public String getAddChannel() {
        return addChannel;
    }

    /**
     * Like every setter here, this stores the argument as given, null included, with no
     * validation; String, Integer, Long and BigDecimal are immutable, so the shared reference
     * cannot be altered through a getter.
     */
    public void setAcceptStatus(Integer acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public void setTransStatus(Integer transStatus) {
        this.transStatus = transStatus;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setRepayTime(Long repayTime) {
        this.repayTime = repayTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setRemrak(String remrak) {
        this.remrak = remrak;
    }

    public void setAddProduct(String addProduct) {
        this.addProduct = addProduct;
    }

    /**
     * This setter is the last, and the class has no constructor with arguments, so a complete
     * response takes one setter call per field.
     */
    public void setAddChannel(String addChannel) {
        this.addChannel = addChannel;
    }
}
