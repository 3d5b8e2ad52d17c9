/*
 * Standard reply with version, message and numeric code. The all-args constructor takes them in
 * that order.
 */
package com.galderel.hub.shandai.response;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;

    private String message;

    private Integer code;
}
