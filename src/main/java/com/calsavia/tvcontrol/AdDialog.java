package com.calsavia.tvcontrol;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.funk.tvcontrolsimp1227.R;

import java.util.ArrayList;

/**
 * show some ads information.
 *
 */
public class AdDialog extends Dialog {
	
	ArrayList adList;
	Context context;
	ListView listView;
	
    public AdDialog(Context context) {
        super(context);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;

        setContentView(R.layout.mylist);
        TextView text = (TextView) findViewById(R.id.titleText); 
        text.setText("请选1个应用安装并试用15秒");
        text = (TextView) findViewById(R.id.bottom);
        text.setText("只需下载试用一款，永久免费不限使用");
        text = (TextView) findViewById(R.id.hint);
        text.setText("即可无限制使用，再无广告");

        findViewById(R.id.backbtn).setOnClickListener(new BackButtonListener(this, context));

        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new AdListAdapter(this));
        listView.setOnItemClickListener(new AdItemClickListener(this));
        setCancelable(false);
    }

    void setAdList(ArrayList list) {
    	adList = list;
    }
}
