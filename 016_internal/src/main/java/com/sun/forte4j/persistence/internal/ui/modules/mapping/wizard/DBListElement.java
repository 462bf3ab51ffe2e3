package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.util.NameUtil;

/**
 * An entry of a list or combo box of the mapping screens: a database element (or several,
 * shown separated by commas), or a plain label. With <code>qualified</code> set, members show
 * their table (<code>TABLE.COLUMN</code>).
 */
public class DBListElement {

    /**
     * This is null only for a plain label. The element constructors always store a non-null array,
     * which may be empty.
     */
    private DBElement[] elements;
    private String label;
    private boolean qualified;

    /** A plain label. */
    public DBListElement(String label) {
        this.label = label;
    }

    public DBListElement(DBElement element) {
        this(element, false);
    }

    public DBListElement(DBElement element, boolean qualified) {
        this.elements = element == null ? new DBElement[0] : new DBElement[] { element };
        this.qualified = qualified;
    }

    public DBListElement(DBElement[] elements) {
        this(elements, false);
    }

    public DBListElement(DBElement[] elements, boolean qualified) {
        // The caller's array is kept, not copied, so later changes to it change what is shown.
        this.elements = elements == null ? new DBElement[0] : elements;
        this.qualified = qualified;
    }

    /** Returns the (first) element shown, or null for a label. */
    public DBElement getRealElement() {
        return elements == null || elements.length == 0 ? null : elements[0];
    }

    /** Returns all elements shown. */
    public DBElement[] getRealElements() {
        return elements == null ? new DBElement[0] : elements;
    }

    /** Returns the text shown. */
    public String getName() {
        // A label entry shows its label, which may be null.
        if (elements == null)
            return label;
        StringBuffer sb = new StringBuffer();
        // For example, columns A and B give "A, B", and an empty array gives an empty string.
        for (int i = 0; i < elements.length; i++) {
            if (i > 0)
                sb.append(", "); // NOI18N
            sb.append(nameOf(elements[i]));
        }
        return sb.toString();
    }

    private String nameOf(DBElement e) {
        // Schemas always show their full name, whatever qualified is set to.
        if (e instanceof SchemaElement)
            return e.getName().getFullName();
        if (qualified)
            return NameUtil.getRelativeMemberName(e.getName().getFullName());
        return e.getName().getName();
    }

    public String toString() {
        return getName();
    }

    public boolean equals(Object o) {
        if (!(o instanceof DBListElement))
            return false;
        DBListElement d = (DBListElement) o;
        // A label equals only another label with the same text. It never equals an element entry.
        if (elements == null || d.elements == null)
            return elements == d.elements && (label == null ? d.label == null : label.equals(d.label));
        // Element entries are compared element by element. qualified is ignored, so qualified and
        // plain entries for the same column are equal.
        return java.util.Arrays.equals(elements, d.elements);
    }

    public int hashCode() {
        return getName() == null ? 0 : getName().hashCode();
    }

    /** Wraps each element. */
    public static DBListElement[] convertArray(DBElement[] elements, boolean qualified) {
        // A null array gives an empty result.
        DBListElement[] arr = new DBListElement[elements == null ? 0 : elements.length];
        for (int i = 0; i < arr.length; i++)
            arr[i] = new DBListElement(elements[i], qualified);
        return arr;
    }

    /** Wraps each element, after a first entry showing a label (a prompt). */
    public static DBListElement[] convertArray(DBElement[] elements, String firstLabel) {
        int n = elements == null ? 0 : elements.length;
        // The result is one longer than the input. Index 0 holds the label and element i goes to i
        // + 1, unqualified. A null array gives just the label.
        DBListElement[] arr = new DBListElement[n + 1];
        arr[0] = new DBListElement(firstLabel);
        for (int i = 0; i < n; i++)
            arr[i + 1] = new DBListElement(elements[i]);
        return arr;
    }
}
