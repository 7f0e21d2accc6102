/*
 * Runs one sort request on its own thread. Fetching a host address first when none is known, it
 * posts the packet and opens the gzip reply, dropping the stream unless its header verifies. It
 * then hands the stream to SortParser with the requester's callback and closes the connection.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.SortParser;

class SortSendThread extends Thread
{
  SortSendThread(SortRequester requester, byte[] packet){
      this.requester = requester;
      this.packet = packet;
  }
  private final byte[] packet;
  final SortRequester requester;

  public void run()
  {
    if ("".equals(HostPrefs.hostAddress))
    {
      HostRequest hostRequest = new HostRequest();
      hostRequest.fetchHost();
    }
    // The connection and stream live on the requester, so a later request from the same requester
    // replaces them.
    this.requester.connection = new HttpClient();
    this.requester.connection.openPost(HostPrefs.hostAddress, this.packet);
    try
    {
      // Parsing and closing run after the try, so they happen even when opening or checking the
      // reply throws.
      this.requester.input = this.requester.connection.openGzipStream();
      boolean verified = this.requester.connection.verifyHeader(this.requester.input);
      Log.d("checkHead", String.valueOf(verified));
      if (!verified)
        this.requester.input = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // A missing or unverified reply reaches the parser as null, and it delivers an empty list.
    new SortParser(this.requester.input, this.requester.callback).parse();
    this.requester.connection.close();
  }
}
