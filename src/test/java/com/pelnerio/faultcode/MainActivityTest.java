/*
 * Exercises `MainActivity`'s hot-word list, search box and left menu against the stub server. Hot
 * words are seeded by sending searches through the app's own `NetInterfaceEngine` before the
 * activity starts, so the list it loads reflects the server's counts. Every search path is checked
 * through the intent it starts: `assertSearch` expects `SearchResultActivity` with code 2, type 4
 * and the trimmed keyword. Stored keywords are read back through the `AutoCompleteTextView`'s
 * adapter.
 */
package com.pelnerio.faultcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.common.view.drag_left_menu.DragLayout;
import com.pelnerio.faultcode.ui.FeedbackActivity;
import com.pelnerio.faultcode.ui.codesearch.SearchResultActivity;
import com.pelnerio.faultcode.ui.collection.CollectionActivity;
import com.pelnerio.faultcode.ui.me.MeActivity;
import com.solbeto.faultcode.R;
import com.solbeto.haohaoxiuchesf.module.engine.NetInterfaceEngine;
import com.solbeto.haohaoxiuchesf.module.engine.base.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowListPopupWindow;

public class MainActivityTest extends AppTestBase {

	/** A code search (49) sent by the app's own engine; the server counts it for the hot words (88). */
	private static void searchOnServer(String word) {
		// Set by the callback and polled by `waitFor`, which pumps the looper the reply is
		// delivered through.
		boolean[] done = new boolean[1];
		NetInterfaceEngine.getEngine().getFaultCodeListes("0", "0", word, "test", new NetHelper() {
			@Override
			public void onSuccess(String result) {
				done[0] = true;
			}

			@Override
			public void onFail(HttpException e, String err) {
				throw new AssertionError(err);
			}
		});
		waitFor(() -> done[0]);
	}

	private static void assertSearch(Intent intent, String content) {
		assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
		// `getIntExtra` falls back to 0, so a missing extra fails as a wrong value.
		assertEquals(2, intent.getIntExtra("code", 0));
		assertEquals(4, intent.getIntExtra("type", 0));
		assertEquals(content, intent.getStringExtra("content"));
	}

	@Test
	public void hotWordsAreListedRankedAndSearchable() {
		// p03 is searched twice and P1078 once, so p03 must rank first and P1078 second.
		searchOnServer("P1078");
		searchOnServer("p03");
		searchOnServer("p03");
		MainActivity main = start(MainActivity.class, new Intent());
		ListView list = main.findViewById(R.id.id_hot_search_word_list);
		// Rows appear only after the hot-word reply arrives, so the wait is for both of them.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("1. p03", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("2. P1078", ((TextView) list.getChildAt(1)).getText().toString());
		screenshot(main.getWindow().getDecorView(), "main_hot_words");
		// Position 1 is the row "2. P1078"; the search must carry the bare keyword without the
		// rank prefix.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertSearch(shadowOf(main).getNextStartedActivity(), "P1078");
	}

	/** Types text and returns the stored keywords the box then offers (read on the fragment's thread). */
	private static List<String> suggestions(AutoCompleteTextView edit, String typed) {
		// Relies on the box installing a new adapter after each text change, and waits for that
		// swap rather than for a count, since an empty result, as for blank text, still swaps it.
		ListAdapter before = edit.getAdapter();
		edit.setText(typed);
		waitFor(() -> edit.getAdapter() != before);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < edit.getAdapter().getCount(); i++) {
			out.add((String) edit.getAdapter().getItem(i));
		}
		return out;
	}

	@Test
	public void typedKeywordIsSearchedStoredOnceAndOfferedBack() {
		MainActivity main = start(MainActivity.class, new Intent());
		AutoCompleteTextView edit = main.findViewById(R.id.id_main_search_edit);
		View button = main.findViewById(R.id.id_main_search_btn);

		// Blank text offers nothing and is not searched: the click shows a toast and starts no
		// activity.
		assertEquals(List.of(), suggestions(edit, "  "));
		button.performClick();
		waitForToast("请输入关键词");
		assertNull(shadowOf(main).getNextStartedActivity());

		// The padded keyword must be searched and stored trimmed, as "p03".
		suggestions(edit, " p03 ");
		button.performClick();
		assertSearch(shadowOf(main).getNextStartedActivity(), "p03");
		// Storing happens off the main thread, so the condition re-types the text and re-reads the
		// adapter until the keyword is there.
		waitFor(() -> suggestions(edit, "p03").equals(List.of("p03")));
		// keyboard search action and Enter search it again; it stays stored once
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertSearch(shadowOf(main).getNextStartedActivity(), "p03");
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertSearch(shadowOf(main).getNextStartedActivity(), "p03");
		suggestions(edit, "P1078");
		button.performClick();
		assertSearch(shadowOf(main).getNextStartedActivity(), "P1078");
		// Both stored keywords match "p" whatever their case; the check that follows fixes their
		// order.
		waitFor(() -> suggestions(edit, "p").size() == 2);
		assertEquals(List.of("p03", "P1078"), suggestions(edit, "p"));

		// picking an offered keyword searches it
		edit.requestFocus();
		edit.showDropDown();
		ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
		waitFor(() -> popup.getListView().getChildCount() == 2);
		// Item 1 is P1078, the second offered keyword.
		popup.performItemClick(1);
		assertSearch(shadowOf(main).getNextStartedActivity(), "P1078");
	}

	@Test
	public void leftMenuAndNavigationOpenTheirScreens() {
		// One searched word gives the menu's hot-word list exactly one row.
		searchOnServer("p03");
		MainActivity main = start(MainActivity.class, new Intent());
		DragLayout drag = main.findViewById(R.id.id_drag_layout);
		assertEquals("故障码查询", ((TextView) main.findViewById(R.id.id_nav_title)).getText().toString());
		main.findViewById(R.id.id_nav_menu_btn).performClick();
		ListView hotWords = main.findViewById(R.id.id_hot_search_word_list);
		// Waits for both the hot-word row and the slide: the layout's second child moved at least
		// 70% of the layout's width, e.g. 756 px of 1080.
		waitFor(() -> hotWords.getChildCount() == 1 && drag.getChildAt(1).getTranslationX() >= drag.getWidth() * 0.7f);
		screenshot(main.getWindow().getDecorView(), "main_left_menu");
		main.findViewById(R.id.id_left_menu_item_1).performClick();
		assertEquals(CollectionActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Opening a menu screen also closes the drawer, so it is reopened before the second item
		// is clicked.
		assertFalse(drag.isOpen());
		main.findViewById(R.id.id_nav_menu_btn).performClick();
		main.findViewById(R.id.id_left_menu_item_2).performClick();
		assertEquals(FeedbackActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The right nav button opens `MeActivity` directly, without the menu.
		main.findViewById(R.id.id_nav_right_btn).performClick();
		assertEquals(MeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
