/*
 * Queues threads made by runIt_parallelThread in a static list and starts them a few at a time.
 * Each step() call first drops finished threads from the running list, then starts at most one
 * queued thread while fewer than threadsLimit (4) are running. Threads returned by
 * runIt_parallelThread are not started there; they are started here by step(). The queue object is
 * the lock for both lists. stopAllThreads empties the queue and interrupts the running threads.
 */
package velravan.alexey.cinderella_story;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.concurrent.RejectedExecutionException;

public class MyThreads {

    /**
     * Threads started by runnableStep that have not yet been seen as finished; this list belongs
     * to the instance, while the queue is static and shared.
     */
    private ArrayList<Thread>runningThreads=new ArrayList<>();

    private static final int threadsLimit=4;
    /**
     * First-in, first-out queue of threads not yet started: runIt_parallelThread appends and
     * runnableStep takes from the front. It is also the lock object for both lists.
     */
    private static final LinkedList<Thread>runnablesStack=new LinkedList<>();

    /**
     * Walks backwards so that removing index k does not shift entries that are still to be
     * checked.
     */
    private void removeCompleted(){
        synchronized (runnablesStack) {
            for(int k=runningThreads.size()-1;k>=0;k--){
                if(!runningThreads.get(k).isAlive()){
                    runningThreads.remove(k);
                }
            }
        }
    }
    /**
     * Wraps the runnable so that anything it throws is sent to analytics instead of escaping the
     * thread. It queues the thread and returns it unstarted.
     */
    public static Thread runIt_parallelThread(final Runnable runnable){
        Thread t=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    MyApplication.getMainActivity().getMyAnalitics().sendError(throwable);
                }
            }
        });
        synchronized (runnablesStack) {
            runnablesStack.add(t);
        }
        return t;
    }
    private void runnableStep(){
        // The empty and size checks run outside the lock, so they are only a hint; the queue head
        // is checked again under the lock below.
        if(!runnablesStack.isEmpty()){
            // With 4 threads alive, the queue waits until removeCompleted drops one on a later
            // step.
            if(runningThreads.size()<threadsLimit){
                Log.d("TMP","_Interface. !allRunnables.isEmpty()");
                Thread t=null;
                try {
                    synchronized (runnablesStack) {
                        t = runnablesStack.getFirst();
                    }
                } catch (NoSuchElementException ex){
                    ex.printStackTrace();
                }
                if(t!=null){
                    try {
                        synchronized (runnablesStack) {
                            // stopAllThreads may have cleared the queue since the peek above.
                            if (runnablesStack.peekFirst() != t) return;
                            // Add, start and dequeue happen under one lock, so removeCompleted
                            // never sees this thread in the list before it is alive.
                            runningThreads.add(t);
                            t.start();
                            runnablesStack.removeFirst();
                        }
                    } catch (RejectedExecutionException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public void step() {
        removeCompleted();
        runnableStep();
    }

    /**
     * Interrupt only asks the threads to stop; they stay in runningThreads until removeCompleted
     * finds them dead.
     */
    public void stopAllThreads() {
        synchronized (runnablesStack) {
            try {
                runnablesStack.clear();
                for (int k = runningThreads.size() - 1; k >= 0; k--) {
                    runningThreads.get(k).interrupt();
                }
            }catch (Throwable ex) {
                MyApplication.getMainActivity().getMyAnalitics().sendError(ex);
            }
            runnablesStack.clear();
        }
    }
}
