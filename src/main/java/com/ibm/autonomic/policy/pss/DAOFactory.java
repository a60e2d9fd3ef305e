package com.ibm.autonomic.policy.pss;

/**
 * DAOFactory is responsible for instantiating a XXXDAO 
 * based on the type of database being used.
 */
public interface DAOFactory
{
	  static final String COPYRIGHT_NOTICE_DAOFactory = "(C) Copyright Example Corp. 2004, 2005"; //$NON-NLS-1$
	  static final String CMVC_ID_DAOFactory = "%Z% %W% %I% %E% %U%"; //$NON-NLS-1$
	  static final String VERSION_DAOFactory = "File version %I%, last changed %E%"; //$NON-NLS-1$

	  /**
      * DB2 constant
      */
      public static final int DB2 = 1;

	  /**
      * Oracle constant
      */
      public static final int ORACLE = 2;
	
	  /**
      * Cloudscape constant
      */
	  public static final int CLOUDSCAPE = 3;

	  /**
      * Informix  constant
      */
	  public static final int INFORMIX = 4;
	
	  /**
      * MicroSoft SQLServer constant
      */
	  public static final int SQLSERVER = 5;
	  
	  /**
      * DB2 vendor name
      */
      public static final String DB2Name = "DB2"; 

	  /**
      * Oracle vendor name
      */
      public static final String OracleName = "ORACLE";
	
	  /**
      * Cloudscape vendor name
      */
	  public static final String CloudscapeName = "CLOUDSCAPE";

	  /**
      * Informix vendor name
      */
	  public static final String InformixName = "INFORMIX";

	  /**
      * MicroSoft SQLServer vendor name
      */
	  public static final String SqlServerName = "SQLSERVER";

	  /**
	   * The vendor codes and names pair up one to one, from DB2 = 1 with "DB2" to SQLSERVER = 5
	   * with "SQLSERVER". An implementation hands out the policy and non-policy DAOs for the
	   * database type it was built for.
	   */
	  public PolicyDAO getPolicyDAO();
	  public NonPolicyObjectDAO getNonPolicyObjectDAO();
      
}
