package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.ProgramListParser;

import java.io.DataInputStream;

/**
 * Sends one program list packet and feeds the reply to the requester's callback through
 * ProgramListParser.
 */
class ProgramListSendThread extends Thread
{
  final ProgramListRequester requester;
  private final byte[] packet;

  ProgramListSendThread(ProgramListRequester requester, byte[] packet)
  {
    this.requester = requester;
    this.packet = packet;
  }

  public void run()
  {
    // Fetches the host first when none is known yet.
    if ("".equals(HostPrefs.hostAddress))
    {
       HostRequest hostRequest = new HostRequest();
       hostRequest.fetchHost();
    }
    // This request's own connection and stream, so requests running at once keep apart.
    HttpClient connection = new HttpClient();
    connection.openPost(HostPrefs.hostAddress, this.packet);
    DataInputStream input = null;
    try
    {
      input = connection.openGzipStream();
      boolean verified = connection.verifyHeader(input);
      Log.d("checkHead", String.valueOf(verified));
      if (!verified)
        input = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // A missing or unverified reply reaches the parser as null, and it delivers an empty list.
    new ProgramListParser(input, this.requester.callback).parse();
    connection.close();
  }
}
