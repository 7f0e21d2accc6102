/*
 * Builds a full-screen launcher grid of five items, each pairing a title, an icon and an activity
 * to open, and wires three image buttons to MainClickListener. onCreate sets up the window, loads
 * the layout and reads the version name. setupGrid then fills the shared item list, hands it to
 * GridAdapter and binds the buttons. sendCommand wraps a control value and type in a
 * TVControlReqPdu and sends it through the NetManager singleton. The static instance field holds
 * the activity that most recently ran setupGrid.
 */
package com.qx.main;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.funk.tvcontrolsimp1227.R;
import com.gamepad.view.GamePadActivity;
import com.qx.main.grid.GridAdapter;
import com.qx.model.AppItem;
import com.qx.res.IconIds;
import com.mivonix.pdu.TVControlReqPdu;
import com.mivonix.server.NetManager;
import com.mivonix.view.TVControlActivity;
import com.quaritra.view.MainActivity;
import com.quaritra.view.SetActivity;
import com.qx.update.Entryui;

import java.util.ArrayList;
import java.util.List;

public class MainActivity2 extends Activity {

    /**
     * Package-private, like settingsButton and extraButton, so that MainClickListener can compare
     * clicked view ids against them.
     */
    ImageView backButton;

    /**
     * Indexed in step with titles and icons. Only the first titles.length entries (5) are read,
     * and a null entry gives a grid item that does nothing when tapped.
     */
    private static final Class[] activityClasses = {
            GamePadActivity.class, TVControlActivity.class,
            SetActivity.class, MainActivity.class, Entryui.class, null, null, null, null, null, null, null
    };
    ImageView settingsButton;
    ImageView extraButton;

    private AppItem[] items;

    private GridView gridView;

    private View.OnClickListener clickListener;

    private List itemList = new ArrayList();

    private String versionName;

    /**
     * Its length sets the item count. icons must be at least as long, or setupGrid throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] titles = {"游戏", "电视遥控", "帮助", "电视节目", "升级"};

    private int[] icons = {R.drawable.game, R.drawable.tv_ctrl,
            IconIds.iconRes, R.drawable.tv_nav, R.drawable.shenji};

    public static MainActivity2 instance;

    private void setupGrid() {
        instance = this;

        // Items are appended to itemList, so a second call would list each item twice. onCreate
        // calls this once.
        items = new AppItem[titles.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = new AppItem();
            items[i].setTitle(titles[i]);
            items[i].setActivityClass(activityClasses[i]);
            items[i].setIconRes(icons[i]);
            itemList.add(items[i]);
        }
        // findViewById needs the main_app layout, which onCreate sets before calling here.
        gridView = (GridView) findViewById(R.id.GridView01);
        GridAdapter gridAdapter = new GridAdapter(this, itemList, this);
        gridView.setAdapter(gridAdapter);
        settingsButton = (ImageView) findViewById(R.id.ImageView01);
        extraButton = (ImageView) findViewById(R.id.ImageView03);
        backButton = (ImageView) findViewById(R.id.ImageView02);
        // Must follow the three lookups above, because bindListeners calls setOnClickListener on
        // each of those views.
        bindListeners();
    }

    final void sendCommand(int controlValue, int type) {
        TVControlReqPdu req = new TVControlReqPdu();
        req.setControlValue(controlValue);
        req.setControlType(type);
        NetManager.getInstance().send(req);
    }

    private void bindListeners() {
        clickListener = new MainClickListener(this);
        settingsButton.setOnClickListener(clickListener);
        extraButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MainActivity2", "checking the network");
        ConnectivityManager manager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // This check only writes to the log, and the activity continues the same way whatever it
        // finds.
        if (info != null && info.isAvailable()) {
        } else {
            Log.d("MainActivity2", "network unavailable");
        }
        Log.d("MainActivity2", "network checked");

        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_app);
        try {
            // If the package lookup fails, versionName stays null and the exception is ignored.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        setupGrid();
    }
}
