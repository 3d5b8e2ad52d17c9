/*
 * Prototype bean that offers JdbcTemplate support and a named-parameter template, both built on
 * the one injected DataSource.
 */
package com.galderel.hub.batch.framework.utils;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.stereotype.Component;

@Component("exp.jdbcUtils")
@Scope("prototype")
public class AcctJdbcUtils extends JdbcDaoSupport {

	private DataSource dataSource;
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Resource
	public void setJb(DataSource dataSource) {
	    super.setDataSource(dataSource);
	    // Built here so both templates use the same data source.
	    this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
	}
	

	public NamedParameterJdbcTemplate getNamedParameterJdbcTemplate() {
		// Null only when the setter never ran, for example on an instance created outside Spring.
		if(this.namedParameterJdbcTemplate == null)  
            throw new NullPointerException("getNamedParameterJdbcTemplate is NULL");
		return this.namedParameterJdbcTemplate;
	}
}
