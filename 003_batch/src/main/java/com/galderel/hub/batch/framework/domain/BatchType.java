/*
 * Batch kinds by period, each mapped to a one-letter code through getId.
 */
package com.galderel.hub.batch.framework.domain;

public enum BatchType {

	DAY_BATCH("D"), // 日批次
	MONTH_BATCH("M"), // 月批次
	YEAR_BATCH("Y"), // 年批次
	CYCLE_BATCH("C");// 周期批次

	private String id;

	BatchType(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

}
