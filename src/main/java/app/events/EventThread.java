/*
 * Runs tasks one at a time on a single-thread executor that is created lazily, and records that
 * executor's thread in currentThread. enqueue counts pending tasks under the class lock and
 * creates the executor on first use. Each wrapped task decrements the count when it ends; at zero
 * it shuts the executor down and clears both statics, so the next enqueue builds a fresh executor
 * and thread. runOnEventThread runs a task inline when called from the recorded thread and queues
 * it otherwise.
 */
package app.events;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class EventThread extends Thread {
    
    public static final Logger logger = Logger.getLogger(EventThread.class.getName());
    
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable r) {
            // The factory stores each thread it makes, which is how runOnEventThread recognises
            // calls made from that thread.
            currentThread = new EventThread(r);
            currentThread.setName("EventThread");
            // The new thread copies the daemon flag of whichever thread caused its creation.
            currentThread.setDaemon(Thread.currentThread().isDaemon());
            return currentThread;
        }
    };
    
    public static EventThread currentThread;
    public static ExecutorService executor;
    public static int taskCount = 0;
    
    public EventThread(Runnable r) {
        super(r);
    }
    
    public static void runOnEventThread(Runnable r) {
        boolean onEventThread = Thread.currentThread() == EventThread.currentThread;
        if(onEventThread) {
            r.run();
        }
        else {
            enqueue(r);
        }
    }
    
    public static void enqueue(final Runnable r) {
        Executor e;
        synchronized(EventThread.class) {
            // The count rises before the task is submitted, so a task finishing in the meantime
            // cannot drop it to zero and shut down the executor this call is about to use.
            taskCount++;
            if(executor == null) {
                executor = Executors.newSingleThreadExecutor(threadFactory);
            }
            // The executor is captured inside the lock because another thread's last task may null
            // the field right after the block.
            e = executor;
        }
        e.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    r.run();
                }
                catch(Throwable ex) {
                    // The exception is logged and rethrown, and the finally block still decrements
                    // the count.
                    logger.log(Level.SEVERE, "Task threw exception", ex);
                    throw ex;
                }
                finally {
                    // Test for emptiness and shutdown in a synchronized manner
                    synchronized(EventThread.class) {
                        taskCount--;
                        // Example: two queued tasks make the count 2. After the first ends it is 1
                        // and the executor stays; after the second it is 0 and the executor is
                        // shut down.
                        if(taskCount == 0) {
                            executor.shutdown();
                            executor = null;
                            currentThread = null;
                        }
                    }
                }
            }
        });
    }
    
}
