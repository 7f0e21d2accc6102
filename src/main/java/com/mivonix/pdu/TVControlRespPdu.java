/*
 * Control reply built by PduParser for OPCODE_SIMPLE_RESP, which reads three 2-byte big-endian
 * values after the header, in the order control type, status, value.
 */
package com.mivonix.pdu;

public class TVControlRespPdu extends BasePdu {

	long length = 0x06l;
	/**
	 * These are longs because PduParser.readValue returns long; controlType has a setter but no
	 * getter, so only toString shows it.
	 */
	long controlType;
	long controlStatus;
	long controlValue;

	public TVControlRespPdu() {
	    
    }
	
	public TVControlRespPdu(PduHeaders headers) {
		super(headers);
	}

	public long getControlStatus() {
		return controlStatus;
	}

	public void setControlStatus(long controlStatus) {
		this.controlStatus = controlStatus;
	}

	public long getControlValue() {
		return controlValue;
	}

	public void setControlType(long controlType) {
		this.controlType = controlType;
	}

	public void setControlValue(long controlValue) {
		this.controlValue = controlValue;
	}

	@Override
	public String toString() {
		return "TVControlRespPdu [mControlStatus=" + controlStatus + ", mControlType=" + controlType + ", mControlValue=" + controlValue + ", mLength=" + length + ", mPduHeaders=" + headers + "]";
	}

}
