package org.lantenia.tunertime;

import android.app.Activity;
import android.os.Bundle;

// the launcher activity: loads the parameters on start, saves them on pause
public class main extends Activity
	{
	@Override
	protected void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		// The activity is handed over before loading, because loading moves values out of this
		// activity's own old store.
		parms.init(this);
		parms.load();
		}

	@Override
	protected void onPause()
		{
		super.onPause();
		parms.save();
		}

	// end class main
	}
