package com.quaritra.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's TabActivity/TabHost shadows are fakes (no tab content view, no intent tabs), and ActivityThread cannot start
 * an embedded activity there: these let the real tab code run and start a tab's intent through an ActivityController.
 * Listed for all com.quaritra tests in com/quaritra/robolectric.properties.
 */
final class RealTabs {
	/**
	 * These empty shadows stand in for Robolectric's own, so the real TabActivity, TabHost and
	 * TabSpec code runs.
	 */
	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Embedding {
		@RealObject
		LocalActivityManager real;
		/**
		 * Keyed by tab id, so showing a tab again returns the activity started the first time.
		 */
		private final Map<String, Activity> started = new HashMap<>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			if (!started.containsKey(id)) {
				ActivityController<? extends Activity> c = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				// as LocalActivityManager does: an embedded window has its parent's window as container (and no title)
				c.get().getWindow().setContainer(((Activity) ReflectionHelpers.getField(real, "mParent")).getWindow());
				// Taken through create, start, postCreate and resume, as a visible tab's activity
				// would be.
				started.put(id, c.create().start().postCreate(null).resume().get());
			}
			return started.get(id).getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			// Null for a tab id never shown.
			return started.get(id);
		}
	}
}
