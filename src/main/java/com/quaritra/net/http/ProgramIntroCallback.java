/*
 * Forwards a program's RawPayload to ProgramIntroActivity through showIntro; onResult has an empty
 * body and ignores its vector.
 */
package com.quaritra.net.http;

import com.quaritra.model.RawPayload;
import com.quaritra.view.ProgramIntroActivity;

import java.util.Vector;

public class ProgramIntroCallback implements ResultCallback{

    public void showIntro(final RawPayload data) {
    	ProgramIntroActivity.instance.onProgramReceived(data);
    }
    
	@Override
	public void onResult(Vector vector) {
	}

}
