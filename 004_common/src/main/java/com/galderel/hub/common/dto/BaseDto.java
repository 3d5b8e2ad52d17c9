/*
 * Empty serializable base for transfer objects; with no fields, @Data adds only trivial equals,
 * hashCode and toString.
 */
package com.galderel.hub.common.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
