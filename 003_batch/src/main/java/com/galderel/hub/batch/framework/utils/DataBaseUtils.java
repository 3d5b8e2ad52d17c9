/*
 * Static shortcuts that hand the JDBC and Hibernate helpers over from AcctBase.
 */
package com.galderel.hub.batch.framework.utils;

/**
 * 数据访问助手
 */
public class DataBaseUtils {
	public static AcctHibernateUtils getHibernateUtils() {
		return AcctBase.getAcctHibernateUtils();
	}

	public static AcctJdbcUtils getJdbcUtils() {
		return AcctBase.getAcctJdbcUtils();
	}
}
