package com.quaritra.model;

public class ToggleState {
    public int offValue      = 0;
    public int onValue       = 1;
}
