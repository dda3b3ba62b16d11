/*
 * Shows one HTML asset, named by the "path" extra, in a TextView and highlights a search term when
 * the caller passes one. The menu adds a search box plus two items: share the page as plain text,
 * or send a mail. getContents is called both when the screen is built and when the page is shared,
 * so each call reads the asset again. Up acts as the back button.
 */
package com.alnonor.app.constitutionduniger;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailsActivity extends SherlockActivity implements SearchView.OnQueryTextListener {

	private static final int  MENU_PARTAGER=1;
	private static final int  MENU_MAIL=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		final ActionBar mActionBar = getSupportActionBar();
		mActionBar.setTitle("Titres");
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		String content = getContents();
		// The term is null unless the caller set a "search" extra, as SearchActivity does when a
		// result is clicked.
		String search = getIntent().getStringExtra("search");

		// %S upper-cases the inserted term, so a search for "loi" turns "Loi" into a bold,
		// underlined, red "LOI".
		if (search != null){
			// highlight every case-insensitive occurrence of the searched text
			content = content.replaceAll(String.format("(?i)%s", Pattern.quote(search)), Matcher.quoteReplacement(String.format("<b><u><font color=\"red\">%S</font></u></b>", search)));
		}

		TextView details = (TextView) findViewById(R.id.details_text);

		// The asset is parsed as HTML, so its own tags and the highlight markup both render rather
		// than showing as text.
		details.setText(Html.fromHtml(content));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu, menu);
		((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(this);
		// These ids, 1 and 2, are matched in onOptionsItemSelected.
		menu.add(Menu.NONE, MENU_PARTAGER, Menu.NONE, "Partager le Titre"); 
		menu.add(Menu.NONE, MENU_MAIL, Menu.NONE, "Nous Contacter");  
		return super.onCreateOptionsMenu(menu);
	}	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue=true;
		if (item.getItemId() == MENU_PARTAGER) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// The non-greedy pattern strips each tag, so "<p>Art. 1</p>" becomes "Art. 1". The
			// asset is read again, so the shared text has no highlight markup.
			sendIntent.putExtra(Intent.EXTRA_TEXT, getContents().replaceAll("\\<.*?\\>", ""));
			startActivity(Intent.createChooser(sendIntent, "Share"));
		}
		if (item.getItemId() == MENU_MAIL) {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_SEND);
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "contact@mail.example" });
			intent.setData(Uri.parse("contact@mail.example"));
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
			intent.setType("plain/text");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			try {
				startActivity(Intent.createChooser(intent, "Envoyer un mail.."));
			}catch (ActivityNotFoundException ex) {
				Toast.makeText(getBaseContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}
		}

		if (item.getItemId() == android.R.id.home) {
			// Up finishes this screen by acting like back, returning to whichever screen opened
			// it.
			this.onBackPressed();
		} else {
			retValue = super.onOptionsItemSelected(item);
		}
		return retValue;
	} 
	/**
	 * Reads the asset named by the "path" extra. On an IOException, the exception message is
	 * returned and shown as the page content.
	 */
	private String getContents() {
		String path = getIntent().getStringExtra("path");

		String content;
		try{
			InputStream stream = getAssets().open(path);

			content = readStream(stream);
		}

		catch (IOException e){
			content = e.getLocalizedMessage();
		}
		return content;
	}
	/**
	 * Lines are joined with a line break between them. If a read error occurs, the text read up to
	 * that point is still returned.
	 */
	private static String readStream(InputStream is){
		BufferedReader br = new BufferedReader(new InputStreamReader(is));  
		StringBuilder data = new StringBuilder(); String line;         
		try{
			while ((line = br.readLine()) != null){
				data.append(line).append('\n');
			}
			br.close();
		} catch (IOException e){
			e.printStackTrace();
		} 
		return data.toString(); 
	}

	/**
	 * Consumes the submit and only echoes the query in a toast.
	 */
	public boolean onQueryTextSubmit(String query) { 
		Toast.makeText(this, "You searched for: " + query, Toast.LENGTH_LONG).show(); 
		return true; 
	} 
	/**
	 * Returning false leaves text changes to the search view's default handling.
	 */
	public boolean onQueryTextChange(String newText) { 
		return false; 
	}
}
