package org.belsatia.crosspather.client.vo;

import java.util.Map;

public class Message {
	
	public enum MESSAGE_TYPES {DIR_LIST, DOWNLOAD_FILE, DOWNLOAD_DIR_CONTENTS}
	
	private boolean stream;
	private MESSAGE_TYPES type;
	private Map<String,String> content;
	
	public Message(boolean stream) {
		this.stream = stream;
	}
	
	public boolean isStream() {
		return stream;
	}
	
	public MESSAGE_TYPES getType() {
		return type;
	}
	
	public void setType(MESSAGE_TYPES type) {
		this.type = type;
	}
	
	public Map<String,String> getContent() {
		return content;
	}
	
	public void setContent(Map<String,String> content) {
		this.content = content;
	}
}
