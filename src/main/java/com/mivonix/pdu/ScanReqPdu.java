/*
 * Discovery request PDU with header flags 0, type 0 and func 1, plus a text message whose byte
 * count, added to a 4-byte fixed part, becomes the header length.
 */
package com.mivonix.pdu;

import android.util.Log;

public class ScanReqPdu extends BasePdu {

	int fixPartLength = 4;

	String message;

	int type;

	public ScanReqPdu() {
		setFlags(0);
		setType(0);
		setFunc(1);
		setToken(PduHeaders.sessionToken);

	}

	public ScanReqPdu(int type, String msg) {

		// Type 1 always sends "HELLO" and ignores msg, type 2 sends msg, and any other type leaves
		// the message null and the length unset.
		switch (type) {
		case 1:
			setScanType(type);
			setMessage("HELLO");
			break;
		case 2:
			setScanType(type);
			setMessage(msg);
			break;
		default:
			Log.e("ScanReqPdu", " don't support parameter ");
			break;
		}
		setFlags(0);
		setType(0);
		setFunc(1);
	}

	public String getMessage() {
		return message;
	}

	public void setScanType(int type) {
		this.type = type;

	}

	public void setMessage(String message) {
		this.message = message;
		setLength(fixPartLength + this.message.getBytes().length);
	}

	public int getMessageLength() {
		return message.length();
	}

	public int getScanType() {
		return type;
	}

	@Override
	public String toString() {
		return "ScanReqPdu [mFixPartLength=" + fixPartLength + ", mMessage="
				+ message + ", mType=" + type + ", mPduHeaders=" + headers
				+ "]";
	}

}
