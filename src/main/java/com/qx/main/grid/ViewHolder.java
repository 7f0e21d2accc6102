/*
 * Holds one grid cell's button and title, stored as that cell view's tag.
 */
package com.qx.main.grid;

import android.widget.Button;
import android.widget.TextView;

class ViewHolder {
    Button button;
    TextView titleView;
    final GridAdapter adapter;

    ViewHolder(GridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
