/*
 * Robolectric tests that start DetailsActivity with a path extra and an optional search extra.
 * They check the action bar title, the text read from the asset, the message shown for a missing
 * asset and the highlight on a searched word. They also check the up, share, mail and search-box
 * menu actions. Each test builds a fresh activity through open(), so no state carries from one to
 * the next.
 */
package com.alnonor.app.constitutionduniger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

	private static final String TITRE_II = "titres/Titre II/text.html";

	private DetailsActivity open(String path, String search) {
		Intent intent = new Intent().putExtra("path", path).putExtra("search", search);
		// setup() runs the activity through create, start and resume, so the text view and the
		// menu exist when the test reads them.
		return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
	}

	private String text(DetailsActivity activity) {
		return ((TextView) activity.findViewById(R.id.details_text)).getText().toString();
	}

	@Test
	public void showsTheTitleTheMissingAssetAndTheSearchedWord() {
		DetailsActivity activity = open(TITRE_II, null);
		assertEquals("Titres", activity.getSupportActionBar().getTitle());
		assertTrue(text(activity).contains("Le juge n'est soumis"));

		assertTrue(text(open("titres/absent.html", null)).contains("absent.html"));

		TextView highlighted = (TextView) open(TITRE_II, "Juge").findViewById(R.id.details_text);
		Spanned content = (Spanned) highlighted.getText();
		// With a search, the matching word comes back upper-cased, so the test looks for "Le JUGE
		// n'est" and adds 3 to skip "Le ". The range from at to at + 4 then covers the four
		// letters of JUGE.
		int at = content.toString().indexOf("Le JUGE n'est") + 3;
		assertEquals(Color.RED, content.getSpans(at, at + 4, ForegroundColorSpan.class)[0].getForegroundColor());
		assertEquals(Typeface.BOLD, content.getSpans(at, at + 4, StyleSpan.class)[0].getStyle());
		assertEquals(1, content.getSpans(at, at + 4, UnderlineSpan.class).length);
	}

	@Test
	public void upGoesBack() {
		DetailsActivity activity = open(TITRE_II, null);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sharesTheTextWithoutTags() {
		DetailsActivity activity = open(TITRE_II, null);
		// Item id 1 is share; the started intent is a chooser that wraps the ACTION_SEND intent in
		// EXTRA_INTENT.
		shadowOf(activity).clickMenuItem(1);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text has the tags dropped, leaving spaces and a line break where the title
		// and the first paragraph met.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(" Titre II : De la justice \n La justice"));
	}

	@Test
	public void contactsByMailOrSaysThereIsNoMailApp() {
		DetailsActivity activity = open(TITRE_II, null);
		shadowOf(activity).clickMenuItem(2);
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "contact@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// From here on, startActivity fails when no activity matches the intent, so the second
		// click takes the no-mail-app branch and shows a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(2);
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchBoxSubmitsTheQuery() {
		DetailsActivity activity = open(TITRE_II, null);
		RoboMenu menu = new RoboMenu(activity);
		// The menu is built by hand into a RoboMenu so that the search item's action view exists;
		// the SearchView sits as the first child of that view.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		ViewGroup actionView = (ViewGroup) menu.findItem(R.id.menu_search).getActionView();
		((SearchView) actionView.getChildAt(0)).setQuery("loi", true);
		assertEquals("You searched for: loi", ShadowToast.getTextOfLatestToast());
	}
}
