package com.sun.forte.st.base;

/* The slave (program) end of a UnixPty: keeps the window size the term
   last reported. */

public class UnixTty {
    private String name;
    private int rows = 24, cols = 80, xpixels, ypixels;

    UnixTty(String name) {
	this.name = name;
    }

    public String getName() {
	return name;
    }

    /** Sets the window size (rows, columns, pixel width and height). */
    public void SWINSZ(int rows, int cols, int xpixels, int ypixels) {
	this.rows = rows;
	this.cols = cols;
	this.xpixels = xpixels;
	this.ypixels = ypixels;
    }

    public int getRows() {
	return rows;
    }

    public int getColumns() {
	return cols;
    }
}
