/*
 * Decodes one reply into a single RawPayload and passes it to a ProgramIntroCallback through
 * showIntro. parse reads one message, parseList walks composite children, and dispatch routes each
 * child by tag. A record composite replaces current, so when a reply holds several records only
 * the last one is delivered.
 */
package com.quaritra.protocol.parser;

import android.util.Log;

import java.io.DataInputStream;
import java.util.Vector;

public class SeriesParser {

	private DataInputStream input;
	private com.quaritra.net.http.ProgramIntroCallback callback;
	/**
	 * Starts out non-null, so deliver has a payload even when no record arrives.
	 */
	private com.quaritra.model.RawPayload current = new com.quaritra.model.RawPayload();
	private boolean autoDeliver = true;

	public SeriesParser(DataInputStream input, com.quaritra.net.http.ResultCallback callback) {
		super();
		this.input = input;
		// Callers must pass a ProgramIntroCallback; any other ResultCallback fails this cast in
		// the constructor.
		this.callback = (com.quaritra.net.http.ProgramIntroCallback) callback;
	}

	private void parseList(com.quaritra.protocol.Message2 m) {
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
		case 1200001:
			current = new com.quaritra.model.RawPayload();
			parseList(m);
			break;
		case 1200002:
			// Both fields keep their values after release, which clears only the message's own
			// reference.
			current.bytes = ((com.quaritra.protocol.BytesMessage) m).data;
			break;
		case 1200003:
			current.text = ((com.quaritra.protocol.StringMessage) m).text;
			break;
		}
	}

	/**
	 * A reply that cannot be read or parsed is printed and delivered as an empty intro, so the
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
					// On failure, a fresh payload replaces current, dropping any fields filled in
					// so far.
					current = new com.quaritra.model.RawPayload();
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

	/**
	 * If no record was parsed, the callback gets an empty intro.
	 */
	public void deliver() {

		callback.showIntro(current);
	}
}
