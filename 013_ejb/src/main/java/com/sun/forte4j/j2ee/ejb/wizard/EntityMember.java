package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.modules.dbmodel.ColumnElement;

import org.openide.util.Utilities;

/**
 * A member of an entity bean, optionally mapped to a database column.
 */
public abstract class EntityMember implements java.io.Serializable, Cloneable {
	/**
	 * Variable memberName
	 */
	private java.lang.String memberName;

	/**
	 * Variable memberClass
	 */
	private org.openide.src.Type memberClass;

	/**
	 * boolean variable for determining whether it's mapped
	 * Variable isMapped
	 */
	private boolean isMapped = true;
	private java.lang.String columnName;
	private java.lang.String columnType;

	/**
	 * Creates a member with the default column name "def" and type String.
	 */
	public EntityMember() {
		setColumnName("def");
		// The column name is set first because the member name is copied from it below; "def" is a
		// valid identifier, so setMemberName accepts it.
		setMemberType(org.openide.src.Type.createFromClass(String.class));
		// The column type is taken from the member type just set, so this must follow
		// setMemberType.
		setColumnType(getMemberType().getFullString());
		setMemberName(this.columnName);
	}

	/**
	 * Clone the EntityMember.
	 * @return a cloned member
	 * @exception  java.lang.CloneNotSupportedException
	 */
	public Object clone() throws java.lang.CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Builds a field name from the given name, starting with a lower case letter.
	 * @return java.lang.String
	 * @param field java.lang.String
	 */
	public static java.lang.String makeFieldName(java.lang.String field) {
		StringBuffer	retName;
		retName = makeName(field);
		// makeName always returns a non-empty buffer starting with a letter, so index 0 exists.
		retName.setCharAt(0, Character.toLowerCase(retName.charAt(0)));
		String		returnS;
		returnS = retName.toString ();
		// If lower-casing still leaves something that is not a Java identifier, "1" is appended.
		if (!Utilities.isJavaIdentifier(returnS))
			returnS += "1";
		return returnS;
	}

	/**
	 * Strips leading non-letters and non-alphanumeric chars from the name.
	 * @return java.lang.StringBuffer
	 * @param field java.lang.String
	 */
	private static StringBuffer makeName(java.lang.String field) {
		// Null or empty input becomes "a", so every result has at least one letter.
		if (field == null || field.length() == 0)
			field = "a";
		if (!Character.isLetter(field.charAt(0))) {
			StringBuffer removed = new StringBuffer(field);
			// Leading digits and symbols are dropped, e.g. "12abc" becomes "abc". If nothing is
			// left, the recursion falls back to "a".
			while (removed.length() > 0  && !Character.isLetter(removed.charAt(0)))
				removed.deleteCharAt(0);
			return makeName(removed.toString());
		}
		
		String lower = field.toLowerCase();
		String upper = field.toUpperCase();
		// Mixed-case names keep their casing. Single-case names are lower-cased and camel-cased at
		// separators, e.g. "ORDER_ID" becomes "orderId", while "Order_Id" becomes "OrderId".
		boolean mixedCase = (field.equals(lower) || field.equals(upper)) ? false : true;
		
		return mapName(new StringBuffer(mixedCase ? field : lower), !mixedCase);
	}


	/**
	 * Builds a class name from the given name, starting with an upper case letter.
	 * @return java.lang.String
	 * @param field java.lang.String
	 */
                   
	public static java.lang.String makeClassName(java.lang.String field) {
		StringBuffer	fieldName;
		fieldName = makeName(field);
		fieldName.setCharAt(0, Character.toUpperCase(fieldName.charAt(0)));
		return fieldName.toString();
	}

	// non-alphanumeric chars are removed; with convertUpper the following char is upper-cased
	private static StringBuffer mapName(StringBuffer mappedName, boolean convertUpper) {
		// i advances only when nothing is deleted, because a deletion shifts the next character
		// into position i. With "a__b", the second '_' upper-cases 'b', giving "aB".
		for (int i = 0; i < mappedName.length(); ) {
			if (!Character.isLetterOrDigit(mappedName.charAt(i))) {
				
				if (convertUpper && i + 1 < mappedName.length()) {
					mappedName.setCharAt(i + 1, Character.toUpperCase(mappedName.charAt(i + 1)));
				}
				
				mappedName.deleteCharAt(i);
			}
			else i++;
		}
		
		return mappedName;
	} 

