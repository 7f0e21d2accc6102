/*
 * Joins NodeSettingsActivity's four octet fields into a dotted IPv4 string. That string becomes
 * NetManager's current node, and a ScanReqPdu is then sent through the same singleton.
 */
package com.mivonix.view;

import android.view.View;

import com.mivonix.pdu.ScanReqPdu;
import com.mivonix.server.NetManager;
import com.mivonix.server.NetNode;

class IpSubmitListener implements View.OnClickListener {
    final NodeSettingsActivity activity;

    IpSubmitListener(NodeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String ipseg1 = "";
        if (!"".endsWith(activity.ip1.getText().toString()) && activity.ip1.getText().toString() != null) {
            ipseg1 = activity.ip1.getText().toString();
        } else {
            ipseg1 = "0";
        }
        String ipseg2 = "";
        if (!"".endsWith(activity.ip2.getText().toString()) && activity.ip2.getText().toString() != null) {
            ipseg2 = activity.ip2.getText().toString();
        } else {
            ipseg2 = "0";
        }
        String ipseg3 = "";
        if (!"".endsWith(activity.ip3.getText().toString()) && activity.ip3.getText().toString() != null) {
            ipseg3 = activity.ip3.getText().toString();
        } else {
            ipseg3 = "0";
        }
        String ipseg4 = "";
        if (!"".endsWith(activity.ip4.getText().toString()) && activity.ip4.getText().toString() != null) {
            ipseg4 = activity.ip4.getText().toString();
        } else {
            ipseg4 = "0";
        }
        // Octets are joined as typed. The text watchers cap the first three at 255, but the range
        // is not checked again here.
        NetNode node = new NetNode(ipseg1 + "." + ipseg2 + "." + ipseg3 + "." + ipseg4);
        // The node is set before the send, so the current node already holds the new address when
        // the ScanReqPdu goes out.
        NetManager.getInstance().setCurrentNode(node);
        NetManager.getInstance().send(new ScanReqPdu(1, ""));
    }

}
