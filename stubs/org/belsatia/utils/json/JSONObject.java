// Stand-in for the maker's JSON package: hands on to org.json.
package org.belsatia.utils.json;

public class JSONObject {
	
	private org.json.JSONObject object;
	
	JSONObject(org.json.JSONObject object) {
		this.object = object;
	}
	
	public boolean getBoolean(String key) throws JSONException {
		try {
			return object.getBoolean(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}
	
	public String getString(String key) throws JSONException {
		try {
			return object.getString(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}
	
	public long getLong(String key) throws JSONException {
		try {
			return object.getLong(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}
}
