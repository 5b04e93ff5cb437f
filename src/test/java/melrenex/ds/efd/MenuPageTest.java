/*
 * Drives MenuPage's seven rows and its back controls in Robolectric. It checks each row's tag,
 * text and icon, and the activity or intent each row starts. Helpers click a row and read the next
 * started intent, open a list screen and tap its second row, and count the banners on an opened
 * ResultPage. The tests rely on the bundled dictionary and resources, on a BillingClient whose
 * answerPaid switches purchase results, and on an ad network whose banner and interstitial show
 * the text "Ad".
 */
package melrenex.ds.efd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import melrenex.ds.data.FavHistUtils;

@RunWith(RobolectricTestRunner.class)
public class MenuPageTest {
    /**
     * JUnit builds a new test object for each test method, so every test gets a fresh MenuPage.
     */
    private final MenuPage menu = Robolectric.buildActivity(MenuPage.class).setup().get();

    private Intent clickRow(int position) {
        ListView list = menu.getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(menu).getNextStartedActivity();
    }

    private static String tapSecond(Class<? extends Favourite> screen, String... headwords) {
        Favourite page = Robolectric.buildActivity(screen).setup().get();
        assertEquals(Arrays.asList(headwords), SearchPageTest.rows(page.getListView()));
        // A null view at position 1 taps the second row; the itemId of the started intent names
        // the entry that was opened.
        page.getListView().performItemClick(null, 1, 1);
        return shadowOf(page).getNextStartedActivity().getStringExtra("itemId");
    }

    private static int bannerCount() {
        // Two children of containerR are there without any ad, matching the two left after destroy
        // in ResultPageTest, so the rest counts banners.
        return ((ViewGroup) ResultPageTest.open("1").get().findViewById(R.id.containerR)).getChildCount() - 2;
    }

    @Test
    public void rowsShowIconTextAndTag() {
        String[] items = menu.getResources().getStringArray(R.array.menuitems);
        // Expected tags in menu order; the loop runs over the string array, so the array sets how
        // many rows are checked.
        String[] tags = {"favourite", "history", "removeads", "contact", "share", "rate", "acknowledgement"};
        for (int i = 0; i < items.length; i++) {
            View row = menu.getListView().getChildAt(i);
            assertEquals(tags[i], row.getTag());
            assertEquals(items[i], ((TextView) row.findViewById(R.id.mrtv)).getText());
            assertNotNull(((ImageView) row.findViewById(R.id.miv1)).getDrawable());
        }
    }

    @Test
    public void favouritesListMarkedEntries() {
        // Favourites keep the order they were added in, so 2 then 4 lists book then maison, and
        // the second row opens 4.
        FavHistUtils.addFav("2");
        FavHistUtils.addFav("4");
        assertEquals(Favourite.class.getName(), clickRow(0).getComponent().getClassName());
        assertEquals("4", tapSecond(Favourite.class, "book", "maison"));
    }

    @Test
    public void historyListsViewedEntriesNewestFirst() {
        assertEquals(History.class.getName(), clickRow(1).getComponent().getClassName());
        assertEquals(0, Robolectric.buildActivity(History.class).setup().get().getListView().getCount());
        ResultPageTest.open("1");
        ResultPageTest.open("4");
        // Opening 1 then 4 puts 4 first, so the second row is apple, id 1.
        assertEquals("1", tapSecond(History.class, "maison", "apple"));
    }

    @Test
    public void removeAdsOnlyOncePaid() {
        // Unpaid first: the not_purchased toast appears and a new ResultPage still gets one
        // banner.
        clickRow(2);
        assertEquals(menu.getString(R.string.not_purchased), ShadowToast.getTextOfLatestToast());
        assertEquals(1, bannerCount());
        BillingClient.answerPaid(true);
        // The finally puts back failing purchases for later tests, even if the click throws.
        try {
            clickRow(2);
        } finally {
            BillingClient.answerPaid(false);
        }
        assertEquals(0, bannerCount());
        ShadowToast.reset();
        // With ads removed, the back button finishes without an Ad toast.
        menu.findViewById(R.id.mbtn_back).performClick();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void contactMailsTheContactAddress() {
        Intent mail = clickRow(3);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@example.com", mail.getDataString());
    }

    @Test
    public void shareSendsNameAndStoreLink() {
        Intent share = clickRow(4);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("English French Dictionary\nhttps://play.google.com/store/apps/details?id=melrenex.ds.efd",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensStorePage() {
        Intent rate = clickRow(5);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=melrenex.ds.efd", rate.getDataString());
    }

    @Test
    public void acknowledgementShowsItsText() {
        ViewGroup content = Robolectric.buildActivity(Ack.class, clickRow(6)).setup().get().findViewById(android.R.id.content);
        assertEquals(menu.getString(R.string.ack_text), ((TextView) content.getChildAt(0)).getText());
    }

    @Test
    public void backButtonShowsInterstitialBackKeyDoesNot() {
        // The back key finishes without an interstitial. On a second MenuPage, mbtn_back shows the
        // Ad toast before finishing.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        MenuPage other = Robolectric.buildActivity(MenuPage.class).setup().get();
        other.findViewById(R.id.mbtn_back).performClick();
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
        assertTrue(other.isFinishing());
    }
}
