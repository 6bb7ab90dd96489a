package com.ellelor.communication.cloud;

import java.util.ArrayList;

/**
 * The cloud's answer: its result message ("100" = accepted) and, for the authorisation text,
 * the title, the content and the APIs.
 */
public class ReturnDataCenter {
	/**
	 * Empty defaults remain wherever an answer sets nothing; upload answers set only
	 * resultMessage.
	 */
	String resultMessage = "";
	String content = "";
	String authorizationTitle = "";
	ArrayList<ApiData> apiInfo = new ArrayList<ApiData>();

	public String getResultMessage() {
		return resultMessage;
	}

	public String getContent() {
		return content;
	}

	public String getAuthorizationTitle() {
		return authorizationTitle;
	}

	public ArrayList<ApiData> getApiInfo() {
		return apiInfo;
	}
}
