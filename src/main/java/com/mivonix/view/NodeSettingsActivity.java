package com.mivonix.view;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.funk.tvcontrolsimp1227.R;
import com.mivonix.model.AppState;
import com.mivonix.model.NodeInfo;
import com.mivonix.pdu.AuthRequestPdu;
import com.mivonix.server.NetManager;
import com.mivonix.server.NetNode;
import com.mivonix.view.adapter.NodeListAdapter;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Device settings: starts and stops TVNetService, lists the boxes it finds, scans a typed address
 * and authenticates with the chosen box.
 */
public class NodeSettingsActivity extends ListActivity {
    /**
     * Sent by NetHandler when a box answered a scan.
     */
    public static final String ACTION_NODE_FOUND = "com.mivonix.NODE_FOUND";

    public static NodeSettingsActivity instance;
    /**
     * 0 idle or authenticated, 1 trying the saved SN codes, 2 waiting for a code typed in the SN
     * dialog.
     */
    public static int authState = 0;
    public static String snCode;
    public static Vector snCodes = new Vector();
    public static String deviceAddress;
    public static ProgressDialog dialog;
    public static NodeAddDialog addDialog;

    EditText ip1;
    EditText ip2;
    EditText ip3;
    EditText ip4;
    TextView titleView;
    ImageView homeButton;
    ImageView menuButton;
    CheckBox serviceToggle;
    Button sendButton;
    ListView listView;
    int selectedIndex = 0;
    List nodeList = new ArrayList();
    public NodeInfo nodeInfo;
    NodeInfo currentNode;
    int serviceState = 0;

    Handler updateHandler = new UpdateHandler(this);
    ResetHandler resetHandler = new ResetHandler(this);
    private BroadcastReceiver receiver = new SettingsReceiver(this);
    private View.OnClickListener navListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.node_set);

        // Saved codes are kept newest first as "a|b".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String saved = prefs.getString("tag_connect_sncode", "");
        snCodes = new Vector();
        if (!"".equals(saved)) {
            String[] codes = saved.split("\\|");
            for (int i = 0; i < codes.length; i++) {
                snCodes.addElement(codes[i]);
            }
        }

        ip1 = (EditText) findViewById(R.id.EditText01);
        ip2 = (EditText) findViewById(R.id.EditText02);
        ip3 = (EditText) findViewById(R.id.EditText03);
        ip4 = (EditText) findViewById(R.id.EditText04);
        ip1.addTextChangedListener(new FirstOctetWatcher(this));
        ip2.addTextChangedListener(new SecondOctetWatcher(this));
        ip3.addTextChangedListener(new ThirdOctetWatcher(this));

        titleView = (TextView) findViewById(R.id.TextView01);
        homeButton = (ImageView) findViewById(R.id.ImageView02);
        menuButton = (ImageView) findViewById(R.id.ImageView03);
        navListener = new NavClickListener(this);
        titleView.setOnClickListener(navListener);
        homeButton.setOnClickListener(navListener);
        menuButton.setOnClickListener(navListener);

        serviceToggle = (CheckBox) findViewById(R.id.CheckBox01);
        serviceToggle.setChecked(NetManager.getInstance().isRunning());
        serviceToggle.setOnClickListener(new ServiceToggleListener(this));

        sendButton = (Button) findViewById(R.id.Button01);
        sendButton.setOnClickListener(new IpSubmitListener(this));

        listView = getListView();

        registerReceiver(receiver, new IntentFilter(ACTION_NODE_FOUND));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        selectedIndex = position;
        nodeInfo = (NodeInfo) nodeList.get(position);
        // Start again from the newest saved code.
        AppState.retryCount = 0;
        dialog = ProgressDialog.show(this, null, "正在连接...", true, true);
        authenticate(nodeInfo.getNode());
    }

    /**
     * Sends the next saved SN code to the node; once all were tried, asks for one in the SN
     * dialog. Also called by NetServer's thread after each refusal.
     */
    public void authenticate(NetNode node) {
        NetManager.getInstance().setCurrentNode(node);
        if (AppState.retryCount < snCodes.size()) {
            authState = 1;
            AuthRequestPdu pdu = new AuthRequestPdu();
            pdu.setCode((String) snCodes.elementAt(AppState.retryCount));
            AppState.retryCount++;
            NetManager.getInstance().send(pdu);
        } else {
            authState = 2;
            runOnUiThread(new AddDialogTask(this));
        }
    }

    /**
     * Called by NetServer's thread when the box accepted a code.
     */
    public void onAuthenticated() {
        for (int i = 0; i < nodeList.size(); i++) {
            ((NodeInfo) nodeList.get(i)).getNode().setSelected(false);
        }
        nodeInfo.getNode().setSelected(true);
        AppState.connected = true;
        populateList(nodeList);
    }

    void populateList(List list) {
        Message msg = updateHandler.obtainMessage(0, new NodeListAdapter(this, list));
        updateHandler.sendMessage(msg);
    }

    /**
     * Broadcast address of the Wi-Fi network; DhcpInfo holds its addresses as little-endian ints.
     */
    InetAddress buildBroadcastAddress() throws IOException {
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }
        return InetAddress.getByAddress(quads);
    }

    /**
     * Called after the service was stopped: no list, no selection, no connection.
     */
    void resetState() {
        nodeList.clear();
        selectedIndex = 0;
        AppState.connected = false;
        resetHandler.reset();
        populateList(nodeList);
    }

    /**
     * A box was found: the list is rebuilt from NetManager's nodes.
     */
    static void handleReceivedIntent(NodeSettingsActivity activity, Intent intent) {
        List nodes = NetManager.getInstance().getNodes();
        activity.nodeList.clear();
        for (int i = 0; i < nodes.size(); i++) {
            activity.nodeList.add(new NodeInfo((NetNode) nodes.get(i)));
        }
        activity.populateList(activity.nodeList);
    }
}
