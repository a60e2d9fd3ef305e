/*
 * Runs one daemon thread that calls the dispatcher's refreshAllViews each time the timeout
 * elapses, until stopped. State changes go through this object's monitor, and a notify ends the
 * current wait early, so unless stopped the thread refreshes at once.
 */
package com.ibm.tpc.server.guireq.topology.request.handler;

import com.syrerio.itsrm.gui.GuiUtil;

public class ViewerAutoRefreshTimer implements Runnable
{
	/**
	 * Cleared by run on exit, which lets start create a fresh thread after a stop.
	 */
	private boolean alive = false;
	private boolean stopped = false;
	private int timeout = 60000; // in ms
	private Thread thread = null;

	private ViewerRequestDispatcher dispatcher;
	
	public ViewerAutoRefreshTimer(ViewerRequestDispatcher dispatcher)
	{
		this.dispatcher = dispatcher;
	}
	
	public int getTimeout()
	{
		// Stored in milliseconds and reported in seconds, for example 60000 gives 60.
		return timeout / 1000;
	}

	public void start()
	{
		synchronized (this)
		{
			if (!alive)
			{
				alive = true;
				thread = new Thread(this);
				thread.setName(GuiUtil.getString("Topology Viewer - Autorefresh timer"));
				thread.setDaemon(true);
				thread.start();
			}
		}
	}

	public void run()
	{
		synchronized (this)
		{
			while (!stopped)
			{
				try
				{
					wait(timeout);
					try
					{
						if (!stopped)
						{
							dispatcher.refreshAllViews();
						}
					}
					catch (Throwable t) {
						t.printStackTrace();
					}
				}
				catch (InterruptedException ex)
				{
				}
			}
			alive = false;
		}
	}
	
	public void startTimer()
	{
		synchronized (this)
		{
			stopped = false;
		}
		start();
	}
	
	public void resetTimer()
	{
		synchronized (this)
		{
			notify();
		}
		startTimer();
	}
	
	public boolean isStopped()
	{
		return stopped;
	}
	
	public void stopTimer()
	{
		synchronized (this)
		{
			stopped = true;
			notify();
		}
	}
	
	public void setTimeout(int seconds)
	{
		synchronized (this)
		{
			// For example, 30 becomes 30000 ms, which takes effect after the immediate refresh
			// this notify causes.
			this.timeout = seconds * 1000;
			notify();
		}
	}
}
