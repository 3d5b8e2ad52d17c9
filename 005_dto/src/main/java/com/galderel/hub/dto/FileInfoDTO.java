/*
 * Serializable record of a stored file, linking an id and owning userId to its uri, type and
 * extension.
 */
package com.galderel.hub.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class FileInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String userId;

    private String uri;

    private String type;

    private String extension;
}
