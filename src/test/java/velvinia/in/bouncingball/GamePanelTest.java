/*
 * Launches a real MainActivity under Robolectric, finds its GamePanel and drives step and
 * onTouchEvent directly rather than through the frame thread, so each check follows exact frames.
 */
package velvinia.in.bouncingball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GamePanelTest {
    private MainActivity activity;
    private GamePanel panel;

    @Before
    public void launch() {
        // ShadowMediaPlayer needs media info for the activity's music source; this gives every
        // source a 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The root RelativeLayout is the content view's first child, and the panel is its first
        // child.
        panel = (GamePanel) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private void touch(float x, float y) {
        panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void touchOnBallScoresAndKnocksItUpButBesideItDoesNothing() {
        // A positive radius shows that onSizeChanged has already started a round with a laid-out
        // width.
        assertTrue(panel.radius > 0);
        // Two radii right of the centre lies outside the hit circle.
        touch(panel.x + panel.radius * 2, panel.y);
        assertEquals(0, panel.points);
        // dy is still 0 because no step has run since newRound.
        assertEquals(0, panel.dy, 0);
        touch(panel.x, panel.y);
        assertEquals(1, panel.points);
        assertTrue(panel.dy < 0);
    }

    @Test
    public void ballTurnsBackAtSideEdges() {
        panel.x = panel.getWidth() - panel.radius;
        panel.step();
        assertTrue(panel.dx < 0);
        assertTrue(panel.x <= panel.getWidth() - panel.radius);
        panel.x = panel.radius;
        panel.step();
        assertTrue(panel.dx > 0);
    }

    @Test
    public void droppedBallStoresRoundPointsAndNextRoundStartsAtTopWithLoadedPoints() {
        // Scores 1 before tgpoint becomes 5, so the saved row holds "1" while the new round must
        // start from 5.
        touch(panel.x, panel.y);
        activity.tgpoint = 5;
        // Puts the top of the ball one radius below the view, so even after gravity the round ends
        // in this step.
        panel.y = panel.getHeight() + panel.radius * 2;
        panel.step();
        assertEquals(5, panel.points);
        assertEquals(panel.radius, panel.y, 0);
        assertEquals(panel.getWidth() / 2f, panel.x, 0);
        Cursor c = new DatabaseHandler(activity).getReadableDatabase()
                .rawQuery("select id, gpoint from Users1 order by id", null);
        assertTrue(c.moveToFirst());
        // A row with id 1 and points "0" exists before the round; the round's row follows it with
        // a larger id.
        assertEquals("1 0", c.getInt(0) + " " + c.getString(1));
        assertTrue(c.moveToNext());
        assertTrue(c.getInt(0) > 1);
        assertEquals("1", c.getString(1));
        assertEquals(2, c.getCount());
        c.close();
    }
}
