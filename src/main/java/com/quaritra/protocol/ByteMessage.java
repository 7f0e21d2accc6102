/*
 * Holds one tagged byte as a type-5 record: the stream constructor reads it after the tag the
 * superclass reads, and write emits type, tag and byte in that order.
 */
package com.quaritra.protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 字节
 * <p/>
 * 二进制数据格式如下(长度单位字节)：
 * <ul>
 * <li>数据类型(1)：5。值类型为字节</li>
 * <li>标签(4)</li>
 * <li>数据(1)</li>
 * </ul>
 */
public class ByteMessage extends Message2 {

	/** 字节值 */
	public byte value;

	public ByteMessage(int tag, byte value) {
		super(tag);
		this.value = value;
	}

	public ByteMessage(DataInputStream input) throws IOException {
		super(input);
		this.value = input.readByte();
	}

	@Override
	public void release() {

	}

	@Override
	public void write(DataOutputStream output) throws IOException {
		// Widening to int lets a negative byte be shifted into 0 to 255 below, so -1 is sent as
		// 255; writeByte keeps only the low eight bits, so the same byte goes out.
		int byteValue = this.value;

		// 数据类型
		output.writeByte(5);
		// 标签
		output.writeInt(tag);
		// 值，负数时加256
		output.writeByte(byteValue<0?byteValue+256:byteValue);
	}

}
