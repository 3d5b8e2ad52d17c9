/*
 * Entity mapped to the batch date table, holding a current, next and last date; Lombok generates
 * accessors, equality and string form.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import java.sql.Date;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@Table(name = "galderel_batch_date_info")
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class BatchDateInfo  extends BaseEntity {

    private Date curDate;

    private Date nextDate;

    private Date lastDate;



}
