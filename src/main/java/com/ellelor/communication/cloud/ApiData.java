package com.ellelor.communication.cloud;

/**
 * One API a caller asks the user to authorise: its name and what it gives access to.
 */
public class ApiData {
	private final String apiShowName;
	private final String apiDescription;

	/**
	 * Both fields are final, so an instance never changes after construction.
	 */
	public ApiData(String apiShowName, String apiDescription) {
		this.apiShowName = apiShowName;
		this.apiDescription = apiDescription;
	}

	public String getAPIShowName() {
		return apiShowName;
	}

	public String getAPIDescription() {
		return apiDescription;
	}
}
