package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

import java.util.ArrayList;

/**
 * Class for representation of array data.
 *
 */
public class ArrayValue extends Value {

        /**
         * A buffer used for constructing string representations.
         */
        private StringBuffer buffer = null;

        /**
         * The list of element values for this array. Each element is
         * a Value object.
         */
        private ArrayList elements = new ArrayList();

        /**
         * The upper bounds index value.
         */
        private int highBounds = 0;

        /**
         * The lower bounds index value.
         */
        private int lowBounds = 0;

        /**
         * The stride value.
         */
        private int stride = 1;

        /**
         * The rank (number of dimensions) value.
         */
        private int rank = 0;

        /**
         * Disabled default constructor for ArrayValue().
         */
        private ArrayValue() throws ValueException {
                // Blocks construction without dimensions; instances come only from the public or
                // copy constructor.
                throw new ValueException("ArrayValue: Invalid constructor call");
        }

        /**
         * Constructor
         *
         * @param dimensions A list whose first element is the rank and whose
         * second element is the bounds in the form
         * <lowerBound>:<upperBound>[:<stride>]
         */
        public ArrayValue(ArrayList dimensions) throws ValueException {
                super("array");

                // Reused by toString and display, which clear it at the start of each call. Only
                // the first two dimension entries are read, and each must be exactly a String.
                buffer = new StringBuffer(256);

                // Make sure the list is non-empty and correct format
                if (dimensions == null || dimensions.size() < 2 ||
                                dimensions.get(0).getClass() != String.class ||
                                dimensions.get(1).getClass() != String.class) {
                        throw new ValueException("ArrayValue: Dimensions must contain at least two elements, " +
                                        "the both of which must be strings");
                }

                try {
                        // The first list element contains the rank
                        rank = Integer.parseInt((String) dimensions.get(0));
                        if (rank <= 0) {
                                throw new ValueException("ArrayValue: Invalid rank value: " + rank);
                        }
                } catch (NumberFormatException numForEx) {
                        throw new ValueException("ArrayValue: Dimensions first element " +
                                        "must be an integer");
                }

                // The second list element contains the bounds
                String bounds = (String) dimensions.get(1);

                // Locate the colons separating the bound components
                int index1;
                int index2;

                // Bounds take the form low:high[:stride]. "1:10" gives low 1, high 10, stride 1.
                // "0:9:2" gives low 0, high 9, stride 2.
                index1 = bounds.indexOf(':');

                // A value of 0 or less rejects both a missing colon and a leading colon with no
                // low bound.
                if (index1 <= 0) {
                        throw new ValueException("ArrayValue: Bound component of dimensions " +
                                        "does not contain colon after a number");
                }

                // Everything after a second colon must parse as the stride, so a third colon
                // fails.
                index2 = bounds.indexOf(':', index1 + 1);

                try {
                        // Integer.parseInt does not trim, so spaces around a number are rejected;
                        // a sign is allowed. Nothing checks low against high or the range of the
                        // stride.
                        lowBounds = Integer.parseInt(bounds.substring(0, index1));
                } catch (NumberFormatException numForEx) {
                        throw new ValueException("ArrayValue: Bound component of dimensions " +
                                        "does not begin with a number");
                }

                if (index2 < 0) {
                        try {
                                highBounds = Integer.parseInt(bounds.substring(index1 + 1));
                        } catch (NumberFormatException numForEx) {
                                throw new ValueException("ArrayValue: Bound component of dimensions " +
                                                "does not contain a number after the first colon");
                        }
                        stride = 1;
                } else {
                        try {
                                highBounds = Integer.parseInt(bounds.substring(index1 + 1, index2));
                        } catch (NumberFormatException numForEx) {
                                throw new ValueException("ArrayValue: Bound component of dimensions " +
                                                "does not contain a number after the first colon");
                        }

                        try {
                                stride = Integer.parseInt(bounds.substring(index2 + 1));
                        } catch (NumberFormatException numForEx) {
                                throw new ValueException("ArrayValue: Bound component of dimensions " +
                                                "does not contain a number after the second colon");
                        }
                }
        }

