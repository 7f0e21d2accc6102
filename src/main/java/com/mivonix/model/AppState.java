/*
 * Static fields shared process-wide; NetServer reads broadcastAddress on start and sets
 * selectedNode after authentication.
 */
package com.mivonix.model;

import java.net.InetAddress;

public class AppState {
	
	public static InetAddress broadcastAddress ;
	public static boolean discoveryEnabled = true ;
	public static boolean connected = false ;
	public static NodeInfo selectedNode ;
	public static int retryCount = 0 ;
}
