/*
 * Routing tokens pack a subsystem number into the low 8 bits of an int and a unique number above
 * it, with unique number 0 meaning broadcast within that subsystem. Tokens come from the four
 * predefined subsystem tokens; from these, callers derive broadcast tokens or fresh unique tokens,
 * and isTargetOf decides whether an event's token reaches a holder.
 */
package com.sun.forte.st.ipe.debugger;

/**
 *  This class is used to associate the source window of a Debugger
 update with an event so that the source window
 can demultiplex external watch updates from other external window
 updates.
 */

public final class RoutingToken {

    /**
     * Keeps the low 8 bits: 0x304 has subsystem 0x04 and unique number 3.
     */
    private static final int	SUBSYSTEM_MASK     = 0xFF;
    private static final int	SUBSYSTEM_SHIFT    = 8;
    
    private int id; 
    
    public static final int	BROADCAST_TOKEN		= 0x00;

    /**
     * One static counter serves all subsystems, so WATCH and BREAKPOINTS never receive the same
     * unique number.
     */
    private static int nextTokenNumber = 1;

    private RoutingToken(int id) {
	this.id = id;
    }
    
    public final int getAsInt() {
        return id;
    }

    public final RoutingToken getBroadcastRoutingToken() {
	// The unique part is zeroed, so WATCH gives 0x04.
	return new RoutingToken(BROADCAST_TOKEN | getSubsystemId());
    }
    
    private final int getSubsystemId() {
	return id & SUBSYSTEM_MASK;
    }

    private static final int getSubsystemId(int id) {
	return id & SUBSYSTEM_MASK;
    }

    public final int getUniqueId() {
	// Arithmetic shift, so negative ids keep their sign.
	return id >> SUBSYSTEM_SHIFT;
    }

    public static final int getUniqueId(int id) {
	return id >> SUBSYSTEM_SHIFT;
    }
    
    public synchronized RoutingToken getUniqueRoutingToken() {
	// For WATCH with the counter at 3 this yields (3 << 8) | 0x04 = 0x304 and leaves the counter
	// at 4.
	return new RoutingToken(
	    (nextTokenNumber++ << SUBSYSTEM_SHIFT) | getSubsystemId()
	);
    }

    public synchronized int getUniqueRoutingTokenInt() {
	return (nextTokenNumber++ << SUBSYSTEM_SHIFT) | getSubsystemId();
    }

    public final boolean isSameSubsystem(RoutingToken other) {
	return other.getSubsystemId() == getSubsystemId();
    }

    public final boolean isSameSubsystem(int other) {
	return getSubsystemId(other) == getSubsystemId(id);
    }

    public final boolean isTargetOf(int other) {
	// Since && binds tighter, a WATCH token 0x304 accepts 0x00 (global broadcast), 0x04 (WATCH
	// broadcast) and 0x304, but not 0x204 or 0x103.
	return 	other == BROADCAST_TOKEN ||
		getUniqueId(other) == BROADCAST_TOKEN && isSameSubsystem(other) ||
		id == other;
    }

    /**
     * For 0x104 this gives "RoutingToken[1/WATCH]"; for 0x02, "RoutingToken[BROADCAST/DIM]"; an
     * unknown subsystem prints its number.
     */
    public static final String toString(int testId) {
    	return new StringBuffer()
		.append("RoutingToken[")
		.append(
		    (getUniqueId(testId) == BROADCAST_TOKEN) 
			? "BROADCAST" : Integer.toString(getUniqueId(testId)))
		.append("/")
		.append(
		    BREAKPOINTS.isSameSubsystem(testId)
		    ? "BREAKPOINTS" :
		    DISPLAY_ITEM_MANAGER.isSameSubsystem(testId)
			? "DIM" :
			TREETABLE.isSameSubsystem(testId)
			    ? "TREETABLE" :
			    WATCH.isSameSubsystem(testId)
				? "WATCH" : Integer.toString(getSubsystemId(testId)))
		.append("]").toString();
    }

    public final String toString() {
        return toString(id);
    }

    /**
     * Subsystem tokens have unique number 0, so each is also its subsystem's broadcast token.
     */
    public static final RoutingToken BREAKPOINTS = new RoutingToken(0x01);
    public static final RoutingToken DISPLAY_ITEM_MANAGER = new RoutingToken(0x02);
    public static final RoutingToken TREETABLE = new RoutingToken(0x03);
    public static final RoutingToken WATCH = new RoutingToken(0x04);

}
