/*
 * Builds the column program list body as composite message 10180. The column id goes under
 * 1100002, the shared page size under 10181 and the page index under 10182, packed by buildPacket.
 */
package com.quaritra.net.request;

import static com.quaritra.core.AppConstants.pageSize;
import static com.quaritra.core.PacketBuilder.buildPacket;

import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;

import java.io.IOException;

/**
 * 请求body
 * 
 * 
 */
public class RequestBuilder {

	public static byte[] buildBody(int columnId, int pageIndex)
			throws IOException {

		CompositeMessage msg = new CompositeMessage(10180);
		msg.add(new IntMessage(1100002, columnId));
		msg.add(new IntMessage(10181, pageSize));
		msg.add(new IntMessage(10182, pageIndex));

		return buildPacket(msg.toBytes());
	}
}
