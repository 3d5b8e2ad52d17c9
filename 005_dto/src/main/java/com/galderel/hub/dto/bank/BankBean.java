/*
 * Holds one shared constant, the pipe character, for parsing bank response strings.
 */
package com.galderel.hub.dto.bank;

public class BankBean {
	/**
	 * bank返回包字符串的分隔符
	 */
	public static final String SEPARATE = "|";

}
