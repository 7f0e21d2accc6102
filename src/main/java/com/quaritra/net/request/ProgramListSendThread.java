package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.ProgramListParser;

/**
 * Sends one program list packet and feeds the reply to the requester's callback through
 * ProgramListParser.
 */
class ProgramListSendThread extends Thread
{
  final ProgramListRequester requester;
  private final byte[] packet;

  ProgramListSendThread(ProgramListRequester paramProgramListRequester, byte[] paramArrayOfByte)
  {
    this.requester = paramProgramListRequester;
    this.packet = paramArrayOfByte;
  }

  public void run()
  {
    // Fetches the host first when none is known yet.
    if ("".equals(HostPrefs.hostAddress))
    {
       HostRequest hostRequest = new HostRequest();
       hostRequest.fetchHost();
    }
    this.requester.connection = new HttpClient();
    this.requester.connection.openPost(HostPrefs.hostAddress, this.packet);
    try
    {
      // The stream is stored on the requester, so a second request running at once overwrites the
      // first one's stream.
      this.requester.input = this.requester.connection.openGzipStream();
      boolean i = this.requester.connection.verifyHeader(this.requester.input);
      Log.d("checkHead", new StringBuilder(String.valueOf(i)).toString());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Parsing happens even after a failed header check.
    new ProgramListParser(this.requester.input, this.requester.callback).parse();
  }
}
