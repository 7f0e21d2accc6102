package com.quaritra.model;

public class ProgramItem {

    public String programId       ;
    public String programName     ;
    public int    channelIndex    ;
    public String programTime     ;
}
