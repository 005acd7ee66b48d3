package org.belsatia.browse.client.job;

import java.io.IOException;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodRetryHandler;
import org.apache.commons.httpclient.NoHttpResponseException;

public class CustomRetryHandler implements HttpMethodRetryHandler{

	public boolean retryMethod(HttpMethod method, IOException e, int retryno){
		System.out.println("CustomRetryHandler - Retryno:"+retryno+" Exception:"+e);
		// Gives up once the attempt count reaches 5, whatever the exception; otherwise retries a
		// missing response, or any failure before the request was fully sent.
		if(retryno>=5){
			System.out.println("CustomRetryHandler: Will not retry after 5 tries");
			return false;
		}
		if(e instanceof NoHttpResponseException){
			return true;//retry
		}
		if(!method.isRequestSent()){
			return true;//retry
		}
		return false;
	}
	

}
