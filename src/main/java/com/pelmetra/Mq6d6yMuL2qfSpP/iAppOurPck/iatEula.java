package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/*
 * Licence agreement shown on the app's first start: accepting is remembered,
 * refusing (or leaving the dialog with Back) closes the activity.
 */
public class iatEula {
	private static final String PREFERENCES="eula";
	private static final String ACCEPTED="eula.accepted";

	// =========================================================================================
	public static void show(final Activity activity) {
		final SharedPreferences prefs=activity.getSharedPreferences(PREFERENCES,Activity.MODE_PRIVATE);
		if(prefs.getBoolean(ACCEPTED,false)) {
			return;
		}
		new AlertDialog.Builder(activity)
		.setTitle(R.string.eula_title)
		.setMessage(R.string.eula_text)
		.setPositiveButton(R.string.eula_accept,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				prefs.edit().putBoolean(ACCEPTED,true).commit();
			}
		})
		.setNegativeButton(R.string.eula_refuse,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				activity.finish();
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		})
		.show();
	}
}
