/*
 * Auth request whose constructor fills the shared headers with FLAGS 0, TYPE 0, FUNC 2, the
 * session token and LENGTH 6. PduComposer then writes the code after the 24-byte header, prefixed
 * by its char count.
 */
package com.mivonix.pdu;

public class AuthRequestPdu extends BasePdu {
	int length = 6;
	String code="";
	int codeLength = 0;
	public AuthRequestPdu() {
		setFlags(0);
		setType(PduHeaders.TYPE_AUTH_REQ);
		setFunc(2);
		setToken(PduHeaders.sessionToken);
		setLength(length);
	}
	public String getCode() {
		return code;
	}
	public void setCodeLength(int len){
		codeLength = len;

	}
	public void setCode(String code) {
		this.code = code;
	}
	@Override
	public String toString() {
		return "AuthRequestPdu [code=" + code + ", mLength=" + length + ", codeLen=" + codeLength + ", mPduHeaders="
				+ headers + "]";
	}
}
