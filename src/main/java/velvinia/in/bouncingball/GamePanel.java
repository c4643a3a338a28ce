/*
 * Runs the game on its own thread. surfaceCreated starts a loop that, about every 16 ms, locks the
 * canvas, advances the ball with step and paints it with drawGame. onTouchEvent runs on the UI
 * thread and changes the same velocity and points. Every method that touches that state is
 * synchronized on the panel, so a touch never lands halfway through a frame. surfaceDestroyed
 * clears running and waits for the loop to end.
 */
package velvinia.in.bouncingball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game: a ball falls under gravity and bounces off the left, right and top edges. A touch on
 * the ball knocks it up and scores a point; when the ball drops out at the bottom the round's points
 * are stored and a new round starts from the points MainActivity loaded.
 */
public class GamePanel extends SurfaceView implements SurfaceHolder.Callback {
    private final DatabaseHandler mHelper;
    private final Paint paint = new Paint();
    private Thread thread;
    /**
     * Volatile so the loop thread sees the false that surfaceDestroyed writes from another thread.
     */
    private volatile boolean running;

    /**
     * Positions are in pixels and dx, dy in pixels per frame; they are package-private so tests
     * can read and set them.
     */
    float x, y, dx, dy, radius;
    int points;

    public GamePanel(Context context) {
        super(context);
        mHelper = new DatabaseHandler(context);
        getHolder().addCallback(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Everything in newRound scales with the view size, which is 0 before layout, so the first
        // round starts here rather than in the constructor.
        newRound();
    }

    synchronized void newRound() {
        // The context must be a MainActivity or this cast throws; the round's running score
        // restarts from tgpoint.
        points = ((MainActivity) getContext()).tgpoint;
        radius = getWidth() / 12f;
        x = getWidth() / 2f;
        y = radius;
        // For a width of 1200: radius 100, x 600, y 100, and the ball drifts 12 px sideways per
        // frame.
        dx = getWidth() / 100f;
        dy = 0;
    }

    /** Moves the game on one frame. */
    synchronized void step() {
        // Gravity per frame: with a height of 3000, dy grows by 1 px each frame.
        dy += getHeight() / 3000f;
        x += dx;
        y += dy;
        if (x < radius) {
            x = radius;
            // Math.abs rather than negating, so a ball still past the edge after clamping cannot
            // flip direction every frame.
            dx = Math.abs(dx);
        } else if (x > getWidth() - radius) {
            x = getWidth() - radius;
            dx = -Math.abs(dx);
        }
        // Only the top reflects; the bottom has no wall.
        if (y < radius) {
            y = radius;
            dy = Math.abs(dy);
        }
        // The round ends only once the whole ball, top edge included, is below the view.
        if (y - radius > getHeight()) {
            // The score is stored as text, and newRound then overwrites points from tgpoint.
            mHelper.addUsers1(new Users1(String.valueOf(points)));
            newRound();
        }
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // Hit test by distance from the centre; with radius 100, a touch 100 px away counts and
        // one 200 px away does not.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && Math.hypot(event.getX() - x, event.getY() - y) <= radius) {
            // Replaces any fall speed; a height of 1800 gives dy = -30 px per frame.
            dy = -getHeight() / 60f;
            points++;
        }
        return true;
    }

    private synchronized void drawGame(Canvas canvas) {
        canvas.drawColor(Color.rgb(135, 206, 235));
        paint.setColor(Color.RED);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.BLACK);
        // Text size equals the radius, with the baseline at (radius, 2 * radius), so it stays
        // inside the top left corner.
        paint.setTextSize(radius);
        canvas.drawText("Points: " + points, radius, radius * 2, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        thread = new Thread() {
            @Override
            public void run() {
                while (running) {
                    // lockCanvas can give null while the surface is not ready; the frame is
                    // skipped but the sleep still runs.
                    Canvas canvas = getHolder().lockCanvas();
                    if (canvas != null) {
                        step();
                        drawGame(canvas);
                        getHolder().unlockCanvasAndPost(canvas);
                    }
                    try {
                        // About 60 frames a second; every speed and the gravity are per frame, so
                        // they depend on this delay.
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        try {
            // Waits so that no frame is drawn after the surface is gone.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
