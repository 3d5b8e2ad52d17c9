/*
 * Describes one event tied to a bill, a user and a product, with three free custom text fields, as
 * a mutable bean whose equality and hash cover all nine fields. Three of the fields are boxed
 * Long, so an unset value is null rather than zero, and equals and hashCode handle that null. It
 * does not implement Serializable. The Lombok-generated toString prints every field.
 */
package com.galderel.hub.lgb.request;

import lombok.ToString;

@ToString
public class OutflowEventLogRequest {

    /**
     * 账单ID
     */
    private String billNo;
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 事件类型
     */
    private String eventType;
    /**
     * 事件发生时间
     */
    private Long eventTime;
    /**
     * 产品ID
     */
    private Long productId;
    /**
     * 注册渠道
     */
    private String addChannel;
    /**
     * 自定义字段1
     */
    private String custom1;
    /**
     * 自定义字段2
     */
    private String custom2;
    /**
     * 自定义字段3
     */
    private String custom3;

    public String getBillNo() {
        return billNo;
    }

    /**
     * The getter returns the boxed Long. Assigning a null userId, eventTime or productId to a
     * primitive long unboxes it and throws NullPointerException.
     */
    public Long getUserId() {
        return userId;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * eventTime is returned exactly as stored, and this class fixes no unit or epoch for it.
     */
    public Long getEventTime() {
        return eventTime;
    }

    public Long getProductId() {
        return productId;
    }

    public String getAddChannel() {
        return addChannel;
    }

    public String getCustom1() {
        return custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public String getCustom3() {
        return custom3;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * Setters accept null, which clears the field and makes it match only another null in equals.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setAddChannel(String addChannel) {
        this.addChannel = addChannel;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OutflowEventLogRequest)) {
            return false;
        }
        OutflowEventLogRequest other = (OutflowEventLogRequest) o;
        // The reverse canEqual check keeps equals symmetric when a subclass overrides canEqual to
        // reject base-class objects.
        if (!other.canEqual(this)) {
            return false;
        }
        // For the Long fields, Objects.equals calls Long.equals, which compares numeric values.
        // Two separately boxed 1000L values are therefore equal even though they are distinct
        // objects, which == would miss.
        return java.util.Objects.equals(getBillNo(), other.getBillNo())
                && java.util.Objects.equals(getUserId(), other.getUserId())
                && java.util.Objects.equals(getEventType(), other.getEventType())
                && java.util.Objects.equals(getEventTime(), other.getEventTime())
                && java.util.Objects.equals(getProductId(), other.getProductId())
                && java.util.Objects.equals(getAddChannel(), other.getAddChannel())
                && java.util.Objects.equals(getCustom1(), other.getCustom1())
                && java.util.Objects.equals(getCustom2(), other.getCustom2())
                && java.util.Objects.equals(getCustom3(), other.getCustom3());
    }

    public boolean canEqual(Object other) {
        return other instanceof OutflowEventLogRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Each field folds in as result * 59 + fieldHash, null adding 0. Long.hashCode is value ^
        // (value >>> 32), so a small non-negative id hashes to itself. Example with only userId =
        // 5L set: billNo null gives 59, userId gives 59*59+5 = 3486, and seven more rounds of *59
        // follow, wrapping on overflow.
        result = result * PRIME + (getBillNo() == null ? 0 : getBillNo().hashCode());
        result = result * PRIME + (getUserId() == null ? 0 : getUserId().hashCode());
        result = result * PRIME + (getEventType() == null ? 0 : getEventType().hashCode());
        result = result * PRIME + (getEventTime() == null ? 0 : getEventTime().hashCode());
        result = result * PRIME + (getProductId() == null ? 0 : getProductId().hashCode());
        result = result * PRIME + (getAddChannel() == null ? 0 : getAddChannel().hashCode());
        result = result * PRIME + (getCustom1() == null ? 0 : getCustom1().hashCode());
        result = result * PRIME + (getCustom2() == null ? 0 : getCustom2().hashCode());
        result = result * PRIME + (getCustom3() == null ? 0 : getCustom3().hashCode());
        return result;
    }
}
