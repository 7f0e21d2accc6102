/*
 * Maps main menu row positions to screens: positions 0 to 6 each start one activity, 8 shows a
 * long toast, and any other position does nothing. Intents use the static MainActivity.instance as
 * context, while the start goes through the listener's own activity, so that static must be set
 * before the menu is clicked.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quaritra.core.AppConstants;

/** 
 * Description:主菜单列表的列表项点击监听类，实现列表项点击事件监听
 */ 
class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

    MainMenuItemClickListener(MainActivity activity){
		this.activity = activity;
	}
    
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 7 has no case, so tapping that row falls through with no effect.
		switch (position) {
			// 进入频道列表界面
	        case 0:
	        	// Opens the channel table with no extras, so it starts on its default tab.
	        	Intent intentChannel = new Intent(MainActivity.instance, ChannelTabActivity.class);
				activity.startActivity(intentChannel);
	        	break;
	        // 进入节目预告界面
	        case 1:
	        	Intent intent = new Intent(MainActivity.instance, ProgramListActivity.class);
	    		// Channel id 0 with the now-playing sort id and list type false open the program
	    		// list in sorted, not per-channel, mode.
	    		intent.putExtra("ing", 1);
	    		intent.putExtra(AppConstants.tagChannelId, 0);
	    		intent.putExtra(AppConstants.tagSortId, AppConstants.nowPlayingSortId);
	    		intent.putExtra(AppConstants.tagProgramListType, false);
				activity.startActivity(intent);
	        	break;
	        // 进入今日推荐界面
	        case 2:
	        	Intent intentRecommend = new Intent(MainActivity.instance, RecommendActivity.class);
				activity.startActivity(intentRecommend);
	        	break;
	        // 进入节目分类界面
	        case 3:
	        	Intent intentSort = new Intent(MainActivity.instance, SortActivity.class);
				activity.startActivity(intentSort);
	        	break;
	        // 进入排行榜界面
	        case 4:
	        	Intent intentTop = new Intent(MainActivity.instance, TopActivitychang.class);
				activity.startActivity(intentTop);
	        	break;
	        // 进入搜索界面
	        case 5:
	        	Intent intentSearch = new Intent(MainActivity.instance, SearchActivity.class);
				activity.startActivity(intentSearch);
	        	break;
	        // 进入收藏界面
	        case 6:
	        	// Favourites open with no extras; FavorsTabActivity builds its own tabs.
	        	Intent intentFavors = new Intent(MainActivity.instance, FavorsTabActivity.class);
				activity.startActivity(intentFavors);
	        	break;
	        // 弹出提示
	        case 8:
	        	Toast.makeText(MainActivity.instance, "\u93ae\u3127\u6b91\u9417\u581f\u6e70\u5bb8\u53c9\u69f8\u93c8\ufffd\u67ca", Toast.LENGTH_LONG).show();
				break;
		}
	}
}
