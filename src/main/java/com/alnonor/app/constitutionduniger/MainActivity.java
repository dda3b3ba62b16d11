/*
 * Shows the home list of titles, one per folder under the titres assets, and opens the chosen
 * title's text.html in DetailsActivity. The titres array filled in onCreate is shared with
 * onListItemClick, which indexes it directly by list position, so the adapter and the array must
 * hold the same items in the same order. The options menu starts SearchActivity over the whole
 * titres folder, or opens About.
 */
package com.alnonor.app.constitutionduniger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;

public class MainActivity extends SherlockListActivity {

	// the asset folder that holds one folder per title, each with its text.html
	private static final String TITRES = "titres";
	/**
	 * These ids are the ones onOptionsItemSelected matches on, and the ones the tests click.
	 */
	private static final int  MENU_RECHERCHE=1;
	private static final int  MENU_APROPOS=2;
	/**
	 * Starts empty so that a failed asset listing still gives the adapter an array, and the list
	 * simply shows nothing.
	 */
	private String[] titres = new String[0];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("Accueil");
		try{
			titres = getAssets().list(TITRES);
		}
		catch (IOException e){
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		setListAdapter(new ArrayAdapter<String>(this, R.layout.simple_list, titres));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent details = new Intent(this, DetailsActivity.class);
		// With titres {"Titre I", "Titre II"}, position 1 gives "titres/Titre II/text.html".
		details.putExtra("path", String.format("%s/%s/text.html", TITRES, titres[position]));
		startActivity(details);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_RECHERCHE, Menu.NONE, "Rechercher");
		menu.add(Menu.NONE, MENU_APROPOS, Menu.NONE, "A propos");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_RECHERCHE) {
			Intent search = new Intent(this, SearchActivity.class);
			search.putExtra("path", TITRES);
			startActivity(search);
			return true;
		}
		if (item.getItemId() == MENU_APROPOS) {
			startActivity(new Intent(this, About.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
