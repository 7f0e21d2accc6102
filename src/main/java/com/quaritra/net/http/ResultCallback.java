/*
 * Callback that receives a vector of parsed results for display.
 */
package com.quaritra.net.http;

import java.util.Vector;

public interface ResultCallback {
	void onResult(Vector vector);
}
