package com.mivonix.server;

import com.mivonix.pdu.ScanRespPdu;

import java.net.InetAddress;

/**
 * A device found by scanning or named by address. Group and selection do not affect equality.
 */
public class NetNode {

	private InetAddress address;
	private long port;
	private String nodeName;
	private String groupId = "0";
	private boolean selected = false;

	/**
	 * If the lookup throws, address stays null. The name is set to the reported IP text.
	 */
	public NetNode(ScanRespPdu pdu) {
		try {
			this.address = InetAddress.getByName(pdu.getIpAddress());
		} catch (Exception e) {

		}
		this.port = pdu.getPort();

		this.nodeName = pdu.getIpAddress();
	}

	/**
	 * Port stays 0 and name stays null until set. A failed lookup leaves address null.
	 */
	public NetNode(String address) {
		try {
			// Accepts InetAddress.toString() output, which may put "/" before the IP.
			if (address.startsWith("/")) {
				address = address.substring(1, address.length());
			}
			this.address = InetAddress.getByName(address);
		} catch (Exception e) {
		}
	}

	public InetAddress getAddress() {
		return address;
	}

	public void setPort(long port) {
		this.port = port;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public InetAddress getInetAddress() {
		return address;
	}

	/**
	 * Sets the group ID for this node. Defaults to "0".
	 * 
	 * @param groupId
	 *            node group id
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public long getPort() {
		return port;
	}

	/**
	 * Returns group ID of this node.
	 * 
	 * @return group id
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * Returns the name of the node if one is set, else the IP address as
	 * human readable string
	 * 
	 * @return node name
	 */
	public String getDisplayName() {
		// Falls back to the IP text, so address must be non-null when no name is set.
		return nodeName == null ? address.getHostAddress() : nodeName;
	}

	public boolean isSelected() {
		return selected;
	}

	// select state is not used in equals and hash code...
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NetNode other = (NetNode) obj;
		if (address == null) {
			if (other.address != null)
				return false;
		} else if (!address.equals(other.address))
			return false;
		if (nodeName == null) {
			if (other.nodeName != null)
				return false;
		} else if (!nodeName.equals(other.nodeName))
			return false;
		if (port != other.port)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Must match equals by using the same three fields. The port term folds 64 bits into 32,
		// as Long.hashCode does.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((address == null) ? 0 : address.hashCode());
		result = prime * result
				+ ((nodeName == null) ? 0 : nodeName.hashCode());
		result = prime * result + (int) (port ^ (port >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "NetNode [mIP=" + address + ", mNodeName=" + nodeName
				+ ", mPort=" + port + "]";
	}

}
