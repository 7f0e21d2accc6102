package com.calsavia.tvcontrol;

import com.b.bg;

class ResetCallback implements bg {

    final TimeCheckCallback owner;
    
    ResetCallback(TimeCheckCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void a(long value) {
        AppUtil.state = 0;
        AppUtil.savePreferences(owner.activity);
    }
    @Override
    public void a(String message) {
    }

}
