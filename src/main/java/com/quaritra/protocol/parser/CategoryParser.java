/*
 * Decodes one reply into a list of ListState entries and hands it to a ResultCallback. parse reads
 * a single message, parseList walks a composite's children in order, and dispatch routes each
 * child by tag. A record composite replaces the shared current entry and recurses so its children
 * fill that entry in. items and current are shared by every recursion level, and the stream is
 * closed after one parse.
 */
package com.quaritra.protocol.parser;

import android.util.Log;

import java.io.DataInputStream;
import java.util.Vector;

public class CategoryParser {
    private DataInputStream input;
    private com.quaritra.net.http.ResultCallback callback;
    private Vector items;
    private com.quaritra.model.ListState current;
    private boolean autoDeliver = true;
    
    public CategoryParser(DataInputStream input, com.quaritra.net.http.ResultCallback callback) {
		this.callback = callback;
		this.input = input;
		this.items = new Vector();
	}
    
    private void parseList(com.quaritra.protocol.Message2 m) {
        Log.d("", "parseProgramList");
        if (m == null) {
            return;
        }
        // Assumes a composite; any other message type fails this cast, which parse catches and
        // turns into an empty list.
        Vector units = ((com.quaritra.protocol.CompositeMessage) m).children;
        Log.d("units.length", units.size()+"");
        com.quaritra.protocol.Message2[] children = new com.quaritra.protocol.Message2[units.size()];
        units.copyInto(children);
        Log.d("children.length", children.length+"");
        // Each child is released right after dispatch; values already copied into current survive,
        // because release only clears the message's own field.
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
                parseList(m);
                break;
            case 1100002:
                if (current != null) {
                    current.index = ((com.quaritra.protocol.IntMessage) m).value;
                }
                break;
            case 1100003:
                // The title adds the entry to items, so a record without a title is never listed;
                // a selected flag that arrives later still applies, because items holds the same
                // object.
                current.title = ((com.quaritra.protocol.StringMessage) m).text;
                items.add(current);
                break;
            case 1100004:
                // Only a byte equal to 1 counts as selected; for example, 0 or 2 gives false.
                current.selected = ((((com.quaritra.protocol.ByteMessage)m).value)==1);
                break;
            case 10052:
            	// These two values land on whatever entry is current, which at top level is the
            	// last record read, or nothing before the first record.
            	if (current != null) {
                    current.startIndex = ((com.quaritra.protocol.IntMessage) m).value;
                }
            	break;
            case 10053:
            	if (current != null) {
                    current.stepSize = ((com.quaritra.protocol.IntMessage) m).value;
                }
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
    
    public void deliver(){
    	callback.onResult(items);
    }
}
