package com.calsavia.tvcontrol;

import com.b.av;

import java.util.ArrayList;
import java.util.List;

class AdListCallback implements av {

    final MyActivity activity;

    AdListCallback(MyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(String message) {
    }
    
    @Override
    public void a(List adList) {
        if (adList == null || adList.isEmpty())
            return;
        
        activity.entries = new ArrayList<>();
        if (adList.size() > activity.limit) {
            activity.entries.addAll(adList.subList(0, activity.limit));
        } else {
            activity.entries.addAll(adList);
        }
        activity.showDialog(0);
    }

}
