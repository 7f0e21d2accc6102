/*
 * Builds a sort page query as composite message 10120 with the shared page size and a page number,
 * then starts a SortRequestThread. That thread parses the reply into this object's SortIdCallback.
 */
package com.quaritra.net.request;

import static com.quaritra.core.AppConstants.pageSize;
import static com.quaritra.core.PacketBuilder.buildPacket;

import com.quaritra.net.HttpClient;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.net.http.SortIdCallback;
import com.quaritra.view.SortActivity;

import java.io.DataInputStream;
import java.io.IOException;

public class SortRequest {

    HttpClient httpClient;
    DataInputStream responseStream;
    SortIdCallback callback;

    public SortRequest() {
        callback = new SortIdCallback();
    }

    private void startThread(final byte[] body) {

        SortRequestThread requestThread = new SortRequestThread(this, body);
        requestThread.start();
    }

    public void sendSort(int index) throws IOException {

        CompositeMessage msg = new CompositeMessage(10120);

        msg.add(new IntMessage(10121, pageSize));
        // The argument is an offset from SortActivity.instance.timeState.page, which must exist:
        // page 4 with index -1 asks for page 3.
        msg.add(new IntMessage(10122, SortActivity.instance.timeState.page + index));

        byte[] body = buildPacket(msg.toBytes());

        startThread(body);

    }
}