        /**
         * Constructor. This private constructor is used by the cloneOf() function.
         */
        private ArrayValue(ArrayValue original) throws ValueException {
                // Elements are deep-copied through their own cloneOf. A null returned there is
                // stored as null.
                super(original);

                buffer = new StringBuffer(256);

                elements = new ArrayList(original.elements.size());
                highBounds = original.highBounds;
                lowBounds = original.lowBounds;
                rank = original.rank;
                stride = original.stride;

                for (int i = 0; i < original.elements.size(); i++) {
                        elements.add(((Value) original.elements.get(i)).cloneOf());
                }
        }

        /**
         * Method for adding an element to our list of element Values.
         *
         * @param element is the new element to be added.
         */
        public void addElement(Object element) {
                // Accepts any Object and no count check against the bounds is made. toString,
                // display and cloneOf cast each element to Value and throw ClassCastException
                // otherwise.
                elements.add(element);
        }

        /**
         * Method to obtain a cloned copy of this ArrayValue object.
         */
        public Value cloneOf() {
                // Any failure during the copy yields null.
                try {
                        return new ArrayValue(this);
                } catch (Exception e) {
                        return null;
                }
        }

        /**
         * Primarily used for testing. Prints out information about itself
         * and the string representation of each of its element values.
         *
         * @param indentLevel indicates the number of indent prefixes
         * to print before the output.
         */
        public void display(int indentLevel) {
                // Labels start at lowBounds and step by stride, the same as toString.
                int curIndex = lowBounds;

                buffer.setLength(0);

                // Indent
                for (int i = 0; i < indentLevel; i++) {
                        buffer.append(DISPLAY_INDENT_PREFIX);
                }

                buffer.append("ArrayValue: [");

                for (int i = 0; i < getNumberArrayElements(); i++) {
                        if (i > 0) {
                                buffer.append(", ");
                        }

                        Value curElement = (Value) elements.get(i);

                        buffer.append("[" + curIndex + "] " + curElement.toString());

                        curIndex += stride;
                }

                buffer.append("]");
                System.out.println(buffer.toString());
        }

        /**
         * Accessor method for array elements.
         *
         * @return a reference to our list of element values.
         */
        public ArrayList getArrayElements() {
                // Returns the live list, so callers' changes alter this array.
                return elements;
        }

        /**
         * Accessor method to return the value of the upper bounds
         * index of this array.
         *
         * @return the value of the upper bounds index.
         */
        public int getArrayHighBounds() {
                return highBounds;
        }

        /**
         * Accessor method to return the value of the lower bounds
         * index of this array.
         *
         * @return the value of the lower bounds index.
         */
        public int getArrayLowBounds() {
                return lowBounds;
        }

        /**
         * Accessor method to return the value of the rank
         * (number of dimensions) of this array.
         *
         * @return the value of the rank (number of dimensions).
         */
        public int getArrayRank() {
                return rank;
        }

        /**
         * Accessor method to return the value of the stride index
         * of this array.
         *
         * @return the value of the stride index.
         */
        public int getArrayStride() {
                return stride;
        }

        /**
         * Accessor method to return the number of array elements in
         * this array.
         *
         * @return the number of array elements.
         */
        public int getNumberArrayElements() {
                if (elements == null) {
                        return 0;
                }

                return elements.size();
        }

        /**
         * Boolean method. Returns whether or not this object represents
         * an array.
         *
         * @return true this is an array.
         */
        public boolean isArray() {
                return true;
        }

        /**
         * Boolean method. Returns whether or not this object is editable.
         *
         * @return false, arrays are not editable.
         */
        public boolean isEditable() {
                return false;
        }

        /**
         * Default display method for this object.
         *
         * @return the String representation of this object.
         */
        public String toString() {

                // With low 1, stride 2 and elements a, b this gives "[[1] a, [3] b]". An empty
                // array gives "[]".
                int curIndex = lowBounds;

                buffer.setLength(0);

                buffer.append("[");

                // Add the list of values
                for (int i = 0; i < getNumberArrayElements(); i++) {
                        if (i > 0) {
                                buffer.append(", ");
                        }

                        Value curElement = (Value) elements.get(i);

                        buffer.append("[" + curIndex + "] " + curElement.toString());

                        curIndex += stride;
                }

                // Terminate the string.
                buffer.append("]");

                return buffer.toString();
        }

}
