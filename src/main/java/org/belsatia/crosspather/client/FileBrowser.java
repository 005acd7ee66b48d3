package org.belsatia.crosspather.client;

import java.util.List;

import org.belsatia.crosspather.exception.CrossPatherException;

public interface FileBrowser {
	
	public void getDirContents(String dir, String destination) throws CrossPatherException;
	
	public List getList(String dir) throws CrossPatherException;
	
	public void getFileStream(String file, String destination) throws CrossPatherException;
}
