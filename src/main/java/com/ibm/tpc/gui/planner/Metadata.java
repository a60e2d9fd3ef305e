/*
 * Serves as both request and answer: the sender sets type and any inputs, and the reply comes back
 * with the matching fields filled. PlannerWizard and PlannerTopologyTunneling both send a new,
 * empty instance and read fabric2entity from the reply; the wizard also reads provisioningProfile.
 * The raw collections declare no element types.
 */
package com.ibm.tpc.gui.planner;

/**
 * What the SAN planner wizard asks the planner back end for (type 8 SRGs, 14 SVC back ends, 15 workload profiles and encryption groups, 16 candidate SRG, 17 selection; others all profiles and fabrics), and the answers.
 */
public class Metadata implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public int type;
    public com.ibm.tpc.gui.topo.model.GraphModel selectionInputModel;
    public com.ibm.tpc.gui.topo.model.GraphModel selectionInputModelPinList;
    public java.util.HashSet selectionInput;
    public java.util.Vector selectionSVC;
    public com.syrerio.itsrm.common.Group candidateSRG;
    public com.ibm.tpc.gui.topo.model.GraphModel fullGraphModel;
    public java.util.HashMap hmSVCBackendInfo;
    public java.util.Hashtable wrkldProfile;
    public java.util.Hashtable encryptionGroup;
    public java.util.HashMap provisioningProfile;
    public com.ibm.tpc.gui.topo.model.GraphModel fabric2entity;
    public java.util.HashMap gModelSRGs;

}
