/*
 * Reply to a scan request, filled by PduParser from a 4-byte IP, a 2-byte port and a
 * length-prefixed message; setMessage sets the header length to 6 plus the message's byte count.
 */
package com.mivonix.pdu;

public class ScanRespPdu extends BasePdu {

	int fixPartLength = 6;

	String ipAddress;
	
	long port ; 
	
	private long messageLength ;
	String message ;
	public ScanRespPdu() {
	    setFlags(0);
	    setType(1);
	    setFunc(1);
    }
	
	public ScanRespPdu(PduHeaders headers) {
		super(headers);
	    setFlags(0);
	    setType(1);
	    setFunc(1);
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setMessageLength(long messageLength) {
		this.messageLength = messageLength;
	}

	public void setIpAddress(String ipAddress) {
		if (ipAddress == null
				|| !ipAddress
						.matches("[0-9]{1,3}\\.{1}[0-9]{1,3}\\.{1}[0-9]{1,3}\\.{1}[0-9]{1,3}")) {
			return;
		}
		this.ipAddress = ipAddress;
	}

	public String getMessage() {
		return message ;
	}

	public void setPort(long port) {
		this.port = port ;
	}

	public void setMessage(String message) {
		this.message = message;
		setLength(fixPartLength + this.message.getBytes().length);
	}

	public long getPort() {
		return port;
	}

	@Override
	public String toString() {
		return "ScanRespPdu [mFixPartLength=" + fixPartLength + ", mIpAddress="
				+ ipAddress + ", mMessage=" + message + ", mMessageLength="
				+ messageLength + ", mPort=" + port + ", mPduHeaders="
				+ headers + "]";
	}



}
