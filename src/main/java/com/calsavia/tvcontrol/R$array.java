package com.calsavia.tvcontrol;

public final class R$array {
    public static final int channellist=0x7f070000;
    public static final int topchannellist=0x7f070001;
    public static final int userlocation=0x7f070002;
}
