/*
 * Holds one typed scalar value (a string, an int or a boolean) as an element node of a data-value
 * tree, and exposes it through typed getters and setters. The nested Value fixes its type code
 * once and afterwards rejects sets of any other type, so the type passed to the constructor stays
 * for the element's life. Getters run lazyInitialize on this element before reading, and the typed
 * getters call checkDataType so that a read of the wrong type fails. The string, as-string and int
 * setters first run a uniqueness check when property 1 is set. compareDV, cloneDV and internalDump
 * take part in tree-wide comparison, copying and dumping.
 */
package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;

import org.openide.util.NbBundle;

public class DataValueElementImpl extends DataValueImpl implements DataValueElement, Comparable {

	private Value value;

	public static class Value {

		private String stringValue;
		private int intValue;
		private boolean booleanValue;
		private DataValue dataValue = null;
		/**
		 * -1 means no type chosen yet; setDataType assigns the code on the first typed set and
		 * from then on accepts only that same code.
		 */
		private int dataType = -1;

		public Value(DataValue dataValue) {
			this.dataValue = dataValue;
		}

		public Value(DataValue dataValue, int dataType) {
			this.dataValue = dataValue;
			this.dataType = dataType;
		}

		/**
		 * Copies the payload and the type code but keeps this Value's own dataValue, so error
		 * messages still name the owner of the copy.
		 */
		void copyFrom(Value src) {
			stringValue = src.stringValue;
			intValue = src.intValue;
			booleanValue = src.booleanValue;
			dataType = src.dataType;
		}

		// data types: 0 = string, 1 = int, 2 = boolean
		public void setString(String s) {
			setDataType(0);
			stringValue = s;
		}

		public void setInt(int i) {
			setDataType(1);
			intValue = i;
		}

		public void setBoolean(boolean boo) {
			setDataType(2);
			booleanValue = boo;
		}


		public String getString() {
			return this.stringValue;
		}

		public int getInt() {
			return this.intValue;
		}

		public boolean getBoolean() {
			return this.booleanValue;
		}

		/**
		 * Parses the text according to the current type. Type 1 with "42" stores 42, and with null
		 * stores 0; non-numeric text makes Integer.parseInt throw NumberFormatException. Type 2
		 * stores true only for "true" in any case, so "yes" and null both store false. While the
		 * type is still -1 no case matches and nothing is stored.
		 */
		public void setAsString(String s) {
			switch (dataType) {
				case 0:
					setString(s);
					break;
				case 1:
					if(s != null) {
						setInt(Integer.parseInt(s));
					} else {
					        setInt(0);
					}
					break;
				case 2:
					if(s != null) {
						setBoolean(Boolean.valueOf(s).booleanValue());
					} else {
						setBoolean(false);
					}
					break;
			}
		}

		/**
		 * Renders the payload for the current type; an element with no type yet yields "???".
		 */
		public String getAsString() {
			switch (dataType) {
				case 0:
					return stringValue;
				case 1:
					return String.valueOf(intValue);
				case 2:
					return String.valueOf(booleanValue);
				default:
					return "???";
			}
		}

		/**
		 * Compares by this object's type code and casts o without a check, so o must be a Value.
		 * For strings, two nulls count as equal. With type -1 the result is false, even when o is
		 * the same object.
		 */
		public boolean equals(Object o) {
			Value other = (Value) o;
			switch (dataType) {
				case 0:
					
					String val = other.getString();
					
					if(stringValue == val || (stringValue != null && stringValue.equals(other.getString()) ) )
						return true;
					break;
					
				case 1:
					return intValue == other.getInt();
				case 2:
					return booleanValue == other.getBoolean();
			}
			return false;
		}

		public int getDataType() {
			return dataType;
		}

