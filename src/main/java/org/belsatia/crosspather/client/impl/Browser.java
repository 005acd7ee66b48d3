package org.belsatia.crosspather.client.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belsatia.crosspather.client.FileBrowser;
import org.belsatia.crosspather.client.MessageManager;
import org.belsatia.crosspather.client.vo.Message;
import org.belsatia.crosspather.common.util.BrowseItem;
import org.belsatia.crosspather.common.util.ClientProperties;
import org.belsatia.crosspather.exception.CrossPatherException;
import org.belsatia.crosspather.exception.ExceptionFactory;
import org.belsatia.utils.json.JSONArray;
import org.belsatia.utils.json.JSONException;
import org.belsatia.utils.json.JSONObject;

public class Browser implements FileBrowser {
	
	private static final ClientProperties props = ClientProperties.getInstance();
	
	private MessageManager messageManager;
	String targetCode;
	
	int timeoutCounter;
	int timerSleep = 1500;
	int timerRepeat = 15;
	
	private static final String SEARCH_STRING = "PATH?";
	
	public Browser(MessageManager msgMgr, String target) {
		messageManager = msgMgr;
		targetCode = target;
	}
	
	public void getDirContents(String dir, String destination) throws CrossPatherException{
		Map<String,String> content = new HashMap<String,String>();
		content.put("PATH",SEARCH_STRING+dir);
		content.put("ZIP_FLAG", "ZIP_FLAG");
		getResponse(content,Message.MESSAGE_TYPES.DOWNLOAD_DIR_CONTENTS,destination);
	}
	
	public List getList(String dir) throws CrossPatherException{
		Map<String,String> content = new HashMap<String,String>();
		content.put("PATH",SEARCH_STRING+dir);
		return (List)getResponse(content,Message.MESSAGE_TYPES.DIR_LIST,null);
	}
	
	public void getFileStream(String file, String destination) throws CrossPatherException{
		File destFile = new File(destination);
		// a bare file name has no parent and goes to the working directory
		File parentDir = destFile.getParentFile();
		if(parentDir != null && !parentDir.exists()){
			throw ExceptionFactory.createException("Invalid destination file specified");
		}
		Map<String,String> content = new HashMap<String,String>();
		content.put("PATH",SEARCH_STRING+file);
		getResponse(content,Message.MESSAGE_TYPES.DOWNLOAD_FILE,destination);
	}
	
	private Object getResponse(Map<String,String> content, Message.MESSAGE_TYPES type, String destination) throws CrossPatherException{
		Message myMsg = createMessage(type, content); 
		Object ret = null;
		
		Message sentMsg = messageManager.sendMsg(myMsg);
		if(sentMsg != null){
			resetTimeout();
			// Restores the defaults, since an earlier upload status may have raised them to 200
			// repeats of 3000 ms.
			updateTimeoutSettings(15, 1500);
			// hasTimedOut both tests and advances the counter, so with 15 repeats and 1500 ms
			// sleeps a silent peer fails after roughly 22 seconds.
			boolean timedOut;
			while(!(timedOut = hasTimedOut())){
				Message recdMsg = messageManager.getMsg(sentMsg);
				if(recdMsg != null && !recdMsg.isStream() && recdMsg.getContent() != null){
					ret = processMessage(recdMsg,destination);
					// A null result is an upload status update, so the wait starts over; false
					// ("NONE") keeps polling until the counter runs out.
					if(ret == null)
						resetTimeout();
					else if(ret instanceof List
							|| (ret instanceof Boolean && (Boolean)ret)){
						break;
					}
				}
				try {
					Thread.sleep(timerSleep);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw ExceptionFactory.createException("Interrupted while waiting for response.", e);
				}
			}
			// Only a loop that ran out throws: a reply on the last poll leaves the counter at its limit.
			if(timedOut){
				throw ExceptionFactory.createException("Timedout after failing to receive response.");
			}
		}
		
		// Null when the message could not be sent.
		return ret;
	}
	
	private Message createMessage(Message.MESSAGE_TYPES type, Map<String,String> content){
		Message msg = new Message(false);
		msg.setContent(content);
		msg.setType(type);
		return msg;
	}

	private Object processMessage(Message msg, String file) throws CrossPatherException{
		if(msg != null && msg.getContent() != null){
			// The RESPONSE value must be present; a missing key fails with a NullPointerException
			// on startsWith.
			String recdData = msg.getContent().get("RESPONSE");
			// A file or directory download is written out before polling stops.
			if(recdData.startsWith("FILE_NAME?")){
				if(msg.getType().equals(Message.MESSAGE_TYPES.DOWNLOAD_FILE))
					messageManager.saveFile(msg, file);
				else if(msg.getType().equals(Message.MESSAGE_TYPES.DOWNLOAD_DIR_CONTENTS))
					messageManager.getDirContents(msg, file);
				return true;
			}else if(recdData.startsWith("FILE_CLIENT_UPLOAD_STATUS") 
					|| recdData.startsWith("FILE_SERVER_UPLOAD_STATUS")){
				// Long transfers report progress slowly, so the window widens to 200 polls of 3
				// seconds, about 10 minutes without news.
				updateTimeoutSettings(200, 3000);	
				return null;
			}else if(recdData.startsWith("[{")){
				List ret = new ArrayList();
				try{
					JSONArray jsonArray = new JSONArray(recdData);
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObj = (JSONObject)jsonArray.get(i);
						ret.add(convertJSON(jsonObj));
					}
					return ret;
				}catch(JSONException e){
					throw ExceptionFactory.createException("Invalid JSON Text content",e);
				}
			}else if(recdData.startsWith("<a")){
				String[] paths = recdData.split("<BR />");
				List ret = new ArrayList();
				if(paths.length > 0) {
					for (String path:paths) {
						// If the marker is absent, indexOf gives -1 and start becomes 4; substring
						// throws when fewer than three characters follow start.
						int start = path.indexOf(SEARCH_STRING)+SEARCH_STRING.length();
						// Keeps exactly three characters after the marker, used as both name and
						// path of a directory entry.
						path = path.substring(start, start+3);
						ret.add(new BrowseItem(false,path,path,0L));
					}
				}
				return ret;
			}else if (recdData.equals("NONE")) {
				return false;
			}else{
				throw ExceptionFactory.createException("Unknown message - unable to process");
			}
		}else
			throw ExceptionFactory.createException("Invalid JSON Text content");
	}
	
	private BrowseItem convertJSON(JSONObject jsonObj) throws CrossPatherException{
		try{
			return new BrowseItem(jsonObj.getBoolean("file"),
					jsonObj.getString("name"),
					jsonObj.getString("absolutePath"),
					jsonObj.getLong("length"));
		}catch(JSONException e){
			throw ExceptionFactory.createException("Invalid JSON Text content",e);
		}
	}
	
	private boolean hasTimedOut(){
		if(timeoutCounter>=timerRepeat){
			return true;
		}else{
			timeoutCounter++;
			return false;
		}
	}
	
	private void resetTimeout(){
		timeoutCounter = 0;
	}
	
	private void updateTimeoutSettings(int repeat, int sleep){
		timerRepeat = repeat;
		timerSleep = sleep;
	}
}
