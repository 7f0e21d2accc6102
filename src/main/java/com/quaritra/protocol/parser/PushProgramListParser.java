/*
 * Decodes one recommendation reply into ProgramItem entries for a RecommendTopCallback, and as a
 * side effect writes paging values straight into static fields of RecommendActivity. parse reads
 * one message, parseList walks composite children in order, and dispatch routes each child by tag.
 * Record composites start a new item, scalar fields fill it in, and the channel name moves it into
 * items. current and items are shared across the recursion.
 */
package com.quaritra.protocol.parser;

import android.util.Log;

import com.quaritra.view.RecommendActivity;

import java.io.DataInputStream;
import java.util.Vector;

public class PushProgramListParser {
	private DataInputStream input;
	private com.quaritra.net.http.RecommendTopCallback callback;
	private Vector items;
	private com.quaritra.model.ProgramItem current;
	private boolean autoDeliver = true;

	public PushProgramListParser(DataInputStream input, com.quaritra.net.http.RecommendTopCallback callback) {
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
		case 10013:
			// Here tag 10013 feeds defaultTabId and 10012 feeds pageIndex. Both are static, so
			// anyone reading RecommendActivity sees them change as soon as the tag is parsed, even
			// if later parsing fails and the list comes back empty.
			RecommendActivity.defaultTabId = ((com.quaritra.protocol.IntMessage) m).value;
			Log.d("pageCount_push", "" + RecommendActivity.defaultTabId);
			break;
		case 10012:
			RecommendActivity.pageIndex = ((com.quaritra.protocol.IntMessage) m).value;
			break;
		case 1000001:
			// Each record composite starts a new item; the channel name field adds it to the list and
			// clears current.
			current = new com.quaritra.model.ProgramItem();
			parseList(m);
			break;
		case 1000002:
			// A field must sit inside a record and before that record's channel name, since
			// current is null anywhere else; the exception this raises makes parse deliver an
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
