/*
 * Reads one tagged message tree from a stream, collects the ProgramItem entries it describes into
 * a vector, and hands that vector to a RecommendSubCallback. parse drives the work: Message2.read
 * yields the root, parseProgramList walks a composite's children, and handleField acts on each
 * child by tag, recursing into program groups. Two tags also set RecommendActivity.defaultTabId
 * and pageIndex directly as they are met.
 */
package com.quaritra.protocol.parser;

import android.util.Log;

import com.quaritra.model.ProgramItem;
import com.quaritra.net.http.RecommendSubCallback;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.protocol.Message2;
import com.quaritra.protocol.StringMessage;
import com.quaritra.view.RecommendActivity;

import java.io.DataInputStream;
import java.util.Vector;

public class ProgramListParser2 {
	private DataInputStream input;
	private boolean deliverOnFinish = true;
	private RecommendSubCallback listener;
	private ProgramItem currentProgram;
	private Vector programs;

	public ProgramListParser2(DataInputStream input,RecommendSubCallback listener) {
		this.listener = listener;
		this.input = input;
		programs = new Vector();
	}

	private void parseProgramList(Message2 message){
		Log.d("", "parseProgramList");
		if(null != message){
			CompositeMessage compositeMessage = (CompositeMessage)message;
			Vector v = compositeMessage.children;
		    Log.d("units.length", String.valueOf(v.size()));
		    // Children are copied to an array first, and each is released right after it is
		    // handled; a program group's own children are released inside the nested call, before
		    // the group itself is released.
		    Message2[] children = new Message2[v.size()];
		    v.copyInto(children);
		    Log.d("children.length", String.valueOf(children.length));
		    for (int i = 0; i < children.length; ++i) {
		    	handleField(children[i]);
				children[i].release();
			}
		}
	}
	
	// Handles one field by its tag; a program is added once its last field (1000007) arrives.
	private void handleField(Message2 field) {
        // Field tags rely on order: 1000001 opens currentProgram, 1000002 to 1000004 fill it, and
        // 1000007 appends it and sets it back to null. A field tag with no open program throws a
        // NullPointerException, which parse catches.
        switch (field.tag) {
        case 10002:
        	RecommendActivity.defaultTabId = ((IntMessage) field).value;
            break;
        case 10003:
        	RecommendActivity.pageIndex = ((IntMessage) field).value;
			Log.d("pageCount_push", String.valueOf(RecommendActivity.pageIndex));
            break;
        case 1000001:
        	{
        		currentProgram = new ProgramItem();
            	parseProgramList(field);
        	}
	        break;
        case 1000002:
    		{
	        	currentProgram.programId = ((IntMessage) field).value;
	        	Log.d("program.programId", String.valueOf(currentProgram.programId));
        	}
            break;
        case 1000003:
    		{
	        	currentProgram.programName = ((StringMessage) field).text;
	        	Log.d("program.programName", String.valueOf(currentProgram.programName));
        	}
            break;
        case 1000004:
        	currentProgram.playTime = ((StringMessage) field).text;
            break;
        case 1000007:
        	{
        		currentProgram.channelName = ((StringMessage) field).text;
	        	programs.add(currentProgram);
	        	currentProgram = null;
        	}
            break;
        default:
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
					Message2 message = Message2.read(input);
					this.parseProgramList(message);
				} catch (Throwable e) {
					e.printStackTrace();
					// Clearing here also discards programs completed before the failure, so no
					// partial list is passed on.
					programs.clear();
				}
				input.close();
			}
			if (deliverOnFinish) {
				deliver();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void deliver() {
		// Passes the parser's own vector, not a copy.
		listener.onResult(programs);
    }

}
