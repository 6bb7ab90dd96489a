package brivaza.android.sdk.BP.auth;

/**
 * One permission line of the consent text.
 */
public class AuthItem {
	private final String name;
	private final String description;

	/**
	 * Package-private; AuthClient builds one from each entry of the cloud's items array.
	 */
	AuthItem(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
