package org.belsatia.crosspather.client;

import org.belsatia.crosspather.client.vo.Message;
import org.belsatia.crosspather.exception.CrossPatherException;

public interface MessageManager {
	
	public Message sendMsg(Message msg) throws CrossPatherException;
	
	public Message getMsg(Message sent) throws CrossPatherException;
	
	public void saveFile(Message reply, String file) throws CrossPatherException;
	
	public void getDirContents(Message reply, String file) throws CrossPatherException;
}
