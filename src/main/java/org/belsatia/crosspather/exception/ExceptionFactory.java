package org.belsatia.crosspather.exception;

public class ExceptionFactory {
	
	public static CrossPatherException createException(String message) {
		return new CrossPatherException(message, null);
	}
	
	public static CrossPatherException createException(String message, Throwable cause) {
		return new CrossPatherException(message, cause);
	}
}
