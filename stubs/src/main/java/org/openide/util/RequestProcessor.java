/* Stand-in for the host IDE's request processor: runs posted tasks on its own background thread. */
package org.openide.util;

import java.util.LinkedList;

public class RequestProcessor {

    private static RequestProcessor DEFAULT;

    private final String name;
    private final LinkedList queue = new LinkedList();
    private Thread thread;

    public RequestProcessor() {
        this("Request Processor"); // NOI18N
    }

    public RequestProcessor(String name) {
        this.name = name;
    }

    public static synchronized RequestProcessor getDefault() {
        if (DEFAULT == null) DEFAULT = new RequestProcessor("Default RequestProcessor"); // NOI18N
        return DEFAULT;
    }

    public static Task postRequest(Runnable r) {
        return getDefault().post(r);
    }

    public static Task postRequest(Runnable r, int delay) {
        return getDefault().post(r, delay);
    }

    public static Task postRequest(Runnable r, int delay, int priority) {
        return getDefault().post(r, delay);
    }

    public Task post(Runnable r) {
        return post(r, 0);
    }

    public Task post(Runnable r, int delay, int priority) {
        return post(r, delay);
    }

    public Task post(final Runnable r, final int delay) {
        final Task t = new Task(r) {
            public void run() {
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        // go on
                    }
                }
                super.run();
            }
        };
        t.notifyRunning();
        synchronized (queue) {
            queue.addLast(t);
            if (thread == null) {
                thread = new Thread(name) {
                    public void run() {
                        loop();
                    }
                };
                thread.setDaemon(true);
                thread.start();
            }
            queue.notifyAll();
        }
        return t;
    }

    private void loop() {
        while (true) {
            Runnable r;
            synchronized (queue) {
                while (queue.isEmpty()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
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
