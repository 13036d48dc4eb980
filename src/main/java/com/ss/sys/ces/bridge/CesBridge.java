/*
 * Contract for configuring the bridge through setters and passing byte arrays through encrypt.
 */
package com.ss.sys.ces.bridge;

public interface CesBridge {
	public void setAppKey(String appKey);
	public void setDeviceId(String deviceId);
	public void setParam(String param, String value);
	public void setDebugMode(boolean debug);

	public byte[] encrypt(byte[] data);
}
