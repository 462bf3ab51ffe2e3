/*
 * Keeps one static list of formatters and answers which of them handle a given value, in the order
 * they registered. The static fields at the bottom create one instance of each concrete formatter,
 * and each constructor adds itself to the list.
 */
package com.sun.forte.st.ipe.debugger.expression;

import java.util.ArrayList;

public final class FormatterGroup {
    public static final FormatterGroup globalFormatterGroup = 
			new FormatterGroup();

    private FormatterGroup() {
    }
    public static void
    addFormatter(com.sun.forte.st.ipe.debugger.expression.Formatter f) {
	formatters.add(f);
    }
    /* returns all formatters that handle v */
    public static ArrayList
    getFormatters(Value v) {
	ArrayList ret = new ArrayList();
	for (int i = 0; i < formatters.size(); i++) {
	    if (((Formatter)formatters.get(i)).handles(v)) {
		ret.add(formatters.get(i));
	    }
	}
	return ret;
    }
    /**
     * This must stay above the formatter fields, because static initialisers run in textual order.
     * Each formatter constructor adds to this list, so a lower position would find it still null.
     */
    private static ArrayList formatters = new ArrayList();

    private static ArrayFormatter arrayFormatter = 
				new ArrayFormatter();
    private static CharFormatter charFormatter =
				new CharFormatter();
    private static ComplexFormatter complexFormatter =
				new ComplexFormatter();
    private static FloatFormatter floatFormatter =
				new FloatFormatter();
    private static IntFormatter intFormatter =
				new IntFormatter();
    private static NullFormatter nullFormatter =
				new NullFormatter();
    private static StringFormatter stringFormatter =
				new StringFormatter();
    private static StructFormatter structFormatter =
				new StructFormatter();
}
