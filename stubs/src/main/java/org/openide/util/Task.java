/* Stand-in for the host IDE's task: a runnable whose end others can wait for. */
package org.openide.util;

public class Task implements Runnable {

    public static final Task EMPTY = new Task(null);

    private Runnable run;
    private boolean finished;

    public Task(Runnable run) {
        this.run = run;
        if (run == null) finished = true;
    }

    protected Task() {
        this(null);
        finished = false;
    }

    public void run() {
        try {
            if (run != null) run.run();
        } finally {
            notifyFinished();
        }
    }

    protected synchronized void notifyFinished() {
        finished = true;
        notifyAll();
    }

    protected synchronized void notifyRunning() {
        finished = false;
    }

    public synchronized void waitFinished() {
        while (!finished) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, while the host IDE's Task keeps waiting.
                return;
            }
        }
    }
}
