package org.belsatia.browse.client.job;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.*;

import org.apache.commons.httpclient.*;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.junit.Test;

public class CustomRetryHandlerTest {
	
	private volatile int connections;
	
	// Connections of a GET to a loopback server that closes them unanswered or holds them open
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
