// Stand-in for the ad SDK, which no registry serves: it logs that it was asked, shows no ad and
// opens no connection.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {
	public Airpush(final Context pContext, final String pAppId, final String pApiKey, final boolean pTestMode, final boolean pPushAds, final boolean pIconAds) {
		Log.i("Airpush", "ads asked for by " + pContext.getPackageName() + " (app id " + pAppId + "); none shown");
	}
}
