/*
 * Holds one run record for a group task detail in the galderel_batch_detailexecute_info table.
 * EamBaseJob obtains it from EamBatchService.generateDetailExecuteInfo and overwrites its batch
 * date. It then sets the execute status, the failure text and, on an exception, the
 * failure-handled tag, and persists the record in a single update. Equality and hash cover all
 * eleven declared fields, including these mutable status fields, and no BaseEntity state.
 */
package com.galderel.hub.batch.job.entity;

import com.galderel.framework.entity.BaseEntity;

import java.sql.Date;

import javax.persistence.Table;

/**
 * 批量执行任务明细执行日志
 * 
 */
@Table(name = "galderel_batch_detailexecute_info")
public class EamBatchDetailExecuteInfo extends BaseEntity {

	private static final long serialVersionUID = -7549606776277526645L;

	/**
	 * 组任务执行流水号码
	 */
	private String groupExecuteId;

	/**
	 * 明细ID
	 */
	private String detailId;

	/**
	 * 明细名称
	 */
	private String detailName;

	/**
	 * 组明细说明
	 */
	private String detailDemo;

	/**
	 * 具体处理类
	 */
	private String className;

	/**
	 * 执行规则
	 */
	private String cronExpression;

	/**
	 * 执行状态
	 */
	private String executeStatus;

	/**
	 * 失败信息
	 */
	private String failInfo;

	/**
	 * 执行来源
	 */
	private String sourceType;

	/**
	 * 批量日期
	 */
	private Date batchProcDate;

	/**
	 * 失败是否处理
	 */
	private String failHandlerTag;

	public String getGroupExecuteId() {
		return groupExecuteId;
	}

	public String getDetailId() {
		return detailId;
	}

	public String getDetailName() {
		return detailName;
	}

	public String getDetailDemo() {
		return detailDemo;
	}

