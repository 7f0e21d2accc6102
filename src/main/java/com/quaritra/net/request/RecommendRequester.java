/*
 * Requests a page of recommendations: a CompositeMessage tagged 10000 with the page size and page
 * number. It is wrapped by PacketBuilder and posted from a RecommendSendThread, whose parsed reply
 * reaches the callback.
 */
package com.quaritra.net.request;

import com.quaritra.core.AppConstants;
import com.quaritra.core.PacketBuilder;
import com.quaritra.net.HttpClient;
import com.quaritra.net.http.RecommendSubCallback;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.view.RecommendActivity;

import java.io.DataInputStream;
import java.io.IOException;

public class RecommendRequester
{
  DataInputStream input;
  HttpClient connection;
  RecommendSubCallback callback = new RecommendSubCallback();

  /**
   * Closes and clears the connection that a send thread stored here; a null connection is skipped.
   */
  public void close()
  {
    if (this.connection != null)
    {
      this.connection.close();
      this.connection = null;
    }
  }
  private void sendPacket(byte[] packet) {
	new RecommendSendThread(this,packet).start();
  }

  public void requestRecommendList(int page) throws IOException {
    CompositeMessage message = new CompositeMessage(10000);
    message.add(new IntMessage(10001, AppConstants.pageSize));
    // Here page is an offset from RecommendActivity.pageIndex: index 2 with page 1 sends 3.
    message.add(new IntMessage(10002, RecommendActivity.pageIndex+page));
    byte[] packet = PacketBuilder.buildPacket(message.toBytes());
    sendPacket(packet);
  }
}
