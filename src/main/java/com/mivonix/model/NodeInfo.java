/*
 * Wraps a NetNode for display and selection, copying its address text and display name when built,
 * so later changes to the node don't reach them.
 */
package com.mivonix.model;

import com.mivonix.server.NetNode;

public class NodeInfo {
	String address;
	String nodeName;
	String groupId = "0";
	boolean selected ;
	NetNode node;

	public NodeInfo(NetNode node) {
		this.address = node.getAddress().toString();		
		this.nodeName = node.getDisplayName();
		this.node = node ;
	}

	public String getAddress() {
		return address;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected ;
	}

	public NetNode getNode() {
		return node;
	}

	public String getNodeName() {
		return nodeName;
	}
}
