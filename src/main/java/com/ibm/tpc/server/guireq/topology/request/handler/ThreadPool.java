package com.ibm.tpc.server.guireq.topology.request.handler;

import java.util.Iterator;
import java.util.Vector;

/**
 * General purpose thread pool.
 */
public class ThreadPool
{
	/**
	 * FIFO queue of threads which are currently available for execution.
	 */
	private Vector idleThreads = new Vector();
	/**
	 * All threads which belong to this pool.
	 */
	private Vector threadPool = new Vector();
	/**
	 * FIFO queue of jobs waiting to be executed.
	 */
	private Vector queue = new Vector(); // This also is used as a lock
	/**
	 * The default group for all threads which belong to ThreadPool
	 */
	private static ThreadGroup group = new ThreadGroup("ThreadPoolGroup"); //$NON-NLS-1$
	/**
	 * Maximum time (in milliseconds) to wait before terminating thread. The default is 5 secs.
	 */
	private long idleTimeout = 5000;
	/**
	 * Maximum size of pool
	 */
	private int maxPoolSize = 5;
	/**
	 * Minimum size of pool
	 */
	private int minPoolSize = 2;
	/**
	 * The counter to generate thread names.
	 */
	private int threadCounter = 0;
	/**
	 * Priority to use for all threads in this ThreadPool
	 */
	private int priority = Thread.NORM_PRIORITY;
	/**
	 * Source of thread name numbers. After 1000000 it wraps to 0, so names can repeat.
	 */
	private int cntr = 0;
	private boolean shutdown = false;

	private static ThreadPool instance;

	public ThreadPool()
	{
		// Defaults to 2 to 5 threads with a 5000 ms idle timeout.
		this(2, 5);
	}

	private int getID()
	{
		cntr++;
		if (cntr > 1000000)
			cntr = 0;
		return cntr;
	}

	/**
	 * @param maxPoolSize
	 *            Max number of threads -- new jobs will be queued if pool is busy.
	 */
	public ThreadPool(int minPoolSize, int maxPoolSize)
	{
		this(minPoolSize, maxPoolSize, 5000);
	}

	/**
	 * @param minPoolSize
	 *            The minimum number of threads to keep running.
	 * @param maxPoolSize
	 *            Max number of threads -- new jobs will be queued if pool is busy.
	 * @param idleTimeout
	 *            Maximum time (in milliseconds) to wait before terminating thread.
	 */
	public ThreadPool(int minPoolSize, int maxPoolSize, int idleTimeout)
	{
		this.idleTimeout = idleTimeout;
		this.minPoolSize = minPoolSize;
		this.maxPoolSize = maxPoolSize;
		// The minimum threads are registered as idle before they start, so execute can hand them
		// queued work at once.
		for (int i = 0; i < minPoolSize; i++)
		{
			Worker worker = new Worker(this, "ThreadPool " + getID());
			idleThreads.add(worker);
			threadPool.add(worker);
			worker.start();
		}
	}

	/**
	 * Returns the Thread IdleTimeOut in milliseconds.
	 * 
	 * @return The idle timeout in milliseconds or -1 when indefinite.
	 */
	public long getIdleTimeOutMs()
	{
		// Idle workers beyond the minimum wait with a timeout. Once the idle count drops to the
		// minimum, the rest wait with no timeout (-1).
		if (idleThreads.size() <= minPoolSize)
		{
			return -1;
		}
		return idleTimeout;
	}

	/**
	 * Allows you to put something on the pool to be executed.
	 * 
	 * @param task Task to be executed.
	 */
	public boolean execute(Runnable task)
	{
		return execute(task, true);
	}
	
	/**
	 * Allows you to put something on the pool to be executed.
	 * 
	 * @param task Task to be executed.
	 * @param enqueue true if the task should be added to the pool queue, false otherwise.
	 */
	public boolean execute(Runnable task, boolean enqueue)
	{
		return execute(task, enqueue, false);
	}

	/**
	 * Allows you to put something on the pool to be executed.
	 * 
	 * @param task Task to be executed.
	 * @param enqueue true if the task should be added to the pool queue, false otherwise.
	 * @param highPriority true if the task should be executed immediately
	 */
	public boolean execute(Runnable task, boolean enqueue, boolean highPriority)
	{
		// Prevent running new tasks during shutdown
		if (shutdown)
			return false;

		// queue is also the lock that guards idleThreads and threadPool.
		synchronized (queue)
		{
			int totalIdle = idleThreads.size();

			// Check to see if there are more tasks than idle threads
			if (totalIdle > 0 && queue.size() < totalIdle)
			{
				queue.add(task);
				queue.notifyAll();
				return true;
			}
			// -1 means no limit. highPriority always gets a new thread, whatever the pool size.
			if (maxPoolSize == -1 || threadPool.size() <= maxPoolSize || highPriority)
			{
				Worker worker = new Worker(this, "ThreadPool " + getID());
				// A fresh worker gets its task directly. It is not marked idle, because it runs
				// the task first.
				worker.task = task;
				worker.start();
				threadPool.add(worker);
				return true;
			}
			// Since there are more tasks than threads, let's queue it for
			// later if requested
			if (enqueue)
			{
				queue.add(task);
				// Since there are potentially idle threads but no task, we
				// need to notify
				if (totalIdle > 0)
					queue.notifyAll();
				return true;
			}
			// The pool is full and queuing was refused, so the task is not run.
			return false;
		}
	}

