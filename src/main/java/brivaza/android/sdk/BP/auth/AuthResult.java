package brivaza.android.sdk.BP.auth;

import java.util.ArrayList;

/**
 * The consent text the cloud shows before a user grants a client the API.
 */
public class AuthResult {
	private final String title;
	private final String message;
	private final ArrayList<AuthItem> items;

	AuthResult(String title, String message, ArrayList<AuthItem> items) {
		this.title = title;
		this.message = message;
		this.items = items;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns the list itself, so changes a caller makes show in this result.
	 */
	public ArrayList<AuthItem> getItems() {
		return items;
	}
}
