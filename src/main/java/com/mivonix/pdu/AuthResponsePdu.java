/*
 * Auth reply holding a result, a serial code with its length and a token in plain fields beside
 * the headers. The headers-taking constructor shares an existing PduHeaders instead of building
 * fresh defaults.
 */
package com.mivonix.pdu;

public class AuthResponsePdu extends BasePdu {
	int result = 0;
	int snCodeLength;
	String snCode="";
	long token;
   public AuthResponsePdu()
    {
    	
    }
    public AuthResponsePdu(PduHeaders headers)
    {
    	super(headers);
    }
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	
	/**
	 * Takes a primitive long, so it overloads BasePdu.setToken(Long) instead of overriding it: a
	 * long argument lands only in this field and leaves the TOKEN header as it was.
	 */
	public void setToken(long token) {
		this.token = token;
	}

	public void setSnCode(String snCode) {
		this.snCode = snCode;
	}
	public int getSnCodeLength() {
		return snCodeLength;
	}
	public void setSnCodeLength(int snCodeLength) {
		this.snCodeLength = snCodeLength;
	}
	public String getSnCode() {
		return snCode;
	}
	public long getToken() {
		return token;
	}
	@Override
	public String toString() {
		return "AuthResponsePdu [result=" + result + ", SNCodeLength=" + snCodeLength + ", token=" + token + ", snCode="
				+ snCode + ", mPduHeaders=" + headers + "]";
	} 
	
}
