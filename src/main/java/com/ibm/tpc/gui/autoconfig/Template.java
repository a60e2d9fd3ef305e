/*
 * Describes the alert templates offered for automatic configuration. Each Template is built from
 * one of twelve type constants. From that type it picks up a shared, prebuilt map of alert entries
 * and an alert type number for its device family. The static initializer fills nine maps, three
 * levels for each of three families, and keys each entry by name with a condition/type pair as its
 * value. It then lines the maps up in alArray in the same order as the type constants, so the
 * constructor can index the array directly. getTemplateChoices needs no instance: it turns a
 * device type code into title keys, description keys and alert counts read from those same maps.
 * Equality and hashing depend on the type alone.
 */
package com.ibm.tpc.gui.autoconfig;

import java.io.Serializable;
import java.util.HashMap;

public class Template implements Serializable {
	/**
	 * Kept fixed so serialized Templates stay readable while the field layout stays compatible;
	 * changing it makes streams written earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1729525651852394000L;
	/**
	 * One of ADV_SS through BASIC_TAPE, set once in the constructor; it is the only state that
	 * equals and hashCode look at.
	 */
	private int type;

	/**
	 * Create a template for this type
	 * @param type one of the template type constants; tape templates carry no alerts
	 */
	public Template(int type) {
		// No range check is made here; the type alone decides what alerts and alType become below.
		this.type = type;
		// The three tape types have no map in alArray, so for them alerts stays null. Any other
		// value is used as an array index, so it must lie in 0..8 or the lookup throws
		// ArrayIndexOutOfBoundsException. The map assigned is the shared static one, not a copy,
		// so changes made through getAlerts reach every template of the same type.
		if (type != ADV_TAPE && type != STD_TAPE && type != BASIC_TAPE)
			alerts = alArray[type];
		// Sets one alert type for the whole family: 20 for the SS types, 6 for the COMP types and
		// 30 for the FAB types. Tape types fall to the default branch and leave alType at 0. The
		// value matches the ATYPE of most, but not all, of the family's entries: the NAS entries
		// in the SS maps carry 46 or 7, and the SW entries in the FAB maps carry 31.
		switch (type) {
			case ADV_SS:
			case STD_SS:
			case BASIC_SS:
				alType = 20;
				break;
			case ADV_COMP:
			case STD_COMP:
			case BASIC_COMP:
				alType = 6;
				break;
			case ADV_FAB:
			case STD_FAB:
			case BASIC_FAB:
				alType = 30;
				break;
			default:
				;
		}

	}

	public int getType() {
		return type;
	}

	/**
	 * Each type value equals a family base (SS 0, FAB 3, COMP 6, TAPE 9) plus the level index ADV,
	 * STD or BSC. For example, 3 + STD (1) gives 4, which is STD_FAB. Values 0..8 also serve as
	 * indexes into alArray.
	 */
	public static final int ADV_SS = 0;
	public static final int STD_SS = 1;
	public static final int BASIC_SS = 2;
	public static final int ADV_FAB = 3;
	public static final int STD_FAB = 4;
	public static final int BASIC_FAB = 5;
	public static final int ADV_COMP = 6;
	public static final int STD_COMP = 7;
	public static final int BASIC_COMP = 8;
	public static final int ADV_TAPE = 9;
	public static final int STD_TAPE = 10;
	public static final int BASIC_TAPE = 11;
	/**
	 * One more than the largest type constant, BASIC_TAPE.
	 */
	public static final int NUM_TEMPLATES = 12;
	/**
	 * Row indexes into the arrays returned by getTemplateChoices, matching the ADV, STD, BASIC
	 * order in which each family's rows are built.
	 */
	public static final int ADV = 0;
	public static final int STD = 1;
	public static final int BSC = 2;
	/**
	 * Column indexes within each getTemplateChoices row: the title key, the description key and
	 * the alert count as a decimal string.
	 */
	public static final int NAME = 0;
	public static final int DESC = 1;
	public static final int COUNT = 2;
	/**
	 * Indexes into the alert pairs held by each template
	 */
	public static final int ACOND = 0; //alert condition
	/**
	 * Every value array in the maps below holds exactly two elements, so these two indexes are the
	 * only valid ones.
	 */
	public static final int ATYPE = 1; //alert type
	/** alert type of this template */
	public short alType;

