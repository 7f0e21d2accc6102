/*
 * Sends and receives PDUs over UDP: start opens a broadcast-enabled socket and a thread running
 * run(), the send methods encode a PDU for sendPort (10101 by default), and run parses each
 * datagram with PduParser and hands scan replies and authentication results to the handler or to
 * NodeSettingsActivity. The socket and running fields are volatile because stop() and the receive
 * thread share them.
 */
package com.mivonix.server;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.mivonix.model.AppState;
import com.mivonix.model.HexUtils;
import com.mivonix.pdu.AuthResponsePdu;
import com.mivonix.pdu.BasePdu;
import com.mivonix.pdu.PduComposer;
import com.mivonix.pdu.PduHeaders;
import com.mivonix.pdu.PduParser;
import com.mivonix.pdu.ScanReqPdu;
import com.mivonix.pdu.ScanRespPdu;
import com.mivonix.view.NodeSettingsActivity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;

public class NetServer implements Runnable {

	
	private Handler handler;

	protected Thread thread;
	protected volatile DatagramSocket socket;
	protected volatile boolean running = false;
	/**
	 * Fixed at 1024 by the constructor; DatagramSocket.receive cuts a longer datagram to this
	 * size.
	 */
	protected int bufferSize;

	protected final int listenPort;
	protected final int sendPort;
	protected InetAddress broadcastAddress;

	public NetServer(int listenPort, int sendPort) {
		this.listenPort = listenPort;
		this.sendPort = sendPort;
		setBufferSize(1024);
	}

	public NetServer(Handler handler) {
		this(10105, 10101);
		this.handler = handler;
	}

	private void setBufferSize(int size) {
		if (!running)
			this.bufferSize = size;
	}

