/*
 * Gamepad control request. PduComposer writes the header, then controlType, status and
 * controlValue as 2-byte big-endian numbers.
 */
package com.mivonix.pdu;

/**
 * 设备控制命令请求
 */
public class GamePadControlReqPdu extends BasePdu {
	int type = 0;
	int status = 1;// 固定的
	int length = 6;
	int controlValue;

	public GamePadControlReqPdu() {
		// FLAGS 2 with TYPE 0 and FUNC 4 makes getType return 8, which sends compose to
		// writeGamePadControlRequest; FLAGS 1 would select OPCODE_SIMPLE_REQ instead.
		setFlags(2);
		setType(PduHeaders.TYPE_CONTROL_REQ);
		setFunc(PduHeaders.GAMEPAD_CONTROL_STATUS);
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

	public void setControlType(int type) {
		this.type = type;

	}

	public int getControlType() {
		return type;
	}

	@Override
	public String toString() {
		return "GamePadControlReqPdu [mControlValue=" + controlValue + ", mLength=" + length + ", mStatus=" + status
				+ ", mType=" + type + ", mPduHeaders=" + headers + "]";
	}

}
