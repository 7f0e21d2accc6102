/*
 * Decodes one reply into ListState entries for a ResultCallback, and also writes paging values
 * into SortActivity.instance.regionState. parse reads one message, parseList walks composite
 * children, and dispatch routes each child by tag. A record composite starts a new entry, the
 * index, title and selected fields fill it in, and the title adds it to items.
 */
package com.quaritra.protocol.parser;

import android.util.Log;

import com.quaritra.view.SortActivity;

import java.io.DataInputStream;
import java.util.Vector;

public class SortParser {
	private DataInputStream input;
	private com.quaritra.net.http.ResultCallback callback;
	private Vector items;
	private com.quaritra.model.ListState current;
	private boolean autoDeliver = true;

	public SortParser(DataInputStream input, com.quaritra.net.http.ResultCallback callback) {
		super();
		this.callback = callback;
		this.input = input;
		this.items = new Vector();
	}

	private void parseList(com.quaritra.protocol.Message2 m) {
		Log.d("", "parseProgramList");

		if (m == null) {
			return;
		}
		Vector units = ((com.quaritra.protocol.CompositeMessage) m).children;
		Log.d("units.length", units.size() + "");
		com.quaritra.protocol.Message2[] children = new com.quaritra.protocol.Message2[units.size()];
		units.copyInto(children);
		Log.d("children.length", children.length + "");
		for (int i = 0; i < children.length; i++) {
			com.quaritra.protocol.Message2 message = children[i];
			dispatch(message);
			message.release();
		}
	}

	private void dispatch(com.quaritra.protocol.Message2 m) {
		switch (m.tag) {
		case 1100001:
			current = new com.quaritra.model.ListState();
			Log.d("sort", "new sort");
			parseList(m);

			break;
		case 1100002:
			if (current != null) {
				current.index = ((com.quaritra.protocol.IntMessage) m).value;

			}
			break;
		// Because the entry is added on the title, an entry with no title is never listed, while a
		// selected flag that follows still lands on the listed object.
		case 1100003:
			current.title = ((com.quaritra.protocol.StringMessage) m).text;
			items.add(current);

			break;
		case 1100004:
			// This is true only for a byte of exactly 1.
			current.selected = (((com.quaritra.protocol.ByteMessage) m).value == 1);

			break;
		case 10052:
			// Unlike entry fields, paging goes to static activity state; any exception here, such
			// as one from an unset instance, is caught in parse and empties the whole list.
			SortActivity.instance.regionState.page = ((com.quaritra.protocol.IntMessage) m).value;
			break;
		case 10053:
			SortActivity.instance.regionState.pageCount = ((com.quaritra.protocol.IntMessage) m).value;
			break;
		}
	}

	/**
	 * A reply that cannot be read or parsed is printed and delivered as an empty list, so the
	 * callback always hears back; the stream is closed either way.
	 */
	public void parse() {
		try {
			if (null != input) {
				try {
					com.quaritra.protocol.Message2 m = com.quaritra.protocol.Message2.read(input);
					parseList(m);
				} catch (Throwable e) {
					e.printStackTrace();
					items.clear();
				}
				input.close();
			}
			if (autoDeliver == true) {
				deliver();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void deliver() {
		callback.onResult(items);
	}
}