	public void send(BasePdu pdu, InetAddress address) {
		try {
			// Composes once to measure the encoded size, stores that as the header length,
			// overriding any length the PDU class set, then composes again so the bytes sent are
			// built with that length.
			pdu.setLength(new PduComposer(pdu).compose().length);
			byte[] data = new PduComposer(pdu).compose();
			
			Log.i("NetServer", "send pdu: " + pdu.toString());
			Log.i("NetServer", "send packet: " + HexUtils.hexDump(data));
			DatagramPacket packet = new DatagramPacket(data, data.length,
					address, sendPort);
			socket.send(packet);
			Log.i("NetServer", "sent packet to: " + address);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void sendScanRequest(ScanReqPdu pdu) {
		try {
			pdu.setLength(new PduComposer(pdu).compose().length);
			byte[] data = new PduComposer(pdu).compose();

			Log.i("NetServer", " send out ScanReqPdu :" + HexUtils.hexDump(data));
			
			DatagramPacket packet = new DatagramPacket(data, data.length,
					broadcastAddress, sendPort);
			socket.send(packet);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void start() throws SocketException {
		// The broadcast address is copied from AppState on the first start(); later changes to
		// AppState.broadcastAddress don't reach this server.
		if (broadcastAddress == null) {
			broadcastAddress = AppState.broadcastAddress;
		}

		if (socket == null) {
			// A DatagramSocket made without a port binds any free local port, so the loop receives
			// only datagrams sent to that port.
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			running = true;
			thread = new Thread(this);
			thread.start();
		} else {
			Log.e("NetServer", "server is already running");
		}
	}

	public void stop() {
		Log.i("NetServer", "server stopping ");
		running = false;
		if (socket != null) {
			// Closing makes a receive blocked in run() throw, which is how that thread leaves;
			// nulling the field lets start() open a new socket.
			socket.close();
			socket = null;
		}
	}

	@Override
	public void run() {
		// This thread's own socket: a stop() and a new start() give the field another one.
		DatagramSocket socket = this.socket;
		byte[] buffer = new byte[bufferSize];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		try {
			// Checked before each receive, so a thread whose socket was replaced exits rather than
			// serving alongside the new one.
			while (running && socket == this.socket) {
				socket.receive(packet);
				Log.i("NetServer",
						"received new packet ADDRESS: "
								+ packet.getAddress().getHostAddress());
				Log.i("NetServer", "received new packet: " + HexUtils.hexDump(packet.getData()));
				// Copies only the received bytes, because the reused buffer can still hold the
				// tail of a longer earlier datagram.
				BasePdu pdu = new PduParser(Arrays.copyOf(packet.getData(), packet.getLength())).parse();
				if (pdu != null) {
					
					Log.i("NetServer", "received new pdu: " + pdu.toString());
					Log.i("NetServer", "received new pdu byte: "+HexUtils.hexDump(new PduComposer(pdu).compose()));
					if (pdu.getHeaders().getType() == PduHeaders.OPCODE_LOGIN_RESP) {
						if (((ScanRespPdu) pdu).getIpAddress().equals("0.0.0.0")){
							((ScanRespPdu) pdu).setIpAddress(packet.getAddress().getHostAddress());
						}
						Message msg = handler.obtainMessage();
						msg.what = 0;
						msg.obj = pdu;
						handler.sendMessage(msg);
					}
					if (pdu.getHeaders().getType() == PduHeaders.AUTH_RESP) {
						if (((AuthResponsePdu) pdu).getResult() == 1 ) {
							if (NodeSettingsActivity.authState == 2) {
								Message msg = handler.obtainMessage();
								msg.what = 1;
								msg.obj = pdu;
								handler.sendMessage(msg);
							} else {
								// Result 1 outside authState 2 retries authentication on the
								// activity's current node, directly from this thread.
								if (NodeSettingsActivity.instance != null && NodeSettingsActivity.instance.nodeInfo != null)  
									NodeSettingsActivity.instance.authenticate(NodeSettingsActivity.instance.nodeInfo.getNode());								
							}
						} else if (((AuthResponsePdu) pdu).getResult() == 0 ) {
							NodeSettingsActivity.authState = 0;
							AppState.selectedNode = NodeSettingsActivity.instance.nodeInfo ;
							PduHeaders.sessionToken=((AuthResponsePdu) pdu).getToken();
							NodeSettingsActivity.deviceAddress = packet.getAddress().getHostAddress();
							
							SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NodeSettingsActivity.instance);
							NodeSettingsActivity.snCode = ((AuthResponsePdu) pdu).getSnCode() ;
							
							boolean hasSnCode = false ;
							for  (int i=0; i<NodeSettingsActivity.snCodes.size();i++) {
								if (NodeSettingsActivity.snCodes.elementAt(i).equals(NodeSettingsActivity.snCode)) {
									hasSnCode = true ;
								}
							}
							// A new serial code goes to the front and the whole list is saved as
							// one "|"-joined string, e.g. "B" added before "A" gives "B|A".
							if (!hasSnCode) {
								NodeSettingsActivity.snCodes.insertElementAt(NodeSettingsActivity.snCode, 0);								
								String sncodeSaved = "" ;
								for  (int i=0; i<NodeSettingsActivity.snCodes.size();i++) {
									sncodeSaved+=NodeSettingsActivity.snCodes.elementAt(i);
									if (i!= NodeSettingsActivity.snCodes.size()-1)
										sncodeSaved+="|";
								}
								prefs.edit().putString("tag_connect_sncode", sncodeSaved).commit();
							}
							NodeSettingsActivity.instance.onAuthenticated();
							if (NodeSettingsActivity.dialog != null) {
								NodeSettingsActivity.dialog.dismiss();
							}
						}
					}

				}
			}
			if (socket != null) {
				socket.close();
				socket = null;
			}
			Log.i("NetServer", "server exiting");
		} catch (IOException e) {
			e.printStackTrace();
			socket.close();
			// If stop() closed this socket, the field is already null or newer, so running and the
			// field are left alone for a restarted server.
			if (socket == this.socket) {
				running = false;
				this.socket = null;
			}
		}
	}

}
