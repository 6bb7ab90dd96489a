package com.ellelor.communication.utils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Queues data-saving tasks and hands them, one per tick, to a single worker thread.
 */
public final class DataThreadPoolManager {
	private static DataThreadPoolManager instance;

	final ExecutorService executor = Executors.newSingleThreadExecutor();
	final Queue<Runnable> taskQueue = new ConcurrentLinkedQueue<Runnable>();
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	private DataThreadPoolManager() {
		scheduler.scheduleWithFixedDelay(new DataQueueTask(this), 0, 100, TimeUnit.MILLISECONDS);
	}

	public static synchronized DataThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new DataThreadPoolManager();
		}
		return instance;
	}

	public void addExecuteTask(Runnable task) {
		taskQueue.add(task);
	}

	boolean hasTask() {
		return !taskQueue.isEmpty();
	}
}
