/*
 * Checks SearchPage's whole flow in Robolectric. An empty box lists every headword. Setting text
 * narrows the list to case-insensitive prefix matches. A tap opens ResultPage with the entry's id
 * and definitions JSON, and the menu button opens MenuPage.
 */
package melrenex.ds.efd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    /**
     * Collects the adapter's items rather than row views, so rows off screen count too; the items
     * are the headword strings.
     */
    static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows;
    }

    @Test
    public void typingNarrowsAndTapOpensEntry() {
        SearchPage page = Robolectric.buildActivity(SearchPage.class).setup().get();
        assertEquals(Arrays.asList("apple", "book", "bright", "maison", "manger", "vite"), rows(page.getListView()));
        ((EditText) page.findViewById(R.id.search)).setText("Ma");
        assertEquals(Arrays.asList("maison", "manger"), rows(page.getListView()));
        // After filtering, the second row is manger, entry 5, whose only definition is the verb
        // "to eat".
        page.getListView().performItemClick(null, 1, 1);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ResultPage.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("itemId"));
        assertEquals("{\"v\":\"to eat\"}", opened.getStringExtra("lang2"));
        page.findViewById(R.id.btn_menu).performClick();
        assertEquals(MenuPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
