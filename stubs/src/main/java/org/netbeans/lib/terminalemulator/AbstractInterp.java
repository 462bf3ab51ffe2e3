/* Stand-in for the host IDE's terminal emulator: base of the character interpreters, a state machine
   whose states map characters to actors. */
package org.netbeans.lib.terminalemulator;

import java.util.Stack;

public abstract class AbstractInterp {

    /** An action run for a character; may return an error text. */
    protected interface Actor {
	public String action(AbstractInterp interp, char c);
    }

    /** A state: for each character the next state and the actor to run. */
    protected static class State {
	private String name;
	private State[] next = new State[128];
	private Actor[] act = new Actor[128];
	private State regularNext;
	private Actor regularAct;

	public State(String name) {
	    this.name = name;
	}

	public String name() {
	    return name;
	}

	public void setAction(char c, State nextState, Actor actor) {
	    if (c < 128) {
		next[c] = nextState;
		act[c] = actor;
	    }
	}

	/** What happens for characters without their own action. */
	public void setRegular(State nextState, Actor actor) {
	    regularNext = nextState;
	    regularAct = actor;
	}

	State nextFor(char c) {
	    return (c < 128 && act[c] != null) ? next[c] : regularNext;
	}

	Actor actorFor(char c) {
	    return (c < 128 && act[c] != null) ? act[c] : regularAct;
	}
    }

    public Ops ops;
    public State state;
    private Stack stack = new Stack();

    protected AbstractInterp(Ops ops) {
	this.ops = ops;
    }

    public abstract String name();

    public void reset() {
	stack.clear();
    }

    protected void push_state(State s) {
	stack.push(s);
    }

    protected State pop_state() {
	return stack.isEmpty() ? null : (State) stack.pop();
    }

    /** Feeds one character through the state machine. */
    public void processChar(char c) {
	State s = state;
	if (s == null)
	    return;
	Actor a = s.actorFor(c);
	State n = s.nextFor(c);
	// the next state is set first, so an actor may replace it (pop_state)
	if (n != null)
	    state = n;
	if (a != null)
	    a.action(this, c);
    }

    public void processChars(char[] buf, int offset, int count) {
	for (int i = 0; i < count; i++)
	    processChar(buf[offset + i]);
    }
}
