package com.quaritra.model;

public class LiveChannelInfo {
    public int channelID;
    public String channelName;
    public byte[] logo;
}
