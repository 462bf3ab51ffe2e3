/*
 * Declares the operations the debugger UI uses to drive an engine: start on terminals, set and
 * clear breakpoints, step, move through the stack and threads, evaluate and watch expressions,
 * configure data collection, and switch which updates the engine sends. Nearly all operations
 * return void, so their results cannot come back from the call itself; IpeDebugSession offers
 * report methods that carry results back with a routing token.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.base.UnixPty;
import com.sun.forte.st.ipe.debugger.breakpoints.IpeBreakpointEvent;
import com.sun.forte.st.ipe.utils.ImageLabel;
import com.sun.forte.st.text.UnixTerm;

import org.netbeans.lib.terminalemulator.Term;
import org.openide.text.Line;

/**
 *  The interface between the debugger UI and the underlying debugger engine.
 */
public interface IpeDebuggerEngine {

	/**
	 * Takes a terminal and pty pair for the debugger plus a second pair for program I/O, along
	 * with a type id and arguments.
	 */
	public boolean start(UnixTerm term, UnixPty pty,
		UnixTerm pioTerm, UnixPty pioPty, int typeId, String args[]);

	public void stopAt(String filePath, int lineNo);
	
	public void stopIn(String functionSig);

	public void createHandler(IpeBreakpointEvent bpe, int action);

	public void clearAt(String filePath, int lineNo, int bpNo);

	public void deleteHandler(int bpNo);

	public void stepInto();
	
	public void stepOver();

	public void stepOut();	
	
	public void stepTo();

	public void go();
	
	public void goTo(String filePath, int lineNo);
	
	public void restart();
	
	public void terminate();

	public void detach();
	
	/**
	 * IpeDebugSessionList.quitAll calls this on every session that has an engine.
	 */
	public void quit();
	
	public void reload();
	
	public void interrupt();
	
	public void interruptQuietly();
	
	public void upStack();

	public void downStack();
	
	public void pop();

	public void pop2cur();
	
	public void popFromCall();
	
	public void sendStackUpdates(boolean yes);

	public void sendThreadUpdates(boolean yes);
	
	public void sendAccessUpdates(boolean yes);
	
	public void sendMemuseUpdates(boolean yes);
	
	public void sendLocalVarUpdates(boolean yes);
	
	/**
	 * IpeDebugSession turns this on when its first display listener registers and off when its
	 * last one leaves.
	 */
	public void sendDisplayUpdates(boolean yes);
	
	public void sendCollectorUpdates(boolean yes);
	
	public ImageLabel getStateDesc();
	
	/**
	 * Void return; the token's int form is what IpeDebugSession.evaluationResult receives to tell
	 * concurrent evaluations apart.
	 */
	public void evaluate(RoutingToken routingToken, String expr);
	
	public void assign(String lhs, String rhs);
	
	public void typeof(String expr);
	
	public void addWatch(String expr, RoutingToken routingToken);
	
	public void removeWatch(int displayId);
	
	/**
	 * IpeDebugSession queries isProcess and isCore on the returned state to build session names
	 * and descriptions.
	 */
	public IpeDebuggerState getState();
	
	public void setCollectorEnabled(boolean on, boolean inSample);
	
	public void setPauseCollector(boolean onOff);

	public void setCollectorGroupFile(String name);
	
	public void setCollectorStoreLocation(String name,
		String directory);

	public void setCollectorExpSizeLimit(String name);
	
	public void setdbxsampleToggle(boolean name);
	
	public void setCollectorProfiling(boolean name);

	public void setProfileTimerPeriod(int name);

	public void setSyncTrace(boolean name);

	public void calibrateSyncTrace();

	public void setSynctraceThreshold(int name);

	public void setHardwareProfiling(boolean name);

	public void setHardwareCounter(String name);

	public void toggleHeapTrace(boolean name);

	public void toggleMpiTrace(boolean name);

	public void toggleFollowDescProcesses(boolean name);

	public void showHWCList(String name);
	
	public String getHWCList();
	
	public boolean isCollExptOpen();
	
	public void collectAddressSpace(boolean name);
	
	public void setManualSampling(boolean name);
	
	public void recordManualSample(String name);

	public void setSamplePeriod(int name);
		
	/**
	 * IpeDebugSession puts this number into the session's short name and description.
	 */
	public long getProcessId();
	
	public void suspendThread(int threadId);
	
	public void resumeThread(int threadId);
	
	public void selectThread(int threadId);
	
	public void setStackVerbosity(int lines);
	
	public Term getTerm();

	public void setTerm(Term term);

	public Term getPioTerm();

	public void setPioTerm(Term pioTerm);

	public void setOption(String name, String value);
	
	public void balloonEvaluate(int id,
	    String expression, Object engineData);

	/**
	 * Execute a debugger command, ignoring any return value.
	 *
	 * @param cmd The command to execute.
	 */
	public void execute(String cmd);

	public void setHandlerCountLimit(int bpNo, int countLimit);

	public void resetHandlerCount(int bpNo);
	
	public void setHandlerEnabled(int bpNo, boolean enable);

	public void deleteHandlers(int [] breakpointNos);

	public void updateHandler(IpeHandler bp, boolean attr);

	public String getCurrentFunction();
	
	public String getCurrentClass();
	
	/**
	 * Links the engine back to the session that routes its reports to UI listeners.
	 */
	public IpeDebugSession getSession();
	
	public IpeBreakpointEvent locateBreakpoint(Line line);
	
	public void 	impStateChanged();

}
