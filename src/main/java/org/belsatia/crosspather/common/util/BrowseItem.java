package org.belsatia.crosspather.common.util;

public class BrowseItem {
	
	private boolean file;
	private String name;
	private String absolutePath;
	private long length;
	
	public BrowseItem(boolean file, String name, String absolutePath, long length) {
		this.file = file;
		this.name = name;
		this.absolutePath = absolutePath;
		this.length = length;
	}
	
	public boolean isFile() {
		return file;
	}
	
	public String getName() {
		return name;
	}
	
	public String getAbsolutePath() {
		return absolutePath;
	}
	
	public long getLength() {
		return length;
	}
}
