/*
 * Gives RepositoryAccessor access to the vendor and model tables, starting with t_res_vendor as
 * its table name.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;

/**
 * The vendors and models of the repository (t_res_vendor, t_res_model).
 */
public class TResVendorModel extends RepositoryAccessor {

    public TResVendorModel(Connection dbc) {
        super(dbc);
        tableName = "t_res_vendor";
    }
}
