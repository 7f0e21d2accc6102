package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.SeriesParser;

/**
 * Runs one request off the calling thread and hands the reply stream to the owner's parser;
 * results reach the owner only through its fields.
 */
class HeadCheckSendThread extends Thread
{
  final DetailRequest owner;
  private final byte[] payload;

  HeadCheckSendThread(DetailRequest paramDetailRequest, byte[] paramArrayOfByte)
  {
    this.owner = paramDetailRequest;
    this.payload = paramArrayOfByte;
  }

  public void run()
  {
    // An empty host address means none is known yet, so it is fetched first on this same thread.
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
      boolean i = this.owner.httpClient.verifyHeader(this.owner.responseStream);
      Log.d("checkHead", new StringBuilder(String.valueOf(i)).toString());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Runs even after the header step failed, so the parser may get a null or unread stream.
    new SeriesParser(this.owner.responseStream, this.owner.parser).parse();
  }
}
