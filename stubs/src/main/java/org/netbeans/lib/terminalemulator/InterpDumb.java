/* Stand-in for the host IDE's terminal emulator: the plain interpreter (characters, CR, LF, tab). */
package org.netbeans.lib.terminalemulator;

public class InterpDumb extends AbstractInterp {

    protected static class InterpTypeDumb {
	public final State st_base = new State("base");

	protected final Actor act_char = new Actor() {
	    public String action(AbstractInterp ai, char c) {
		ai.ops.op_char(c);
		return null;
	    }
	};
	protected final Actor act_cr = new Actor() {
	    public String action(AbstractInterp ai, char c) {
		ai.ops.op_carriage_return();
		return null;
	    }
	};
	protected final Actor act_lf = new Actor() {
	    public String action(AbstractInterp ai, char c) {
		ai.ops.op_line_feed();
		ai.ops.op_carriage_return();
		return null;
	    }
	};

	protected InterpTypeDumb() {
	    st_base.setRegular(st_base, act_char);
	    st_base.setAction('\r', st_base, act_cr);
	    st_base.setAction('\n', st_base, act_lf);
	}
    }

    private static final InterpTypeDumb type_singleton = new InterpTypeDumb();

    private InterpTypeDumb type;

    public InterpDumb(Ops ops) {
	this(ops, type_singleton);
    }

    protected InterpDumb(Ops ops, InterpTypeDumb type) {
	super(ops);
	this.type = type;
	state = type.st_base;
    }

    public String name() {
	return "dumb"; // NOI18N
    }

    public void reset() {
	super.reset();
	state = type.st_base;
    }
}
