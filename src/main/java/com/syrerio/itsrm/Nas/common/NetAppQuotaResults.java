/*
 * The server calls unpack after receipt, which turns the packed arrays into the linked lists it
 * reads. nqrFilesystems is transient, so default serialization skips it and the server side must
 * fill it in.
 */
package com.syrerio.itsrm.Nas.common;

import java.io.Serializable;

import com.syrerio.itsrm.TStorm.common.Filesystem;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.common.NameList;

/**
 * What an agent read of one filer for a run of a NetApp quota job: the filer's volumes, QTrees
 * (nlID3 the index of their volume), users, groups and quotas. The volumes, users and groups
 * travel as arrays (nqrPacked*); unpack links them into the lists the server walks. The quotas
 * name the elements of those arrays.
 */
public class NetAppQuotaResults implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int nqrScheduleID;
	public int nqrRunNumber;
	public int nqrComputerID;
	public int nqrPeerComputerID;
	public String nqrFilerName;

	public NameList[] nqrPackedVolumes;
	public UserOrGroup[] nqrPackedUsers;
	public UserOrGroup[] nqrPackedGroups;

	public NameList nqrVolumes;
	public NameList nqrDirectories;
	public UserOrGroup nqrUsers;
	public UserOrGroup nqrGroups;

	public NetAppQuota nqrUserQsByVolume;
	public NetAppQuota nqrGroupQsByVolume;
	public NetAppQuota nqrDfltUserQsByVolume;
	public NetAppQuota nqrDfltGroupQsByVolume;
	public NetAppQuota nqrDirectoryQuotas;

	/** The filesystems of the volumes, by the index of the volume (set by the server). */
	public transient Filesystem[] nqrFilesystems;

	/** Links the packed volumes, users and groups into nqrVolumes, nqrUsers and nqrGroups. */
	public void unpack()
	{
		// Cleared first because the loop prepends onto it. Walking from the last element back
		// keeps array order, e.g. [A, B, C] gives A then B then C, with C's nlNext null.
		nqrVolumes = null;
		// Unlike link, this loop has no null check, so a null nqrPackedVolumes throws
		// NullPointerException.
		for (int i = nqrPackedVolumes.length - 1; i >= 0; i--) {
			// The elements' own nlNext links are overwritten, so calling unpack again relinks the
			// same objects.
			nqrPackedVolumes[i].nlNext = nqrVolumes;
			nqrVolumes = nqrPackedVolumes[i];
		}
		nqrUsers = link(nqrPackedUsers);
		nqrGroups = link(nqrPackedGroups);
	}

	private static UserOrGroup link(UserOrGroup[] array)
	{
		UserOrGroup head = null;
		// A null array starts at -1, so the loop is skipped and the list is null.
		for (int i = array == null ? -1 : array.length - 1; i >= 0; i--) {
			array[i].ugNext = head;
			head = array[i];
		}
		return head;
	}
}
