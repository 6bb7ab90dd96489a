/*
 * Runnable that, when the manager reports a pending task, polls the next task from its queue and
 * passes it to the manager's executor.
 */
package com.ellelor.communication.utils;

/**
 * 
 * 取出队列中的下一个任务并交给线程池执行
 *
 */
final class DataQueueTask implements Runnable {
	private DataThreadPoolManager manager;

	DataQueueTask(DataThreadPoolManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {

		if (manager.hasTask() == true) {
			manager.executor.execute(manager.taskQueue.poll());
		}
	}
}
