/*
 * Derives a schedule's next run time only from whether ScheduleQueue holds a pending run for it.
 */
package com.syrerio.itsrm.scheduler;

/**
 * When the schedules run next.
 */
public class ScheduleBuild
{
	/** The time (ms) of the schedule's next run: now when a run waits to start, else 0 (none). */
	public static long getScheduleNextRuntime(int scheduleID)
	{
		ScheduleQueue queue = ScheduleQueue.routine;
		return queue != null && queue.isPending(scheduleID) ? System.currentTimeMillis() : 0;
	}
}
