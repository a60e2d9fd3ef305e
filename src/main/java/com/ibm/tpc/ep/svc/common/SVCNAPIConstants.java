/*
 * Holds shared string constants for the SVC handlers: output property keys, the NAPI_SVC device
 * type, command-line flags, named SVC error codes and a placeholder volume id. The class has no
 * behavior and is only referenced by other code.
 */
package com.ibm.tpc.ep.svc.common;

public class SVCNAPIConstants {

    // Output property names
    public static final String SVC_OUTPUT_PROP_CLUSTER = "cluster";
    /**
     * Each of these names a key under which an item of output is stored.
     */
    public static final String SVC_OUTPUT_PROP_NODE = "node";
    public static final String SVC_OUTPUT_PROP_IOGRP = "io_grp";
    public static final String SVC_OUTPUT_PROP_BE_CTRL = "backend_controller";
    public static final String SVC_OUTPUT_PROP_MDISKGRP = "mdiskgroup";
    public static final String SVC_OUTPUT_PROP_STGVOL = "storagevolume";
    public static final String SVC_OUTPUT_PROP_FCMAP = "fcmap";
    public static final String SVC_OUTPUT_PROP_STGEXTENT = "storageextent";
    public static final String SVC_OUTPUT_PROP_MASKINGINFO = "masking_info";
    public static final String SVC_OUTPUT_PROP_DATAPATH = "datapath";
    public static final String SVC_OUTPUT_PROP_MDISKEXTENT = "mdiskextent";
    public static final String SVC_OUTPUT_PROP_MDISKID = "mdisk_id";
    public static final String SVC_OUTPUT_PROP_DRIVE = "ldisk";
    public static final String SVC_OUTPUT_PROP_HOST_IOGRP = "hostiogrp";

    /**
     * Device type tag that marks this handler family.
     */
    public static final String DEVICE_TYPE_SVC = "NAPI_SVC";

    public static final String SVC_OUTPUT_PROP_LSPORTFC = "fcport";

    /**
     * Bare flags, each already carrying its leading dash, to be appended as they are to a command
     * line.
     */
    public static final String CMD_PARAM_FORCE = "-force";
    public static final String CMD_SUFFIX_NO_MSG = "-nomsg";

    // SVC Error codes
    public static final String SVC_ERROR_CODE_OBJECT_ALREADY_EXISTS = "CMMVC6035E";
    public static final String SVC_ERROR_CODE_OBJECT_FILENAME_ALREADY_EXISTS = "CMMVC5758E";
    public static final String SVC_ERROR_CODE_INSUFFICIENT_RIGHTS = "CMMVC6253E";
    public static final String SVC_ERROR_CODE_OBJECT_DOES_NOT_EXIST_OR_NOT_SUITABLE_CANDIDATE = "CMMVC5753E";
    public static final String SVC_ERROR_CODE_OBJECT_DOES_NOT_EXIST = "CMMVC5754E";
    public static final String SVC_ERROR_CODE_VDISK_ALREADY_MAPPED_TO_HOST = "CMMVC5878E";

    // Default volume ID for failed volumes
    public static final String VOLUME_ID_FAILED_DEFAULT_VALUE = "failed_volume_name";

}
