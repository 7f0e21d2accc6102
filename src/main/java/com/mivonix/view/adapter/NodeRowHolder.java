/*
 * Holds one node row's label and radio button; NodeListAdapter.getView fills one per row and
 * stores it as the row's tag.
 */
package com.mivonix.view.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

class NodeRowHolder {
    final NodeListAdapter adapter;
    TextView label = null;
    RadioButton radio = null;

    NodeRowHolder(NodeListAdapter adapter) {
        this.adapter = adapter;
    }
}
