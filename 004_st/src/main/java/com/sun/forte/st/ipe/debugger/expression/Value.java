package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * The public interface for viewing the values of program variable(s).
 */
public abstract class Value 
{
    // request to clone this class
    //
    public abstract         Value               cloneOf();

    // return the address of the value
    //
    public String                   getAddress() throws ValueException
    {
        // Null until setAddress or the copy constructor sets it. It is declared to throw so
        // subclasses may refuse to give an address.
        return address;
    }

    // get the array of values contained withing array
    //
    public ArrayList       getArrayElements() throws ValueException
    {
        // Every structured accessor here throws by default. A subclass overrides only the
        // accessors for its own kind, so callers should test the matching isXxx() first.
        throw new ValueException("Value is not an array");
    }

    // get the upper/lower bounds of the array
    //
    public int                   getArrayHighBounds(
    ) throws ValueException
    {
        throw new ValueException("Value is not an array");
    }
    public int                   getArrayLowBounds(
    ) throws ValueException
    {
        throw new ValueException("Value is not an array");
    }

    // get the rank/stride of the array
    //
    public int                      getArrayRank(
    ) throws ValueException
    {
        throw new ValueException("Value is not an array");
    }
    public int                      getArrayStride(
    ) throws ValueException
    {
        throw new ValueException("Value is not an array");
    }

    // get the value as a basic type
    //
    public boolean                  getBoolean(
    ) throws ValueException
    {
        throw new ValueException("Value is not a boolean");
    }
    public char                     getChar(
    ) throws ValueException
    {
        throw new ValueException("Value is not a char");
    }
    public String                   getDeref(
    ) throws ValueException
    {
        throw new ValueException("Value is not a pointer");
    }
    public Double                    getDouble(
    ) throws ValueException
    {
        throw new ValueException("Value is not a double");
    }
    public float                    getFloat(
    ) throws ValueException
    {
        throw new ValueException("Value is not a float");
    }
    public double                   getImaginary(
    ) throws ValueException
    {
        throw new ValueException("Value is not a complex");
    }
    public int                      getInt(
    ) throws ValueException 
    {
        throw new ValueException("Value is not an int");
    }

    // get the value of the members contained within the value
    //
    public ArrayList getMembers(
    ) throws ValueException
    {
        throw new ValueException("Value is not a struct");
    }

    // get the values for a named type
    //
    public String               getNamedName()  throws ValueException
    {
        throw new ValueException("Value is not a named value");
    }
    public Value             getNamedValue()  throws ValueException
    {
        throw new ValueException("Value is not a named value");
    }

    // get the number of elements in the array / value
    //
    public int                  getNumberArrayElements()  throws ValueException
    {
        throw new ValueException("Value is not an array");
    }
    public int                  getNumberMembers()  throws ValueException
    {
        throw new ValueException("Value is not a record/struct/union");
    }

    // get the pointer value
    //
    public Long                 getPtrValue()  throws ValueException
    {
        throw new ValueException("Value is not a pointer value");
    }

    // get the value of a complex
    //
    public double                   getReal(
    ) throws ValueException
    {
        throw new ValueException("Value is not a complex");
    }

    // get the string value
    //
    public String                   getString(
    ) throws ValueException
    {
        throw new ValueException("Value is not a string");
    }

    // check whether the value is of the specific type
    //
    public boolean                  isArray(
    ) 
    {
        // Type predicates default to false. A subclass overrides the one that matches the
        // accessors it implements.
        return false;
    }
    public boolean                  isBoolean(
    ) 
    {
        return false;
    }
    public boolean                  isChar(
    ) 
    {
        return false;
    }
    public boolean                  isComplex(
    ) 
    {
        return false;
    }
    public boolean                  isDouble(
    ) 
    {
        return false;
    }
    public boolean                  isFloat(
    ) 
    {
        return false;
    }
    public boolean                  isInt(
    ) 
    {
        return false;
    }
    public boolean                  isNull(
    ) 
    {
        return false;
    }
    public boolean                  isPtrValue(
    )  
    {
        return false;
    }
    public boolean                  isRecord(
    ) 
    {
        return false;
    }
    public boolean                  isString(
    ) 
    {
        return false;
    }
    public boolean                  isStruct(
    ) 
    {
        return false;
    }
    public boolean                  isUnion(
        )  
    {
        return false;
    }
    public boolean                      isNamedValue() 
    {
        return false; 
    }
    public boolean                      isEditable()   
    {
        // Values are editable unless a subclass says otherwise.
        return true; 
    }