	public String getClassName() {
		return className;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public String getExecuteStatus() {
		return executeStatus;
	}

	public String getFailInfo() {
		return failInfo;
	}

	public String getSourceType() {
		return sourceType;
	}

	/**
	 * A java.sql.Date; EamBaseJob fills it from the core date and then reads it back as the task's
	 * processing date.
	 */
	public Date getBatchProcDate() {
		return batchProcDate;
	}

	public String getFailHandlerTag() {
		return failHandlerTag;
	}

	/**
	 * EamBaseJob reuses this value as the task's batch id and as the group key for the dependency
	 * check.
	 */
	public void setGroupExecuteId(String groupExecuteId) {
		this.groupExecuteId = groupExecuteId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public void setDetailName(String detailName) {
		this.detailName = detailName;
	}

	public void setDetailDemo(String detailDemo) {
		this.detailDemo = detailDemo;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	/**
	 * EamBaseJob sets only SUCCESS or FAIL from BatchConstants here; it never sets the EXECUTING
	 * constant.
	 */
	public void setExecuteStatus(String executeStatus) {
		this.executeStatus = executeStatus;
	}

	/**
	 * Holds either the unmet-dependency message from judgeDetailDepend or a full printed stack
	 * trace, so it can be long.
	 */
	public void setFailInfo(String failInfo) {
		this.failInfo = failInfo;
	}

	/**
	 * BatchConstants defines GROUP and ONCE as start sources; EamBaseJob branches on the
	 * scheduler's copy, not on this field.
	 */
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public void setBatchProcDate(Date batchProcDate) {
		this.batchProcDate = batchProcDate;
	}

	/**
	 * EamBaseJob sets this to N only on its exception path; a dependency failure leaves whatever
	 * the generated record held.
	 */
	public void setFailHandlerTag(String failHandlerTag) {
		this.failHandlerTag = failHandlerTag;
	}

	/**
	 * Prints all eleven fields, including the possibly long failure text.
	 */
	public String toString() {
		return "EamBatchDetailExecuteInfo(groupExecuteId=" + this.getGroupExecuteId() + ", detailId=" + this.getDetailId()
				+ ", detailName=" + this.getDetailName() + ", detailDemo=" + this.getDetailDemo() + ", className=" + this.getClassName()
				+ ", cronExpression=" + this.getCronExpression() + ", executeStatus=" + this.getExecuteStatus() + ", failInfo="
				+ this.getFailInfo() + ", sourceType=" + this.getSourceType() + ", batchProcDate=" + this.getBatchProcDate()
				+ ", failHandlerTag=" + this.getFailHandlerTag() + ")";
	}

	/**
	 * Compares the eleven fields in declaration order and stops at the first mismatch. Status and
	 * failure fields take part, so changing them after putting the record in a HashSet or using it
	 * as a HashMap key leaves it unreachable there.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof EamBatchDetailExecuteInfo)) {
			return false;
		}
		EamBatchDetailExecuteInfo other = (EamBatchDetailExecuteInfo) o;
		// Consulting the other side's canEqual keeps the relation symmetric against subclasses
		// that override it.
		if (!other.canEqual(this)) {
			return false;
		}
		Object this$groupExecuteId = getGroupExecuteId();
		Object other$groupExecuteId = other.getGroupExecuteId();
		if (this$groupExecuteId == null ? other$groupExecuteId != null : !this$groupExecuteId.equals(other$groupExecuteId))
			return false;
		Object this$detailId = getDetailId();
		Object other$detailId = other.getDetailId();
		if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId))
			return false;
		Object this$detailName = getDetailName();
		Object other$detailName = other.getDetailName();
		if (this$detailName == null ? other$detailName != null : !this$detailName.equals(other$detailName))
			return false;
		Object this$detailDemo = getDetailDemo();
		Object other$detailDemo = other.getDetailDemo();
		if (this$detailDemo == null ? other$detailDemo != null : !this$detailDemo.equals(other$detailDemo))
			return false;
		Object this$className = getClassName();
		Object other$className = other.getClassName();
		if (this$className == null ? other$className != null : !this$className.equals(other$className))
			return false;
		Object this$cronExpression = getCronExpression();
		Object other$cronExpression = other.getCronExpression();
		if (this$cronExpression == null ? other$cronExpression != null : !this$cronExpression.equals(other$cronExpression))
			return false;
		Object this$executeStatus = getExecuteStatus();
		Object other$executeStatus = other.getExecuteStatus();
		if (this$executeStatus == null ? other$executeStatus != null : !this$executeStatus.equals(other$executeStatus))
			return false;
		Object this$failInfo = getFailInfo();
		Object other$failInfo = other.getFailInfo();
		if (this$failInfo == null ? other$failInfo != null : !this$failInfo.equals(other$failInfo))
			return false;
		Object this$sourceType = getSourceType();
		Object other$sourceType = other.getSourceType();
		if (this$sourceType == null ? other$sourceType != null : !this$sourceType.equals(other$sourceType))
			return false;
		Object this$batchProcDate = getBatchProcDate();
		Object other$batchProcDate = other.getBatchProcDate();
		// Dates compare through Date.equals, that is by their millisecond value, so two dates on
		// the same day with different times are unequal.
		if (this$batchProcDate == null ? other$batchProcDate != null : !this$batchProcDate.equals(other$batchProcDate))
			return false;
		Object this$failHandlerTag = getFailHandlerTag();
		Object other$failHandlerTag = other.getFailHandlerTag();
		return !(this$failHandlerTag == null ? other$failHandlerTag != null : !this$failHandlerTag.equals(other$failHandlerTag));
	}

	/**
	 * A subclass can override this to refuse equality with plain instances.
	 */
	public boolean canEqual(Object other) {
		return other instanceof EamBatchDetailExecuteInfo;
	}

	/**
	 * Uses the same fields as equals. The result starts at 1, and for each field it is multiplied
	 * by 59 and then that field's hash is added, or 0 for null, with int overflow wrapping. If all
	 * eleven fields are null the result is -1964511773.
	 */
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $groupExecuteId = getGroupExecuteId();
		result = result * PRIME + ($groupExecuteId == null ? 0 : $groupExecuteId.hashCode());
		Object $detailId = getDetailId();
		result = result * PRIME + ($detailId == null ? 0 : $detailId.hashCode());
		Object $detailName = getDetailName();
		result = result * PRIME + ($detailName == null ? 0 : $detailName.hashCode());
		Object $detailDemo = getDetailDemo();
		result = result * PRIME + ($detailDemo == null ? 0 : $detailDemo.hashCode());
		Object $className = getClassName();
		result = result * PRIME + ($className == null ? 0 : $className.hashCode());
		Object $cronExpression = getCronExpression();
		result = result * PRIME + ($cronExpression == null ? 0 : $cronExpression.hashCode());
		Object $executeStatus = getExecuteStatus();
		result = result * PRIME + ($executeStatus == null ? 0 : $executeStatus.hashCode());
		Object $failInfo = getFailInfo();
		result = result * PRIME + ($failInfo == null ? 0 : $failInfo.hashCode());
		Object $sourceType = getSourceType();
		result = result * PRIME + ($sourceType == null ? 0 : $sourceType.hashCode());
		Object $batchProcDate = getBatchProcDate();
		result = result * PRIME + ($batchProcDate == null ? 0 : $batchProcDate.hashCode());
		Object $failHandlerTag = getFailHandlerTag();
		result = result * PRIME + ($failHandlerTag == null ? 0 : $failHandlerTag.hashCode());
		return result;
	}
}
