// Stand-in for the relay server and the target's agent: answers at once from this machine's files.
package org.belsatia.crosspather.stub;

import java.io.*;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.*;

import org.belsatia.crosspather.client.MessageManager;
import org.belsatia.crosspather.client.vo.Message;
import org.belsatia.crosspather.client.vo.Message.MESSAGE_TYPES;
import org.belsatia.crosspather.exception.*;
import org.json.JSONArray;
import org.json.JSONObject;

public class LocalMessageManager implements MessageManager {
	
	public Message sendMsg(Message msg) {
		return msg;
	}
	
	public Message getMsg(Message sent) {
		File path = new File(sent.getContent().get("PATH").substring("PATH?".length()));
		File[] files = path.listFiles();
		if(sent.getType() == MESSAGE_TYPES.DOWNLOAD_FILE ? !path.isFile() : files == null || files.length == 0)
			return reply(sent, "NONE");
		if(sent.getType() != MESSAGE_TYPES.DIR_LIST)
			return reply(sent, "FILE_NAME?" + path);
		JSONArray list = new JSONArray();
		for(File f : files){
			list.put(new JSONObject().put("file", f.isFile()).put("name", f.getName())
					.put("absolutePath", f.getAbsolutePath()).put("length", f.length()));
		}
		return reply(sent, list.toString());
	}
	
	protected Message reply(Message sent, String response) {
		Message reply = new Message(false);
		reply.setType(sent.getType());
		reply.setContent(Collections.singletonMap("RESPONSE", response));
		return reply;
	}
	
	public void saveFile(Message reply, String file) throws CrossPatherException {
		write(reply, file, false);
	}
	
	public void getDirContents(Message reply, String file) throws CrossPatherException {
		write(reply, file, true);
	}
	
	private void write(Message reply, String file, boolean zipped) throws CrossPatherException {
		File source = new File(reply.getContent().get("RESPONSE").substring("FILE_NAME?".length()));
		try {
			FileOutputStream out = new FileOutputStream(file);
			if(zipped){
				ZipOutputStream zip = new ZipOutputStream(out);
				for(File f : source.listFiles()){
					if(f.isFile()){
						zip.putNextEntry(new ZipEntry(f.getName()));
						Files.copy(f.toPath(), zip);
					}
				}
				zip.finish();
			}else
				Files.copy(source.toPath(), out);
			out.close();
		} catch (IOException e) {
			throw ExceptionFactory.createException("Unable to write " + file, e);
		}
	}
}
