package org.belsatia.crosspather.common.util;

public class ClientProperties {
	
	private static final ClientProperties instance = new ClientProperties();
	
	private ClientProperties() {
	}
	
	public static ClientProperties getInstance() {
		return instance;
	}
}
