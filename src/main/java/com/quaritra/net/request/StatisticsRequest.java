/*
 * Builds a region page query as composite message 10030 with the region id under 1100002, the
 * shared page size under 10031 and the page under 10032. A StatisticsRequestThread sends it and
 * parses the reply into the callback given at construction.
 */
package com.quaritra.net.request;

import static com.quaritra.core.AppConstants.pageSize;
import static com.quaritra.core.PacketBuilder.buildPacket;

import com.quaritra.net.HttpClient;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.net.http.ResultCallback;

import java.io.DataInputStream;
import java.io.IOException;

public class StatisticsRequest {

    ResultCallback callback;
    HttpClient httpClient;
    DataInputStream responseStream;

    public StatisticsRequest(ResultCallback callback) {
        this.callback = callback;
    }


    private void startThread(final byte[] body) {

        StatisticsRequestThread requestThread = new StatisticsRequestThread(this,body);
        requestThread.start();
    }

    public void sendStatistics(int regionId, int page) throws IOException {
        CompositeMessage msg = new CompositeMessage(10030);
        msg.add(new IntMessage(1100002, regionId));
        msg.add(new IntMessage(10031, pageSize));
        // Unlike the offset-based requests, page is sent as given, with no activity state added.
        msg.add(new IntMessage(10032, page));
        byte[] body = buildPacket(msg.toBytes());
        startThread(body);
    }
}
