package com.sun.forte.st.ipe.debugger.expression;

import javax.swing.JTextField;

import com.sun.forte.st.ipe.debugger.IpeDebugger;

/**
 * Columns form a static linked list in declaration order; each id is the position in that list, so
 * NAME is 0 and ADDRESS is 4.
 */
public final class Column {
    private Column(
	Class columnClass,
	int preferredWidth,
	boolean isVisible,
	String inColumnHeader,
	String inToolTipText,
	char inMnemonic
    ) {
	/* columnNumber is implicitly determined by order of declaration */
	columnNumber = totalColumns++;

	// columnNumber is assigned above from totalColumns before the increment, so ids run
	// 0..totalColumns-1 with no gaps.
	this.columnClass = columnClass;
	columnHeader = inColumnHeader;
	this.isVisible = isVisible;

	/* Initialize width for the column. */
	this.preferredWidth = preferredWidth;

	this.toolTipText = inToolTipText;
	this.mnemonic = inMnemonic;

	// Appends to the tail so iteration from first follows declaration order, which every getAll
	// array depends on.
	if (first == null) first = this;
	next = null;
	if (last != null) last.next = this;
	last = this;
    }

    /**
     * Each getAll array is sized by totalColumns and filled by walking the list, so index i
     * matches the column whose id is i.
     */
    public static char[] getAllPopupMnemonics() {
	char mnemonics[] = new char[totalColumns];
	int i = 0;

	for (Column column = first; column != null; column = column.next) {
	    mnemonics[i++] = column.mnemonic;
	}

	return mnemonics;
    }

    public static String[] getAllToolTipText() {
	String toolTipText[] = new String[totalColumns];
	int i = 0;

	for (Column column = first; column != null; column = column.next) {
	    toolTipText[i++] = column.toolTipText;
	}

	return toolTipText;
    }

    public static String[] getAllName() {
	String allName[] = new String[totalColumns];
	int i = 0;

	for (Column column = first; column != null; column = column.next) {
	    allName[i++] = column.columnHeader;
	}

	return allName;
    }

    /**
     * Entry i holds the visibility of column i.
     */
    public static boolean[] getAllIsVisible() {
	boolean allIsVisible[] = new boolean[totalColumns];
	int i = 0;

	for (Column column = first; column != null; column = column.next) {
	    if (column.isVisible) allIsVisible[i] = true;
	    else allIsVisible[i] = false;
	    i++;
	}

	return allIsVisible;
    }

    protected Class getColumnClass() { return columnClass; }

    protected static int getColumnCount() { return totalColumns; }

    public static Column getFirst() { return first; }

    public int getId() { return columnNumber; }

    public String getName() {
	return columnHeader;
    }

    public Column getNext() {
	return next;
    }

    public int getPreferredWidth() {
	return preferredWidth;
    }

    public String getToolTipText() {
	return toolTipText;
    }

    public boolean isVisible() { return isVisible; }

    public String toString() {
	return columnHeader;
    }

    /* Primary identifier for each column -- index into all columns */
    private int columnNumber;

    /**
     * Static fields below must stay declared before the column constants: they are initialised in
     * textual order, and a later declaration would reset first, last and totalColumns after the
     * constants had been added.
     */
    private Class columnClass; /* Class for current column */

    /* Column heading */
    private String columnHeader;

    /* Column visibility */
    private boolean isVisible;

    /* Next column */
    private Column next = null;

    /* Preferred width for the column. */
    private int preferredWidth = 0;

    /* Tool tip text for column header */
    private String toolTipText;

    /* Column mnemonic */
    private char mnemonic;

    /* Total number of columns that are defined */
    private static int totalColumns = 0;

    /* Pointer to first column to support linked list navigation */
    private static Column first = null;

    /* Pointer to last column to support linked list navigation */
    private static Column last = null;

    /* Column Identifiers */

    /* Name column */
    public static final Column NAME = new Column(
	ExpressionTreeTableModel.class,
	110,	/* width */
	true,	/* Initial visibility */
	IpeDebugger.getText("Expression_Column_Name"),
	IpeDebugger.getText("Expression_Column_NameTip"),
	IpeDebugger.getText("Expression_Column_NameMnemonic").charAt(0)
    );

    /* Static type column */
    public static final Column TYPE = new Column(
	String.class,
	80,		/* width */
	true,		/* Initial visibility */
	IpeDebugger.getText("Expression_Column_StaticType"),
	IpeDebugger.getText("Expression_Column_StaticTypeTip"),
	IpeDebugger.getText("Expression_Column_StaticTypeMnemonic").charAt(0)
    );

    /* Value column */
    public static final Column VALUE = new Column(
	JTextField.class,
	210,	/* width */
	true, /* Initial visibility */
	IpeDebugger.getText("Expression_Column_Value"),
	IpeDebugger.getText("Expression_Column_ValueTip"),
	IpeDebugger.getText("Expression_Column_ValueMnemonic").charAt(0)
    );

    /* Dynamic type column */
    public static final Column DYNAMICTYPE = new Column(
	String.class,
	85,		/* width */
	false,		/* Initial visibility */
	IpeDebugger.getText("Expression_Column_DynamicType"),
	IpeDebugger.getText("Expression_Column_DynamicTypeTip"),
	IpeDebugger.getText("Expression_Column_DynamicTypeMnemonic").charAt(0)
    );

    /* Address column */
    public static final Column ADDRESS = new Column(
	String.class,
	85,		/* width */
	false,		/* Initial visibility */
	IpeDebugger.getText("Expression_Column_Address"),
	IpeDebugger.getText("Expression_Column_AddressTip"),
	IpeDebugger.getText("Expression_Column_AddressMnemonic").charAt(0)
    );
}