	/**
	 * Get all template descriptions for devType
	 * @param devType the device type code
	 * @return title key, description key and alert count for each template level, or null for an unknown type
	 */
	static public final String[][] getTemplateChoices(short devType) {
		// Stays null for any code other than 78, 114, 1 and 134, and that null is what the caller
		// receives.
		String[][] templates = (String[][]) null;
		// Each case builds three rows in ADV, STD, BSC order, so the ADV/STD/BSC and
		// NAME/DESC/COUNT constants address them directly.
		switch (devType) {
			case 78:
				// Counts come from the live map sizes at call time; with the entries put in the
				// static initializer they are "42", "23" and "16".
				templates = new String[][] { { "AUTOCONFIG_SSTEMPLATE_ADV_TITLE", "AUTOCONFIG_SSTEMPLATE_ADV_DESC", Integer.valueOf(advancedSSAlerts.size()).toString() },
						{ "AUTOCONFIG_SSTEMPLATE_STD_TITLE", "AUTOCONFIG_SSTEMPLATE_STD_DESC", Integer.valueOf(standardSSAlerts.size()).toString() },
						{ "AUTOCONFIG_SSTEMPLATE_BASIC_TITLE", "AUTOCONFIG_SSTEMPLATE_BASIC_DESC", Integer.valueOf(basicSSAlerts.size()).toString() } };
				break;
			case 114:
				// With the static entries these counts are "16", "10" and "5".
				templates = new String[][] { { "AUTOCONFIG_FABRICTEMPLATE_ADV_TITLE", "AUTOCONFIG_FABRICTEMPLATE_ADV_DESC", Integer.valueOf(advancedFabricAlerts.size()).toString() },
						{ "AUTOCONFIG_FABRICTEMPLATE_STD_TITLE", "AUTOCONFIG_FABRICTEMPLATE_STD_DESC", Integer.valueOf(standardFabricAlerts.size()).toString() },
						{ "AUTOCONFIG_FABRICTEMPLATE_BASIC_TITLE", "AUTOCONFIG_FABRICTEMPLATE_BASIC_DESC", Integer.valueOf(basicFabricAlerts.size()).toString() } };
				break;
			case 1:
				// With the static entries these counts are "19", "11" and "6".
				templates = new String[][] { { "AUTOCONFIG_COMPTEMPLATE_ADV_TITLE", "AUTOCONFIG_COMPTEMPLATE_ADV_DESC", Integer.valueOf(advancedCompAlerts.size()).toString() },
						{ "AUTOCONFIG_COMPTEMPLATE_STD_TITLE", "AUTOCONFIG_COMPTEMPLATE_STD_DESC", Integer.valueOf(standardCompAlerts.size()).toString() },
						{ "AUTOCONFIG_COMPTEMPLATE_BASIC_TITLE", "AUTOCONFIG_COMPTEMPLATE_BASIC_DESC", Integer.valueOf(basicCompAlerts.size()).toString() } };
				break;
			case 134:
				// No tape map exists, so the count is a fixed "1" that does not follow any map; a
				// tape Template's getAlerts returns null.
				templates = new String[][] { { "AUTOCONFIG_TLTEMPLATE_ADV_TITLE", "AUTOCONFIG_TLTEMPLATE_ADV_DESC", "1" },
						{ "AUTOCONFIG_TLTEMPLATE_STD_TITLE", "AUTOCONFIG_TLTEMPLATE_STD_DESC", "1" },
						{ "AUTOCONFIG_TLTEMPLATE_BASIC_TITLE", "AUTOCONFIG_TLTEMPLATE_BASIC_DESC", "1" } };
				break;
			default:
		}
		// A new array is built on every call, so the caller may change it without affecting later
		// calls.
		return templates;
	}

