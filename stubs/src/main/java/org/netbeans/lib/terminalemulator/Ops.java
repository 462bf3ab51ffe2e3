/* Stand-in for the host IDE's terminal emulator: the operations an interpreter performs on a term. */
package org.netbeans.lib.terminalemulator;

public interface Ops {
    public void op_char(char c);
    public void op_carriage_return();
    public void op_line_feed();
    /** SGR attribute: 0 normal, 1 bold, 4 underline, 22 bold off, 24 underline off, 30-39 colours. */
    public void op_attr(int attr);
    public int op_get_column();
    public int op_get_width();
}
