/*
 * Launches MainActivity under Robolectric and checks its layout, its looping music, the pausing of
 * that music for phone calls and lifecycle changes, and the loading of tgpoint from row one. Each
 * test builds a fresh activity and reads its mediaPlayer and tgpoint fields directly. Playback and
 * call state come from Robolectric shadows, not from real services.
 */
package velvinia.in.bouncingball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void provideMusic() {
        // Without media info for a source, ShadowMediaPlayer fails when the activity loads its
        // music, so every test sets it first.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private ActivityController<MainActivity> launch() {
        // setup drives the activity through create, start, resume and making it visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void launchLaysBannerOverGameAndPlaysLoopingMusic() {
        MainActivity activity = launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof GamePanel);
        assertTrue(layout.getChildAt(1) instanceof AdView);
        // The rules array is indexed by layout verb; RelativeLayout.TRUE marks a rule that has no
        // anchor view.
        int[] rules = ((RelativeLayout.LayoutParams) layout.getChildAt(1).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.mediaPlayer.isLooping());
        // With an untouched database, row one yields 0.
        assertEquals(0, activity.tgpoint);
    }

    @Test
    public void launchLoadsPointsOfRowOne() {
        // Row one is written before launch, so the activity must read it during startup; the text
        // "7" is expected to come out as the int 7.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("update Users1 set gpoint = ? where id = 1", new Object[] {"7"});
        assertEquals(7, launch().get().tgpoint);
    }

    @Test
    public void ringingAndOffHookCallsPauseMusic() {
        MainActivity activity = launch().get();
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow tells registered listeners about the new call state, so the activity's
        // listener is what pauses the music.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.mediaPlayer.isPlaying());
        // Restarting by hand makes the off-hook case start from playing music.
        activity.mediaPlayer.start();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void leavingPausesMusicAndReturningPlaysItButFinishingStopsIt() {
        ActivityController<MainActivity> controller = launch().pause();
        assertFalse(controller.get().mediaPlayer.isPlaying());
        controller.resume();
        assertTrue(controller.get().mediaPlayer.isPlaying());

        // A second activity is used; calling finish before pause makes isFinishing true, and then
        // pausing must stop the player, not just pause it.
        controller = launch();
        controller.get().finish();
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(controller.get().mediaPlayer).getState());
    }

    @Test
    public void destroyReleasesPlayerAndStopsListeningForCalls() {
        // After the full teardown, the call listener must be removed (LISTEN_NONE) and the player
        // released (END state).
        MainActivity activity = launch().pause().stop().destroy().get();
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }
}
