/* Stand-in for the host IDE's Java source model nodes: which kinds of members the children of a
   class node show, and in which order. */
package org.openide.src.nodes;

public class ClassElementFilter implements java.io.Serializable {

    public static final int METHOD = 1;
    public static final int CONSTRUCTOR = 2;
    public static final int FIELD = 4;
    public static final int INITIALIZER = 8;
    public static final int CLASS = 16;
    public static final int INTERFACE = 32;
    public static final int ALL = METHOD | CONSTRUCTOR | FIELD | INITIALIZER | CLASS | INTERFACE;

    public static final int[] DEFAULT_ORDER = { FIELD, INITIALIZER, CONSTRUCTOR, METHOD, CLASS | INTERFACE };

    private int[] order;

    public ClassElementFilter() {
    }

    /** Kinds of members (masks of the constants above) in the order they are shown; null for the default. */
    public int[] getOrder() {
        return order;
    }

    public void setOrder(int[] order) {
        this.order = order;
    }
}
