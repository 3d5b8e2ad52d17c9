/*
 * Holds one row of the galderel_batch_task_squence table: a named task with its queue type, an
 * order number, an execution object, and three flag strings for sync, validity and completion.
 * Equality and hash cover exactly these seven fields and no BaseEntity state. Two rows that differ
 * in inherited identity but hold the same values therefore compare equal and share a hash.
 */
package com.galderel.hub.batch.job.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

/**
 * @Description: 描述：批量任务序列
 */
@Table(name = "galderel_batch_task_squence")
public class BatchTaskSquence extends BaseEntity {
    private static final long serialVersionUID = 8727203695673253376L;

    private String name;
    private String queueType;
    private String isSync;
    /**
     * A boxed Integer, so it can be null; equals and hashCode treat null as a value of its own.
     */
    private Integer orderId;
    private String execObject;
    private String isValid;
    private String isFinished;

    public String getName() {
        return this.name;
    }

    public String getQueueType() {
        return this.queueType;
    }

    public String getIsSync() {
        return this.isSync;
    }

    public Integer getOrderId() {
        return this.orderId;
    }

    public String getExecObject() {
        return this.execObject;
    }

    public String getIsValid() {
        return this.isValid;
    }

    public String getIsFinished() {
        return this.isFinished;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQueueType(String queueType) {
        this.queueType = queueType;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setExecObject(String execObject) {
        this.execObject = execObject;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    /**
     * Compares the fields one at a time in declaration order and returns false at the first
     * mismatch; the result of the last comparison is returned directly.
     */
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof BatchTaskSquence)) {
            return false;
        }
        BatchTaskSquence other = (BatchTaskSquence) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass overrides
        // canEqual to reject plain instances.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$name = getName();
        Object other$name = other.getName();
        // A null-safe test: two nulls count as equal, while a null and a value do not.
        if (this$name == null ? other$name != null : !this$name.equals(other$name))
            return false;
        Object this$queueType = getQueueType();
        Object other$queueType = other.getQueueType();
        if (this$queueType == null ? other$queueType != null : !this$queueType.equals(other$queueType))
            return false;
        Object this$isSync = getIsSync();
        Object other$isSync = other.getIsSync();
        if (this$isSync == null ? other$isSync != null : !this$isSync.equals(other$isSync))
            return false;
        Object this$orderId = getOrderId();
        Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId))
            return false;
        Object this$execObject = getExecObject();
        Object other$execObject = other.getExecObject();
        if (this$execObject == null ? other$execObject != null : !this$execObject.equals(other$execObject))
            return false;
        Object this$isValid = getIsValid();
        Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid))
            return false;
        Object this$isFinished = getIsFinished();
        Object other$isFinished = other.getIsFinished();
        return !(this$isFinished == null ? other$isFinished != null : !this$isFinished.equals(other$isFinished));
    }

    /**
     * A subclass that adds fields can override this to return false for plain instances, so that
     * neither side claims equality.
     */
    public boolean canEqual(Object other) {
        return other instanceof BatchTaskSquence;
    }

    /**
     * Folds each field in as result times 59 plus that field's hash, with null counting as 0, and
     * lets int overflow wrap. With all seven fields null the result is 59 to the seventh power
     * wrapped into an int, which is 1865420435.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $name = getName();
        result = result * PRIME + ($name == null ? 0 : $name.hashCode());
        Object $queueType = getQueueType();
        result = result * PRIME + ($queueType == null ? 0 : $queueType.hashCode());
        Object $isSync = getIsSync();
        result = result * PRIME + ($isSync == null ? 0 : $isSync.hashCode());
        Object $orderId = getOrderId();
        result = result * PRIME + ($orderId == null ? 0 : $orderId.hashCode());
        Object $execObject = getExecObject();
        result = result * PRIME + ($execObject == null ? 0 : $execObject.hashCode());
        Object $isValid = getIsValid();
        result = result * PRIME + ($isValid == null ? 0 : $isValid.hashCode());
        Object $isFinished = getIsFinished();
        result = result * PRIME + ($isFinished == null ? 0 : $isFinished.hashCode());
        return result;
    }

    /**
     * Prints every field, with null shown as "null", but nothing from BaseEntity.
     */
    public String toString() {
        return "BatchTaskSquence(name=" + getName() + ", queueType=" + getQueueType() + ", isSync=" + getIsSync()
                + ", orderId=" + getOrderId() + ", execObject=" + getExecObject() + ", isValid=" + getIsValid()
                + ", isFinished=" + getIsFinished() + ")";
    }
}
