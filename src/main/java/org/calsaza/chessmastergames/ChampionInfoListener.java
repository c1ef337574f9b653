/*
 * Handles the inventory query result that fills Main's static sale catalogue. On success it
 * rebuilds Main.saleItemList and Main.saleItemsMap from Main.skuList, with one ChampionInfo per
 * SKU that has details. It then inserts a fixed Kasparov entry first and sets
 * main.billingInitialized. On failure it only shows an error message and leaves the catalogue and
 * the flag untouched.
 */
package org.calsaza.chessmastergames;

import java.util.ArrayList;
import java.util.HashMap;

import org.calsaza.chessmastergames.billing.BillingHelper;
import org.calsaza.chessmastergames.billing.BillingInventory;
import org.calsaza.chessmastergames.billing.BillingResult;
import org.calsaza.chessmastergames.billing.SkuDetails;
import org.calsaza.dialog.AppContext;
import analytics.sdk.core.Analytics;

class ChampionInfoListener implements BillingHelper.InventoryListener {

    final Main main;
    ChampionInfoListener(Main main)
    {
        this.main=main;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, BillingInventory inventory) {
        if (result.isFailure()) {
            AppContext.showMessage(main.context, "AIB items for sale error");

        } else {
            // Both collections are replaced rather than cleared, so each successful query discards
            // the previous catalogue.
            Main.saleItemList = new ArrayList<>();
            Main.saleItemsMap = new HashMap<>();
            for (String sku : Main.skuList) {
                boolean isPurchasedItem= inventory.isPurchased(sku);
                SkuDetails si = inventory.getSkuDetails(sku);
                // SKUs without details are left out of the list and map and are only reported as
                // an analytics event keyed by "sku".
                if(si!= null) {
                    String title = si.getTitle();
                    String desc = si.getDescription();
                    String price = si.getPrice();

                    ChampionInfo civ = new ChampionInfo(title, sku, desc, price, isPurchasedItem);
                    Main.saleItemList.add(civ);
                    // If skuList holds a SKU twice, the list gets two entries while the map keeps
                    // the later one.
                    Main.saleItemsMap.put(sku,civ);
                }
                else
                {
                    HashMap<String,String> map = new HashMap<String,String>();
                    map.put("sku",sku);
                    Analytics.logEvent("No info on SKU",map);
                }
            }


            // The Kasparov collection is always listed first and marked as purchased.
            ChampionInfo civ = new ChampionInfo("Kasparov Game Collection","kasparov","Download almost all of Kasparovs games - world champion for 15 years.","0",true);
            Main.saleItemList.add(0,civ);
            // A queried SKU named "kasparov" would be overwritten in the map here but would stay
            // in the list.
            Main.saleItemsMap.put("kasparov",civ);


            // The flag is set only in this success path.
            main.billingInitialized=true;
            AppContext.showMessage(main.context, "Champion info loaded!");
        }

    }


}
