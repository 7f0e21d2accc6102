/*
 * Builds channel list requests and posts each packet from a new ChannelSendThread. A request is a
 * CompositeMessage tagged 10040 holding int fields, wrapped by PacketBuilder.buildPacket. The
 * thread stores its connection and reply stream in this object's input and connection fields and
 * passes the stream to the parser with the callback.
 */
package com.quaritra.net.request;

import com.quaritra.core.AppConstants;
import com.quaritra.core.PacketBuilder;
import com.quaritra.net.HttpClient;
import com.quaritra.net.http.ChannelListSimpleCallback;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;

import java.io.DataInputStream;
import java.io.IOException;

public class ChannelRequester {
	
	DataInputStream input;
	HttpClient connection;
	ChannelListSimpleCallback callback;
	
	public ChannelRequester(){
		// One callback serves every request from this requester, so all replies reach the same
		// ChannelListSimpleCallback.
		this.callback = new ChannelListSimpleCallback();
	}
	
	private void sendPacket(byte[] packet){
		new ChannelSendThread(this,packet).start();
	}
	
	/**
	 * Sends the sort id, the page size and the page number, so sortId 5 with page 2 carries 2
	 * under tag 10040.
	 */
	public void requestChannelList(int sortId, int page) throws IOException{
		CompositeMessage message = new CompositeMessage(10040);
		message.add(new IntMessage(1100002, sortId));
		message.add(new IntMessage(10041, AppConstants.pageSize));
		message.add(new IntMessage(10040, page));
		byte[] packet = PacketBuilder.buildPacket(message.toBytes());
		sendPacket(packet);
	}
	/**
	 * Same fields as requestChannelList, but without a page number tag.
	 */
	public void requestChannelDetail(int sortId, int page) throws IOException{
		CompositeMessage message = new CompositeMessage(10040);
		message.add(new IntMessage(1100002, sortId));
		message.add(new IntMessage(10041, AppConstants.pageSize));
		byte[] packet = PacketBuilder.buildPacket(message.toBytes());
		sendPacket(packet);
	}
}
