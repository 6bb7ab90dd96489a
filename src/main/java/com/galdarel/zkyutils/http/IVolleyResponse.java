package com.galdarel.zkyutils.http;

/**
 * T is the type returned by getResponseParams.
 */
public interface IVolleyResponse<T> {

	/**
	 * Get the response status.
	 * @return 
	 * 		The response status
	 */
	public int getStatus();

	/**
	 * Whether the response has no error.
	 * @return
	 * 		true the response success<br>
	 * 	    false the response error<br>
	 */
	public boolean noErrorMessage();

	/**
	 * Get error message of response 
	 * @return
	 * 		error message of response
	 */
	public String getError();

	/**
	 * Get response params.
	 * @return
	 * 		Response params.
	 */
	public T getResponseParams();
}
