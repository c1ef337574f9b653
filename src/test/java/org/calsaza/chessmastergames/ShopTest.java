/*
 * Drives the champions shop in GamesActivity, reached from Main through
 * GameCollectionTest.openGames, with the BillingHelper shown under stubs. Its setup always
 * succeeds, and every SKU gets details titled by the SKU, with an empty description and price.
 * Every purchase flow ends unpaid at once. Rows and badges are read from fresh row views made by
 * the static championsView's adapter. Completed purchases are simulated by calling
 * GamesActivity.listener directly.
 */
package org.calsaza.chessmastergames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.calsaza.chessmastergames.billing.BillingResult;
import org.calsaza.chessmastergames.billing.Purchase;
import org.calsaza.chessmastergames.billing.PurchaseResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    static GamesActivity openShop() {
        return GameCollectionTest.openGames(Robolectric.buildActivity(Main.class).setup().get());
    }

    static String rowText(int position) {
        ListView list = GamesActivity.championsView;
        // The row is built anew with no recycled view, so its text follows the current sale item
        // state.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.championstext)).getText().toString();
    }

    static boolean badge(GamesActivity games, int position, int drawable) {
        ListView list = GamesActivity.championsView;
        ImageView image = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.salesImage);
        // Uses the same ConstantState identity test as MainStartTest.shows, here to tell the
        // purchased badge from the notpurchased one.
        return image.getDrawable().getConstantState() == games.getResources().getDrawable(drawable).getConstantState();
    }

    @Test
    public void theShopListsKasparovPurchasedThenTalAndCarlsen() {
        GamesActivity games = openShop();
        assertEquals(3, GamesActivity.championsView.getAdapter().getCount());
        assertTrue(rowText(0).startsWith("Kasparov\nKasparov Game Collection\nDownload almost all"));
        assertTrue(badge(games, 0, R.drawable.purchased));
        // Tal's row is its name, then the title "tal", the empty description, and "Price: "
        // followed by the empty price, all from BillingHelper's details.
        assertEquals("Tal\ntal\n\nPrice: ", rowText(1));
        assertTrue(badge(games, 1, R.drawable.notpurchased));
        assertTrue(rowText(2).startsWith("Carlsen\n"));
        assertTrue(badge(games, 2, R.drawable.notpurchased));
    }

    @Test
    public void buyingThroughTheStoreEndsUnpaidAndUnlocksNothing() {
        GamesActivity games = openShop();
        GamesActivity.championsView.performItemClick(null, 1, 0);
        // Declining the first dialog leaves the pager on page 0.
        SettingsAndAboutTest.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, GamesActivity.viewPager.getCurrentItem());

        GamesActivity.championsView.performItemClick(null, 1, 0);
        assertEquals("Buy games", shadowOf(SettingsAndAboutTest.latestDialog()).getTitle().toString());
        // BillingHelper's launchPurchaseFlow reports failure at once. So OK ends in the error
        // toast, leaves tal locked and keeps the pager on page 0.
        SettingsAndAboutTest.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing: "));
        assertFalse(Main.getSaleItemsMap().get("tal").isPurchased());
        assertTrue(badge(games, 1, R.drawable.notpurchased));
        assertEquals(0, GamesActivity.viewPager.getCurrentItem());
    }

    @Test
    public void aCompletedPurchaseUnlocksTheChampionOnlyWithTheRightPayloadAndSku() {
        GamesActivity games = openShop();
        // A payload other than "samtest" is refused even for a valid SKU.
        GamesActivity.listener.onPurchaseFinished(new PurchaseResult(true, "OK"), new Purchase("tal", "other"));
        assertEquals("Error in payload string", ShadowToast.getTextOfLatestToast());
        // With the accepted payload, fischer is still refused because it is not one of the three
        // sale SKUs.
        GamesActivity.listener.onPurchaseFinished(new PurchaseResult(true, "OK"), new Purchase("fischer", "samtest"));
        assertEquals("Wrong item code.", ShadowToast.getTextOfLatestToast());
        assertFalse(Main.getSaleItemsMap().get("tal").isPurchased());

        GamesActivity.listener.onPurchaseFinished(new PurchaseResult(true, "OK"), new Purchase("tal", "samtest"));
        assertEquals("Purchased tal games", ShadowToast.getTextOfLatestToast());
        assertTrue(Main.getSaleItemsMap().get("tal").isPurchased());
        // Once purchased, the row keeps only the name and title, without description or price.
        assertEquals("Tal\ntal\n", rowText(1));
        assertTrue(badge(games, 1, R.drawable.purchased));
    }

    @Test
    public void aFailedBillingSetupIsShownAndLeavesTheList() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // A failed setup only shows a toast. The sale list built at start keeps its three items.
        new BillingSetupListener(main).onIabSetupFinished(new BillingResult(false, "unavailable"));
        assertEquals("Problem initializing IN APP Billing!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Main.getSaleItemList().size());
    }
}
