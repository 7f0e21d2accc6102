/*
 * Control request with header flags 0x01, type 0, func 0x04, the current session token and length
 * 6; status stays 0x01 and reserved stays 0.
 */
package com.mivonix.pdu;

public class TVControlReqPdu extends BasePdu {
	int type = 00;
	int status = 0x01;
	int length = 0x06;
	int controlValue;

	int reserved = 0x00;

	public TVControlReqPdu() {
		setFlags(0x01);
		setType(0x00);
		setFunc(0x04);
		setToken(PduHeaders.sessionToken);
		setLength(length);

	}

	public int getControlValue() {
		return controlValue;
	}

	public void setControlValue(int controlValue) {
		this.controlValue = controlValue;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Sets the control-type field, which is separate from the header type fixed at 0 by setType.
	 */
	public void setControlType(int type) {
		this.type = type;
	}

	public int getControlType() {
		return type;
	}

	@Override
	public String toString() {
		return "TVControlReqPdu [mControlValue=" + controlValue + ", mLength=" + length + ", mStatus=" + status + ", mType=" + type + ", mPduHeaders=" + headers + "]";
	}

}
