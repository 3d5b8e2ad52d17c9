/*
 * Holds one row of the galderel_ts_record table as plain fields. Lombok generates the accessors,
 * and equality compares only the fields declared here.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_ts_record")
public class OutflowTsRecord extends BaseEntity {
    /**
     * 记录Id
     */
    private Integer tsId;
    private String tsTime;
    private String shortTopic;
    private String picture;
    private String title;
    private String merchantName;
    /**
     * Kept as text, like every other field except the Integer id.
     */
    private String replyCount;
    private String status;
    private String requirement;
    private String hit;


}
