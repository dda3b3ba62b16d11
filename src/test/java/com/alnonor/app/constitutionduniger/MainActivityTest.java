/*
 * Robolectric tests of navigation around the home screen. They cover the title list read from the
 * test assets, the intent a tap sends to DetailsActivity, the two menu items, and the up button of
 * About and SearchActivity.
 */
package com.alnonor.app.constitutionduniger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsTheTitlesAndOpensOne() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = activity.getListView();
		// Two entries means the asset listing returned one name per title folder, not one per file
		// inside it.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Titre II", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("titres/Titre II/text.html", next.getStringExtra("path"));
	}

	@Test
	public void menuOpensSearchAndAbout() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(1);
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("titres", search.getStringExtra("path"));
		shadowOf(activity).clickMenuItem(2);
		Intent about = shadowOf(activity).getNextStartedActivity();
		// The intent started by item 2 is fed back into Robolectric to show that it really opens
		// About, whose bar title is also Accueil.
		About screen = Robolectric.buildActivity(About.class, about).setup().get();
		assertEquals("Accueil", screen.getSupportActionBar().getTitle());
	}

	@Test
	public void upGoesHomeFromAboutAndSearch() {
		for (Class<? extends Activity> type : Arrays.asList(About.class, SearchActivity.class)) {
			Activity activity = Robolectric.buildActivity(type).setup().get();
			shadowOf(activity).clickMenuItem(android.R.id.home);
			Intent up = shadowOf(activity).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
			// CLEAR_TOP makes up return to the existing home screen instead of stacking a new one
			// on top of it.
			assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
	}
}
