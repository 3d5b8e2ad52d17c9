/*
 * Maps yes and no to the stored flag values Y and N.
 */
package com.galderel.hub.batch.framework.domain;

public enum YesNo {
	YES("Y"), //是
	NO("N"); //否
	
	private String field;
	
	YesNo(String field) {
		this.field = field;
	}

	
	public String getField() {
		return this.field;
	}
}
