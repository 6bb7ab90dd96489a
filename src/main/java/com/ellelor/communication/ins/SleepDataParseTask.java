package com.ellelor.communication.ins;

import org.json.JSONObject;

/**
 * Stores a synced sleep report in the database, off the thread that received it.
 */
final class SleepDataParseTask implements Runnable {
	private final AaInsCommand command;
	private final JSONObject json;

	SleepDataParseTask(AaInsCommand command, JSONObject json) {
		this.command = command;
		this.json = json;
	}

	@Override
	public void run() {
		// The save runs on whichever thread executes this task; the json is passed as given.
		command.saveSleepData(json);
	}
}
