package org.belsatia.crosspather.client.impl;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.ZipFile;

import org.belsatia.crosspather.client.vo.Message;
import org.belsatia.crosspather.common.util.BrowseItem;
import org.belsatia.crosspather.exception.CrossPatherException;
import org.belsatia.crosspather.stub.LocalMessageManager;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class BrowserTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private Browser local = new Browser(new LocalMessageManager(), "local");
	
	private String twoFiles() throws Exception {
		File dir = folder.newFolder("dir");
		Files.write(new File(dir, "a").toPath(), "abc".getBytes());
		Files.write(new File(dir, "b").toPath(), "hello".getBytes());
		return dir + "/";
	}
	
	// A peer whose replies come in turn, the last one repeated.
	private Browser scripted(final String... replies) {
		return new Browser(new LocalMessageManager(){
			int polls;
			public Message getMsg(Message sent) {
				return reply(sent, replies[Math.min(polls++, replies.length - 1)]);
			}
		}, "test");
	}
	
	private List<String> items(List list) {
		List<String> ret = new ArrayList<String>();
		for(Object o : list){
			BrowseItem item = (BrowseItem)o;
			ret.add(item.getName() + " " + item.getLength() + " " + item.isFile());
		}
		Collections.sort(ret);
		return ret;
	}
	
	private void assertListFails(String message, Browser browser) {
		try {
			browser.getList("");
			fail();
		} catch (CrossPatherException e) {
			assertEquals(message, e.getMessage());
		}
	}
	
	@Test
	public void listsDirectory() throws Exception {
		assertEquals(Arrays.asList("a 3 true", "b 5 true"), items(local.getList(twoFiles())));
	}
	
	@Test
	public void downloadsFile() throws Exception {
		File copy = folder.newFile();
		local.getFileStream(twoFiles() + "b", copy.getPath());
		assertEquals("hello", new String(Files.readAllBytes(copy.toPath())));
	}
	
	@Test
	public void downloadsDirectoryZipped() throws Exception {
		File zip = folder.newFile();
		local.getDirContents(twoFiles(), zip.getPath());
		ZipFile zipped = new ZipFile(zip);
		assertEquals(3, zipped.getEntry("a").getSize());
		assertEquals(5, zipped.getEntry("b").getSize());
	}
	
	@Test
	public void destinationInMissingFolderFails() throws Exception {
		try {
			local.getFileStream("a", folder.getRoot() + "/none/a");
			fail();
		} catch (CrossPatherException e) {
			assertEquals("Invalid destination file specified", e.getMessage());
		}
	}
	
	@Test
	public void driveLinksBecomeDirectories() throws Exception {
		assertEquals(Arrays.asList("C:\\ 0 false", "D:\\ 0 false"), items(scripted("<a href='PATH?C:\\'>C:\\</a><BR /><a href='PATH?D:\\'>D:\\</a>").getList("")));
	}
	
	@Test
	public void badJsonFails() {
		assertListFails("Invalid JSON Text content", scripted("[{oops"));
	}
	
	@Test
	public void replyOnLastPollIsReturned() throws Exception {
		String[] replies = new String[15];
		Arrays.fill(replies, "NONE");
		replies[14] = "<a PATH?C:\\";
		assertEquals(Arrays.asList("C:\\ 0 false"), items(scripted(replies).getList("")));
	}
	
	@Test
	public void peerWithNothingToSendTimesOut() {
		assertListFails("Timedout after failing to receive response.", scripted("NONE"));
	}
}
