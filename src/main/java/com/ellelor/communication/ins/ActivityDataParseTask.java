package com.ellelor.communication.ins;

import org.json.JSONObject;

/**
 * Stores a synced activity report in the database, off the thread that received it.
 */
final class ActivityDataParseTask implements Runnable {
	private final AaInsCommand command;
	private final JSONObject json;

	ActivityDataParseTask(AaInsCommand command, JSONObject json) {
		this.command = command;
		this.json = json;
	}

	@Override
	public void run() {
		// The json is held by reference; it should not change until this runs.
		command.saveActivityData(json);
	}
}
