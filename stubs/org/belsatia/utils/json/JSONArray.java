// Stand-in for the maker's JSON package: hands on to org.json.
package org.belsatia.utils.json;

public class JSONArray {
	
	private org.json.JSONArray array;
	
	public JSONArray(String text) throws JSONException {
		try {
			array = new org.json.JSONArray(text);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}
	
	public int length() {
		return array.length();
	}
	
	public Object get(int index) throws JSONException {
		try {
			Object value = array.get(index);
			return value instanceof org.json.JSONObject ? new JSONObject((org.json.JSONObject)value) : value;
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}
}
