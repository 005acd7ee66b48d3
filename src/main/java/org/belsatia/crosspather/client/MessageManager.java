package org.belsatia.crosspather.client;

import org.belsatia.crosspather.client.vo.Message;
import org.belsatia.crosspather.exception.CrossPatherException;

public interface MessageManager {
	
	// Null when the message could not be sent.
	public Message sendMsg(Message msg) throws CrossPatherException;
	
	// The reply so far, or null.
	public Message getMsg(Message sent) throws CrossPatherException;
	
	public void saveFile(Message reply, String file) throws CrossPatherException;
	
	public void getDirContents(Message reply, String file) throws CrossPatherException;
}
