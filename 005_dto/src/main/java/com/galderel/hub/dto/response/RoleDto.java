/*
 * Role with its id and the list of users assigned to it.
 */
package com.galderel.hub.dto.response;

import java.util.List;

import java.io.Serializable;

import lombok.Data;

@Data
public class RoleDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private List<GetAuditorDto> userList;
}