	public HashMap<String, Short[]> getAlerts() {
		// Returns the shared static map itself for the SS, FAB and COMP types and null for tape
		// types. A caller that adds or removes entries changes what every template of that type
		// sees, and also the counts from getTemplateChoices. After deserialization the field
		// instead holds the copy that was read from the stream.
		return alerts;
	}
	/**
	 * The null initializer runs before the constructor body even though it is written after the
	 * constructor, so it never overwrites the map assigned there.
	 */
	private HashMap<String, Short[]> alerts = null;
	/**
	 * Created at its declaration, before the static block runs. The other eight maps are blank
	 * finals assigned inside the block, each before its first put. Keys are unique within a map,
	 * and each value is a {condition, type} pair read with ACOND and ATYPE.
	 */
	private static final HashMap<String, Short[]> advancedSSAlerts = new HashMap<String, Short[]>();
	private static final HashMap<String, Short[]> standardSSAlerts;
	private static final HashMap<String, Short[]> basicSSAlerts;
	private static final HashMap<String, Short[]> advancedFabricAlerts;
	private static final HashMap<String, Short[]> standardFabricAlerts;
	private static final HashMap<String, Short[]> basicFabricAlerts;
	private static final HashMap<String, Short[]> advancedCompAlerts;
	private static final HashMap<String, Short[]> standardCompAlerts;
	private static final HashMap<String, Short[]> basicCompAlerts;
	/**
	 * A raw array because Java cannot create an array of HashMap<String, Short[]>; reading an
	 * element into the typed alerts field is an unchecked conversion.
	 */
	private static final HashMap[] alArray;
	static {
		// The ADV SS map gets 27 entries of type 20 here, then 15 NAS entries, 42 in all.
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_CACHEINCR", new Short[] { (short) 67, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_CACHEDECR", new Short[] { (short) 68, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_DISKNOTFOUND", new Short[] { (short) 6, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_SSNOTFOUND", new Short[] { (short) 65, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_SSOFFLINE", new Short[] { (short) 140, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_SSONLINE", new Short[] { (short) 141, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_VERSIONCHANGE", new Short[] { (short) 142, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_PROPERTYCHANGE", new Short[] { (short) 123, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_ALLOCCAPCHANGE", new Short[] { (short) 143, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_AVAILCAPCHANGE", new Short[] { (short) 144, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_BECAPCHANGE", new Short[] { (short) 145, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_BECNTRLROFFLINE", new Short[] { (short) 146, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_BECNTRLRONLINE", new Short[] { (short) 147, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_VOLOFFLINE", new Short[] { (short) 148, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_VOLONLINE", new Short[] { (short) 149, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_VOLCAPCHNG", new Short[] { (short) 150, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_POOLSTATCHNG", new Short[] { (short) 151, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_POOLDISC", new Short[] { (short) 152, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_POOLSTATCHNGOFFLINE", new Short[] { (short) 153, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_POOLSTATCHNGONLINE", new Short[] { (short) 154, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_POOLCAPCHNG", new Short[] { (short) 155, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NODESTATCHNGOFFLINE", new Short[] { (short) 137, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NODESTATCHNGONLINE", new Short[] { (short) 138, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NODESTATCHNG", new Short[] { (short) 135, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NODEDISC", new Short[] { (short) 136, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_DPSTATCHNG", new Short[] { (short) 111, (short) 20 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_VOLNOTFOUND", new Short[] { (short) 186, (short) 20 });
		
		// These NAS entries carry ATYPE 46 or 7 rather than the template's alType of 20.
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_NSD_REMOVED", new Short[] { (short) 282, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_NSD_STATE_CHANGED", new Short[] { (short) 283, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_CLUSTER_REMOVED", new Short[] { (short) 289, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_CLUSTER_REDISCOVERED", new Short[] { (short) 290, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_FILESYSTEM_REMOVED", new Short[] { (short) 271, (short) 7 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_FILESYSTEM_RECONFIGURED", new Short[] { (short) 251, (short) 7 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_EXPORT_STATE_CHAGNED", new Short[] { (short) 264, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_EXPORT_REMOVED", new Short[] { (short) 267, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_EXPORT_PATH_CHANGED", new Short[] { (short) 265, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_EXPORT_PROTOCOLS_CHANGED", new Short[] { (short) 266, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_NODE_STATUS_WARN", new Short[] { (short) 231, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_NODE_STATUS_ERROR", new Short[] { (short) 232, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_NODE_STATUS_CHANGE_OFFLINE", new Short[] { (short) 286, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_NODE_STATUS_CHANGE_ONLINE", new Short[] { (short) 287, (short) 46 });
		advancedSSAlerts.put("SQL_NAME_ADVMON_SS_NAS_NODE_STATE_CHANGE", new Short[] { (short) 284, (short) 46 });
		standardSSAlerts = new HashMap<String, Short[]>();
		// Each STD key has an ADV key with the same suffix and the same pair: 15 entries of type
		// 20 plus the first eight NAS entries, 23 in all.
		standardSSAlerts.put("SQL_NAME_STDMON_SS_DISKNOTFOUND", new Short[] { (short) 6, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_SSNOTFOUND", new Short[] { (short) 65, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_SSOFFLINE", new Short[] { (short) 140, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_SSONLINE", new Short[] { (short) 141, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_BECNTRLROFFLINE", new Short[] { (short) 146, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_BECNTRLRONLINE", new Short[] { (short) 147, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_VOLOFFLINE", new Short[] { (short) 148, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_VOLONLINE", new Short[] { (short) 149, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_VOLCAPCHNG", new Short[] { (short) 150, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_POOLSTATCHNG", new Short[] { (short) 151, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_POOLDISC", new Short[] { (short) 152, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_POOLSTATCHNGOFFLINE", new Short[] { (short) 153, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_POOLSTATCHNGONLINE", new Short[] { (short) 154, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_POOLCAPCHNG", new Short[] { (short) 155, (short) 20 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_VOLNOTFOUND", new Short[] { (short) 186, (short) 20 });
		
		standardSSAlerts.put("SQL_NAME_STDMON_SS_NAS_NSD_REMOVED", new Short[] { (short) 282, (short) 46 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_NAS_NSD_STATE_CHANGED", new Short[] { (short) 283, (short) 46 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_NAS_CLUSTER_REMOVED", new Short[] { (short) 289, (short) 46 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_NAS_CLUSTER_REDISCOVERED", new Short[] { (short) 290, (short) 46 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_NAS_FILESYSTEM_REMOVED", new Short[] { (short) 271, (short) 7 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_NAS_FILESYSTEM_RECONFIGURED", new Short[] { (short) 251, (short) 7 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_NAS_EXPORT_STATE_CHAGNED", new Short[] { (short) 264, (short) 46 });
		standardSSAlerts.put("SQL_NAME_STDMON_SS_NAS_EXPORT_REMOVED", new Short[] { (short) 267, (short) 46 });
		
		basicSSAlerts = new HashMap<String, Short[]>();
		// A subset of the STD suffixes with identical pairs: 11 entries of type 20 plus the first
		// five NAS entries, 16 in all.
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_DISKNOTFOUND", new Short[] { (short) 6, (short) 20 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_SSNOTFOUND", new Short[] { (short) 65, (short) 20 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_SSOFFLINE", new Short[] { (short) 140, (short) 20 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_SSONLINE", new Short[] { (short) 141, (short) 20 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_VOLOFFLINE", new Short[] { (short) 148, (short) 20 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_VOLONLINE", new Short[] { (short) 149, (short) 20 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_POOLSTATCHNG", new Short[] { (short) 151, (short) 20 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_POOLDISC", new Short[] { (short) 152, (short) 20 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_POOLSTATCHNGOFFLINE", new Short[] { (short) 153, (short) 20 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_POOLSTATCHNGONLINE", new Short[] { (short) 154, (short) 20 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_VOLNOTFOUND", new Short[] { (short) 186, (short) 20 });
		
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_NAS_NSD_REMOVED", new Short[] { (short) 282, (short) 46 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_NAS_NSD_STATE_CHANGED", new Short[] { (short) 283, (short) 46 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_NAS_CLUSTER_REMOVED", new Short[] { (short) 289, (short) 46 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_NAS_CLUSTER_REDISCOVERED", new Short[] { (short) 290, (short) 46 });
		basicSSAlerts.put("SQL_NAME_BASICMON_SS_NAS_FILESYSTEM_REMOVED", new Short[] { (short) 271, (short) 7 });
		
		advancedFabricAlerts = new HashMap<String, Short[]>();
		// FAB entries carry ATYPE 30 and SW entries carry 31; the ADV map ends up with 16 entries.
		advancedFabricAlerts.put("SQL_NAME_ADVMON_FAB_STATCHNG", new Short[] { (short) 91, (short) 30 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_FAB_FAB2SWCHNG", new Short[] { (short) 117, (short) 30 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_FAB_ZONESTATCHNG", new Short[] { (short) 118, (short) 30 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_FAB_ZONESETSTATCHNG", new Short[] { (short) 119, (short) 30 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_FAB_ZONESETDISC", new Short[] { (short) 105, (short) 30 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_FAB_ZONESET2ZONECHNG", new Short[] { (short) 122, (short) 30 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_FAB_ALIAS2MEMBERCHNG", new Short[] { (short) 187, (short) 30 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_FAB_NEWCONN", new Short[] { (short) 93, (short) 30 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_FAB_CONNSTATCHNG", new Short[] { (short) 94, (short) 30 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_SW_SWSTATCHNG", new Short[] { (short) 95, (short) 31 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_SW_STATCHNGDEG", new Short[] { (short) 124, (short) 31 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_SW_STATCHNGIMP", new Short[] { (short) 125, (short) 31 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_SW_VERCHNG", new Short[] { (short) 126, (short) 31 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_SW_BLADECHNG", new Short[] { (short) 128, (short) 31 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_SW_BLADECHNGOFFLINE", new Short[] { (short) 129, (short) 31 });
		advancedFabricAlerts.put("SQL_NAME_ADVMON_SW_BLADECHNGONLINE", new Short[] { (short) 130, (short) 31 });
		standardFabricAlerts = new HashMap<String, Short[]>();
		// 10 entries, each matching an ADV fabric key suffix and its pair.
		standardFabricAlerts.put("SQL_NAME_STDMON_FAB_STATCHNG", new Short[] { (short) 91, (short) 30 });
		standardFabricAlerts.put("SQL_NAME_STDMON_FAB_FAB2SWCHNG", new Short[] { (short) 117, (short) 30 });
		standardFabricAlerts.put("SQL_NAME_STDMON_FAB_NEWCONN", new Short[] { (short) 93, (short) 30 });
		standardFabricAlerts.put("SQL_NAME_STDMON_FAB_CONNSTATCHNG", new Short[] { (short) 94, (short) 30 });
		standardFabricAlerts.put("SQL_NAME_STDMON_SW_SWSTATCHNG", new Short[] { (short) 95, (short) 31 });
		standardFabricAlerts.put("SQL_NAME_STDMON_SW_STATCHNGDEG", new Short[] { (short) 124, (short) 31 });
		standardFabricAlerts.put("SQL_NAME_STDMON_SW_STATCHNGIMP", new Short[] { (short) 125, (short) 31 });
		standardFabricAlerts.put("SQL_NAME_STDMON_SW_BLADECHNG", new Short[] { (short) 128, (short) 31 });
		standardFabricAlerts.put("SQL_NAME_STDMON_SW_BLADECHNGOFFLINE", new Short[] { (short) 129, (short) 31 });
		standardFabricAlerts.put("SQL_NAME_STDMON_SW_BLADECHNGONLINE", new Short[] { (short) 130, (short) 31 });
		
		basicFabricAlerts = new HashMap<String, Short[]>();
		// 5 entries, a subset of the STD fabric suffixes with the same pairs.
		basicFabricAlerts.put("SQL_NAME_BASICMON_FAB_STATCHNG", new Short[] { (short) 91, (short) 30 });
		basicFabricAlerts.put("SQL_NAME_BASICMON_FAB_FAB2SWCHNG", new Short[] { (short) 117, (short) 30 });
		basicFabricAlerts.put("SQL_NAME_BASICMON_SW_SWSTATCHNG", new Short[] { (short) 95, (short) 31 });
		basicFabricAlerts.put("SQL_NAME_BASICMON_SW_STATCHNGDEG", new Short[] { (short) 124, (short) 31 });
		basicFabricAlerts.put("SQL_NAME_BASICMON_SW_STATCHNGIMP", new Short[] { (short) 125, (short) 31 });
		
		advancedCompAlerts = new HashMap<String, Short[]>();
		// All 19 ADV COMP entries use ATYPE 6. RAMINC, RAMDEC, VIRTMEMINC, VIRTMEMDEC and
		// NEWDISKDISC share condition 5, and the map still counts each of them because only the
		// keys must differ.
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_RAMINC", new Short[] { (short) 5, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_RAMDEC", new Short[] { (short) 5, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_VIRTMEMINC", new Short[] { (short) 5, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_VIRTMEMDEC", new Short[] { (short) 5, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_NEWDISKDISC", new Short[] { (short) 5, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_DISKNOTFOUND", new Short[] { (short) 6, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_NEWDISKDEFECT", new Short[] { (short) 7, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_DISKDEFECTSEXCEED", new Short[] { (short) 24, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_DISKFAILPREDICT", new Short[] { (short) 8, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_FSDISC", new Short[] { (short) 9, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_CRGADDED", new Short[] { (short) 73, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_CRGREMOVED", new Short[] { (short) 74, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_CRGMOVED", new Short[] { (short) 75, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_COMPUNREACHABLE", new Short[] { (short) 15, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_STATCHNGOFFLINE", new Short[] { (short) 172, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_STATCHNGONLINE", new Short[] { (short) 173, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_COMPPROPCHNG", new Short[] { (short) 174, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_HBADRVRVERCHNG", new Short[] { (short) 175, (short) 6 });
		advancedCompAlerts.put("SQL_NAME_ADVMON_HOST_HBAFIRMVERCHNG", new Short[] { (short) 176, (short) 6 });
		standardCompAlerts = new HashMap<String, Short[]>();
		// 11 entries, each matching an ADV COMP suffix and its pair.
		standardCompAlerts.put("SQL_NAME_STDMON_HOST_NEWDISKDISC", new Short[] { (short) 5, (short) 6 });
		standardCompAlerts.put("SQL_NAME_STDMON_HOST_DISKNOTFOUND", new Short[] { (short) 6, (short) 6 });
		standardCompAlerts.put("SQL_NAME_STDMON_HOST_NEWDISKDEFECT", new Short[] { (short) 7, (short) 6 });
		standardCompAlerts.put("SQL_NAME_STDMON_HOST_DISKDEFECTSEXCEED", new Short[] { (short) 24, (short) 6 });
		standardCompAlerts.put("SQL_NAME_STDMON_HOST_DISKFAILPREDICT", new Short[] { (short) 8, (short) 6 });
		standardCompAlerts.put("SQL_NAME_STDMON_HOST_FSDISC", new Short[] { (short) 9, (short) 6 });
		standardCompAlerts.put("SQL_NAME_STDMON_HOST_COMPUNREACHABLE", new Short[] { (short) 15, (short) 6 });
		standardCompAlerts.put("SQL_NAME_STDMON_HOST_STATCHNGOFFLINE", new Short[] { (short) 172, (short) 6 });
		standardCompAlerts.put("SQL_NAME_STDMON_HOST_STATCHNGONLINE", new Short[] { (short) 173, (short) 6 });
		standardCompAlerts.put("SQL_NAME_STDMON_HOST_HBADRVRVERCHNG", new Short[] { (short) 175, (short) 6 });
		standardCompAlerts.put("SQL_NAME_STDMON_HOST_HBAFIRMVERCHNG", new Short[] { (short) 176, (short) 6 });
		basicCompAlerts = new HashMap<String, Short[]>();
		// 6 entries, a subset of the STD COMP suffixes with the same pairs.
		basicCompAlerts.put("SQL_NAME_BASICMON_HOST_DISKNOTFOUND", new Short[] { (short) 6, (short) 6 });
		basicCompAlerts.put("SQL_NAME_BASICMON_HOST_NEWDISKDEFECT", new Short[] { (short) 7, (short) 6 });
		basicCompAlerts.put("SQL_NAME_BASICMON_HOST_DISKFAILPREDICT", new Short[] { (short) 8, (short) 6 });
		basicCompAlerts.put("SQL_NAME_BASICMON_HOST_COMPUNREACHABLE", new Short[] { (short) 15, (short) 6 });
		basicCompAlerts.put("SQL_NAME_BASICMON_HOST_STATCHNGOFFLINE", new Short[] { (short) 172, (short) 6 });
		basicCompAlerts.put("SQL_NAME_BASICMON_HOST_STATCHNGONLINE", new Short[] { (short) 173, (short) 6 });
		// Built last, after every map has been filled. Position i holds the map for type constant
		// i, which is what lets the constructor use alArray[type]; reordering either side would
		// hand templates the wrong alerts.
		alArray = new HashMap[] { advancedSSAlerts, standardSSAlerts, basicSSAlerts, advancedFabricAlerts, standardFabricAlerts, basicFabricAlerts, advancedCompAlerts, standardCompAlerts, basicCompAlerts };
	}
	
	/**
	 * The hash depends only on type, 31 * 1 + type, so STD_FAB (4) hashes to 35; this stays
	 * consistent with equals.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + type;
		return result;
	}
	/**
	 * Two Templates are equal when their types match; alerts and alType are ignored. A template
	 * whose public alType was reassigned therefore still equals a fresh one of the same type.
	 */
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// Template.
		if (getClass() != obj.getClass())
			return false; 
		Template other = (Template) obj;
		if (type != other.type)
			return false;
		return true;
	}
}
