package com.syrerio.sanmgmt.middleware.data;

import java.io.Serializable;

/**
 * The roles of one user or group, as a TPCRolesUpdateReq carries them to the server. Nothing in
 * this source reads its values yet.
 */
public class TPCRoleData implements Serializable
{
	private static final long serialVersionUID = 1L;
}