	/**
	 * Return the ThreadGroup used for all threads of this ThreadPool.
	 * 
	 * @returns The ThreadGroup for all threads assigned to this ThreadPool
	 */
	public ThreadGroup getGroup()
	{
		return group;
	}

	/**
	 * Handles all the interaction between worker threads and the queue 
	 * For timeout events, thread will be terminated if the pool is above its minimum size. 
	 * Normal threads will wait indefinitely for a new job until the 
	 * pool has been shutdown.
	 * 
	 * @param worker The calling thread
	 * @param timeout A flag to indicate if this thread is calling from an idle timeout
	 * @return boolean Returns true if there are new tasks to work on or if it ran out of time 
	 *   and the thread pool's size is below the max (thread should keep running). Returns 
	 *   false if the thread was idle and the pool is above its min (thread should die).
	 */
	public boolean taskCompleted(Worker worker, boolean timeout)
	{
		// The ThreadPool has been shutdown so the thread should die
		if (shutdown)
			return false;
		synchronized (queue)
		{
			// There are jobs waiting so continue running
			if (queue.size() > 0)
			{
				idleThreads.remove(worker);
				// Taking from index 0 keeps the queue FIFO.
				worker.task = (Runnable) queue.remove(0);
				return true;
			}
			// A timeout notification and there are more than the min threads alive
			if (timeout && threadPool.size() > minPoolSize)
			{
				// Only a timed-out worker is retired, and only while the pool is above its
				// minimum.
				idleThreads.remove(worker);
				threadPool.remove(worker);
				return false;
			}
			// Within the max size this thread stays as an idle thread,
			// otherwise it finishes
			if (maxPoolSize == -1 || threadPool.size() <= maxPoolSize)
			{
				// Workers call this repeatedly while idle, so the check keeps idleThreads free of
				// duplicates.
				if (idleThreads.contains(worker) == false)
				{
					idleThreads.add(worker);
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Remove the worker thread from the threadPool. The Worker thread uses this before dying.
	 * 
	 * @param worker Thread to remove
	 */
	private void removeThread(Worker worker)
	{
		synchronized (queue)
		{
			// threadPool is null after shutdown, so workers that exit late must not touch it.
			if (worker != null && threadPool != null)
				threadPool.remove(worker);
		}
	}

	/**
	 * Shuts down the ThreadPool cleanly.
	 */
	public void shutdown()
	{
		if (shutdown)
			return;

		synchronized (queue)
		{
			shutdown = true;
			if (threadPool != null)
			{
				Worker worker;
				Iterator iter = threadPool.iterator();
				while (iter.hasNext())
				{
					worker = (Worker) iter.next();
					// Clearing alive makes each worker leave waitForTask and run, and return no
					// further tasks.
					worker.alive = false;
				}
				// Once shutdown is set, execute and taskCompleted return before touching these
				// collections.
				threadPool = null;
			}

			// Wake up all idle threads so they can finish
			if (idleThreads != null && idleThreads.size() > 0)
				queue.notifyAll();
			idleThreads = null;
		}
	}

	/**
	 * The ThreadPool worker thread implementation which individually processes tasks.
	 */
	private class Worker extends Thread
	{
		private boolean alive = true;
		private ThreadPool pool;
		private Runnable task;

		/** 
   * Creates a new Worker ThreadPool used for processing tasks. 
   * 
   * @param pool ThreadPool this worker thread belongs to
   */
		public Worker(ThreadPool pool)
		{
			this(pool, "ThreadPool"); //$NON-NLS-1$
		}

		/** 
		 * Creates a new Worker ThreadPool used for processing tasks.
		 * 
		 * @param pool ThreadPool this worker thread belongs to
		 * @param name ThreadPool name
		 */
		public Worker(ThreadPool pool, String name)
		{
			super(pool.getGroup(), name);
			this.pool = pool;
			// Daemon threads, so idle workers do not keep the JVM running.
			this.setDaemon(true);
		}

		/**
		 * The method which is run while trying to retrieve another task from 
		 * the pool.
		 */
		private Runnable waitForTask()
		{
			synchronized (pool.queue)
			{
				while (alive)
				{
					/**
					 * First check for any current tasks that may have snuck in while we were returning or waiting 
					 */
					if (this.task != null)
					{
						Runnable tsk = this.task;
						this.task = null;
						return tsk;
					}

					alive = pool.taskCompleted(this, false);

					if (alive)
					{
						// If there was no task available on return from taskCompleted and no one has snuck in a task while we were wating for pool.queue, 
						// then go into idle mode
						if (this.task == null)
						{
							try
							{
								long idleTimeOut = pool.getIdleTimeOutMs();
								if (idleTimeOut > 0)
								{
									pool.queue.wait(idleTimeOut);
									// Any wake-up ends here, timed out or notified. A queued task
									// is taken first; otherwise a surplus worker may be retired.
									alive = pool.taskCompleted(this, true);
								}
								else
								{
									// Let's wait for a signified notification (or interruption)
									pool.queue.wait();
								}
							}
							catch (InterruptedException e)
							{
								// This is normal when the thread is being shutdown
							}
						}
					}
				}
				return null;
			}
		}

		/**
		 * Sits in an infinite loop waiting for new tasks until the pool is 
		 * shutdown.
		 */
		public void run()
		{
			while (alive)
			{
				Runnable tsk = waitForTask();
				if (!alive)
					break;
				if (tsk != null)
				{
					try
					{
						tsk.run();
					}
					catch (Throwable t)
					{
						t.printStackTrace();
					}
				}
			}
			// Deregisters on every exit path, including after shutdown.
			pool.removeThread(this);
		}

	}
}
