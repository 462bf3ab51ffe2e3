/* Stand-in for the host IDE's request processor: runs posted tasks on background threads, the default
 * one many at a time, a named one (new RequestProcessor(name)) one after another. */
package org.openide.util;

import java.util.LinkedList;

public class RequestProcessor {

    private static RequestProcessor DEFAULT;

    private final String name;
    private final LinkedList queue = new LinkedList();
    /** how many tasks may run at once, and how many threads take from the queue now */
    private final int throughput;
    private int running;
    /** delayed tasks wait here, not in a thread that the next tasks need */
    private static java.util.Timer timer;

    public RequestProcessor() {
        this("Request Processor"); // NOI18N
    }

    public RequestProcessor(String name) {
        this(name, 1);
    }

    private RequestProcessor(String name, int throughput) {
        this.name = name;
        this.throughput = throughput;
    }

    public static synchronized RequestProcessor getDefault() {
        if (DEFAULT == null) DEFAULT = new RequestProcessor("Default RequestProcessor", 50); // NOI18N
        return DEFAULT;
    }

    public static Task postRequest(Runnable r) {
        return getDefault().post(r);
    }

    public static Task postRequest(Runnable r, int delay) {
        return getDefault().post(r, delay);
    }

    /**
     * The priority is ignored here; the host runs the task at that thread priority.
     */
    public static Task postRequest(Runnable r, int delay, int priority) {
        return getDefault().post(r, delay);
    }

    public Task post(Runnable r) {
        return post(r, 0);
    }

    public Task post(Runnable r, int delay, int priority) {
        return post(r, delay);
    }

    /**
     * Returns a plain Task, not the host's RequestProcessor.Task, which can be cancelled or
     * rescheduled.
     */
    public Task post(Runnable r, int delay) {
        final Task t = new Task(r);
        t.notifyRunning();
        if (delay <= 0) {
            enqueue(t);
        } else {
            synchronized (RequestProcessor.class) {
                if (timer == null) timer = new java.util.Timer(true);
            }
            timer.schedule(new java.util.TimerTask() {
                public void run() {
                    enqueue(t);
                }
            }, delay);
        }
        return t;
    }

    private void enqueue(Runnable t) {
        synchronized (queue) {
            queue.addLast(t);
            if (running >= throughput) return;
            running++;
        }
        Thread th = new Thread(name) {
            public void run() {
                loop();
            }
        };
        th.setDaemon(true);
        th.start();
    }

    private void loop() {
        while (true) {
            Runnable r;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    running--;
                    return;
                }
                r = (Runnable) queue.removeFirst();
            }
            try {
                r.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
