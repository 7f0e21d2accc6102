package com.calsavia.tvcontrol;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketClickListener implements View.OnClickListener {
    final FlashActivity activity;
    final int index;

    MarketClickListener(FlashActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse(activity.downloadUrls[index]);
        Intent intent = new Intent (Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
