package org.belsatia.crosspather.exception;

public class CrossPatherException extends Exception {
	
	public CrossPatherException(String message, Throwable cause) {
		super(message, cause);
	}
}
