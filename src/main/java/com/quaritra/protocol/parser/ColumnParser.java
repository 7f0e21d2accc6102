package com.quaritra.protocol.parser;

import android.util.Log;

import java.io.DataInputStream;
import java.util.Vector;

public class ColumnParser {
    private DataInputStream input;
    private com.quaritra.net.http.ResultCallback callback;
    private Vector items;
    private com.quaritra.model.LiveChannelInfo current;
    private boolean autoDeliver = true;
    
    public ColumnParser(DataInputStream input, com.quaritra.net.http.ResultCallback callback) {
		super();
		this.callback = callback;
		this.input = input;
		this.items = new Vector();
	}
    
    /**
     * Children are copied before dispatch because each one is released after use, and release can
     * clear nested lists.
     */
    private void parseList(com.quaritra.protocol.Message2 m) {
        if (m == null) {
            return;
        }
        Vector units = ((com.quaritra.protocol.CompositeMessage) m).children;
        Log.d("units.length", units.size()+"");
        com.quaritra.protocol.Message2[] children = new com.quaritra.protocol.Message2[units.size()];
        units.copyInto(children);
        Log.d("children.length", children.length+"");
        for (int i = 0; i < children.length; i++) {
        	com.quaritra.protocol.Message2 message = children[i];
            dispatch(message);
            message.release();
        }
    }

    private void dispatch(com.quaritra.protocol.Message2 m) {
        switch (m.tag) {
            // Each record composite starts a new channel. The id and name fields fill it in,
            // and the logo field adds it to the list.
            case 1000001:
                current = new com.quaritra.model.LiveChannelInfo();
                parseList(m);
                break;
            case 1000006:
                // Fails with a NullPointerException if no record composite has come first.
                current.channelID =((com.quaritra.protocol.IntMessage) m).value;
                break;
            case 1000007:
                current.channelName = ((com.quaritra.protocol.StringMessage) m).text;
                break;
            case 1000008:
            	// Stores the array itself. BytesMessage.release only sets its own field to null,
            	// so the channel keeps the logo.
            	current.logo = ((com.quaritra.protocol.BytesMessage) m).data;
            	items.add(current);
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