	public static EntityMember create(ColumnElement __connection) {
		if (__connection == null) {
			throw new java.lang.IllegalArgumentException("columnElement == null");
		}
		return new DbSchemaEntityMember(__connection);
	}

	public static EntityMember create(java.lang.String __memberName, org.openide.src.Type __memberType, boolean __isPk) {
		if (__memberName == null || __memberType == null) {
			throw new java.lang.IllegalArgumentException("field == null || theType == null");
		}
		return new UnbackedEntityMember(__memberName, __memberType, __isPk);
	}

	/**
	 * Accept an EMVisitor.
	 * @param visitor An EMVisitor to visit this EntityMember.
	 */
	public abstract void accept(EMVisitor visitor);

	/**
	 * @return java.lang.String
	 */
	public java.lang.String getMemberName() {
		return memberName;
	}

	/**
	 * Sets the member name; it must be a valid Java identifier.
	 * @param newName java.lang.String
	 */
	public void setMemberName(java.lang.String newName) {
		if (Utilities.isJavaIdentifier(newName))
			memberName = newName;
		else
			throw new IllegalArgumentException("isJavaIdentifier()==false");
	}
	
	/**
	 * Package-private path that skips the identifier check done by setMemberName.
	 */
	void setMemberNameNoCheck(java.lang.String newName) {
		memberName = newName;
	}


	/**
	 * @return org.openide.src.Type
	 */
	public org.openide.src.Type getMemberType() {
		return memberClass;
	}

	/**
	 * Returns the number of array dimensions of the member type.
	 * @return int
	 */
	public int dimension() {
		// Counts array nesting, e.g. int[][] gives 2.
		int dim = 0;
		org.openide.src.Type t = getMemberType();
		while (t.isArray()) {
			t = t.getElementType();
			dim++;
		}
		return dim;
	}

	public java.lang.String getMemberClassName() {
		// Strips every array level, so int[][] gives "int".
		if (getMemberType().isArray()) {
			org.openide.src.Type t = getMemberType().getElementType();
			while (t.isArray()) {
				t = t.getElementType();
			}
			return t.getFullString();
		} else {
			return getMemberType().getFullString();
		}
	}

	/**
	 * Set the memberClass attribute.
	 * @param aType the member type
	 */
	public void setMemberType(org.openide.src.Type aType) {
		if (aType == null) {
			throw new java.lang.IllegalArgumentException("aType == null");
		}
		memberClass = aType;
	}
	
	void setMemberTypeNoCheck(org.openide.src.Type aType) {
		memberClass = aType;
	}

	public abstract boolean isPrimaryKey();
	/**
	 * Varies based on whether it's mapped
	 */
	public boolean isMapped() {
		return isMapped;
	}

	/**
	 * assert whether the EntityMember will be selected in the map to cmp sheet
	 * @param mapped true if mapped
	 */
	public void setMapped(boolean mapped) {
		isMapped = mapped;
	}

	/**
	 * Answer whether the EntityMember can have mapping eliminated.
	 * @return true if the mapping can be removed
	 */
	public abstract boolean canUnmap();

	public java.lang.String getColumnName() {
		return this.columnName;
	}

	protected void setColumnName(java.lang.String colName) {
		this.columnName = colName;
	}

	public java.lang.String getColumnType() {
		return this.columnType;
	}

	protected void setColumnType(java.lang.String colType) {
		this.columnType = colType;
	}

	public abstract java.util.List getValidClass();
	
	/**
	 * Members compare by member name alone, which matches hashCode.
	 */
	public boolean equals(java.lang.Object obj) {
		boolean retval;
		if (obj != null) {
			if (obj.getClass().isInstance(this)) {
				retval = ((EntityMember) obj).getMemberName().equals(this.getMemberName());
			} else {
				retval = false;
			}
		} else {
			retval = false;
		}
		return retval;
	}

	public int hashCode() {
		return this.getMemberName().hashCode();
	}

	/**
	 * Visitor over the kinds of EntityMember.
	 */
	public interface EMVisitor {
		public void visit(UnbackedEntityMember sm);

		public void visit(DbSchemaEntityMember sm);
	}
}
