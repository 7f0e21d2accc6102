/*
 * Turns a parsed Vector of ProgramItem into row maps for TopActivitychang and passes them to
 * TopActivitychang.instance.showList. It also records each program id in the static
 * TopActivitychang.programIds array, in the same order as the rows. Each map holds the item itself
 * under "ob" plus its channel name, play time and program name under the shared key constants.
 */
package com.quaritra.ui.callback;

import static com.quaritra.core.AppConstants.channelNameKey;
import static com.quaritra.core.AppConstants.playTimeKey;
import static com.quaritra.core.AppConstants.programNameKey;

import com.quaritra.model.ProgramItem;
import com.quaritra.net.http.ResultCallback;
import com.quaritra.view.TopActivitychang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ProgramListCallback implements ResultCallback {

    @Override
    public void onResult(Vector programs) {

        // TopActivitychang.instance must exist when the result arrives; programIds is filled
        // before showList sees the rows.
        TopActivitychang.instance.showList(buildProgramMaps(programs));
    }

    private List<Map<String, Object>> buildProgramMaps(Vector programs) {
        int n = programs.size();
        // The array is replaced, not grown, so its length equals the row count; an empty Vector
        // gives an empty array and an empty list.
        TopActivitychang.programIds = new int[n];
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < n; i++) {
            // Every element must be a ProgramItem; any other type throws ClassCastException here.
            ProgramItem program = (ProgramItem) programs.elementAt(i);
            TopActivitychang.programIds[i] = program.programId;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ob", program);
            map.put(channelNameKey, program.channelName);
            map.put(playTimeKey, program.playTime);
            map.put(programNameKey, program.programName);
            list.add(map);
        }

        return list;
    }

}
