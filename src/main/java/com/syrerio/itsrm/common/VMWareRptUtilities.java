/*
 * Builds a scalar SQL subquery that flags virtual machines in reports.
 */
package com.syrerio.itsrm.common;

/**
 * SQL pieces for reports that tell virtual machines from physical computers.
 */
public class VMWareRptUtilities {

    /**
     * An SQL expression that is 1 when the computer in column computerIdColumn is a virtual
     * machine (t_stat_computer.is_vm) and 0 otherwise.
     */
    public static String isVirtualQuery(String computerIdColumn) {
        // max merges several rows per computer and coalesce gives 0 when there are none;
        // computerIdColumn is inserted as raw SQL text.
        return "coalesce((select max(vm.is_vm) from t_stat_computer vm where vm.computer_id = "
            + computerIdColumn + "), 0)";
    }
}
