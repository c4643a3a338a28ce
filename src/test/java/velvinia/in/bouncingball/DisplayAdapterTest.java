/*
 * Checks that DisplayAdapter builds one row per entry, pairing the id and points lists by
 * position, and that a row passed back in is refilled rather than replaced.
 */
package velvinia.in.bouncingball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DisplayAdapterTest {
    /**
     * Joins the id and points text of a row with a space, so each check reads as one string.
     */
    private static String texts(View row) {
        return ((TextView) row.findViewById(R.id.txtid)).getText() + " "
                + ((TextView) row.findViewById(R.id.txtgpoint)).getText();
    }

    @Test
    public void rowsShowTheirEntriesAndRecycledRowIsReused() {
        DisplayAdapter adapter = new DisplayAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("1", "2")), new ArrayList<>(Arrays.asList("0", "15")));
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, null);
        assertEquals("2 15", texts(row));
        // An existing row given as convertView must come back as the same object, now showing
        // position 0.
        assertSame(row, adapter.getView(0, row, null));
        assertEquals("1 0", texts(row));
    }
}
