/*
 * Job service that registers its own periodic job when it is started as a service; on each job run
 * it asks AlarmPushUtil to schedule the next push alarm.
 */
package com.norvomex.main.consistent.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;

import com.norvomex.main.consistent.AlarmPushUtil;

/**
 * Job service: registers a 15-minute periodic job; each run schedules the next local push check.
 */
public class MyJobService extends JobService {

	private static final int JOB_ID = 1;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
		if (scheduler != null) {
			// The same JOB_ID is used on every start, so a repeat start replaces the job instead
			// of adding one; the period is 15 * 60 * 1000 = 900000 ms, with any network required.
			scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(this, MyJobService.class))
					.setPeriodic(15 * 60 * 1000L).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
		}
		return START_NOT_STICKY;
	}

	@Override
	public boolean onStartJob(JobParameters params) {
		AlarmPushUtil.getInstance().tryStartPushMsgAlarm(this);
		// Returns false because the work is done synchronously, so the job counts as finished on
		// return.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		return false;
	}
}
