// Stand-in for the Otkpcl offer wall SDK (com.beyond): shows no offers.
package com.beyond;

import android.content.Context;

public class Otkpcl {

	public static void initGoogleContext(Context context, String appKey) {
	}

	public static void showOffers(Context context) {
	}
}
