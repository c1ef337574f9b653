/*
 * Receives the outcome of in-app billing setup. On failure it logs the result and shows a message
 * to the user; on success it asks the main activity to check purchases.
 */
package org.calsaza.chessmastergames;

import android.util.Log;

import org.calsaza.chessmastergames.billing.BillingHelper;
import org.calsaza.chessmastergames.billing.BillingResult;
import org.calsaza.dialog.AppContext;

class BillingSetupListener implements BillingHelper.SetupListener {
    final Main main;

    BillingSetupListener(Main main) {
        this.main = main;
    }

    @Override
    public void onIabSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            Log.d("IAP", "Problem setting up In-app Billing: " + result);
            // Only the Log.d call includes the result itself; the console line and the user
            // message do not.
            System.out.println("Problem setting up In-app Billing: ");
            AppContext.showMessage(main.context, "Problem initializing IN APP Billing!");

        }

        // if all is well then do this

        else

        {
            System.out.println("IAB SETUP SUCCESS!!!!");
            // checkPurchases is reached only through this success branch.
            main.mainActivity.checkPurchases();
        }

    }

}
