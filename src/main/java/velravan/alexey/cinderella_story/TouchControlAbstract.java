/*
 * Turns raw touch events into callbacks for subclasses: raw down, move and up, drags as deltas
 * since the previous event, taps, horizontal, vertical and diagonal swipes, and a pinch zoom
 * clamped to 0..1. One finger sets DRAG mode. A second finger more than 10 px from the first
 * switches to ZOOM, and lifting either finger ends the gesture. start, previus and last hold the
 * gesture origin, the point of the last reported swipe on each axis, and the previous event
 * position.
 */
package velravan.alexey.cinderella_story;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import c.a.a.a.a_2;

public abstract class TouchControlAbstract implements View.OnTouchListener {
    /**
     * When true, once swiped is set, further moves of that touch skip both drags and swipes, so at
     * most one swipe is reported.
     */
    public boolean onlyOnes;
    public boolean swiped;
    public long dawnTime;
    /**
     * Pixel threshold for swipes and for taps. At 0, any movement counts as a swipe and no up can
     * count as a click, since dragX < 0 never holds.
     */
    public int MIN_DISTANCE = 0;
    public int mode = NONE;

    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    /**
     * The zoom value when the pinch began; the pinch moves zoom relative to it.
     */
    private float zoomStart = 0.5f;
    public float zoom = 0.5f;


    public abstract void move(float x, float y);

    public abstract void up(float x, float y);

    public abstract void down(float x, float y);

    public abstract void click(float x, float y);

    public abstract void drag(float x, float y);

    public abstract void zoom(float f);

    public abstract void horizontalSwipe(boolean b);

    public abstract void verticalSwipe(boolean b);

    public abstract void diagonalSwipe(boolean leftTo, boolean bottomTo);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Masking drops the pointer index bits so that secondary-finger events match
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    down(event.getX(), event.getY());
                    start.set(event.getX(), event.getY());
                    previus.set(event.getX(), event.getY());
                    mode = DRAG;
                    dawnTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // 如果连续两点距离大于10，则判定为多点模式
                    if (oldDist > 10f) {
                        zoomStart = zoom;
                        mode = ZOOM;
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    break;

                case MotionEvent.ACTION_UP:
                    up(event.getX(), event.getY());
                    swiped = false;
                    int dragX = (int) Math.abs(event.getX() - start.x);
                    int dragY = (int) Math.abs(event.getY() - start.y);

                    // With MIN_DISTANCE 20, a 10 px slip within 300 ms counts as a click; a 25 px
                    // slip does not.
                    if (System.currentTimeMillis() - dawnTime < 500 && dragX < MIN_DISTANCE && dragY < MIN_DISTANCE) {
                        click(event.getX(), event.getY());
                    }
                    mode = NONE;
                    break;

                case MotionEvent.ACTION_MOVE:
                    move(event.getX(), event.getY());
                    if (mode == DRAG) {
                        if (onlyOnes && swiped) {
                            return true;
                        }

                        // Measured from previus, which moves only when a swipe fires, so slow
                        // movement builds up until it crosses MIN_DISTANCE. drag instead gets the
                        // per-event delta from last.
                        float ddx =  previus.x - event.getX();
                        float ddy = previus.y - event.getY();

                        drag(event.getX() - last.x, event.getY() - last.y);

                        if (Math.abs(ddx) > MIN_DISTANCE) {
                            swiped = true;
                            // A swipe is diagonal when the other axis passes 70% of the threshold.
                            // With a threshold of 100, ddx -120 and ddy 80 give
                            // diagonalSwipe(true, true), toward the right and the top.
                            if (Math.abs(ddy) > MIN_DISTANCE * 0.7f) {
                                Log.i("MyTouchControl", "diagonal Swipe");
                                diagonalSwipe(ddx < 0, ddy > 0); //ddx<0 to right, ddy>0 to top
                            } else if (ddx < 0)
                            {
                                Log.i("MyTouchControl", "Swipe Left to Right");
                                horizontalSwipe(true);
                            }
                            else {
                                Log.i("MyTouchControl", "Swipe Right to Left");
                                horizontalSwipe(false);
                            }
                            // Only the swiped axis is reset, so the other axis keeps building up.
                            previus.x = event.getX();
                        }
                        else if (Math.abs(ddy) > MIN_DISTANCE) {
                            swiped = true;
                            if (Math.abs(ddx) > MIN_DISTANCE * 0.7f) {
                                Log.i("MyTouchControl", "diagonal Swipe");
                                diagonalSwipe(ddx < 0, ddy > 0);
                            } else if (ddy < 0) {
                                Log.i("MyTouchControl", "Swipe Top to Bottom");
                                verticalSwipe(false);
                            } else {
                                Log.i("MyTouchControl", "Swipe Bottom to Top");
                                verticalSwipe(true);
                            }
                            previus.y = event.getY();
                        }

                    } else if (mode == ZOOM) {
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            // Spreading the fingers lowers zoom. From 0.5 at 200 px, moving to 300
                            // px gives 1 - 1.5 + 0.5 = 0, and pinching to 100 px gives 1.0.
                            zoom = 1 - newDist / oldDist;
                            zoom = zoom + zoomStart;
                            zoom = Math.max(0, zoom);
                            zoom = Math.min(1, zoom);
                            zoom(zoom);
                        }
                    }

                    break;
            }//switch

            // Recorded after down as well, so the first drag delta is measured from the down
            // point.
            last.x = event.getX();
            last.y = event.getY();
        }catch (Throwable err){
            a_2.e(err,"TouchControl");
        }
        // Returning true keeps this listener receiving the rest of the gesture.
        return true;
    }


    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) {
        // Needs at least two pointers; it is called only on pointer-down and in ZOOM mode.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    public PointF start = new PointF();
    public PointF previus = new PointF();
    public PointF last = new PointF();
    /**
     * The distance between the first two fingers when the second went down, used as the base of
     * the zoom ratio.
     */
    public float oldDist = 1f;

}
