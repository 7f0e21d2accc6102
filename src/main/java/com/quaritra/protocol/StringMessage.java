/*
 * Holds tagged text as a type-3 record that carries an encoding byte and length-prefixed bytes.
 * Reading decodes by that byte, while write always sends encoding 0 with UTF-8 bytes.
 */
package com.quaritra.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * 字符串
 * <p/>
 * 二进制数据格式如下(长度单位字节)：
 * <ul>
 * <li>数据类型(1)：3。值类型为字符串</li>
 * <li>标签(4)</li>
 * <li>编码(1)</li>
 * <li>数据长度(4)</li>
 * <li>数据(根据前面的数据长度)</li>
 * </ul>
 */
public class StringMessage extends Message2 {

	public String text;

	public StringMessage(int tag, String text) {
		super(tag);
		// A null argument is stored as an empty string, so write has text to encode.
		this.text = text == null ? "" : text;
	}

	public StringMessage(DataInputStream input) throws IOException {
		super(input);
		int encoding = input.readByte();
		byte[] bytes = readBytes(input, input.readInt());
		// Encoding byte 1 picks UTF-16, 12 picks UTF-16LE and 2 picks GBK; any other value,
		// including the 0 this class writes, falls back to UTF-8.
		String charset = "UTF-8";
		switch (encoding) {
		case 1:
			charset = "UTF-16";
			break;

		case 12:
			charset = "UTF-16LE";
			break;

		case 2:
			charset = "GBK";
			break;
		}
		this.text = new String(bytes, charset);
	}

	/**
	 * This is the same chunked read as in BytesMessage: negative lengths are rejected, at most
	 * 8192 bytes are read per call, and an early end of stream raises EOFException.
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
				throw new EOFException();
			}
			buffer.write(chunk, 0, n);
			remaining -= n;
		}
		return buffer.toByteArray();
	}

	@Override
	public void release() {
		this.text = null;
	}

	@Override
	public void write(DataOutputStream output) throws IOException {
		// 数据类型(1)
		output.writeByte(3);
		// 标签
		output.writeInt(tag);
		// 编码
		output.writeByte(0);

		// The length prefix counts encoded bytes, not characters; for example, "é" is one char but
		// two UTF-8 bytes.
		byte[] bytes = this.text.getBytes("UTF-8");
		// 数据长度
		output.writeInt(bytes.length);
		// 数据
		output.write(bytes);
	}

}
