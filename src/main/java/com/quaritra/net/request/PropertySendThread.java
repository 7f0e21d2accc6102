/*
 * Posts one property packet on its own thread, fetching a host address first when none is known.
 * It then opens the gzip reply, checks its header and closes the connection through the requester.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;

class PropertySendThread extends Thread
{
  PropertySendThread(PropertyRequester requester, byte[] packet)
  {
    this.requester = requester;
    this.packet = packet;
  }
  private final byte[] packet;
  final PropertyRequester requester;
  public void run()
  {
	if ("".equals(HostPrefs.hostAddress))
    {
       HostRequest hostRequest = new HostRequest();
       hostRequest.fetchHost();
    }
    this.requester.connection = new HttpClient();
    this.requester.connection.openPost(HostPrefs.hostAddress, this.packet);
    try
    {
      this.requester.input = this.requester.connection.openGzipStream();
      boolean verified = this.requester.connection.verifyHeader(this.requester.input);
      // The result is only logged: the stream stays in requester.input whether or not the header
      // verified.
      Log.d("checkHead", String.valueOf(verified));
    } 
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // requester.close() closes the connection and sets it to null, so the field is null after each
    // run.
    this.requester.close();
  }
  
}
