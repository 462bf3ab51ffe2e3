/*
 * Callback contract for long-running tasks: start a task, record work, report errors and messages,
 * and poll for cancellation.
 */
package com.sun.forte4j.webdesigner.jaxr;

public interface Progress {

	public void addError(String errorMsg);

	public boolean checkCancelled();

	public void startTask(String type, int maxWork);

	public void addMessage(String message);

	public void recordWork(int workPerformed);
}
