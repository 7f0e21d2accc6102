package com.calsavia.tvcontrol;

public final class R$attr {
}
