/*
 * Searches a tree of asset folders for a word and lists each folder whose text.html contains it. A
 * tap on the button or the keyboard's search action starts a SearchTask: it clears the old results
 * and shows a progress dialog, then walks the tree on a background thread, adding matching folder
 * paths to found. When the walk ends, onPostExecute copies found into results, the list the
 * adapter shows. Clicking a result opens DetailsActivity on that folder's text.html, with the term
 * passed on so it gets highlighted.
 */
package com.alnonor.app.constitutionduniger;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends SherlockListActivity {
	/**
	 * Root folder of the asset tree, taken from the "path" extra.
	 */
	private String path;	
	private EditText editText;
	private ArrayAdapter<String> adapter;
	/**
	 * This list backs the adapter. It is emptied when a search starts, and filled from found and
	 * notified afterwards, on the UI thread, in onPostExecute.
	 */
	private List<String> results = new ArrayList<String>();
	// the folders that the background search collects
	private List<String> found = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		final ActionBar mActionBar = getSupportActionBar();
		mActionBar.setTitle("Accueil");
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);			
		// The adapter wraps results, so adapter.clear() also empties results.
		adapter = new ArrayAdapter<String>(this, R.layout.simple_list,results);	
		this.setListAdapter(adapter);
		path = getIntent().getStringExtra("path");
		Button b = (Button) findViewById(R.id.ok);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads editText at click time; by then it has been assigned below.
				new SearchTask(SearchActivity.this).execute(editText.getText().toString());
			}
		});	
		editText=(EditText) findViewById(R.id.search);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Other editor actions return false so the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					new SearchTask(SearchActivity.this).execute(editText.getText().toString());
				}else{	
					return false;
				}
				return true;
			}
		});
	}
	protected void searchs() { 

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	// walks the asset tree and collects the folders whose text.html contains the word
	private void search(String path, String search) {
		try{
			// Each entry that does not end in "text.html" is treated as a folder and searched
			// recursively.
			String[] files = getAssets().list(path);
			for(String p : files){
				// A folder "titres" with entry "t1" gives the child path "titres/t1".
				String f = String.format("%s/%s", path, p);
				if (p.endsWith("text.html")){

					InputStream stream = getAssets().open(f);
					// Only whole tokens split on single spaces match. In "la loi." the token is
					// "loi.", and in "<p>loi" it is "<p>loi", so a search for "loi" misses both.
					List<String> words = Arrays.asList(readStream(stream).toLowerCase().split(" "));
					if (words.contains(search.toLowerCase())){	
						// The folder is added, not the file; onListItemClick adds "/text.html"
						// back.
						found.add(path);	
					}
				}else{
					search(f, search);
				}
			}
		}
		catch (final IOException e){
			// The search runs on a background thread, so the toast is posted to the UI thread.
			// Only this folder's listing stops; the caller's loop goes on with the next entry.
			runOnUiThread(new Runnable(){
				@Override
				public void run(){
					Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * Joins lines with spaces so that words at line ends still split apart in search.
	 */
	private static String readStream(InputStream is){
		BufferedReader br = new BufferedReader(new InputStreamReader(is));  
		StringBuilder data = new StringBuilder(); String line;         
		try{
			while ((line = br.readLine()) != null){
				data.append(line).append(' ');
			}
			br.close();
		} catch (IOException e){
			e.printStackTrace();
		} 
		return data.toString(); 
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent details = new Intent(this, DetailsActivity.class);
		// The position indexes results, the same list the adapter shows.
		details.putExtra("path",String.format("%s/text.html", results.get(position)));
		// Sends the current box text, which may have been edited since the search ran.
		details.putExtra("search",editText.getText().toString());
		startActivity(details);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;
		if (item.getItemId() == android.R.id.home) {	
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			retValue = true;
		} else {
			retValue = super.onOptionsItemSelected(item);
		}
		return retValue;
	} 

	private class SearchTask extends AsyncTask<String, Integer, Boolean>{
		private ProgressDialog dialog;
		public SearchTask(Context context){
			// The dialog is indeterminate and can't be cancelled; it stays up until onPostExecute
			// dismisses it.
			dialog = ProgressDialog.show(context, null, "Recherche...", true, false);
			// The constructor runs on the UI thread inside the click handlers, so the lists are
			// cleared before the background walk starts.
			adapter.clear();
			found.clear();
		}

		@Override
		protected Boolean doInBackground(String... params){
			// params[0] is the search text from execute.
			Log.d("Search", params[0]);
			search(path, params[0]);
			return true;

		}
		@Override
		protected void onPostExecute(Boolean result){
			super.onPostExecute(result);
			// found is copied only after the walk ends, so the adapter's list changes only on the
			// UI thread.
			results.addAll(found);
			adapter.notifyDataSetChanged();
			dialog.dismiss();
		}
	}
}
