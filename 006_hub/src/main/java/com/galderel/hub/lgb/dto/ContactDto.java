/*
 * Serializable Lombok @Data holder for two numbered contacts, each with a phone, name and
 * relationship.
 */
package com.galderel.hub.lgb.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ContactDto implements Serializable {
    private String phone1;
    private String name1;
    private String relationship1;
    private String phone2;
    private String name2;
    private String relationship2;
}