		/**
		 * Example: a Value of type 1 that gets setString throws IllegalStateException, and its int
		 * payload is left as it was.
		 */
		private void setDataType(int dataType) {
			if (this.dataType == -1) {
				this.dataType = dataType;
			} else if (this.dataType != dataType) {
				throw new IllegalStateException(NbBundle.getMessage(DataValueElementImpl.class, "DataTypeForDataValueAlreadySet_msg", Common.dataTypeToString(dataType), (dataValue != null ? dataValue.getName() : "???"), Common.dataTypeToString(this.dataType)));
			}
		}

		/**
		 * Fails when the requested type differs from the current one, including when no type has
		 * been set yet (-1).
		 */
		public void checkDataType(int dataType) {
			if (dataType != getDataType()) {
				throw new RuntimeException(NbBundle.getMessage(DataValueElementImpl.class, "ErrorDataTypeAlreadySet_msg",
													   Common.dataTypeToString(dataType),
													   dataValue.getName(),
													   Common.dataTypeToString(this.dataType)
							  ));
			}
		}

	}

	/**
	 * Structure code 2 marks an element. The default text goes through setAsString, so a null
	 * default leaves a null string, 0 or false depending on the type.
	 */
	public DataValueElementImpl(String name, int dataType, String defaultValue) {
		super(name, 2);
		value = new Value(this, dataType);
		value.setAsString(defaultValue);
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 1, 2, new StringBuffer().append(name).append(" - ").append(Common.dataTypeToString(dataType)).append(defaultValue == null ? "" : (new StringBuffer()).append(" defValue=").append(defaultValue).toString()).toString());
		}
	}

	/**
	 * Lets compareDV read another instance's Value directly.
	 */
	Value getValue() {
		return value;
	}

	public boolean hasProperty(int property) {
		return getDataValueStructure().hasProperty(property);
	}

	public int getDataType() {
		return value.getDataType();
	}

	public String getStringDataType() {
		return com.sun.forte4j.j2ee.lib.data.Common.dataTypeToString(value.getDataType());
	}

	public String getString() {
		lazyInitialize(this);
		value.checkDataType(0);
		String result = value.getString();
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 9, 4, new StringBuffer().append(getName()).append(" ").append(result).toString());
		}
		return result;
	}

	/**
	 * Maps a null string to "" for display; setUIString does the reverse.
	 */
	public String getUIString() {
		String result = getString();
		if (result == null) {
			result = "";
		}
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 9, 5, new StringBuffer().append(getName()).append(" ").append(result).toString());
		}
		return result;
	}

	public String getAsString() {
		lazyInitialize(this);
		String result = value.getAsString();
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 9, 6, new StringBuffer().append(getName()).append(" ").append(result).toString());
		}
		return result;
	}

	public String getAsUIString() {
		String result = getAsString();
		if (result == null) {
			result = "";
		}
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 9, 7, new StringBuffer().append(getName()).append(" ").append(result).toString());
		}
		return result;
	}

	public int getInt() {
		lazyInitialize(this);
		value.checkDataType(1);
		int result = value.getInt();
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 9, 8, new StringBuffer().append(getName()).append(" ").append(result).toString());
		}
		return result;
	}

	public boolean getBoolean() {
		lazyInitialize(this);
		value.checkDataType(2);
		boolean result = value.getBoolean();
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 9, 9, new StringBuffer().append(getName()).append(" ").append(result).toString());
		}
		return result;
	}

	public String toString() {
		return ("DataValueElement: " + value.getAsString());
	}

	// property 1: the value must be unique among instances
	private void check(String newValue) {
		// The set is allowed when find returns no match, or returns only this element. Example:
		// the result [this] passes, while [other] or [this, other] throws
		// IllegalArgumentException.
		if (hasProperty(1)) {
			DataValue[] result = find(getName(), newValue);
			if (result.length > 0 && (result[0] != this || result.length > 1)) {
				throw new IllegalArgumentException(NbBundle.getMessage(DataValueElementImpl.class, "ValueAlreadyDefinedForOtherInstance_msg", newValue, getName()));
			}
		}
	}

	/**
	 * Ints are checked by their decimal text, so 7 is looked up as "7".
	 */
	private void check(int newValue) {
		if (hasProperty(1)) {
			check(String.valueOf(newValue));
		}
	}


	public void setString(String value) {
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 9, 10, new StringBuffer().append(getName()).append(" ").append(value).toString());
		}
		check(value);
		this.value.setString(value);
	}

	public void setAsString(String value) {
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 9, 11, new StringBuffer().append(getName()).append(" ").append(value).toString());
		}
		check(value);
		this.value.setAsString(value);
	}

	/**
	 * Unlike setString, this skips the uniqueness check. An empty string is stored as null, and a
	 * non-string element throws from Value.setDataType.
	 */
	public void setUIString(String value) {
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 9, 12, new StringBuffer().append(getName()).append(" ").append(value).toString());
		}
		if (value != null && value.equals("")) {
			this.value.setString(null);
		} else {
			this.value.setString(value);
		}
	}

	public void setInt(int value) {
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 9, 13, new StringBuffer().append(getName()).append(" ").append(value).toString());
		}
		check(value);
		this.value.setInt(value);
	}

	/**
	 * Booleans are never run through the uniqueness check.
	 */
	public void setBoolean(boolean value) {
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 9, 14, new StringBuffer().append(getName()).append(" ").append(value).toString());
		}
		this.value.setBoolean(value);
	}

	/**
	 * Either side being null returns -1 whatever the order of the two. Without property 2, "abc"
	 * compared with "ABC" gives 0.
	 */
	public int compareTo(Object o) {
		String oStr = null;
		if (o instanceof String) {
			oStr = (String) o;
		} else if (o instanceof DataValueElement) {
			oStr = ((DataValueElement) o).getAsString();
		} else {
			if (o != null) {
				oStr = o.toString();
			}
		}
		String myStr = this.getAsString();
		if (myStr == null || oStr == null) {
			return (-1);
		}
		// property 2: case sensitive comparison
		if (this.hasProperty(2)) {
			return myStr.compareTo(oStr);
		} else {
			return myStr.compareToIgnoreCase(oStr);
		}
	}

	/**
	 * A differing value always makes the result false, but at level 1 the difference is not
	 * recorded in changeMap.
	 */
	boolean compareDV(DataValue o, ChangeMap changeMap, int level) {
		boolean same = true;
		DataValueElementImpl other = (DataValueElementImpl) o;
		if (!other.getValue().equals(this.value)) {
			same = false;
			if (level != 1) {
				changeMap.add(this.getRoot(), this, o);
			}
		}
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 3, 5, 26, new StringBuffer().append(getName()).append(" - ").append(getAsString()).append("/").append(other.getAsString()).append(": ").append(same).toString());
		}
		return (same);
	}

	Object cloneDV(DataValue parent) {
		// Built with a null default, then given this element's payload and type, and only after
		// that linked to parent through copyFrom.
		DataValueElementImpl clone = new DataValueElementImpl(this.getName(), this.getDataType(), null);
		clone.value.copyFrom(this.value);
		clone.copyFrom(parent, this);
		return (clone);
	}

	void internalDump(StringBuffer buf, String indent, boolean bVerbose) {
		// In non-verbose mode only string elements with a non-null value other than the text
		// "null" are printed. Int and boolean elements keep a null string and so are skipped.
		if (bVerbose || (value != null && value.getString() != null && (!value.getString().equals("null")))) {
			buf.append(indent).append(getDumpName(bVerbose));
			if (bVerbose) {
				buf.append(" (elt.").append(getStringDataType()).append(")");
			}
			buf.append(" = ");
			buf.append(value == null ? "<null>" : (new StringBuffer()).append(value.getAsString()).append("\n").toString());
		}
	}

	/**
	 * Hands this element to the parser's element-specific parse overload.
	 */
	public void parse(DataValueImpl.Parser p) {
		p.parse(this);
	}

}
