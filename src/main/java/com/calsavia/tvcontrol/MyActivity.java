package com.calsavia.tvcontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;

import com.qx.main.MainActivity2;

import java.util.ArrayList;

public class MyActivity extends MainActivity2 {
    final int limit = 10;
    final int initialPage = 0;
    Handler handler = new RefreshHandler(this);
    ArrayList entries;
    AdDialog adDialog;

    void requestOffers() {
        com.sdk.SdkManager.request(this, new AdListCallback(this));
    }

    boolean bindListeners() {
        if (AppUtil.state == 1 && AppUtil.count < AppUtil.threshold) {
            if (entries == null) {
                requestOffers();
                return false;
            } else {
                showDialog(0);
                return false;
            }
        }
       return true;
    }

    void connectIfNeeded() {
        AppUtil.loadPreferences(this);
        if (AppUtil.state == 1 && AppUtil.count < AppUtil.threshold) {
            com.sdk.SdkManager.request(this, new TimeCheckCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.loadPreferences(this);
        if (AppUtil.state == 1) {
            com.sdk.SdkManager.init(this, AppUtil.getSecondaryKey());
            com.sdk.SdkManager.setServiceName("com.calsavia.tvcontrol.NetworkService");
        }

        AppUtil.verifySignature(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
            case 0:
                if (entries == null) {
                    dialog = null;
                    break;
                }
                if (adDialog == null) {
                    adDialog = new AdDialog(this);
                }
                adDialog.setAdList(entries);
                dialog = adDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确定要退出程序?");
            builder.setPositiveButton("确定", new ExitClickListener(this));
            builder.setNeutralButton("取消", new DismissClickListener(this));
            builder.show();// 显示对话框
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        new Thread(new NetworkCheckRunnable(this)).start();
    }
}
