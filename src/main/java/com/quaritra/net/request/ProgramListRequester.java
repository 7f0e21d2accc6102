/*
 * Each method builds a CompositeMessage tagged 10070 with the channel id, sort id, page size and
 * page number. It wraps the message with PacketBuilder.buildPacket and hands it to a
 * ProgramListSendThread, whose parsed reply reaches this object's callback.
 */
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
  /**
   * Shared by every thread this requester starts, so replies to requests in flight at once all
   * arrive at the same callback, in whatever order they finish.
   */
  ProgramListCallback callback = new ProgramListCallback();

  private void sendPacket(byte[] payload)
  {
    new ProgramListSendThread(this, payload).start();
  }

  public void requestProgramList(int channelId, int sortId, int page)
    throws IOException
  {
      
      CompositeMessage message = new CompositeMessage(10070);
    message.add(new IntMessage(1000006, channelId));
    message.add(new IntMessage(1100002, sortId));
    message.add(new IntMessage(10071, AppConstants.pageSize));
    // Here page is an offset from the pager's current page: pager.page 3 and page 1 request page
    // 3+1=4. ProgramListActivity.activity must be set before calling.
    message.add(new IntMessage(10072, ProgramListActivity.activity.pager.page+page));
    byte[] packet = PacketBuilder.buildPacket(message.toBytes());
    sendPacket(packet);
  }
  public void requestProgramPage(int channelId, int sortId, int page)
  throws IOException
  {
      
      CompositeMessage message = new CompositeMessage(10070);
    message.add(new IntMessage(1000006, channelId));
    message.add(new IntMessage(1100002, sortId));
    message.add(new IntMessage(10071, AppConstants.pageSize));
    // Here page is absolute and is sent as given.
    message.add(new IntMessage(10072,page));
    Log.d("pageNum", String.valueOf(page));
    byte[] packet = PacketBuilder.buildPacket(message.toBytes());
    sendPacket(packet);
  }
}
