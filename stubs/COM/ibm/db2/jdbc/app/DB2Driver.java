package COM.ibm.db2.jdbc.app;

/**
 * Stand-in for DB2's older (app) JDBC driver, which opens a database cataloged on this machine by
 * its name (jdbc:db2:NAME). It is the newer driver's stand-in under the old name: loading it
 * registers that driver, which opens the database on H2 (system property db2.h2.url).
 */
public class DB2Driver extends com.ibm.db2.jcc.DB2Driver {
}
