package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.core.AppConstants;
import com.quaritra.core.PacketBuilder;
import com.quaritra.net.HttpClient;
import com.quaritra.net.http.ProgramListCallback;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.view.ProgramListActivity;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Builds program list requests; each call starts its own thread with its own connection.
 */
public class ProgramListRequester
{
  DataInputStream input;
  HttpClient connection;
  ProgramListCallback callback = new ProgramListCallback();

  private void sendPacket(byte[] payload)
  {
    new ProgramListSendThread(this, payload).start();
  }

  /**
   * The page number sent is the activity's current page index plus the given offset, e.g. index 2
   * and page 1 asks for page 3.
   */
  public void requestProgramList(int channelId, int sortId, int page)
    throws IOException
  {
      
      CompositeMessage localCompositeMessage = new CompositeMessage(10070);
    localCompositeMessage.add(new IntMessage(1000006, channelId));
    localCompositeMessage.add(new IntMessage(1100002, sortId));
    localCompositeMessage.add(new IntMessage(10071, AppConstants.pageSize));
    // Reads shared activity state, so the activity must exist before this is called.
    localCompositeMessage.add(new IntMessage(10072, ProgramListActivity.activity.pager.page+page));
    byte[] arrayOfByte = PacketBuilder.buildPacket(localCompositeMessage.toBytes());
    sendPacket(arrayOfByte);
  }
  /**
   * Unlike requestProgramList, the page is sent as an absolute number, not added to the current
   * index.
   */
  public void requestProgramPage(int channelId, int sortId, int page)
  throws IOException
  {
      
      CompositeMessage localCompositeMessage = new CompositeMessage(10070);
    localCompositeMessage.add(new IntMessage(1000006, channelId));
    localCompositeMessage.add(new IntMessage(1100002, sortId));
    localCompositeMessage.add(new IntMessage(10071, AppConstants.pageSize));
    localCompositeMessage.add(new IntMessage(10072,page));
    Log.d("pageNum", String.valueOf(page));
    byte[] arrayOfByte = PacketBuilder.buildPacket(localCompositeMessage.toBytes());
    sendPacket(arrayOfByte);
  }
}
