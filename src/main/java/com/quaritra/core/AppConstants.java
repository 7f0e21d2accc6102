/*
 * Holds process-wide static values: a four-byte magic array, the protocol version, the page size
 * that list requests send, the current channel and sort selections, and the string keys used to
 * pass values between screens. Every field except classMagic is non-final, so any class can
 * reassign it, and all later readers see the change.
 */
package com.quaritra.core;

public class AppConstants {
	
	public static final byte[] classMagic = new byte[]{(byte) 0xca, (byte) 0xfe, (byte) 0xba, (byte) 0xbe};
	public static int protocolVersion = 1;
	/**
	 * Sent as the page size by the channel, program list, recommend and sort requests, so changing
	 * it changes the length of every requested page.
	 */
	public static int pageSize = 1000;
	public static int nowPlayingSortId = 1000001;
	/**
	 * Holds 0 until assigned, as Java does for int statics.
	 */
	public static int selectedChannelId;
	public static int selectedSortId;
	
	public static String tagProgramId = "tag_programid";
	public static String tagProgramListType = "tag_programlisttype";
	
	public static String tagKeyDate = "tag_keydate";
	public static String tagKeyChannel = "tag_keychannel";
	public static String tagKeyTime = "tag_keytime";
	public static String tagKeyUseTime = "tag_keyusetime";
	public static String programIdKey = "programId";
	public static String programNameKey = "programName";
	public static String playTimeKey = "playTime";
	public static String playDateKey = "playDate";
	public static String channelIdKey = "channelId";
	public static String channelNameKey = "channelName";
	public static String channelLogoKey = "channelLogo";
	public static String sortIdKey ="SORTID";
	public static String sortNameKey ="SORTNAME";
	
	public static String tagChannelType = "tag_channeltype";
	public static String tagChannelTypeNoButton = "tag_channeltype_nobutton";
	
	public static String tagFavorsChannelListId = "tag_favors_channellist_id";
	public static String tagKeyword = "tag_keyword";
	public static String tagSortId = "tag_sortid";
	public static String tagChannelId = "tag_channelid";
	
	/**
	 * The program whose reminder time is being picked; null until one is.
	 */
	public static String reminderProgramName = null; 
	public static String tagChannelTypeButton = "tag_channeltype_button";
}
