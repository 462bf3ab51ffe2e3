/*
 * Keeps a debugger's session flags as bits of a single int. Each flag has a query that tests its
 * bit and a setter that sets or clears only that bit, leaving the others unchanged. Whole-mask
 * operations (clear, setAll, negate, union, intersect, xor) change many flags at once, and
 * toString lists the names of the flags that are set. EMPTY and FULL are shared static instances
 * holding no flags and every flag.
 */
package com.sun.forte.st.ipe.debugger;

/** The IPE Debugger State Abstraction.
 * Holds a set of state flags in a bit mask.
 * The "querying" methods all start with "is", the "recording" methods with "set".
 * clear() and setAll() are shortcuts to clear or set all flags.
 */
public final class IpeDebuggerState {
    /**
     * Each flag is a distinct single bit, from 0x01 up to 0x400, so eleven flags fill the low
     * eleven bits of the mask.
     */
    private final int RUNNING    =  0x01;
    private final int LOADED     =  0x02;
    private final int PROCESS    =  0x04;
    private final int CORE       =  0x08;
    private final int TERMINATED =  0x10;
    private final int IS64BIT    =  0x20;
    private final int MULTITHREADED =  0x40;
    private final int SAMPLING      =  0x80;
    private final int UPALLOWED     = 0x100;
    private final int DOWNALLOWED   = 0x200;
    private final int DBXCALL       = 0x400;
    private int mask;

    // Public "state" variables for easy initialization - should only be used to "read" mask
    public static IpeDebuggerState EMPTY = new IpeDebuggerState();	// Use to quickly make one with an empty mask - may only read mask from this
    /**
     * Built from an all-ones mask through the private constructor, so every query on it returns
     * true.
     */
    public static IpeDebuggerState FULL  = new IpeDebuggerState(0xffffffff); // may only read mask

    IpeDebuggerState() {
	mask = 0x00000000;
    }
    IpeDebuggerState(IpeDebuggerState s) {
	// Copies only the int, so later changes to either state leave the other unchanged.
	mask = s.mask;
    }
    private IpeDebuggerState(int mask) {
	this.mask = mask;
    }
    public final boolean isRunning() {
	// Any nonzero AND means the bit is set; for example, mask 0x05 reports RUNNING and PROCESS.
	return(0 != (mask & RUNNING));
    }
    public final boolean isProcess() {
	return(0 != (mask & PROCESS));
    }
    public final boolean isCore() {
	return(0 != (mask & CORE));
    }
    public final boolean isTerminated() {
	return(0 != (mask & TERMINATED));
    }
    public final boolean is64bit() {
	return(0 != (mask & IS64BIT));
    }
    public final boolean isMultiThreaded() {
	return(0 != (mask & MULTITHREADED));
    }
    public final boolean isLoaded() {
	return(0 != (mask & LOADED));
    }
    public final boolean isSampling() {
	return(0 != (mask & SAMPLING));
    }
    public final boolean isUpAllowed() {
	return(0 != (mask & UPALLOWED));
    }
    public final boolean isDownAllowed() {
	return(0 != (mask & DOWNALLOWED));
    }
    public final boolean isDbxCall() {
	return(0 != (mask & DBXCALL));
    }
    public final int getHashCode() {
	// Returns the raw bit mask, so two states with the same flags give the same number.
	return(mask);
    }
    public final void setRunning(boolean value) {
	if(value) {
	    // OR sets only this bit, and setting a flag that is already set changes nothing.
	    mask |=  RUNNING;
	} else {
	    // AND with the complement clears only this bit; for example, mask 0x07 becomes 0x06.
	    mask &= ~RUNNING;
	}
    }
    public final void setLoaded(boolean value) {
	if(value) {
	    mask |=  LOADED;
	} else {
	    mask &= ~LOADED;
	}
    }
    public final void setProcess(boolean value) {
	if(value) {
	    mask |=  PROCESS;
	} else {
	    mask &= ~PROCESS;
	}
    }
    public final void setCore(boolean value) {
	if(value) {
	    mask |=  CORE;
	} else {
	    mask &= ~CORE;
	}
    }
    public final void set64bit(boolean value) {
	if(value) {
	    mask |=  IS64BIT;
	} else {
	    mask &= ~IS64BIT;
	}
    }
    public final void setTerminated(boolean value) {
	if(value) {
	    mask |=  TERMINATED;
	} else {
	    mask &= ~TERMINATED;
	}
    }
    public final void setMultithreaded(boolean value) {
	if(value) {
	    mask |=  MULTITHREADED;
	} else {
	    mask &= ~MULTITHREADED;
	}
    }
    public final void setSampling(boolean value) {
	if(value) {
	    mask |=  SAMPLING;
	} else {
	    mask &= ~SAMPLING;
	}
    }
    public final void setUpAllowed(boolean value) {
	if(value) {
	    mask |=  UPALLOWED;
	} else {
	    mask &= ~UPALLOWED;
	}
    }
    public final void setDownAllowed(boolean value) {
	if(value) {
	    mask |=  DOWNALLOWED;
	} else {
	    mask &= ~DOWNALLOWED;
	}
    }
    public final void setDbxCall(boolean value) {
	if(value) {
	    mask |=  DBXCALL;
	} else {
	    mask &= ~DBXCALL;
	}
    }
    public final void clear() {
	mask  = 0x00000000;
    }
    /**
     *  Sets all of the flags.
     */
    public final void setAll() {
	// Sets all 32 bits, including those above 0x400 that no flag uses.
	mask  = 0xffffffff;
    }
    /**
     *  Negates all of the flags.
     */
    public final void negate() {
	// Flips all 32 bits; for example, 0x01 becomes 0xfffffffe, which reports every flag except
	// RUNNING.
	mask = ~mask;
    }
    public   void union(IpeDebuggerState state) {
	// Adds every flag set in the other state; union, intersect and xor read the other mask and
	// change only this one.
	mask |= state.mask;
    }
    public   void intersect(IpeDebuggerState state) {
	mask &= state.mask;
    }
    public   void xor(IpeDebuggerState state) {
	// Leaves set exactly the flags on which the two states differ.
	mask ^= state.mask;
    }
    public String toString() {
	// The mask is printed in decimal and followed by each set flag prefixed with "|"; for example,
	// mask 5 gives "DebugState (5): |RUNNING|PROCESS  ", and FULL prints -1.
	return("DebugState ("+mask+"): " +
	       (isRunning()	    ? "|RUNNING"	 : "") +
	       (isProcess()	    ? "|PROCESS"	 : "") +
	       (isCore()	    ? "|CORE" 		 : "") +
	       (isTerminated()	? "|TERMINATED"	 : "") +
	       (is64bit()	    ? "|64BIT"  	 : "") +
	       (isMultiThreaded() ? "|MULTITHREADED"  : "") +
	       (isLoaded() 	    ? "|LOADED"	 : "") +
	       (isSampling()	    ? "|SAMPLING"	 : "") +
	       (isUpAllowed()	    ? "|UPALLOWED"	 : "") +
	       (isDownAllowed() ? "|DOWNALLOWED" : "") +
	       (isDbxCall()	    ? "|DBXCALL"	 : "") +
	       "  ");
    }

}
