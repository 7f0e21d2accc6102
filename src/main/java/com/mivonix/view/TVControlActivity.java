package com.mivonix.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.funk.tvcontrolsimp1227.R;
import com.mivonix.pdu.TVControlReqPdu;
import com.mivonix.server.NetManager;

/**
 * TV remote: each key sends its control value to the connected box through MenuClickListener.
 */
public class TVControlActivity extends Activity {
    ImageButton buttonFour;
    ImageButton buttonSix;
    ImageButton buttonSeven;
    ImageButton buttonEight;
    ImageButton buttonNine;
    ImageButton buttonTen;
    ImageButton buttonEleven;
    ImageButton buttonTwelve;
    Button voiceButton;
    ImageView settingsButton;
    ImageView homeButton;
    boolean voiceOn = false;

    private View.OnClickListener clickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_tv_control);

        buttonFour = (ImageButton) findViewById(R.id.ImageButton01);
        buttonSix = (ImageButton) findViewById(R.id.ImageButton02);
        buttonSeven = (ImageButton) findViewById(R.id.ImageButton03);
        buttonEight = (ImageButton) findViewById(R.id.ImageButton04);
        buttonNine = (ImageButton) findViewById(R.id.ImageButton05);
        buttonTen = (ImageButton) findViewById(R.id.ImageButton06);
        buttonEleven = (ImageButton) findViewById(R.id.ImageButton07);
        buttonTwelve = (ImageButton) findViewById(R.id.ImageButton08);
        voiceButton = (Button) findViewById(R.id.Button01);
        settingsButton = (ImageView) findViewById(R.id.ImageView02);
        homeButton = (ImageView) findViewById(R.id.ImageView03);

        clickListener = new MenuClickListener(this);
        buttonFour.setOnClickListener(clickListener);
        buttonSix.setOnClickListener(clickListener);
        buttonSeven.setOnClickListener(clickListener);
        buttonEight.setOnClickListener(clickListener);
        buttonNine.setOnClickListener(clickListener);
        buttonTen.setOnClickListener(clickListener);
        buttonEleven.setOnClickListener(clickListener);
        buttonTwelve.setOnClickListener(clickListener);
        voiceButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        homeButton.setOnClickListener(clickListener);
    }

    final void sendCommand(int controlValue, int type) {
        TVControlReqPdu req = new TVControlReqPdu();
        req.setControlValue(controlValue);
        req.setControlType(type);
        NetManager.getInstance().send(req);
    }
}
