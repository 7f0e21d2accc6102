/*
 * Decodes one recommendation reply into ProgramItem entries for a RecommendListCallback, and as a
 * side effect writes paging values into static fields of RecommendActivity. parse reads one
 * message, parseList walks composite children in order, and dispatch routes each child by tag.
 * Record composites start a new item, the id, name and play-time fields fill it in, and the
 * channel name moves it into items and clears current.
 */
package com.quaritra.protocol.parser;

import android.util.Log;

import com.quaritra.view.RecommendActivity;

import java.io.DataInputStream;
import java.util.Vector;

public class PushProgramParser {
	private DataInputStream input;
	private com.quaritra.net.http.RecommendListCallback callback;
	private Vector items;
	private com.quaritra.model.ProgramItem current;
	private boolean autoDeliver = true;

	public PushProgramParser(DataInputStream input, com.quaritra.net.http.RecommendListCallback callback) {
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
		case 10003:
			// In this parser tag 10003 sets defaultTabId and 10002 sets pageIndex, the reverse
			// numbering of the sibling recommendation parser. Both fields are static and are
			// updated even if the rest of the reply later fails.
			RecommendActivity.defaultTabId = ((com.quaritra.protocol.IntMessage) m).value;
			Log.d("pageCount_push", "" + RecommendActivity.defaultTabId);
			break;
		case 10002:
			RecommendActivity.pageIndex = ((com.quaritra.protocol.IntMessage) m).value;
			break;
		case 1000001:
			// Each record composite starts a new item; the channel name field adds it to the list and
			// then clears current.
			current = new com.quaritra.model.ProgramItem();
			parseList(m);
			break;
		case 1000002:
			// A field must arrive inside a record and before its channel name, because current is
			// null otherwise; the exception this raises is caught in parse, which then delivers an
			// empty list.
			current.programId = ((com.quaritra.protocol.IntMessage) m).value;
			Log.d("program.programId", "" + current.programId);
			break;
		case 1000003:
			current.programName = ((com.quaritra.protocol.StringMessage) m).text;
			Log.d("program.programName", "" + current.programName);
			break;
		case 1000004:
			current.playTime = ((com.quaritra.protocol.StringMessage) m).text;
			break;
		case 1000007:
			current.channelName = ((com.quaritra.protocol.StringMessage) m).text;
			items.add(current);
			current = null;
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
