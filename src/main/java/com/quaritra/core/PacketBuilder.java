package com.quaritra.core;

import com.quaritra.config.AppInfo;
import com.quaritra.config.VersionInfo;
import com.quaritra.protocol.BytesMessage;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.protocol.LongMessage;
import com.quaritra.protocol.StringMessage;

import java.io.IOException;

/**
 * Wraps a request body in the outer envelope that every requester sends.
 */
public class PacketBuilder {
	
	/**
	 * Pack the send message as a packet.
	 * @param message: The message to be sent.
	 * @return The packet bytes, or null if serialization fails.
	 */
	public static byte[] buildPacket(byte[] message){
		// Stays null if serialization fails, so callers may pass null on to the send thread.
		byte[] packet = null;
		CompositeMessage envelope = new CompositeMessage(100);//packet
		CompositeMessage action = new CompositeMessage(101);//action
		BytesMessage data = new BytesMessage(102, message);//data
		// AppInfo
		action.add(new IntMessage(200,AppInfo.selectedId));
		action.add(new LongMessage(201,AppInfo.lastUpdateTime));
		action.add(new IntMessage(202,AppInfo.mode));
		action.add(new IntMessage(203,AppInfo.tabIndex));
		action.add(new StringMessage(204, AppInfo.deviceId));
		
		// VersionInfo
		action.add(new StringMessage(103, VersionInfo.version));
		
		// The action block is added before the data block, so it comes first in the packet.
		envelope.add(action);
		envelope.add(data);
		try {
			packet = envelope.toBytes();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return packet;
	}
}
