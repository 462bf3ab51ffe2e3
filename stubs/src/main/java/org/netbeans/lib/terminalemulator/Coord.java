/* Stand-in for the host IDE's terminal emulator: a position in a term (row and column from 0). */
package org.netbeans.lib.terminalemulator;

public class Coord {
    public int row;
    public int col;

    public Coord() {
    }

    public Coord(int row, int col) {
	this.row = row;
	this.col = col;
    }

    public String toString() {
	return "(" + row + "," + col + ")"; // NOI18N
    }
}
