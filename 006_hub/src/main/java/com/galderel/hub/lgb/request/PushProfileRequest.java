/*
 * Holds one applicant's credit-profile submission in a single mutable object: real-name data,
 * carrier data, contacts, the device call log and contact list, SMS records, location, debit card,
 * and the loan purpose code, product id and requested amount. Callers fill it through setters that
 * perform no validation. equals, hashCode and toString each read all twelve fields through the
 * getters, in declaration order. Equality is by field value, and a null field matches only null.
 * Java serialization of an instance also needs every non-null field value to be serializable.
 */
package com.galderel.hub.lgb.request;

import com.galderel.hub.lgb.dto.ContactDto;
import com.galderel.hub.lgb.dto.DebitCardDto;
import com.galderel.hub.lgb.dto.DeviceCallRecordDto;
import com.galderel.hub.lgb.dto.DeviceContactDto;
import com.galderel.hub.lgb.dto.LbsDto;
import com.galderel.hub.lgb.dto.MobileCarrierDto;
import com.galderel.hub.lgb.dto.RealnameDto;
import com.galderel.hub.lgb.dto.SmsDto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 征信接口
 */
public class PushProfileRequest implements Serializable {

    //实名认证
    private RealnameDto realname;
    //手机运营商
    private MobileCarrierDto mobileCarrier;
    //手机联系人
    private ContactDto contact;
    //设备通话记录
    private List<DeviceCallRecordDto> deviceCallRecord;
    //设备联系人
    private List<DeviceContactDto> deviceContact;
    //身份ID
    private String uid;
    //短信
    private List<SmsDto> sms;

    //地理位置
    private LbsDto lbs;
    //银行卡信息
    private DebitCardDto debitCard;
    //借款用途 产品详情中的用途信息
    private Integer borrowUse;
    //产品ID
    private Long productId;
    //借款金额/申请额度
    private BigDecimal amount;

    public RealnameDto getRealname() {
        return realname;
    }

    public MobileCarrierDto getMobileCarrier() {
        return mobileCarrier;
    }

    public ContactDto getContact() {
        return contact;
    }

    /**
     * The stored list itself is returned, not a copy. Anything the caller adds or removes changes
     * this request and its equals and hashCode results.
     */
    public List<DeviceCallRecordDto> getDeviceCallRecord() {
        return deviceCallRecord;
    }

    public List<DeviceContactDto> getDeviceContact() {
        return deviceContact;
    }

    public String getUid() {
        return uid;
    }

    public List<SmsDto> getSms() {
        return sms;
    }

    public LbsDto getLbs() {
        return lbs;
    }

    public DebitCardDto getDebitCard() {
        return debitCard;
    }


    public Integer getBorrowUse() {
        return borrowUse;
    }

