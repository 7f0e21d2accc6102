/*
 * Holds a tagged 32-bit int as a type-1 record: the stream constructor reads four value bytes
 * after the superclass reads the tag, and write emits type byte, tag and value in that same order;
 * release has nothing to drop.
 */
package com.quaritra.protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 整型
 * <p/>
 * 二进制数据格式如下(长度单位字节)：
 * <ul>
 * <li>数据类型(1)：1。值类型为整型</li>
 * <li>标签(4)</li>
 * <li>数据(4)</li>
 * </ul>
 */
public class IntMessage extends Message2 {

	/** 整型值 */
	public int value;

	public IntMessage(int tag, int value) {
		super(tag);
		this.value = value;
	}

	public IntMessage(DataInputStream input) throws IOException {
		super(input);
		this.value = input.readInt();
	}

	@Override
	public void release() {

	}

	@Override
	public void write(DataOutputStream output) throws IOException {
		// 数据类型
		output.writeByte(1);
		// 标签
		output.writeInt(tag);
		// 值
		output.writeInt(value);
	}

}
