/*
 * Serializable response holding a channel code, a status and a fee. Lombok generates the
 * accessors, equals, hashCode and toString.
 */
package com.galderel.hub.log.response;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class RadomChannelResponse implements Serializable {

    private String channelCode;

    private Integer status;

    private BigDecimal fee;

    /**
     * Lombok's equals calls this on the other object. It accepts any instance of this class,
     * including subclasses.
     */
    public boolean canEqual(Object other) {
        return other instanceof RadomChannelResponse;
    }

}
