/*
 * Singleton that owns the UDP server and discovery task, plus the discovered-node list and the
 * node that send() targets; stop discards the server and task so the next start builds new ones.
 */
package com.mivonix.server;

import android.os.Handler;
import android.util.Log;

import com.mivonix.pdu.BasePdu;
import com.mivonix.pdu.ScanReqPdu;
import com.mivonix.pdu.ScanRespPdu;

import java.util.ArrayList;
import java.util.List;

public class NetManager {

	private static NetManager instance;
	private static NetNode currentNode;

	protected NetServer netServer;
	protected DiscoveryTask discoveryTask;
	protected ArrayList nodes = new ArrayList();

	private NetManager() {
		Log.i("Net", " NEW TV NET");
	}

	public static NetManager getInstance() {
		if (instance == null) {
			instance = new NetManager();
		}
		return instance;
	}

	public void send(BasePdu pdu) {
		// With no current node, no resolved address or no server, the PDU is dropped silently.
		if (currentNode == null || currentNode.getAddress() == null || netServer == null) {
			return;
		}
		netServer.send(pdu, currentNode.getAddress());
	}

	public void sendScanRequest(ScanReqPdu pdu) {
		netServer.sendScanRequest(pdu);
	}


	public void addNode(ScanRespPdu pdu) {
		NetNode node = new NetNode(pdu);
		// Duplicates are found by NetNode.equals, which compares address, name and port; a node
		// built from a reply gets its IP text as name, so the same IP and port is stored once.
		if (!nodes.contains(node)) {
			nodes.add(node);
		}
	}

	public void setCurrentNode(NetNode node) {
		currentNode = node;
	}

	public boolean start(Handler netHandler) {
		boolean res = true;
		try {
			if (netServer == null) {
				netServer = new NetServer(netHandler);
			}
			netServer.start();
			startDiscovery();
		} catch (Exception e) {
			// For example, a SocketException while opening the socket makes this return false.
			Log.e("Net", "start server error :" + e);
			res = false;
		}
		return res;
	}

	public List getNodes() {
		return nodes;
	}

	/**
	 * Get the discovery task.
	 * 
	 * @return the manager's discovery task
	 */
	public DiscoveryTask getDiscoveryTask() {
		if (discoveryTask == null) {
			discoveryTask = new DiscoveryTask(this);
		}
		return discoveryTask;
	}

	public boolean isRunning() {
		return netServer == null ? false : netServer.isRunning();
	}

	public void startDiscovery() {
		// Each discovery round starts from an empty list.
		nodes.clear();
		getDiscoveryTask().start();
	}

	public void stop() {
		if (discoveryTask != null)
			discoveryTask.stop();

		if (netServer != null)
			netServer.stop();

		discoveryTask = null;
		netServer = null;
	}

}
