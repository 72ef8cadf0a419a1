/*
 * Runs a loop on its own priority-9 thread that calls the main activity's step() about every
 * sleepTimeNormal (30) ms. An error thrown by a step is sent to analytics and the loop goes on.
 * The loop ends when the thread is interrupted, or when the activity's myTimer field no longer
 * refers to this instance, so replacing that field retires the old timer.
 */
package velravan.alexey.cinderella_story;

import android.util.Log;

import java.util.concurrent.TimeUnit;

public class MyTimer extends Thread {

    public static final int sleepTimeNormal=30;

    private final String threadName="gameControl/MyTimerThread";
    public MyTimer() {
        super();
        setName(threadName);
        setPriority(9);
    }
    @Override public void run() {
        Log.d("MyTimer","started");
        while(!isInterrupted()){
            try {
                long timeBeforeRun=System.currentTimeMillis();
                if(MyApplication.getMainActivity().myTimer!=this){
                    return;
                }
                try {
                    MyApplication.getMainActivity().step();
                }catch (Exception | Error e){
                    MyApplication.getMainActivity().getMyAnalitics().sendError(e,threadName);
                }
                // Sleeps only what is left of the 30 ms budget: a step of 12 ms sleeps 18 ms, and
                // a step of 30 ms or more gives zero or less, so the next step starts at once. The
                // clamp below catches a negative timeWork, which happens if the wall clock moves
                // backwards.
                int timeWork=(int)(System.currentTimeMillis()-timeBeforeRun);
                int sleepTime=sleepTimeNormal-timeWork;
                if(sleepTime>sleepTimeNormal)sleepTime=sleepTimeNormal;
                TimeUnit.MILLISECONDS.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            } catch (Throwable throwable) {
                MyApplication.getMainActivity().getMyAnalitics().sendError(throwable);
            }
        }
        super.run();
        Log.d("MyTimer","end");
    }
}
