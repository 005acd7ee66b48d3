package org.belsatia.browse.client.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NoHttpResponseException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.junit.Test;

public class CustomRetryHandlerTest {
	
	private volatile int connections;
	
	// Counts the connections of a GET to a loopback server that closes each unanswered, or
	// holds it open, and checks the exception that the GET ends in.
	private int connections(final boolean close, Class expected) throws Exception {
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(){
			public void run() {
				try {
					while(true){
						Socket socket = server.accept();
						connections++;
						if(close)
							socket.close();
					}
				} catch (IOException e) {
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new CustomRetryHandler());
		client.getParams().setSoTimeout(500);
		try {
			client.executeMethod(new GetMethod("http://127.0.0.1:" + server.getLocalPort() + "/"));
			fail();
		} catch (IOException e) {
			assertEquals(expected, e.getClass());
		}
		return connections;
	}
	
	@Test
	public void unansweredRequestIsTriedFiveTimes() throws Exception {
		assertEquals(5, connections(true, NoHttpResponseException.class));
	}
	
	@Test
	public void sentRequestThatTimesOutIsNotRetried() throws Exception {
		assertEquals(1, connections(false, SocketTimeoutException.class));
	}
}
