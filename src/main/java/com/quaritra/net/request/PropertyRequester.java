/*
 * Sends a property list request for one channel: a CompositeMessage tagged 10170 carrying the
 * channel id under 1000006, wrapped by PacketBuilder and posted from a PropertySendThread.
 */
package com.quaritra.net.request;

import com.quaritra.core.PacketBuilder;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;

import java.io.DataInputStream;
import java.io.IOException;

public class PropertyRequester
{
  DataInputStream input;
  HttpClient connection;

  private void sendPacket(byte[] packet) {

	new PropertySendThread(this,packet).start();
  }

  /**
   * Closes and clears the connection; with a null connection it does nothing, so repeated calls
   * are harmless.
   */
  public void close()
  {
    if (this.connection != null)
    {
      this.connection.close();
      this.connection = null;
    }
  }
  public void requestPropertyList(int channelId) throws IOException  {
    CompositeMessage message = new CompositeMessage(10170);
    message.add(new IntMessage(1000006, channelId));
    byte[] packet = PacketBuilder.buildPacket(message.toBytes());
    sendPacket(packet);
  }
}