    // get delta
    //
    public boolean                  isDelta() 
    {
        return delta;
    }

    // get the dynamic type of the variable
    //
    public String                  getDynamicType(
    ) 
    {
        // Falls back to the declared type when no dynamic type was set. It can still return null
        // if the type was null too.
        if (dynamicType != null)
        {
            return dynamicType;
        }
        return type;
    }
 	
    /**
     * Returned as stored, not copied. It is null unless setEnumerativeValues was called.
     */
    public ArrayList              getEnumerativeValues() 
	{
        return enumerativeValues;
	}

    // get the set action
    //
    public String                  getSetAction() 
    {
        return setAction;
    }

    // get the timestamp
    //
    public int                     getTimestamp() 
    {
        return timestamp;
    }

    // get type of the variable
    //
    public String                  getType() 
    {
        return type;
    }

    // set the address of an expression
    //
    public void                     setAddress(String address)
    {
        this.address = address;
    }

    // set the delta
    //
    public void                     setDelta(boolean delta)
    {
        this.delta = delta;
    }

    // set the dynamic type of the variable
    //
    public void                     setDynamicType(String dynamicType)
    {
        this.dynamicType = dynamicType;
    }
 	
    public void                     setEnumerativeValues(ArrayList enumerativeValues)
	{
        this.enumerativeValues = enumerativeValues;
	}

    // set the set action
    //
    public void                     setSetAction(String setAction)
    {
        this.setAction = setAction;
    }

    // set the timestamp
    //
    public void                     setTimestamp(int timestamp)
    {
        this.timestamp = timestamp;
    }

    // set the type of the variable
    //
    public void                     setType(String type)
    {
        this.type = type;
    }

    // set the value; not implemented at this level
    //
    public void                     setValue(String value) throws ValueException
    {
	// This does not throw at this level. It shows a modal error dialog (a null parent means no
	// owner frame) and leaves the value as it was. Editable subclasses override it.
	JOptionPane.showMessageDialog(null, "Value.setValue UNIMPLEMENTED",
				    "UNIMPLEMENTED", JOptionPane.ERROR_MESSAGE);
    }
 	
    // displays the contents of this Value
    //
    public abstract void   display(int indent);

    // return the string representing this value
    //
    public String toString()
    {
        // Placeholder text for a value that has nothing to print.
        return new String("<NO VALUE>");
    }

    /**
     * Copies only address, dynamicType, timestamp and type. delta, enumerativeValues and setAction
     * keep their defaults (false, null, null) in the copy.
     */
    protected              Value(Value v)
    {
        address = v.address;
        dynamicType = v.dynamicType;
        timestamp = v.timestamp;
        type = v.type;
    }
    protected              Value(String type)
    {
        // Left null so getDynamicType reports the declared type until a dynamic type is set.
        this.dynamicType = null;
        this.type = type;
    }

    // Disable the default constructor
    //
    Value() throws ValueException
    {
        // A subclass constructor without an explicit super(...) call ends up here and fails at run
        // time. It must chain to Value(String) or Value(Value).
        throw new ValueException("Value: Invalid constructor call");
    }
    
    // variables common to all types of Value's
    //
    protected String             address = null;        // address of value
    protected boolean   	 delta = false;         // is this a changed value
    protected String            dynamicType = null;    // dynamic type of value
    protected ArrayList      enumerativeValues = null;    // enumerative values of type
    protected String             setAction = null;      // action for a set
    /**
     * Zero until setTimestamp is called; the copy constructor carries it over.
     */
    protected int                timestamp = 0;         // timestamp for update
    protected String             type = null;           // type of value

    // for parsing
    //
    static final int    PARSE_STRUCT = 0;
    static final int    PARSE_UNION = 1;
    static final int    PARSE_RECORD = 2;
    /**
     * Indexed by the PARSE_* constants, e.g. PARSE_NAME[PARSE_UNION] is "union". The order must
     * stay in step with them.
     */
    static final String PARSE_NAME[] = {"struct", "union", "record"};

    // for displaying
    //
    static final String DISPLAY_INDENT_PREFIX = new String("- ");
}
