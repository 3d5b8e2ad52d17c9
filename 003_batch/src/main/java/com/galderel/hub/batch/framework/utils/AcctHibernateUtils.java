/*
 * Prototype bean that gives Hibernate template support, using the SessionFactory named
 * sqlSessionFactory.
 */
package com.galderel.hub.batch.framework.utils;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.stereotype.Component;

/**
 * Hibernate持久层辅助类
 */
@Component("exp.hibernateUtils")
@Scope("prototype")
public class AcctHibernateUtils extends HibernateDaoSupport {

    /**
     * HibernateDaoSupport needs a session factory before use; this setter supplies it when the
     * bean is created.
     */
    @Resource(name = "sqlSessionFactory")
    public void setSF(SessionFactory sessionFactory) {
	super.setSessionFactory(sessionFactory);
    }
}
