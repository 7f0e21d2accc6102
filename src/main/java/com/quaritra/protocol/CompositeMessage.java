/*
 * Holds an ordered list of tagged child messages as a type-0 record, so records can nest. Reading
 * takes a child count and decodes each child through Message2.read; write emits type, tag, the
 * current child count, and then each child's own record.
 */
package com.quaritra.protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 复合数据
 * <p/>
 * 二进制数据格式如下(长度单位字节)：
 * <ul>
 * <li>数据类型(1)：0。值类型为复合数据</li>
 * <li>标签(4)</li>
 * <li>子项个数(4)</li>
 * <li>子项数据(根据子项个数)</li>
 * </ul>
 */
public class CompositeMessage extends Message2 {

	/** 子项 */
	public Vector children;

	public CompositeMessage(int tag) {
		super(tag);
		this.children = new Vector(3);
	}

	public CompositeMessage(DataInputStream input) throws IOException {
		super(input);
		this.children = new Vector(3);
		int count = input.readInt();
		for (int i = 0; i < count; i++) {
			Message2 msg = read(input);
			// Message2.read returns null for an unrecognized type byte, and such children are
			// skipped, so children.size() can end up smaller than the count read.
			if (msg != null) {
				this.children.addElement(msg);
			}
		}
	}

	/**
	 * 添加子项
	 *
	 * @param m
	 *            {@link Message2}
	 * @return {@link CompositeMessage}
	 */
	public CompositeMessage add(Message2 m) {
		this.children.addElement(m);
		return this;
	}

	@Override
	public void release() {
		// Each child is released before the list is emptied, so nested composites are released
		// depth-first.
		for (int i = 0; i < this.children.size(); i++) {
			((Message2) this.children.elementAt(i)).release();
		}
		this.children.removeAllElements();
	}

	@Override
	public void write(DataOutputStream output) throws IOException {
		// 数据类型(1)
		output.writeByte(0);
		// 标签
		output.writeInt(tag);
		// 子项个数
		output.writeInt(children.size());
		for (int i = 0; i < this.children.size(); i++) {
			((Message2) this.children.elementAt(i)).write(output);
		}
	}

}
