/*
 * Control request with header flags 0x02, type 0, func 0x07 and fixed length 6, carrying a control
 * type, status and value that start at 0 until the caller sets them.
 */
package com.mivonix.pdu;

public class TGReqPdu extends BasePdu {
	int type = 00;
	int status = 0x01;
	int length = 0x06;
	int controlType;
	int controlStatus ;
	int controlValue ; 

	public TGReqPdu() {
		setFlags(0x02);
		setType(0x00);
		setFunc(0x07);
		// The session token is copied when the PDU is built, so a PDU made before authentication
		// keeps the old token.
		setToken(PduHeaders.sessionToken);
		setLength(length);
	}

	public int getControlStatus() {
		return controlStatus;
	}

	public void setControlStatus(int controlStatus) {
		this.controlStatus = controlStatus;
	}

	public int getControlType() {
		return controlType;
	}

	public void setControlType(int controlType) {
		this.controlType = controlType;
	}

	public int getControlValue() {
		return controlValue;
	}

	public void setControlValue(int controlValue) {
		this.controlValue = controlValue;
	}

	@Override
	public String toString() {
		return "TGReqPdu [mControlValue=" + controlStatus + ":" + controlType +":"+ controlValue + ", mLength=" + length + ", mStatus=" + status + ", mType=" + type + ", mPduHeaders=" + headers + "]";
	}

}
