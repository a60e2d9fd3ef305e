/*
 * Stores each SAN planner job's IntegratedPlannerInvoker in t_plan_inputs as a Java-serialized
 * byte array keyed by schedule ID, and reads it back by deserializing. The constructor turns
 * autocommit off on the given connection, so insert and deleteByID stay pending until commit. Each
 * method opens and closes its own statement. Any exception, whether SQL, I/O or class lookup,
 * becomes SRV0006E with its message.
 */
package com.syrerio.itsrm.repository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.ScheduleHeader;

/**
 * The inputs of SAN planner jobs (T_PLAN_INPUTS), stored serialized under the job's schedule ID.
 * Changes are committed by commit().
 */
public class TPlanInputs
{
	private Connection dbc;

	public TPlanInputs(Connection dbc) throws GeneralException
	{
		this.dbc = dbc;
		try
		{
			// This changes the connection for every other user of it as well.
			dbc.setAutoCommit(false);
		}
		catch (Exception e)
		{
			throw error(e);
		}
	}

	public void insert(ScheduleHeader sched, IntegratedPlannerInvoker inputs) throws GeneralException
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(inputs);
			// Closing flushes the object stream, so the byte array is complete before it is bound.
			out.close();
			PreparedStatement ps = dbc.prepareStatement("INSERT INTO t_plan_inputs (schedule_id, inputs) VALUES (?, ?)");
			try
			{
				ps.setInt(1, sched.ID);
				ps.setBytes(2, bytes.toByteArray());
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
		}
		catch (Exception e)
		{
			throw error(e);
		}
	}

	/** The stored inputs of the job, or null. */
	public IntegratedPlannerInvoker getByID(int scheduleID) throws GeneralException
	{
		try
		{
			PreparedStatement ps = dbc.prepareStatement("SELECT inputs FROM t_plan_inputs WHERE schedule_id = ?");
			try
			{
				ps.setInt(1, scheduleID);
				ResultSet rs = ps.executeQuery();
				if (!rs.next())
					return null;
				// Deserialization needs a class compatible with the one serialized; otherwise
				// readObject throws and the error becomes SRV0006E.
				ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(rs.getBytes(1)));
				return (IntegratedPlannerInvoker) in.readObject();
			}
			finally
			{
				ps.close();
			}
		}
		catch (Exception e)
		{
			throw error(e);
		}
	}

	public void deleteByID(int scheduleID) throws GeneralException
	{
		try
		{
			PreparedStatement ps = dbc.prepareStatement("DELETE FROM t_plan_inputs WHERE schedule_id = ?");
			try
			{
				ps.setInt(1, scheduleID);
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
		}
		catch (Exception e)
		{
			throw error(e);
		}
	}

	public void commit() throws GeneralException
	{
		try
		{
			dbc.commit();
		}
		catch (Exception e)
		{
			throw error(e);
		}
	}

	/**
	 * Does nothing, as no statement outlives its method.
	 */
	public void closeSelect()
	{
	}

	private static GeneralException error(Exception e)
	{
		return new GeneralException("SRV0006E", new Object[] { e.getMessage() });
	}
}
