/*
 * Holds a tagged byte array as a type-4 record: after the superclass reads the tag, a four-byte
 * length is read and exactly that many bytes follow; write emits them in the same order.
 */
package com.quaritra.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * 字节数组
 * <p/>
 * 二进制数据格式如下(长度单位字节)：
 * <ul>
 * <li>数据类型(1)：4。值类型为字节数组</li>
 * <li>标签(4)</li>
 * <li>数据长度(4)</li>
 * <li>数据(根据前面的数据长度)</li>
 * </ul>
 */
public class BytesMessage extends Message2 {

	/** 字节数组值 */
	public byte[] data;

	public BytesMessage(int tag, byte[] data) {
		super(tag);
		this.data = data;
	}

	public BytesMessage(DataInputStream input) throws IOException {
		super(input);
		this.data = readBytes(input, input.readInt());
	}

	/**
	 * Reads at most 8192 bytes per call, so memory grows with bytes actually received rather than
	 * the declared length; for example, 20000 arrives as 8192, 8192 and 3616 when each read is
	 * full, and 0 gives an empty array.
	 */
	private static byte[] readBytes(DataInputStream input, int length) throws IOException {
		if (length < 0) {
			throw new IOException("invalid data length: " + length);
		}
		int chunkSize = Math.min(length, 8192);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = length;
		while (remaining > 0) {
			int n = input.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0) {
				// A stream that ends before the declared length raises EOFException instead of
				// returning a short array.
				throw new EOFException();
			}
			buffer.write(chunk, 0, n);
			remaining -= n;
		}
		return buffer.toByteArray();
	}

	@Override
	public void release() {
		// Drops only this message's reference, so code that already took the array keeps it.
		this.data = null;
	}

	@Override
	public void write(DataOutputStream output) throws IOException {
		// 数据类型(1)
		output.writeByte(4);
		// 标签
		output.writeInt(tag);
		// 数据长度(4)
		output.writeInt(data.length);
		// 数据
		output.write(data);
	}

}
