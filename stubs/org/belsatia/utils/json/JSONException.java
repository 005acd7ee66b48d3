// Stand-in for the maker's JSON package: hands on to org.json.
package org.belsatia.utils.json;

public class JSONException extends Exception {
	
	public JSONException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
