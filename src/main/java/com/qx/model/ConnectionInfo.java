/*
 * Plain data holder for network state that NetworkUtils.getConnectionInfo fills: whether a network
 * is available, whether a system proxy is set, the proxy host and port, and a network-type label.
 */
package com.qx.model;

public class ConnectionInfo {

    private boolean available;
    private boolean proxied;
    private String networkType;
    private String proxyHost;
    private int proxyPort;

    /**
     * Starts as available and unproxied, with empty strings. getConnectionInfo overwrites
     * available in both of its branches.
     */
    public ConnectionInfo() {
        this.available = true;
        this.proxied = false;
        this.networkType = "";
        this.proxyHost = "";
        this.proxyPort = 0;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setProxied(boolean proxied) {
        this.proxied = proxied;
    }

    public boolean isProxied() {
        return proxied;
    }
}
