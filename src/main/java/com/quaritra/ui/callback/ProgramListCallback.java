package com.quaritra.ui.callback;

import static com.quaritra.core.AppConstants.channelNameKey;
import static com.quaritra.core.AppConstants.playTimeKey;
import static com.quaritra.core.AppConstants.programNameKey;

import android.util.Log;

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

        Log.d("+++++++++++++++++++++++++++++++++++++++++++++++++++====", "will  parseProgramList");

        List<Map<String, Object>> list = buildProgramMaps(programs);
        TopActivitychang.instance.showList(list);
    }

    private List<Map<String, Object>> buildProgramMaps(Vector programs) {
        int n = programs.size();
        TopActivitychang.channelIds = new int[n];
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Log.d("+++++++++++++++++++++++++++++++++++++++++++++++++++====", "will  parseProgramList");
        for (int i = 0; i < n; i++) {
            ProgramItem program = (ProgramItem) programs.elementAt(i);
            TopActivitychang.channelIds[i] = program.programId;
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
