/*
 * Holds a tagged 64-bit long as a type-2 record: the stream constructor reads eight value bytes
 * after the superclass reads the tag, and write emits type byte, tag and value in that same order;
 * release has nothing to drop.
 */
package com.quaritra.protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 长整型
 * <p/>
 * 二进制数据格式如下(长度单位字节)：
 * <ul>
 * <li>数据类型(1)：2。值类型为长整型</li>
 * <li>标签(4)</li>
 * <li>数据(8)</li>
 * </ul>
 */
public class LongMessage extends Message2 {

	/** 长整型值 */
	public long value;

	public LongMessage(int tag, long value) {
		super(tag);
		this.value = value;
	}

	public LongMessage(DataInputStream input) throws IOException {
		super(input);
		this.value = input.readLong();
	}

	@Override
	public void release() {

	}

	@Override
	public void write(DataOutputStream output) throws IOException {
		// 数据类型
		output.writeByte(2);
		// 标签
		output.writeInt(tag);
		// 值
		output.writeLong(value);
	}

}
