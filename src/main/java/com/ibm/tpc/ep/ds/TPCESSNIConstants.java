/*
 * Holds the vocabulary for parsing text output from the storage device: a header string for each
 * output type, plus an index constant or enum per field and a label array whose entries sit at
 * those same indices. It also keeps a lazily loaded resource bundle that maps library message IDs
 * to message lines. getDS8000InfoCenterMsgCode loads the bundle on first use, looks up a key and
 * passes the line it finds to getDSInfoCenterMsgCode, which keeps only the first ten characters.
 * Both lookups share the static bundle field, and the public method is synchronized, so only one
 * thread can load or read the bundle through it at a time.
 */
package com.ibm.tpc.ep.ds;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class TPCESSNIConstants {
    
    // constants
    
    public static final String DEFAULT_DELIMITER = "%";
    /**
     * The comma is a second separator beside the % main delimiter. The % also sits between the
     * keyword and the command name in every header string below.
     */
    public static final String DEFAULT_SUB_DELIMITER = ",";
    
    /**
     * Each header starts with either ShowProperties or PropertyList, followed by the delimiter and
     * a command name.
     */
    public static final String SIHEADER = "ShowProperties % storageimage";
    /**
     * Each short index equals the position of its label in siLables, so SICACHEMEM, 3, selects
     * cache memory.
     */
    public static final short  SIID = 0;
    public static final short  SIMODEL = 1;
    public static final short  SISTATE = 2;
    public static final short  SICACHEMEM = 3;
    public static final short  SINVSMEM = 4;
    public static final short  SITRAWCAP = 5;

    /**
     * There are seven state values. SI_STATE_QUIESCINGE differs from SI_STATE_QUIESCING by the
     * trailing E in its name and by the word Exception in its value.
     */
    public static final String SI_STATE_FENCED = "Fenced";
    public static final String SI_STATE_FORCEDQ = "ForcedQuiescing";
    public static final String SI_STATE_OFFLINE = "Offline";
    public static final String SI_STATE_ONLINE = "Online";
    public static final String SI_STATE_QUIESCING = "Quiescing";
    public static final String SI_STATE_QUIESCINGE = "QuiescingException";
    public static final String SI_STATE_RESUMING = "Resuming";

    /**
     * Six labels, one for each SI index constant. The array reference is final, but Java still
     * lets any caller reassign its elements.
     */
    public static final String[] siLables = {
        "id",                   /*  0 */
        "model",                /*  1 */
        "state",                /*  2 */
        "cache memory",         /*  3 */
        "nvs memory",           /*  4 */
        "total raw capacity",   /*  5 */
};

    /**
     * This header holds two lines joined by a newline: the ShowProperties line, and a second line
     * starting with ## that quotes a full command with its arguments.
     */
    public static final String EPHEADER = "ShowProperties % showextpool\n## showextpool -dev IBM.2107-1300271 p3";
           
    /**
     * The enum's ordinals index epLabelArray: epLabels.availstor.ordinal() is 4, and
     * epLabelArray[4] is availstor (2^30B). Both have sixteen entries, so a new field must be
     * added at the same position in both.
     */
    public enum epLabels{name,id,stgtype,totlstor,availstor,rankgrp,numvols,encryption,status,virtual_cap,used_virtual_cap,physical_overallocation_percentage,is_extent_limit_enabled,	number_allowed_extents, repository_capacity, used_repository_cap};
    /**
     * Labels can differ from the enum names: encryption maps to encryption group, and totlstor
     * maps to totlstor (2^30B). An enum's name() therefore cannot stand in for its label.
     */
    public static final String[] epLabelArray = {
            "name",                      /*  0 POOL_NAME*/
            "id",                        /*  1 POOL_IDENTIFIER*/
            "stgtype",                   /*  2 POOL_STORAGE_TYPE*/
            "totlstor (2^30B)",          /*  3 POOL_TOTAL_CAPACITY*/
            "availstor (2^30B)",         /*  4 POOL_FREE_CAPACITY*/
            "rankgrp",                   /*  5 */
            "numvols",                   /*  6 POOL_VOLUME_COUNT*/
            "encryption group",          /*  7 POOL_ENCRYPTION_GROUP*/
            "status",                    /*  8 POOL_SERVER_STATUS*/
			"virtual_cap",				 /*  9 POOL_VIRTUAL_CAPACITY */
			"used_virtual_cap",			 /* 10 POOL_ALLOCATED_VIRTUAL_CAPACITY */
			"physical_overallocation_percentage", /* 11 POOL_PHYSICAL_OVERALLOCATION_PERCENTAGE */
			"is_extent_limit_enabled",	 /* 12 POOL_IS_EXTENT_LIMIT_ENABLED */
			"number_allowed_extents",	 /* 13 POOL_NUMBER_ALLOWED_EXTENTS */
    		"repository_capacity",	     /* 14 POOL_REPOSITORY_CAPACITY */
    		"used_repository_cap",	     /* 15 POOL_USED_REPOSITORY_CAPACITY */
    };
    public static final String EP_STATE_BELOW = "below";
    public static final String EP_STATE_FULL = "full";
    public static final String EP_STATE_EXCEEDED = "exceeded";
       

    /**
     * Same two-line form as EPHEADER.
     */
    public static final String RANKHEADER = "ShowProperties % showrank\n## showrank -dev IBM.2107-1300271 r0";

    /**
     * The nine ordinals, 0 to 8, index the nine rankLabelArray entries by position. As with pools,
     * encryption's label is encryption group.
     */
    public enum rankLabels{id,state,array,raidtype,encryption,extpoolid,extpoolname,stgtype,exts };
    public static final String[] rankLabelArray = {
            "id",              /*  0                          RANK_ID_PROPERTY*/
            "state",           /*  1                          RANK_STATE_PROPERTY*/
            "array",           /*  2                          RANK_ARRAY_PROPERTY*/
            "raidtype",        /*  3                          RANK_TYPE_PROPERTY*/
            "encryption group",/*  4                          RANK_ENCRYPTION_GROUP_PROPERTY*/
            "extpoolid",       /*  5                          RANK_EXTENT_POOL_ID_PROPERTY*/
            "extpoolnam",      /*  6                          RANK_EXTPOOL_NAME_PROPERTY*/
            "stgtype",         /*  7                          RANK_STORAGE_TYPE_PROPERTY*/
            "exts",            /*  8                          ResultSet.RANK_EXTENTS_PROPERTY */
    };

    /**
     * PropertyList headers are a single line, unlike the two-line ShowProperties headers above.
     */
    public static final String DDMHEADER = "PropertyList % lsddm";

    /**
     * DDMID through DDMENCRYPTIONSUPPORTED run from 0 to 11 and index the twelve ddmLabels
     * entries. For example, DDMDISKCAPACITY, 3, selects dkcap (10^9B), a decimal unit unlike the
     * 2^30B pool labels.
     */
    public static final short DDMID = 0;
    public static final short DDMLOC = 1;
    public static final short DDMFIRMWARELEVEL = 2;
    public static final short DDMDISKCAPACITY = 3;
    public static final short DDMARRAYSITE = 4;
    public static final short DDMPOSITION = 5;
    public static final short DDMSTATE = 6;
    public static final short DDMDISKCLASS = 7;
    public static final short DDMNAME = 8;
    public static final short DDMMANUFACTURER = 9;
    public static final short DDMMODEL = 10;
    public static final short DDMENCRYPTIONSUPPORTED = 11;
       
    /**
     * Label case varies: ID, Name, Manufacturer and Model start with a capital letter while the
     * rest are lower case, so each string must be copied exactly.
     */
    public static final String[] ddmLabels = {
            "ID",                    /*  0                              DDM_SERIAL_NUMBER_PROPERTY_ID*/
            "loc",                   /*  1                              DDM_LOC_PROPERTY_ID*/
            "firmwarelevel",         /*  2                              DDM_FIRMWARE_LEVEL_PROPERTY_ID*/
            "dkcap (10^9B)",         /*  3                              DDM_DISK_CAPACITY_PROPERTY_ID*/
            "arsite",                /*  4                              DDM_ARRAY_SITE_PROPERTY_ID*/
            "position",              /*  5                              DDM_POSITION_PROPERTY_ID*/
            "state",                 /*  6                              DDM_STATE_PROPERTY_ID*/
            "diskclass",             /*  7                              DDM_DISK_CLASS_PROPERTY_ID*/
            "Name",                  /*  8                              DDM_DISK_NAME_PROPERTY_ID*/  
            "Manufacturer",          /*  9                              DDM_MANUFACTURER_PROPERTY_ID*/
            "Model",                 /* 10                              DDM_MODEL_PROPERTY_ID */
            "encryption_supported",  /* 11                              DDM_ENCRYPTION_SUPPORTED_PROPERTY_ID */
    };

    public static final String SEAGATE = "Seagate";
    public static final String HITACHI = "Hitachi";
    public static final String UNKNOWN = "Unknown";
    
    public static final String VOLUMEHEADER = "PropertyList % lsfbvol";
    
    /**
     * Thirteen indexes, 0 to 12, match volLabels by position. For example, VOLSEPHYSALLOC, 10,
     * selects cap alloc.
     */
    public static final short VOLNAME = 0;
    public static final short VOLID = 1;
    public static final short VOLCAPTYPE = 2;
    public static final short VOLCAPACITY = 3;
    public static final short VOLREQUESTEDCAPACITY = 4;
    public static final short VOLEXTPOOL = 5;
    public static final short VOLSTATE = 6;
    public static final short VOLDATATYPE = 7;
    public static final short VOLSPACEEFFICIENT = 8;
    public static final short VOLUMENUMBER = 9;
    public static final short VOLSEPHYSALLOC = 10;
    public static final short VOLRAIDLEVEL = 11;
    public static final short VOLRANKLIST = 12;
    
    public static final String[] volLabels = { 
            "name",         /*  0                     VOLUME_NAME  - VOLNAME*/
            "id",           /*  1                     VOLUME_IDENTIFIER - VOLID*/
            "captype",      /*  2                     VOLUME_CAPACITY_TYPE - VOLCAPTYPE*/
            "cap",          /*  3                     VOLUME_CAPACITY  - VOLCAPACITY*/
            "requested cap",/*  4             GUI VOLUME_REQUESTED_CAPACITY - VOLREQUESTEDCAPACITY */
            "extpool",      /*  5           GUI EXTENT_POOL_IDENTIFIER - VOLEXTPOOL */
            "configstate",  /*  6                     VOLUME_SERVER_STATE - VOLSTATE*/
            "datatype",     /*  7               GUI METADATA_VOLUME_DATA_TYPE - VOLDATATYPE*/
            "sam",          /*  8                        VOLUME_STORAGE_TYPE - VOLSPACEEFFICIENT*/
            "vol num",      /*  9             0 Not Assigned - VOLUMENUMBER */
            "cap alloc",    /* 10                   thinly provisioned percent of capacity actually allocated - VOLSEPHYSALLOC */
            "raid",         /* 11     GUI METADATA_VOLUME_RAID_LEVEL  RAID_NONE, RAID_0, RAID_1, RAID_5, RAID_6, RAID_10 */
            "rank(s)",      /* 12                      GUI RANK_IDENTIFIER - VOLRANKLIST */

    };
    
    public static final String LSSHEADER = "PropertyList % lslss";
    
    /**
     * LSSID to LSSLARGESTVOLID run from 0 to 3 and index the four lssLabels entries. For example,
     * LSSCFGVOL, 2, selects confgvols.
     */
    public static final short LSSID = 0;
    public static final short LSSTGTYPE = 1;
    public static final short LSSCFGVOL = 2;
    public static final short LSSLARGESTVOLID = 3;

    public static final String[] lssLabels = { 
            "id",         /*  0                   LARGE_STORAGE_SYSTEM - LSSID */
            "stgtype",    /*  1                  GUI LARGE_VOLUMES - LSSTGTYPE*/
            "confgvols",  /*  2         LARGE_VOLUMES - VOLUME_COUNT must be coded in SQL queries LSSCFGVOL*/
            "lastvolid"   /*  3              GUI LARGEST_VOLUME_ID - LSSLARGESTVOLID*/

    };
    
    /**
     * Although this is a ShowProperties header, it has no second ## line, like SIHEADER and
     * VOLGROUPHEADER.
     */
    public static final String IOPORTHEADER = "ShowProperties % showioport";
      
    /**
     * The four descriptive fields, 0 to 3, come before IOPORTID, 4, and IOPORTIDCODE, 5, which
     * select id and idcode in ioPortLabels.
     */
    public static final short IOPORTWWPN = 0;
    public static final short IOPORTLOC = 1;
    public static final short IOPORTSPEED = 2;
    public static final short IOPORTTYPE = 3;
   
    public static final short IOPORTID = 4;
    public static final short IOPORTIDCODE = 5;

    public static final String IOPORTESCON = "ESCON";
    public static final String IOPORTFC = "Fibre Channel-SW";
    
    public static final String[] ioPortLabels = { 
            "wwpn",                    /*  0                                                   IO_PORT_WWPN_PROPERTY*/
            "loc",                     /*  1                                                   IO_PORT_LOCATION_PROPERTY*/
            "speed",                   /*  2                                                           IO_PORT_SPEED_PROPERTY*/
            "type",                    /*  3                                                           IO_PORT_TYPE_PROPERTY*/
            "id",                      /*  4                                                               IO_PORT_ID_PROPERTY*/
            "idcode",                  /*  5                                                       IO_PORT_IDCODE_PROPERTY*/
    };
    
    
    public static final String HOSTTYPEHEADER = "PropertyList % lshosttype";
     
    /**
     * A single label at index 0, with no index constant of its own.
     */
    public static final String[] hostTypeLables = { 
            "profile", /*  0 parseProperty*/
    };
    
    
    public static final String HOSTSHEADER = "PropertyList % lshostconnect";
    
    /**
     * HOSTSWWPN to HOSTSVOLGROUP run from 0 to 4 and index hostLables. For example, HOSTSVOLGROUP
     * selects volgrpid.
     */
    public static final short HOSTSWWPN = 0;
    public static final short HOSTSNAME = 1;
    public static final short HOSTSID = 2;
    public static final short HOSTSPROFILE = 3;
    public static final short HOSTSVOLGROUP = 4;

    public static final String[] hostLables = { 
            "wwpn",         /*  0                   from IO_PORT_WWPN_PROPERTY*/
            "name",         /*  1                        from NAME_PROPERTY*/
            "id",           /*  2                   from HOST_CONNECTION_IDENTIFIER*/
            "profile",      /*  3            from GUI HOST_SYSTEM_CONNECTION_TYPE*/
            "volgrpid",     /*  4             from HOST_VOLUME_GROUP_IDENTIFIER*/
    };  
    

    public static final String ARRAYHEADER = "PropertyList % lsarray";

    /**
     * ARRAYNAME, 0, selects array; ARRAYARSITE, 1, selects arsite; and ARRAYARRANK, 2, selects
     * rank.
     */
    public static final short ARRAYNAME = 0;
    public static final short ARRAYARSITE = 1;
    public static final short ARRAYARRANK = 2;

    public static final String[] arrayLables = { 
            "array",        /*  0                  ARRAY_ID*/
            "arsite",       /*  1                      from ARRAY_SITE_PROPERTY*/
            "rank",         /*  2                      from RANK_ARRAY_PROPERTY*/
    };
    /**
     * Same two-line form as EPHEADER.
     */
    public static final String ARRAYSITEHEADER = "ShowProperties % showarraysite\n## showarraysite -dev IBM.2107-1300271 S1";

    public static final String[] arraySiteLables = { 
            "arsite",               /*  0 */
            "DA Pair",              /*  1 */
            "dkcap (10^9B)",        /*  2 */
            "diskrpm",              /*  3 */
            "array",                /*  4 */
            "DDMSN",                /*  5 */
            "DDMCount",             /*  6 */
            "ParityCount",          /*  7 */
            "SparesCount",          /*  8 */
            "QCount",               /*  9 */
    };   

    /**
     * Unlike the other groups, these indexes come after their label array. ARRAYSITEID to
     * ARRAYSITEQCOUNT run from 0 to 9 over the ten arraySiteLables entries; for example,
     * ARRAYSITEDDMCOUNT, 6, selects DDMCount.
     */
    public static final short ARRAYSITEID = 0;
    public static final short ARRAYSITEDEVICEADAPTER = 1;
    public static final short ARRAYSITEDISKCAPACITY = 2;
    public static final short ARRAYSITEDISKRPM = 3;
    public static final short ARRAYSITEARRAYID = 4;
    public static final short ARRAYSITEDDMSERIALS = 5;
    public static final short ARRAYSITEDDMCOUNT = 6;
    public static final short ARRAYSITEPARITYCOUNT = 7;
    public static final short ARRAYSITESPARECOUNT = 8;
    public static final short ARRAYSITEQCOUNT = 9;

    public static final String VOLGROUPHEADER = "ShowProperties % showvolumegroup";
    
    /**
     * VOLGROUPNAME to VOLGROUPVOLSLUNID run from 0 to 3 and index volGroupLables. For example,
     * VOLGROUPVOLS, 2, selects vols.
     */
    public static final short VOLGROUPNAME = 0;
    public static final short VOLGROUPID = 1;
    public static final short VOLGROUPVOLS = 2;
    public static final short VOLGROUPVOLSLUNID = 3;
    
    public static final String[] volGroupLables = { 
            "name",         /*  0                     VOLUME_GROUP_NAME - VOLGROUPNAME*/
            "id",           /*  1               GUI VOLUME_GROUP_IDENTIFIER - VOLGROUPID*/
            "vols",         /*  2                                           volumes - VOLGROUPVOLS*/
            "lunids",       /*  3               GUI VOLUME_GROUP_VOLUME_LUN_IDENTIFIER - VOLGROUPVOLSLUNID*/

    };

    /**
     * Configuration state values are lower case with underscores, unlike the capitalised SI_STATE
     * values.
     */
    public static final String CONFIGURATION_STATE_NORMAL = "normal";
    public static final String CONFIGURATION_STATE_CONFIGURATION_ERRORS = "errors";
    public static final String CONFIGURATION_STATE_CONFIGURATION_OUT_OF_SYNC = "out_of_sync";
    public static final String CONFIGURATION_STATE_CONFIGURATION_PENDING = "pending";
    public static final String CONFIGURATION_STATE_CONFIGURATION_PENDING_ERROR = "pending_error";
    public static final String CONFIGURATION_STATE_CONFIGURING = "configuring";
    public static final String CONFIGURATION_STATE_DECONFIGURATION_ERROR = "deconfiguration_error";
    public static final String CONFIGURATION_STATE_DECONFIGURING = "deconfiguring";
    public static final String CONFIGURATION_STATE_DEPOPULATING = "depopulating";
    public static final String CONFIGURATION_STATE_RESERVED = "reserved";
    public static final String CONFIGURATION_STATE_UNASSIGNED = "unassigned";
    
    // DS8000 Information Center message properties
    public static PropertyResourceBundle ds8000InfoCenterMsgProperties = null;
    
    // from_ESS_NI_messageID=resourceKey
    private static final String essniToInfoCenterFile = "com.ibm.tpc.ep.ds.ESSNI_msg" ;
    
    /**
     * Fetches the InfoCenter msg code from the ESSNI_msg properties bundle.
     * The first 10 characters of the line are taken as the InfoCenter message code. 
     * Line format is expected to be HWNEP3645I Added volumes {0}, present error messages... 
     * So first field is HWNEP3645I 
     * @param   essniErrorCode  lookup key of the ESS NI message
     * @return  String      InfoCenter message code for the given errorCode,
     *                      or null if it cannot be found.
     */
     
    public static synchronized String getDS8000InfoCenterMsgCode(String essniErrorCode){
        String ds8000Msg = null;
        // The field starts null and is assigned only here, so every call retries the load until
        // one succeeds. Once it is set, calls go straight to the lookup in the else branch.
        if(ds8000InfoCenterMsgProperties == null){
            try{
                // The cast throws ClassCastException if the bundle found is not a
                // PropertyResourceBundle. That failure, a missing bundle and a missing key are all
                // caught below. When only the key is missing, the bundle is already assigned, so
                // the next call reuses it.
                ds8000InfoCenterMsgProperties = (PropertyResourceBundle) ResourceBundle.getBundle(essniToInfoCenterFile);
                ds8000Msg = ds8000InfoCenterMsgProperties.getString(essniErrorCode);
            }catch (Exception e){
                // Failures are printed to standard error and ds8000Msg stays null, so this call
                // returns null.
                System.err.println("Unable to load " + essniToInfoCenterFile + " to get InfoCenter message value of " + essniErrorCode );
                System.err.println(e);
                e.printStackTrace();
            }
        }else{
            // As on the first call, a missing key leaves ds8000Msg null.
            try{
                ds8000Msg = ds8000InfoCenterMsgProperties.getString(essniErrorCode);
            }catch (MissingResourceException e){
                ds8000Msg = null;
            }
        }
      
        // Both branches pass through the same trimming step, which returns null for a null line.
        return getDSInfoCenterMsgCode(ds8000Msg);
    }
    
    /**
     * Takes the first ten characters of a message line as its code. A null line, or one shorter
     * than ten characters, yields null: a line of exactly ten characters comes back whole, while a
     * nine-character line gives null.
     */
    private static String getDSInfoCenterMsgCode(String line){
        String msgCode = null;
        
        if(line != null && line.length() >= 10)
            msgCode = line.substring(0, 10);
        
        return msgCode;
    }
}
