/*
 * Robolectric tests of SearchActivity opened on the titres folder. A search started by the OK
 * button or by the keyboard's search action lists the folders whose text holds the word. Tapping a
 * result opens it in DetailsActivity. Each result is a folder path, and DetailsActivity gets that
 * path plus /text.html, together with the word as typed.
 */
package com.alnonor.app.constitutionduniger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private SearchActivity activity;

	@Before
	public void openFromHome() {
		// With the inline executor, the background part of the search runs during the click
		// itself. Its result still reaches the list only once the main looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		Intent intent = new Intent().putExtra("path", "titres");
		activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	private ListAdapter tapOk(String word) {
		((EditText) activity.findViewById(R.id.search)).setText(word);
		activity.findViewById(R.id.ok).performClick();
		// the background search is done here; the list is to hear of any change to its adapter
		assertEquals(activity.getListView().getAdapter().getCount(), activity.getListView().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getListView().getAdapter();
	}

	@Test
	public void okListsTheFoldersOfEachSearchAlone() {
		ListAdapter results = tapOk("PEUPLE");
		// PEUPLE occurs in two folders, and the deeper Chapitre 1 comes first; the progress dialog
		// is closed once the results arrive.
		assertEquals(2, results.getCount());
		assertEquals("titres/Titre I/Chapitre 1", results.getItem(0));
		assertEquals("titres/Titre I", results.getItem(1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		results = tapOk("juge");
		// A second search replaces the earlier results instead of adding to them.
		assertEquals(1, results.getCount());
		assertEquals("titres/Titre II", results.getItem(0));
	}

	@Test
	public void keyboardSearchActionFindsNothingForAnAbsentWord() {
		EditText field = (EditText) activity.findViewById(R.id.search);
		field.setText("absent");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// IME_ACTION_DONE does not start a search, so no dialog has been created yet.
		assertNull(ShadowDialog.getLatestDialog());
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.getListView().getAdapter().getCount());
	}

	@Test
	public void tappingAResultOpensItWithTheWord() {
		tapOk("juge");
		activity.getListView().performItemClick(null, 0, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("titres/Titre II/text.html", details.getStringExtra("path"));
		assertEquals("juge", details.getStringExtra("search"));
	}
}
