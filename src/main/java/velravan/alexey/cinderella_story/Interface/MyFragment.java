package velravan.alexey.cinderella_story.Interface;

import android.util.Log;

import velravan.alexey.cinderella_story.MyApplication;

/**
 * One screen of the 3D interface. Coordinates are fractions of the screen with y pointing down;
 * time in move is a clock time in milliseconds.
 */
public abstract class MyFragment {

    public abstract void init();

    public abstract void draw();

    public abstract void click(float x, float y);

    public abstract void select(float x, float y);

    public abstract void deselectAll();

    public abstract void move(float x, float y, long time);

    public abstract void show();

    public abstract void hide();

    public abstract void onBackPressed();

    public void sendScreenName() {
        String name = getClass().getSimpleName();
        Log.i("TMP", "nextFragment= " + name);
        MyApplication.getMainActivity().getMyAnalitics().sendScreen(name);
    }
}
