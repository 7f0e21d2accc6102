/*
 * Launches one grid item's activity class from the adapter's context and then finishes
 * MainActivity2. A null class makes the tap do nothing.
 */
package com.qx.main.grid;

import android.content.Intent;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final GridAdapter adapter;
    private final Class activityClass;

    ItemClickListener(GridAdapter adapter, Class activityClass) {
        this.adapter=adapter;
        this.activityClass = activityClass;
    }

    public void onClick(View v) {
        if (activityClass != null) {
            Intent intent = new Intent(adapter.context, activityClass);
            adapter.context.startActivity(intent);
            adapter.mainActivity.finish();
        }
    }

}
