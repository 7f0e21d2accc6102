package com.quaritra.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 
 * 数据类型转换类
 * 
 * <pre>
 * 二进制数据格式如下(长度单位字节)：
 * <ul>
 * <li>数据类型(1)</li>
 * <li>标签(4)</li>
 * <li>数据</li>
 * </ul>
 * </pre>
 * 
 * <pre>
 * 数据类型对应如下：
 * <ol start="0">
 * <li>复合数据</li>
 * <li>整型</li>
 * <li>长整型</li>
 * <li>字符串</li>
 * <li>字节数组</li>
 * <li>字节</li>
 * </ol>
 * </pre>
 */
public abstract class Message2 {

	/** 标签值(tag) */
	public final int tag;

	protected Message2(int tag) {
		this.tag = tag;
	}

	public Message2(DataInputStream input) throws IOException {
		// The tag is always the first field after the type byte, and the subclass reads its own
		// data after this returns.
		this(input.readInt());
	}

	/***
	 * 读取报文
	 *
	 * @param input
	 *            输入流
	 * @return {@link Message2}
	 * @throws IOException
	 */
	public static Message2 read(DataInputStream input) throws IOException {
		// Returns null for a null stream or an unknown type byte; in the latter case the rest of
		// that message is left unread.
		Message2 message = null;
		if (input != null) {
			// The type byte is read signed, so values from 128 to 255 become negative and match no
			// case.
			int type = input.readByte();
			switch (type) {
				case 0:
					message = new CompositeMessage(input);
					break;

				case 1:
					message = new IntMessage(input);
					break;

				case 2:
					message = new LongMessage(input);
					break;

				case 3:
					message = new StringMessage(input);
					break;

				case 4:
					message = new BytesMessage(input);
					break;

				case 5:
					message = new ByteMessage(input);
					break;
			}
		}

		return message;
	}

	/**
	 * 释放数据
	 */
	public abstract void release();

	/***
	 * 写入报文
	 *
	 * @param output
	 *            输出流
	 * @throws IOException
	 */
	public abstract void write(DataOutputStream output) throws IOException;

	/***
	 * 将数据进行打包成指定格式的二进制数据
	 * 
	 * @return 打包后的二进制数据
	 * @throws IOException
	 */
	public byte[] toBytes() throws IOException {
		byte[] bytes;

		// 输出流
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dataOut = new DataOutputStream(out);

		// 写入输出流
		write(dataOut);
		// The stream is flushed before the array is taken, so no written bytes are left behind.
		dataOut.flush();

		// 转换成字节数组
		bytes = out.toByteArray();
		// 关闭流
		dataOut.close();

		return bytes;
	}
}
