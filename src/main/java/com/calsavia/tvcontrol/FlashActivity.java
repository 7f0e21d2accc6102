package com.calsavia.tvcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.samsung.service.MainService;

import java.util.Random;
import java.util.Timer;

public class FlashActivity extends Activity {
    String[] marketNames = {"360", "anzhi", "eoemarket", "gfan", "hiapk", "mumayi", "nduo", "shizimao"};
    String[] downloadUrls = {
        "http://app.xiaomi.com/download/10772",
        "http://m.anzhi.com",
        "http://www.eoemarket.com/download/30970_2",
        "http://down.gfan.com/gfan/product/a/gfanmobile/beta/GfanMobile_jfscgw.apk",
        "http://down.apk.hiapk.com/mc/d?i=427",
        "http://down.mumayi.com/1",
        "http://www.nduoa.com/apk/download/632695?from=ndoo",
        "http://www.crossmo.com/tools/crossmoApp_Android_V310_B10_RV31LZH001.apk"};
    Handler handler = new FlashHandler(this);

    void openMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MyActivity.class);
        startActivity(intent);
        finish();
    }

    void startMainService() {
        if (AppUtil.state == 1) {
            Intent intent = new Intent();
            intent.setClass(this, MainService.class);
            startService(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.funk.tvcontrolsimp1227.R.layout.flash);

        ((ImageView)findViewById(com.funk.tvcontrolsimp1227.R.id.image)).setImageBitmap(AppUtil.loadAssetBitmap(this, (new Random()).nextInt(7) + 1 + ".jpg"));

        AppUtil.loadPreferences(this);
        String key = AppUtil.getPrimaryKey();
        if (key != null) {
            ImageView market = (ImageView)findViewById(com.funk.tvcontrolsimp1227.R.id.market);
            key = key.toLowerCase();
            for (int i = 0; i < marketNames.length; i++) {
                if (key.contains(marketNames[i])) {
                    market.setImageBitmap(AppUtil.loadAssetBitmap(this, "markets/" + marketNames[i] + ".png"));
                    market.setOnClickListener(new MarketClickListener(this, i));
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtil.isNetworkConnected(this) == false) {
            Toast.makeText(this, "请打开网络连接，以免影响使用。", 3000).show();
        } else {
            AppUtil.loadPreferences(this);
            if (AppUtil.state == -1) {
                new Thread(new FlashStartTask(this)).start();
            } else {
                Timer timer = new Timer();
                timer.schedule(new FlashTimerTask(this), 1500);
            }

            AppUtil.verifySignature(this);
        }
    }
}
