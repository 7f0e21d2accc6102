package com.calsavia.tvcontrol;

public final class R$color {
    public static final int BLACK=0x7f050001;
    public static final int GRAY=0x7f050002;
    public static final int ORANGE=0x7f050005;
    public static final int RED=0x7f050004;
    public static final int WHITE=0x7f050000;
    public static final int YELLOW=0x7f050003;
}
