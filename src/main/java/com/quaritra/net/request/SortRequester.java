/*
 * Both methods build a CompositeMessage tagged 10060 with the page size and a page number relative
 * to the sort screen's current page. They wrap it with PacketBuilder and post it from a
 * SortSendThread, whose parsed reply reaches this requester's callback.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.core.AppConstants;
import com.quaritra.core.PacketBuilder;
import com.quaritra.net.HttpClient;
import com.quaritra.net.http.SortFlagCallback;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.view.SortActivity;

import java.io.DataInputStream;
import java.io.IOException;

public class SortRequester
{
  DataInputStream input;
  HttpClient connection;
  SortFlagCallback callback = new SortFlagCallback();

  private void sendPacket(byte[] packet) {
	new SortSendThread(this,packet).start();
  }

  public void requestSortList(int page) throws IOException {
    CompositeMessage message = new CompositeMessage(10060);
    message.add(new IntMessage(10061, AppConstants.pageSize));
    // SortActivity.instance must exist before calling; with regionState.page 2 and page 1, page 3
    // is requested.
    message.add(new IntMessage(10062, SortActivity.instance.regionState.page+page));
    byte[] packet = PacketBuilder.buildPacket(message.toBytes());
    sendPacket(packet);
  }
  /**
   * Same as requestSortList, plus the property id sent under tag 1100002, the id tag of list
   * records.
   */
  public void requestSortListNext(int page, int propertyId) throws IOException
  {
    Log.d("", "requestPropertyListNextSort");
    CompositeMessage message = new CompositeMessage(10060);
    message.add(new IntMessage(10061, AppConstants.pageSize));
    // The page offset works as in requestSortList.
    message.add(new IntMessage(10062, SortActivity.instance.regionState.page+page));
    message.add(new IntMessage(1100002, propertyId));
    byte[] packet = PacketBuilder.buildPacket(message.toBytes());
    sendPacket(packet);
  }
}
