/*
 * Handles the add dialog's confirm button. The text in the dialog's input field becomes the code
 * of an AuthRequestPdu, and NetManager's singleton sends it. The shared static dialog is then
 * dismissed and its reference cleared.
 */
package com.mivonix.view;

import android.content.DialogInterface;
import android.widget.EditText;

import com.mivonix.pdu.AuthRequestPdu;
import com.mivonix.server.NetManager;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final NodeAddDialog dialog;
    private final EditText input;

    ConfirmClickListener(NodeAddDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    // 点击确定按钮的处理方法
    public void onClick(DialogInterface dialog, int whichButton) {
        // 发包

        AuthRequestPdu pdu = new AuthRequestPdu();
        // The field is read at click time, so whatever is typed last is sent.
        pdu.setCode(input.getText().toString());
        pdu.setCodeLength(0);
        NetManager.getInstance().send(pdu);
        NodeSettingsActivity.addDialog.dismiss();
        NodeSettingsActivity.addDialog = null;
    }


}
