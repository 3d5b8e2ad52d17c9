/*
 * Keeps the Spring ApplicationContext in a static field when Spring calls setApplicationContext.
 * Code that Spring does not create, such as reflectively built JavaTask instances, can then fetch
 * beans by name. Any getter called before that point throws NullPointerException.
 */
package com.galderel.hub.batch.framework.utils;

import com.galderel.hub.batch.framework.BatchService;
import com.galderel.hub.batch.framework.manage.BatchTaskSquenceManager;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class AcctBase implements ApplicationContextAware {

	private static ApplicationContext applicationContext;
	
	public void setApplicationContext(ApplicationContext applicationContext){
		AcctBase.applicationContext = applicationContext;
	}
	
	public static BatchTaskSquenceManager getBatchTaskSquenceManager(){
		return (BatchTaskSquenceManager)AcctBase.applicationContext.getBean("bt.batchTaskSquenceManager");
	}

	public static BatchService getBatchService(){
		// The bean is prototype scoped, so each call yields a new BatchService with empty state.
		return (BatchService)AcctBase.applicationContext.getBean("batchService.task");
	}
	public 	static AcctJdbcUtils getAcctJdbcUtils(){
		return (AcctJdbcUtils)AcctBase.applicationContext.getBean("exp.jdbcUtils");
	}
	
	public 	static AcctHibernateUtils getAcctHibernateUtils(){
		return null;
	}

}
