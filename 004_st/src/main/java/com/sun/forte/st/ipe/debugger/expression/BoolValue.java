package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

/**
 * Class for representation of boolean data.
 */
public class BoolValue extends Value {

        /**
         * The string representation of this value.
         */
        private String stringValue = null;

        /**
         * A flag that tells us if the string value has been computed or not.
         */
        private boolean stringValueComputed = false;

        /**
         * The boolean representation of this value.
         */
        private boolean value = false;

        /**
         * A flag that tells us if the boolean value has been computed or not.
         */
        private boolean valueComputed = false;

        /**
         * Static String for efficient checking when we already have a boolean value.
         */
        private static final String falseValue = "false".intern();

        /**
         * Static String for efficient checking when we already have a boolean value.
         */
        private static final String trueValue = "true".intern();


        /**
         * Disabled default constructor for BoolValue().
         */
        private BoolValue() throws ValueException {
                // Blocks construction without a value.
                throw new ValueException("BoolValue: Invalid constructor call");
        }

        /**
         * Constructor for when we already have a boolean value.
         */
        public BoolValue(boolean value) throws ValueException {
                super("bool");

                // Only the boolean form is known here; toString derives the text on first call and
                // caches it.
                this.value = value;
                valueComputed = true;
        }

        /**
         * Constructor for when we already have a String value. The string value
         * represents a boolean. It should be "true" or "false".
         */
        public BoolValue(String strValue) throws ValueException {
                super("bool");

                // The string is kept exactly as given, null included. toString returns it
                // unchanged, so "yes" prints as "yes" while getBoolean gives false.
                stringValue = strValue;
                stringValueComputed = true;
        }

        /**
         * Constructor. This private constructor is used by the cloneOf() function.
         */
        private BoolValue(BoolValue original) throws ValueException {
                super(original);

                // Both cached forms are copied, so the copy never recomputes what the original
                // already had.
                stringValue = original.stringValue;
                stringValueComputed = original.stringValueComputed;
                value = original.value;
                valueComputed = original.valueComputed;
        }

        /**
         * Method to obtain a cloned copy of this BoolValue object.
         */
        public Value cloneOf() {
                try {
                        return new BoolValue(this);
                } catch (Exception e) {
                        // Any failure during the copy yields null.
                        return null;
                }
        }

        /**
         * Primarily used for testing. Prints out information about itself.
         *
         * @param indentLevel indicates the number of indent prefixes
         * to print before the output.
         */
        public void display(int indentLevel) {
                for (int i = 0; i < indentLevel; i++) {
                        System.out.print(DISPLAY_INDENT_PREFIX);
                }
                System.out.println("BoolValue: " + this.toString());
        }

        /**
         * Accessor method to return the boolean value.
         */
        public boolean getBoolean() throws ValueException {

                if (!valueComputed) {
                        // Only the exact, case-sensitive text "true" gives true. null, "TRUE", "1"
                        // and anything else give false. The result is cached after the first call.
                        if (stringValue != null && stringValue.equals(trueValue)) {
                                this.value = true;
                                valueComputed = true;
                        } else {
                                this.value = false;
                                valueComputed = true;
                        }
                }

                return value;
        }

        /**
         * Boolean method. Returns whether or not this Value represents a
         * boolean.
         *
         * @return true this is a boolean.
         */
        public boolean isBoolean() {

                return true;
        }

        /**
         * Default display method for this object.
         *
         * @return the String representation of this object.
         */
        public String toString() {

                // This branch runs only for objects built from a boolean, since the string
                // constructor marks the text as already computed.
                if (!stringValueComputed) {
                        if (value) {
                                stringValue = trueValue;
                                stringValueComputed = true;
                        } else {
                                stringValue = falseValue;
                                stringValueComputed = true;
                        }
                }

                return stringValue;
        }

}
