package com.calsavia.tvcontrol;

public final class R$style {
    public static final int CustomWindowTitleBackground=0x7f080000;
    public static final int test=0x7f080001;
}
