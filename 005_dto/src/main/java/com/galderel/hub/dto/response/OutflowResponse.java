/*
 * Has no fields, so the generated equals treats any two instances as equal.
 */
package com.galderel.hub.dto.response;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=false)
public class OutflowResponse implements Serializable {
}
