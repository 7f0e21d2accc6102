/*
 * Error reply holding a code, a message and the message length in plain fields beside the headers;
 * within this class they are read only by toString.
 */
package com.mivonix.pdu;

public class ErrorPdu extends BasePdu {
	
	long errorCode;
	String message;
	long messageLength;

	public ErrorPdu()
	{
		
	}

	public ErrorPdu(PduHeaders headers)
	{
		super(headers);
	}
	
	public void setErrorCode(long code)
	{
		errorCode = code;
	}
	
	public void setMessage(String str)
	{
		message = str;
	}
	
	public void setMessageLength(long length)
	{
		messageLength = length;
	}
	
	@Override
	public String toString() {
		return "ErrorPdu [mErrorCode=" + errorCode + ", mMessage=" + message + ", mMessageLength=" + messageLength
				+ ", mPduHeaders=" + headers + "]";
	}
	
}
