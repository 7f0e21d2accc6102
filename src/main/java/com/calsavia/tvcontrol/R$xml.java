package com.calsavia.tvcontrol;

public final class R$xml {
    public static final int tvnet_settings=0x7f040000;
    public static final int wifi_access_points=0x7f040001;
}
