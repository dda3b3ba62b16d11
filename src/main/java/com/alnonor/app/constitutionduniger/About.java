/*
 * Shows the prem layout with an "Accueil" action-bar title and an up button. Pressing up goes back
 * to MainActivity, and FLAG_ACTIVITY_CLEAR_TOP closes the activities stacked above an existing
 * MainActivity rather than adding another copy.
 */
package com.alnonor.app.constitutionduniger;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class About extends SherlockActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prem);
		  
		final ActionBar mActionBar = getSupportActionBar();

		mActionBar.setTitle("Accueil");
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);		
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
			// Items other than home go to the superclass.
			retValue = super.onOptionsItemSelected(item);
		}
		return retValue;
	} 
}
