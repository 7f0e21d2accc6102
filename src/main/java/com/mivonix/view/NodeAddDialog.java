/*
 * An AlertDialog showing the sn_dialog layout, whose EditText01 field feeds a ConfirmClickListener
 * on the positive button. A CancelClickListener handles the negative button. Both listeners
 * dismiss through NodeSettingsActivity's static addDialog, so that field must hold this dialog
 * while it is shown.
 */
package com.mivonix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.funk.tvcontrolsimp1227.R;

public class NodeAddDialog extends AlertDialog {
    /**
     * The field initializer runs before the constructor body, so the inflated view exists when
     * setView is called.
     */
    private View dialogView = this.getLayoutInflater().inflate(R.layout.sn_dialog,
            null);

    public NodeAddDialog(Context context) {
        super(context);

        // 需要对AlertDialog设置一个View
        this.setView(dialogView);

        // 设置确定按钮以及监听器
        this.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                new ConfirmClickListener(this, (EditText)dialogView.findViewById(R.id.EditText01)));

        // 设置取消按钮
        this.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                new CancelClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("NodeAddDialog", "onCreate");
        super.onCreate(savedInstanceState);
    }


}
