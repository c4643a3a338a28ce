/*
 * Runs the game screen full screen. It loads the stored points, starts looping background music,
 * pauses the music around phone calls, and lays out the game surface with a banner ad along the
 * bottom. The music player is created in onCreate, paused or stopped in onPause, restarted in
 * onResume and released in onDestroy. The call listener registered in onCreate is removed in
 * onDestroy.
 */
package velvinia.in.bouncingball;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MainActivity extends Activity {
    private DatabaseHandler mHelper;
    private SQLiteDatabase dataBase;
    MediaPlayer mediaPlayer;
    private PhoneStateListener phoneStateListener;
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Holds the points read from the first Users1 row in onCreate, and stays 0 if no row is found.
     */
    int tgpoint;

    private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which runs at the end of
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Points
        mHelper = new DatabaseHandler(this);
        dataBase = mHelper.getWritableDatabase();
        // LIMIT 1 with ascending id returns at most the lowest-id row, normally the seeded row 1
        // holding '0', so the loop body runs once. The text is parsed as an int, and a non-numeric
        // value would throw NumberFormatException.
        Cursor c = dataBase.rawQuery("select gpoint from Users1" + " order by id ASC" + " LIMIT 1", null);
        if (c.moveToFirst()) {do { tgpoint = Integer.parseInt(c.getString(0));} while (c.moveToNext());} c.close();

        // MediaPlayer.create returns null when the resource cannot be loaded, which the null check
        // below guards against.
        mediaPlayer = MediaPlayer.create(this, R.raw.bg);
        try {
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            mediaPlayer.setLooping(true);
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                // Ringing and off-hook both pause the music. Idle resumes it only while this
                // window has focus, so the music does not restart behind another screen after a
                // call.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }

                } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                    if (mediaPlayer != null && !mediaPlayer.isPlaying() && hasWindowFocus()) {
                        mediaPlayer.start();
                    }

                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }

                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };

        TelephonyManager mgr = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            // This registration lasts until onDestroy passes LISTEN_NONE for the same listener.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MY_AD_UNIT_ID);
        adView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        ));

        AdRequest adRequest = new AdRequest.Builder()
               .build();
        adView.loadAd(adRequest);
        SurfaceView sGame = new GamePanel(this);
        RelativeLayout.LayoutParams  adParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The game surface is added first and the ad second, so the ad draws on top of the game,
        // centred at the bottom at its wrapped banner size.
        layout.addView(sGame);
        layout.addView(adView, adParams);

        setContentView(layout);
    }


    @Override
    protected void onPause() {
        // When the activity is finishing, the player is stopped rather than paused, and onDestroy
        // then releases it.
        if (isFinishing()){

            mediaPlayer.stop();
        } else if (mediaPlayer != null) {
            // Another app or screen comes to the front; onResume plays the music again.
            mediaPlayer.pause();
        }
        // Pause the music when another app comes to the foreground
        Context context = getApplicationContext();
        ActivityManager activitymanager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched. If its activity belongs to another package, another app
        // has come to the front. Since Android 5 only this app's own tasks are listed.
        List<ActivityManager.RunningTaskInfo> taskInfo = activitymanager.getRunningTasks(1);
        if(!taskInfo.isEmpty()){

            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if(!componentInfo.getPackageName().equals(context.getPackageName())){
                mediaPlayer.pause();

            }
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // start resumes from the paused position. It also runs on the first resume right after
        // onCreate has started the player.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener must be unregistered with LISTEN_NONE, otherwise the telephony service
        // keeps calling into this destroyed activity.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mediaPlayer != null) {
            // release frees the player's native resources, and the player cannot be used
            // afterwards.
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
