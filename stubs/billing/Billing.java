/*
 * Stand-in for the in-app billing service, which can't be had here. Nothing can be bought through
 * it: a purchase and a query of purchases both answer not owned, unless a test's own call to
 * setOwned has made the item owned.
 */
package billing;

import android.util.Log;

public class Billing {
	private static boolean owned;

	/** For tests only. */
	public static void setOwned(boolean owned) {
		Billing.owned = owned;
	}

	/** Asks to buy the item; answers whether it is owned. */
	public static boolean purchase() {
		Log.i("Billing", "purchase, owned: " + owned);
		return owned;
	}

	/** Answers whether the item is owned. */
	public static boolean queryPurchases() {
		Log.i("Billing", "query, owned: " + owned);
		return owned;
	}
}
