package com.quaritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.funk.tvcontrolsimp1227.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The saved programs string "id&name;...": its three parsers, the duplicate check, the rewrite after a remove. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesRulesTest {
	@Before
	public void host() throws Exception {
		Host.setUp();
	}


	static List<String> entries(List<?> items) {
		List<String> l = new ArrayList<>();
		for (Object o : items)
			l.add(((FavoriteItem) o).name + "|" + ((FavoriteItem) o).value);
		return l;
	}

	@Test
	public void entriesEndWithSemicolonAndSplitAtTheFirstAmpersand() {
		// "tail&dropped" has no closing semicolon and is dropped. "x" has no ampersand and still
		// yields an entry with both parts null.
		String saved = "101604&新闻联播;2&a&b;x;tail&dropped";
		// "2&a&b" splits at the first ampersand only, so the value keeps the second.
		List<String> expected = List.of("101604|新闻联播", "2|a&b", "null|null");
		ProgramListActivity programs = new ProgramListActivity();
		assertEquals(expected, entries(programs.parseFavorites(saved)));
		assertEquals(expected, entries(new RecommendActivity().parseFavoriteList(saved)));
		assertEquals(expected, entries(new FavorsProgramListActivity().parseFavorites(saved)));
		// An empty string gives an empty list.
		assertTrue(programs.parseFavorites("").isEmpty());
		FavoriteItem same = new FavoriteItem();
		same.name = "101604";
		// The check compares names only; value is left unset.
		assertTrue(programs.isFavorite(programs.parseFavorites(saved), same));
		assertTrue(new RecommendActivity().containsProgram(programs.parseFavorites(saved), same));
		same.name = "101605";
		assertTrue(!programs.isFavorite(programs.parseFavorites(saved), same));
	}

	@Test
	public void removingAnEntryRewritesTheRestOnlyWhereAStringIsStored() {
		// Built without setup; only its preferences are used.
		FavorsProgramListActivity context = Robolectric.buildActivity(FavorsProgramListActivity.class).get();
		SharedPreferences prefs = context.getSharedPreferences("favoriteProgramList", 0);
		ArrayList items = context.parseFavorites("1&a;x;2&b&c;");
		FavoriteAdapter adapter = new FavoriteAdapter(context, items, null);
		// Removing the nameless entry with nothing saved shrinks the list and writes no key.
		new FavoriteRemoveListener(adapter, (FavoriteItem) items.get(1)).onClick(null);
		assertEquals(2, adapter.getCount());
		assertTrue(!prefs.contains("MyFavorite"));
		// Once a string is stored, removing 1&a rewrites the list from the entries that remain.
		prefs.edit().putString("MyFavorite", "1&a;2&b&c;").commit();
		new FavoriteRemoveListener(adapter, (FavoriteItem) items.get(0)).onClick(null);
		// Entries are rewritten as name&value; so a value's own ampersand survives.
		assertEquals("2&b&c;", prefs.getString("MyFavorite", null));
	}
}
