package com.quaritra.model;

public class ResponsePacket {
    public int status;
    public String message;
    public byte[] data;
}
