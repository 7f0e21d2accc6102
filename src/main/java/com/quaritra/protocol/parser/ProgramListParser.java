package com.quaritra.protocol.parser;

import com.quaritra.view.ProgramListActivity;

import java.io.DataInputStream;
import java.util.Vector;

public class ProgramListParser {
	private DataInputStream input;
	private com.quaritra.net.http.ResultCallback callback;
	private Vector items;
	private com.quaritra.model.ProgramItem current;
	private boolean autoDeliver = true;

	public ProgramListParser(DataInputStream input, com.quaritra.net.http.ResultCallback callback) {
		super();
		this.callback = callback;
		this.input = input;
		this.items = new Vector();
	}

	/**
	 * Children are copied before the loop because release empties nested composites.
	 */
	private void parseList(com.quaritra.protocol.Message2 m) {
		if (m == null) {
			return;
		}
		Vector units = ((com.quaritra.protocol.CompositeMessage) m).children;
		com.quaritra.protocol.Message2[] children = new com.quaritra.protocol.Message2[units.size()];
		units.copyInto(children);
		for (int i = 0; i < children.length; i++) {
			com.quaritra.protocol.Message2 message = children[i];
			dispatch(message);
			message.release();
		}
	}

	private void dispatch(com.quaritra.protocol.Message2 m) {
		switch (m.tag) {
		case 10002:
			// Writes straight into the pager of the static activity instance, which must already
			// exist or this throws.
			ProgramListActivity.activity.pager.page = ((com.quaritra.protocol.IntMessage) m).value;
			break;
		case 10003:
			ProgramListActivity.activity.pager.pageCount = ((com.quaritra.protocol.IntMessage) m).value;
			break;
		case 1000001:
			// Each record composite starts a new item; the channel name field adds it to the list and
			// clears current.
			current = new com.quaritra.model.ProgramItem();
			parseList(m);
			break;
		case 1000002:
			// current is null outside a record, so a field arriving there throws.
			current.programId = ((com.quaritra.protocol.IntMessage) m).value;
			break;
		case 1000003:
			current.programName = ((com.quaritra.protocol.StringMessage) m).text;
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
