package velravan.alexey.cinderella_story;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import velravan.alexey.cinderella_story.GLES.MyRenderer;
import velravan.alexey.cinderella_story.Interface.Interface3D;
import velravan.alexey.cinderella_story.Interface.MyFragment;
import velravan.alexey.cinderella_story.util.Storage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Plays the host's part for the tests: starts MainActivity as the launcher would, drives the
 * renderer as the GL thread would, and steps the game in place of MyTimer, on the test thread.
 * Errors that reach sendError are collected in errors.
 */
public class Host {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final MyRenderer renderer;
    public final List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
    public int width = 1280, height = 720;

    /**
     * ratesPort is where the rates setting points, on loopback; with no server there the download
     * only fails to connect.
     */
    public Host(int ratesPort) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Storage.setString("rates_host", context, "127.0.0.1");
        Storage.setInt("rates_port", context, ratesPort);
        // A phone's music stream is seldom silent; Robolectric's starts at 0.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Field analitics = MainActivity.class.getDeclaredField("myAnalitics");
        analitics.setAccessible(true);
        analitics.set(null, new MyAnalitics("") {
            @Override
            public void sendError(Throwable ex) {
                errors.add(ex);
            }

            @Override
            public void sendError(Throwable ex, String message) {
                errors.add(ex);
            }
        });
        stopTimer();
        renderer = activity.getGlesView().myRenderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    public Host() throws Exception {
        this(1);
    }

    /**
     * The timer that onResume started leaves once it is no longer the activity's own; the test
     * steps the game itself.
     */
    public void stopTimer() throws InterruptedException {
        MyTimer timer = activity.myTimer;
        activity.myTimer = new MyTimer();
        timer.join();
    }

    public Interface3D ui() {
        return renderer.interface3D;
    }

    public MyFragment screen() {
        return renderer.interface3D.myFragment;
    }

    /**
     * One frame of the GL thread, then one timer step.
     */
    public void frame() {
        renderer.onDrawFrame(null);
        activity.step();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /**
     * Frames until the condition holds, giving background threads time between them.
     */
    public void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            frame();
            Thread.sleep(2);
        }
    }

    /**
     * Starts the game and waits until the models are loaded and the menu has shown, or the screen
     * that the menu opened on its way.
     */
    public static Host toMenu(int ratesPort) throws Exception {
        Host host = new Host(ratesPort);
        host.frame();
        host.runUntil(() -> host.screen() != host.ui().loading);
        return host;
    }

    public static Host toMenu() throws Exception {
        return toMenu(1);
    }

    /**
     * Starts a run, plays until it ends and returns the screen that the fade screen leaves for.
     */
    public MyFragment runEnds() throws InterruptedException {
        tap(0.5f, 0.4f);
        LevelAbstract level = activity.getLevel();
        runUntil(() -> level.isGameOver);
        runUntil(() -> screen() == ui().showAds);
        runUntil(() -> screen() != ui().showAds);
        return screen();
    }

    /**
     * A private field of a screen's part, for what a screen shows but does not hand out.
     */
    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Stores the wardrobe items that MainActivity reads at its start; with enough of them the
     * menu opens no bonus screen.
     */
    public static void wardrobe(int items) {
        Context context = RuntimeEnvironment.getApplication();
        String[] names = {"skirtTexture", "topTexture", "skirtModel", "topModel", "skinTexture", "hair", "decor"};
        for (String name : names) {
            int item = Math.min(items, name.equals("decor") ? 3 : 2);
            Storage.setInt(name, context, item);
            items -= item;
        }
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getGlesView().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A tap at fractions of the surface.
     */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x * width, y * height);
        touch(MotionEvent.ACTION_UP, x * width, y * height);
    }

    /**
     * A finger moved in steps about a frame apart from one point to another, in fractions of the
     * surface.
     */
    public void swipe(float x0, float y0, float x1, float y1) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x0 * width, y0 * height);
        for (int i = 1; i <= 10; i++) {
            Thread.sleep(16);
            touch(MotionEvent.ACTION_MOVE, (x0 + (x1 - x0) * i / 10) * width, (y0 + (y1 - y0) * i / 10) * height);
        }
        touch(MotionEvent.ACTION_UP, x1 * width, y1 * height);
    }
}
