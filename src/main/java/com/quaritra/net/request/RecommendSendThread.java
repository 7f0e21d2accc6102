/*
 * Runs one recommend request on its own thread. It fetches a host address first when none is
 * known, posts the packet, and opens the gzip reply, keeping it only if its header verifies. It
 * then hands the stream to ProgramListParser2 with the requester's callback.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.ProgramListParser2;

class RecommendSendThread extends Thread
{
  RecommendSendThread(RecommendRequester requester, byte[] packet)
  {
      this.requester=requester;
      this.packet=packet;
  }
  private final byte[] packet;
  final RecommendRequester requester;
  public void run()
  {
    if ("".equals(HostPrefs.hostAddress))
    {
     
      HostRequest hostRequest = new HostRequest();
      hostRequest.fetchHost();
    }
    // The connection is stored on the requester, so requester.close() can end it after this thread
    // returns.
    this.requester.connection = new HttpClient();
    this.requester.connection.openPost(HostPrefs.hostAddress, this.packet);
    try
    {
      this.requester.input = this.requester.connection.openGzipStream();
      boolean verified = this.requester.connection.verifyHeader(this.requester.input);
      Log.d("checkHead", String.valueOf(verified));
      // A failed header check drops the stream, so unchecked bytes are never parsed.
      if (!verified)
        this.requester.input = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // A missing or unverified reply reaches the parser as null, and it delivers an empty list.
    new ProgramListParser2(this.requester.input, this.requester.callback).parse();
  }
}