    public Long getProductId() {
        return productId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setRealname(RealnameDto realname) {
        this.realname = realname;
    }

    public void setMobileCarrier(MobileCarrierDto mobileCarrier) {
        this.mobileCarrier = mobileCarrier;
    }

    public void setContact(ContactDto contact) {
        this.contact = contact;
    }

    /**
     * The caller's list is kept by reference. If it is modified after a request has been placed in
     * a hash-based collection, the request can no longer be found there.
     */
    public void setDeviceCallRecord(List<DeviceCallRecordDto> deviceCallRecord) {
        this.deviceCallRecord = deviceCallRecord;
    }

    public void setDeviceContact(List<DeviceContactDto> deviceContact) {
        this.deviceContact = deviceContact;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSms(List<SmsDto> sms) {
        this.sms = sms;
    }

    public void setLbs(LbsDto lbs) {
        this.lbs = lbs;
    }

    public void setDebitCard(DebitCardDto debitCard) {
        this.debitCard = debitCard;
    }


    /**
     * A boxed Integer, so null is allowed. A null purpose equals only another null purpose in
     * equals.
     */
    public void setBorrowUse(Integer borrowUse) {
        this.borrowUse = borrowUse;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    /**
     * BigDecimal.equals compares scale as well as value. An amount set as 100 and another set as
     * 100.00 therefore make two otherwise identical requests unequal, and usually give them
     * different hash codes.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PushProfileRequest)) return false;
        final PushProfileRequest other = (PushProfileRequest) o;
        // Asks the other object whether it accepts this type. A subclass that overrides canEqual
        // to reject plain PushProfileRequest instances then compares unequal in both directions,
        // which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$realname = this.getRealname();
        final Object other$realname = other.getRealname();
        // Every field uses this null-safe test: two nulls match, one null does not, and otherwise
        // the field's own equals decides.
        if (this$realname == null ? other$realname != null : !this$realname.equals(other$realname)) return false;
        final Object this$mobileCarrier = this.getMobileCarrier();
        final Object other$mobileCarrier = other.getMobileCarrier();
        if (this$mobileCarrier == null ? other$mobileCarrier != null : !this$mobileCarrier.equals(other$mobileCarrier))
            return false;
        final Object this$contact = this.getContact();
        final Object other$contact = other.getContact();
        if (this$contact == null ? other$contact != null : !this$contact.equals(other$contact)) return false;
        final Object this$deviceCallRecord = this.getDeviceCallRecord();
        final Object other$deviceCallRecord = other.getDeviceCallRecord();
        // List.equals compares elements pairwise in order. The same call records in a different
        // order make the requests unequal.
        if (this$deviceCallRecord == null ? other$deviceCallRecord != null : !this$deviceCallRecord.equals(other$deviceCallRecord))
            return false;
        final Object this$deviceContact = this.getDeviceContact();
        final Object other$deviceContact = other.getDeviceContact();
        if (this$deviceContact == null ? other$deviceContact != null : !this$deviceContact.equals(other$deviceContact))
            return false;
        final Object this$uid = this.getUid();
        final Object other$uid = other.getUid();
        if (this$uid == null ? other$uid != null : !this$uid.equals(other$uid)) return false;
        final Object this$sms = this.getSms();
        final Object other$sms = other.getSms();
        if (this$sms == null ? other$sms != null : !this$sms.equals(other$sms)) return false;
        final Object this$lbs = this.getLbs();
        final Object other$lbs = other.getLbs();
        if (this$lbs == null ? other$lbs != null : !this$lbs.equals(other$lbs)) return false;
        final Object this$debitCard = this.getDebitCard();
        final Object other$debitCard = other.getDebitCard();
        if (this$debitCard == null ? other$debitCard != null : !this$debitCard.equals(other$debitCard)) return false;
        final Object this$borrowUse = this.getBorrowUse();
        final Object other$borrowUse = other.getBorrowUse();
        if (this$borrowUse == null ? other$borrowUse != null : !this$borrowUse.equals(other$borrowUse)) return false;
        final Object this$productId = this.getProductId();
        final Object other$productId = other.getProductId();
        if (this$productId == null ? other$productId != null : !this$productId.equals(other$productId)) return false;
        final Object this$amount = this.getAmount();
        final Object other$amount = other.getAmount();
        // Reaching this return means all twelve fields matched, including the scale of the amount.
        if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount)) return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof PushProfileRequest;
    }

    @Override
    public int hashCode() {
        // Starts from 1. For each field in the same order as equals, it multiplies by 59 and adds
        // that field's hash, with 0 for null. Int overflow wraps silently, so negative results are
        // normal. Objects that are equal always get the same value.
        final int PRIME = 59;
        int result = 1;
        final Object $realname = this.getRealname();
        result = result * PRIME + ($realname == null ? 0 : $realname.hashCode());
        final Object $mobileCarrier = this.getMobileCarrier();
        result = result * PRIME + ($mobileCarrier == null ? 0 : $mobileCarrier.hashCode());
        final Object $contact = this.getContact();
        result = result * PRIME + ($contact == null ? 0 : $contact.hashCode());
        final Object $deviceCallRecord = this.getDeviceCallRecord();
        result = result * PRIME + ($deviceCallRecord == null ? 0 : $deviceCallRecord.hashCode());
        final Object $deviceContact = this.getDeviceContact();
        result = result * PRIME + ($deviceContact == null ? 0 : $deviceContact.hashCode());
        final Object $uid = this.getUid();
        result = result * PRIME + ($uid == null ? 0 : $uid.hashCode());
        final Object $sms = this.getSms();
        result = result * PRIME + ($sms == null ? 0 : $sms.hashCode());
        final Object $lbs = this.getLbs();
        result = result * PRIME + ($lbs == null ? 0 : $lbs.hashCode());
        final Object $debitCard = this.getDebitCard();
        result = result * PRIME + ($debitCard == null ? 0 : $debitCard.hashCode());
        final Object $borrowUse = this.getBorrowUse();
        result = result * PRIME + ($borrowUse == null ? 0 : $borrowUse.hashCode());
        final Object $productId = this.getProductId();
        result = result * PRIME + ($productId == null ? 0 : $productId.hashCode());
        final Object $amount = this.getAmount();
        result = result * PRIME + ($amount == null ? 0 : $amount.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Builds the text from each field's own toString, with null fields shown as "null". Lists
        // print every element, so the string grows with the size of the SMS and call-log data.
        return "PushProfileRequest(realname=" + this.getRealname() + ", mobileCarrier=" + this.getMobileCarrier() + ", contact=" + this.getContact() + ", deviceCallRecord=" + this.getDeviceCallRecord() + ", deviceContact=" + this.getDeviceContact() + ", uid=" + this.getUid() + ", sms=" + this.getSms() + ", lbs=" + this.getLbs() + ", debitCard=" + this.getDebitCard() + ", borrowUse=" + this.getBorrowUse() + ", productId=" + this.getProductId() + ", amount=" + this.getAmount() + ")";
    }
}
