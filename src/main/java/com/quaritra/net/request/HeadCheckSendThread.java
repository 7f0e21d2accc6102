/*
 * Runs one request for a DetailRequest on its own thread. It posts the payload, opens the gzip
 * reply and keeps it only if its header verifies, then hands it to SeriesParser with the owner's
 * callback and closes the connection. The connection and stream are written into the owner's
 * fields, not kept locally.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.SeriesParser;

class HeadCheckSendThread extends Thread
{
  final DetailRequest owner;
  private final byte[] payload;

  HeadCheckSendThread(DetailRequest owner, byte[] payload)
  {
    this.owner = owner;
    this.payload = payload;
  }

  public void run()
  {
    // When no host address is known, HostRequest is asked to fetch one before posting.
    if ("".equals(HostPrefs.hostAddress))
    {
       HostRequest hostRequest = new HostRequest();
       hostRequest.fetchHost();
    }
    this.owner.httpClient = new HttpClient();
    this.owner.httpClient.openPost(HostPrefs.hostAddress, this.payload);
    try
    {
      this.owner.responseStream = this.owner.httpClient.openGzipStream();
      boolean verified = this.owner.httpClient.verifyHeader(this.owner.responseStream);
      Log.d("checkHead", String.valueOf(verified));
      // A failed header check drops the stream, so unchecked bytes are never parsed.
      if (!verified)
        this.owner.responseStream = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // A missing or unverified reply reaches the parser as null, and it delivers an empty intro.
    new SeriesParser(this.owner.responseStream, this.owner.callback).parse();
    this.owner.httpClient.close();
  }
}
