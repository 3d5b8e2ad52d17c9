/*
 * Minimal user reference holding only an id and display name.
 */
package com.galderel.hub.dto.response;

import java.io.Serializable;

import lombok.Data;

@Data
public class GetAuditorDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;
}
