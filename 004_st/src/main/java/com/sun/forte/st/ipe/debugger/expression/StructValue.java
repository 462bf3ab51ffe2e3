/*
 * Models a debugger aggregate value (a struct, union or record) as an ordered list of member
 * values. The kind passed at construction fixes which type name the value reports. Members are
 * appended one by one through addElement, and copying clones each member in turn. toString and
 * display walk the same list in insertion order, and toString reuses one shared buffer on every
 * call.
 */
package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ValueException;

import java.util.ArrayList;

public class StructValue extends Value
{
    /**
     * Scratch space for toString, cleared at the start of each call; the copy constructor gives
     * each copy its own buffer.
     */
    StringBuffer     buffer = null;
    private ArrayList  elements = new ArrayList();
    private int        kind;
   
    /**
     * Throwing here means every instance is built through the kind constructor or the copy
     * constructor.
     */
    private StructValue() throws ValueException
    {
        throw new ValueException("StructValue: Invalid constructor call");
    }

    // kind: 0 = struct, 1 = union, 2 = record
    public StructValue(int kind_arg) throws ValueException
    {
        super("struct");
        
        buffer = new StringBuffer(256);
        this.kind = kind_arg;
   
        // Kind 0 keeps the type name set by super, and kinds 1 and 2 replace it; any other value,
        // such as 3, throws, so kind is always 0 to 2.
        switch (kind_arg)
        {
        case 0:
            // Covered by "super("struct");
            break;
        case 1:
            setType("union");
            break;
        case 2:
            setType("record");
            break;
        default:
            throw new ValueException("StructValue: Invalid aggregate kind: " + kind_arg);
        }
    }
    
    /**
     * Each member is replaced by its own cloneOf result in the same order, so every member must be
     * a Value or the cast fails.
     */
    private StructValue(StructValue sv) throws ValueException {
        super(sv);
        this.buffer = new StringBuffer(256);
        this.kind = sv.kind;
        this.elements = new ArrayList(sv.elements.size());
        for(int i = 0; i < sv.elements.size(); i++) {
            this.elements.add(((Value)sv.elements.get(i)).cloneOf());
        }
    }

    /**
     * Any Object is accepted, but display, toString and the copy constructor all cast each element
     * to Value.
     */
    public void addElement(Object obj)
    {
        elements.add(obj);
    }
    
    public Value cloneOf() {
        try {
            return new StructValue(this);
        } catch (Exception e) {
            // A failed copy is reported as null, so callers must check the result.
            return null;
        }
    }
    
    /*
     * Dumps value to stdout for debugging
     */
    public void display(int level)
    {
        int i = 0;
        Value v = null;
        
        for (i = 0; i < level; i++)
        {
            System.out.print(Value.DISPLAY_INDENT_PREFIX);
        }
        
        String k;
        switch (kind) {
            case 0:
            case 1:
            case 2:
                // PARSE_NAME is indexed by kind only for kinds 0 to 2; any other kind prints
                // "<INVALID>".
                k = PARSE_NAME[kind];
                break;
            default:
                k = "<INVALID>";
        }
       
        System.out.println("StructValue ["+kind+":"+k+"]: " + elements.size() + " members");
        for (i = 0; i < elements.size(); i++)
        {
            v = (Value)elements.get(i);
            v.display(level + 1);
        }
    }
    
    
    /** Returns the list of member values
     */
    public ArrayList getMembers() throws ValueException
    {
        // This is the live list, so changes to it change this value.
        return elements;
    }

    public int getNumberMembers() throws ValueException
    {
        if (elements == null)
            return 0;
        return elements.size();
    }
    
    public boolean isEditable()
    {
        return false;
    }

    
    /** Is record?
     */
    public boolean isRecord()
    {
        if (kind == 2)    return true;
        else                return false;
    }

    public boolean isStruct()
    {
        if (kind == 0)    return true;
        else                return false;
    }

    
    /** Is union?
     */
    public boolean isUnion()
    {
        if (kind == 1)    return true;
        else                return false;
    }

    
    public String toString()
    {
        // Clearing first stops earlier output from staying in the buffer; members 1 and 2 give
        // "{1, 2}".
        buffer.setLength(0);
        buffer.append("{");
        for(int i = 0; i < elements.size(); i++) {
            if(i > 0) {
                buffer.append(", ");
            }
            Value v = (Value)elements.get(i);
            buffer.append(v.toString());
        }
        buffer.append("}");
        return buffer.toString();
    }
}
