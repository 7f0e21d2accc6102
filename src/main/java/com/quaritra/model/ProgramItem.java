/*
 * Plain data record for one program: channel name, play time, numeric id and program name.
 */
package com.quaritra.model;

public class ProgramItem {

    public String channelName     ;
    public String playTime        ;
    public int    programId       ;
    public String programName     ;
}
