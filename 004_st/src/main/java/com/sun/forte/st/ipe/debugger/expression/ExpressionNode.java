package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.ipe.debugger.ChangeKind;
import com.sun.forte.st.ipe.debugger.IpeDebugSession;
import com.sun.forte.st.ipe.debugger.ValueException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.openide.TopManager;

/**
 * A node in an expression tree.
 * <p>
 * Struct, record and union members, array elements and the dereferenced
 * target of a pointer are represented as child nodes.
 */
public final class ExpressionNode {
  /**
   * Constant describing a root node
   */
  public static final int ROOTNODE = 1;

  /**
   * Constant describing an interior node
   */
  public static final int INTERIORNODE = 2;

  /**
   * Constant describing a pointer node
   */
  public static final int POINTERNODE = 3;

  /**
   * Special string describing our root node
   */
  private static final String ROOTVALUE = "ROOT EXPRESSION NODE";

  /**
   * Enumerator describing if this node has changed or not
   */
  private ChangeKind changed = ChangeKind.NO_CHANGE;

  /**
   * Our immediate children
   */
  private ArrayList children = null;

  /**
   * Whether this node has been deleted
   */
  private boolean deleted = false;

  /**
   * Subexpression which evaluates to this node
   */
  private String evaluableString = null;

  /**
   * Our id for the expression
   */
  private int id = -1;

  /**
   * Whether this node is expanded
   */
  private boolean isExpanded = false;

  private boolean isOutOfDate = false;

  /**
   * Whether this node holds a pointer
   */
  private boolean isPointer = false;

  /**
   * Our name
   */
  private String name = null;

  /**
   * Next sequence number to hand out
   */
  private static int nextSequenceNumber = 0;

  /**
   * Enumerator describing the type of node (root, interior, or pointer)
   */
  private int nodeKind;

  /**
   * Flag to figure out if we are out of scope or not
   */
  private boolean outOfScope = false;

  /**
   * Our immediate parent
   */
  private ExpressionNode parent = null;

  /**
   * Creation order of this object (for sorting purposes)
   */
  private final int sequenceNumber = nextSequenceNumber++;

  /**
   * Debug session to evaluate our subexpression in
   */
  private IpeDebugSession session = null;

  /**
   * Whether children are sorted in descending order
   */
  private boolean sortDescending = false;

  /**
   * Column the children are sorted by, -1 for creation order
   */
  private int sortColumn = -1;

  /**
   * Type of our value
   */
  private String type = null;

  /**
   * Shortcut to the primary value we map
   */
  private Value value = null;

  protected static final Icon arrayIcon =
    new ImageIcon(com.sun.forte.st.ipe.debugger.DebuggerTableWindow.class.
      getResource("/com/sun/forte/st/ipe/icons/Arrays.gif"));
  protected static final Icon pointerIcon =
    new ImageIcon(com.sun.forte.st.ipe.debugger.DebuggerTableWindow.class.
      getResource("/com/sun/forte/st/ipe/icons/Pointers.gif"));
  protected static final Icon primitiveIcon =
    new ImageIcon(com.sun.forte.st.ipe.debugger.DebuggerTableWindow.class.
      getResource("/com/sun/forte/st/ipe/icons/Primitive.gif"));
  protected static final Icon stringIcon =
    new ImageIcon(com.sun.forte.st.ipe.debugger.DebuggerTableWindow.class.
      getResource("/com/sun/forte/st/ipe/icons/Strings.gif"));
  protected static final Icon structIcon =
    new ImageIcon(com.sun.forte.st.ipe.debugger.DebuggerTableWindow.class.
      getResource("/com/sun/forte/st/ipe/icons/Structures.gif"));

  /**
   * Defines the Comparator behavior used when sorting this node
   */
  private Comparator comparator = new Comparator() {

    /**
     * Compare two child nodes by the current sort column
     *
     * @param _objectA an Object to compare
     * @param _objectB an Object to compare to _objectA
     *
     * @return int - For the value column each Value subclass has its own
     * order so we order by that order first then extract the values based on
     * class and perform the natural order compare.
     */
    public int compare(Object _objectA, Object _objectB) {

      ExpressionNode nodeA = (ExpressionNode)_objectA;
      ExpressionNode nodeB = (ExpressionNode)_objectB;

      // Our sort direction
      int direction = sortDescending ? -1 : 1;

      /**
       * Treat the default case first
       */
      if (sortColumn == -1) {
        // With no sort column the children fall back to creation order, ascending whatever the
        // direction flag says. This works because sequenceNumber is unique per object.
        return nodeA.sequenceNumber > nodeB.sequenceNumber ? 1 :
          nodeA.sequenceNumber == nodeB.sequenceNumber ? 0 : -1;
      } else if (sortColumn == Column.NAME.getId()) {
        // The name and type columns assume both nodes have a non-null name or type; a null one
        // throws out of the sort.
        return direction * nodeA.name.compareTo(nodeB.name);
      } else if (sortColumn == Column.TYPE.getId()) {
        // The type is cached on the node on first use so later sorts and getValueAt skip the
        // lookup.
        if ((nodeA.type == null) && (nodeA.value != null))
          nodeA.type = nodeA.value.getType();
        if ((nodeB.type == null) && (nodeB.value != null))
          nodeB.type = nodeB.value.getType();
        return direction * nodeA.type.compareTo(nodeB.type);
      } else if (sortColumn == Column.VALUE.getId()) {
        Value valueA = nodeA.value;
        Value valueB = nodeB.value;

        /**
         * Handle nulls first
         */
        if (null == valueA) {
          // A missing value sorts before any present value when ascending and after when
          // descending.
          return null == valueB ? 0 : -direction;
        } else if (null == valueB) {
          return direction;
        }

        /**
         * Values of different kinds are ordered by kind
         */
        int orderA = getTypeSortOrder(valueA);
        int orderB = getTypeSortOrder(valueB);
        if (orderA != orderB) {
          // Values of different kinds never compare by content; getTypeSortOrder ranks them, so an
          // IntValue of 4 always precedes a DoubleValue of 6 in ascending order.
          return orderA > orderB ? direction : -direction;
        }

        try {
          if (valueA instanceof ArrayValue) {
            return direction *
              valueA.toString().compareTo(valueB.toString());
          } else if (valueA instanceof BoolValue) {
            return direction *
              valueA.toString().compareTo(valueB.toString());
          } else if (valueA instanceof CharValue) {
            // Characters compare without the direction factor, so this kind always sorts
            // ascending.
            return new Character(((CharValue)valueA).getChar()).
              compareTo(new Character(((CharValue)valueB).getChar()));
          } else if (valueA instanceof ComplexValue) {
            return direction *
              valueA.toString().compareTo(valueB.toString());
          } else if (valueA instanceof DoubleValue) {
            return direction *
              ((DoubleValue)valueA).getDouble().
              compareTo(((DoubleValue)valueB).getDouble());
          } else if (valueA instanceof FloatValue) {
            return direction *
              new Float(((FloatValue)valueA).getFloat()).
              compareTo(new Float(((FloatValue)valueB).getFloat()));
          } else if (valueA instanceof IntValue) {
            int a = ((IntValue)valueA).getInt();
            int b = ((IntValue)valueB).getInt();
            return direction * (a < b ? -1 : a > b ? 1 : 0);
          } else if (valueA instanceof NamedValue) {
            return direction *
              valueA.toString().compareTo(valueB.toString());
          } else if (valueA instanceof NullValue) {
            // Both values are of the same kind here, so two NullValues are equal.
            return 0;
          } else if (valueA instanceof PtrValue) {
            return direction *
              ((PtrValue)valueA).getPtrValue().
              compareTo(((PtrValue)valueB).getPtrValue());
          } else if (valueA instanceof StringValue) {
            return direction *
              valueA.toString().compareTo(valueB.toString());
          } else if (valueA instanceof StructValue) {
            return direction *
              valueA.toString().compareTo(valueB.toString());
          } else {
            return direction *
              valueA.toString().compareTo(valueB.toString());
          }
        } catch (Exception e) {
          // If in doubt
          return direction *
            valueA.toString().compareTo(valueB.toString());
        }
      } else if (sortColumn == Column.DYNAMICTYPE.getId()) {
        Value valueA = nodeA.value;
        Value valueB = nodeB.value;
        String v1 = null == valueA ? null : valueA.getDynamicType();
        String v2 = null == valueB ? null : valueB.getDynamicType();

        /**
         * Handle nulls first
         */
        if (null == v1) {
          return null == v2 ? 0 : -direction;
        } else if (null == v2) {
          return direction;
        }

        return direction * v1.compareTo(v2);
      } else if (sortColumn == Column.ADDRESS.getId()) {
        Value valueA = nodeA.value;
        Value valueB = nodeB.value;
        String v1 = null;
        try {
          v1 = null == valueA ? null : valueA.getAddress();
        } catch (Exception e) {
        }
        String v2 = null;
        try {
          v2 = null == valueB ? null : valueB.getAddress();
        } catch (Exception e) {
        }

        /**
         * Handle nulls first
         */
        if (null == v1) {
          return null == v2 ? 0 : -direction;
        } else if (null == v2) {
          return direction;
        }

        // Addresses compare as strings with no direction factor, so this column always sorts
        // ascending once nulls are placed; the getAddress failures above are treated as a missing
        // address.
        return v1.compareTo(v2);
      }

      /**
       * Unknown sort column
       */
      TopManager.getDefault().getErrorManager().
        log("ExpressionNode.sort.compare invalid sortColumn: " + sortColumn);

      // An unknown column makes every pair equal, so the children keep their current order.
      return 0;
    }
  };

  /**
   * Ranks value kinds for the value column. Enumerated chars and ints share rank 2 with EnumValue,
   * so they compare among themselves by their own kind's rule; plain chars get 3 and plain ints 4.
   * Unknown kinds rank last at 13.
   */
  private static int getTypeSortOrder(Object _value) {
    if (_value instanceof ArrayValue) return 10;
    if (_value instanceof BoolValue) return 1;
    if (_value instanceof CharValue) {
      return ((CharValue)_value).getEnumerativeValues() != null ? 2 : 3;
    }
    if (_value instanceof ComplexValue) return 7;
    if (_value instanceof DoubleValue) return 6;
    if (_value instanceof EnumValue) return 2;
    if (_value instanceof FloatValue) return 5;
    if (_value instanceof IntValue) {
      return ((IntValue)_value).getEnumerativeValues() != null ? 2 : 4;
    }
    if (_value instanceof NamedValue) return 12;
    if (_value instanceof NullValue) return 0;
    if (_value instanceof PtrValue) return 8;
    if (_value instanceof StringValue) return 9;
    if (_value instanceof StructValue) return 11;
    return 13;
  }

  /**
   * Constructor for the root node
   */
  public ExpressionNode() {
    changed = ChangeKind.NO_CHANGE;
    children = null;
    evaluableString = null;
    id = -1;
    isExpanded = false;
    isPointer = false;
    name = "ROOT EXPRESSION NODE";
    nodeKind = ROOTNODE;
    // The root starts out of scope, which keeps replaceNodeValue from ever changing it.
    outOfScope = true;
    parent = null;
    session = null;
    type = null;
    value = null;
  }

  /**
   * Constructor
   *
   * @param _session debug session to evaluate in
   * @param _id ID number of this node
   * @param _parent immediate parent
   * @param _name displayable name of this node
   * @param _value Value we display iff any
   * @param _evaluableString subexpression which evaluates
   * to this node
   * @param isPointer whether the value is a pointer
   */
  public ExpressionNode(IpeDebugSession _session,
                        int _id,
                        ExpressionNode _parent,
                        String _name,
                        Value _value,
                        String _evaluableString,
                        boolean isPointer) {

    // Defaults
    changed = ChangeKind.NO_CHANGE;
    children = null;
    evaluableString = _evaluableString;
    id = _id;
    isExpanded = false;
    isOutOfDate = false;
    this.isPointer = isPointer;
    name = _name;
    nodeKind = isPointer ? POINTERNODE : INTERIORNODE;
    outOfScope = false;
    parent = _parent;
    session = _session;
    type = null;
    value = _value;

    if ((_value != null)) {
      type = _value.getType();
    }

    /**
     * Link to let the parent know about us
     */
    _parent.addChild(this);

    /**
     * Create nodes for the children of our value iff any
     */
    createChildren();
  }

  /**
   * Constructor for PtrValue objects
   *
   * @param _session debug session to evaluate in
   * @param _parent immediate parent
   * @param _evaluableString string to evaluate this node
   * @param isPointer whether the value is a pointer
   */
  public ExpressionNode(IpeDebugSession _session,
                        ExpressionNode _parent,
                        String _evaluableString,
                        boolean isPointer) {

    /**
     * Defaults
     */
    changed = ChangeKind.NO_CHANGE;
    children = null;
    evaluableString = _evaluableString;
    id = -1;
    isExpanded = false;
    isOutOfDate = false;
    this.isPointer = isPointer;

    // The pointer target is named after its parent; for a parent named p this gives *p. No value
    // is held, so it has no children until replaceNodeValue supplies one.
    name = "*" + _parent.name;
    nodeKind = POINTERNODE;
    outOfScope = false;
    parent = _parent;
    session = _session;
    type = null;
    value = null;

    /**
     * Link to let the parent know about us
     */
    _parent.addChild(this);
  }

  /**
   * Add the given node as our last child
   *
   * @param _child add this child to our list
   */
  private void addChild(ExpressionNode _child) {

    /**
     * Create the list if needed
     */
    if (children == null) {
      children = new ArrayList(10);
    }

    /**
     * Add this one
     */
    children.add(_child);
  }

  /**
   * Clear all fields of this node and mark it deleted
   */
  private void clear() {
    children = null;
    deleted = true;
    evaluableString = null;
    id = -1;
    name = null;
    parent = null;
    session = null;
    type = null;
    value = null;
  }

  /**
   * Create child values/expressions based on our current ``value'' iff any
   */
  private void createChildren() {

    /**
     * Reset our child list to guarantee cleanliness
     */
    children = null;

    /**
     * Bail if there is no value
     */
    if (null == value) {
      return;
    }

    /**
     * With an iff value, create our children as necessary
     */
    if (value.isStruct() ||
        value.isRecord() ||
        value.isUnion()) {
      try {
        ArrayList childValues = value.getMembers();

        /**
         * Create needed children
         */
        if (children == null) {
          children = new ArrayList(childValues.size());
        }
        for (int i = 0; i < childValues.size(); i++) {
          Value member = (Value)childValues.get(i);

          try {
            // Each member's evaluable string is the parent's string in parentheses with "." and the
            // member name appended, so "*(e)" gives "(*(e)).count"; a failure on one member is
            // logged and the rest are still built.
            new ExpressionNode(session,
              -1,
              this,
              member.getNamedName(),
              member.getNamedValue(),
              "(" + evaluableString + ")." + member.getNamedName(),
              member.getNamedValue() instanceof PtrValue);
          } catch (Exception e) {
            TopManager.getDefault().getErrorManager().
              log("!!! INTERNAL ERROR: ExpressionNode.createChildren: " +
                "unexpected exception: " + e);
            TopManager.getDefault().getErrorManager().notify(
              1,
              e);
          }
        }
      } catch (Exception e) {
      }
    } else if (value.isArray()) {
      try {
        ArrayList aArray = value.getArrayElements();

        /**
         * Create needed children
         */
        if (children == null) {
          children = new ArrayList(aArray.size());
        }
        for (int i = 0; i < aArray.size(); i++) {
          Value member = (Value)aArray.get(i);
          // Element labels count from the low bound by the stride; with a low bound of 1 and a
          // stride of 2, element 3 is shown as [7].
          new ExpressionNode(session,
            -1,
            this,
            "[" +
            (i * value.getArrayStride() +
            value.getArrayLowBounds()) +
            "]",
            member,
            evaluableString +
            "[" +
            (i * value.getArrayStride() +
            value.getArrayLowBounds()) +
            "]",
            member instanceof PtrValue);
        }
      } catch (Exception e) {
      }
    } else if (value.isPtrValue()) {
      try {
        new ExpressionNode(session,
          this,
          ((PtrValue)value).getDeref(),
          false);
      } catch (Exception e) {
        TopManager.getDefault().getErrorManager().
          log("!!! INTERNAL ERROR: ExpressionNode.createChildren: " +
            "unexpected exception: " + e);
        TopManager.getDefault().getErrorManager().notify(
          1,
          e);
      }
    }
  }

  /**
   * Return a description of this node's state
   *
   * @return String - Description of this node
   */
  public String describe() {
    return
      "NODE " +
      name +
      "@" +
      hashCode() +
      ", changed: " +
      changed +
      ", child count: " +
      (children == null ? 0 : children.size()) +
      ", evaluableString: " +
      evaluableString +
      ", id: " +
      id +
      ", isExpanded: " +
      isExpanded +
      ", isPointer: " +
      isPointer +
      ", nodeKind: " +
      nodeKind +
      ", outOfScope: " +
      outOfScope +
      ", parent: " +
      parent +
      ", session: " +
      session +
      ", type = \"" +
      type +
      "\", value = " +
      value;
  }

  /**
   * Display this node recursively to System.out
   *
   * @param _level indent by this much
   */
  public void display(int _level) {

    /**
     * Grab the important locals
     */
    ExpressionNode node = this;
    ExpressionNode nodeParent = node.parent;

    /**
     * Indent
     */
    for (int i = 0; i < _level; i++) {
      System.out.print(Value.DISPLAY_INDENT_PREFIX);
    }

    /**
     * Show our information
     */
    System.out.println("Node " +
      super.toString() +
      " " +
      toString() +
      ", nodeKind " +
      nodeKind +
      ", parent " +
      (null == nodeParent ? "NULL" : nodeParent.toString()) +
      ", children count " +
      (children == null ? 0 : children.size()));

    /**
     * Recurse
     */
    for (int i = 0;
         i < (children == null ? 0 : children.size());
         i++) {
      ((ExpressionNode)children.get(i)).display(_level + 1);
    }
  }

  /**
   * Get the kind of change of this node
   *
   * @return ChangeKind how this value has changed
   */
  public ChangeKind getChanged() {
    return changed;
  }

  /**
   * Answer the number of children this node has
   *
   * @return int the number of children
   */
  public int getChildCount() {
    return null == children ? 0 : children.size();
  }

  /**
   * Get our children as an array
   *
   * @return Object[] - An Object array of our children if any else null
   */
  public Object[] getChildren() {
    return
      null == children || children.size() == 0 ?
      null :
      children.toArray();
  }

  /**
   * Return the ``deleted'' flag
   *
   * @return boolean the ``deleted'' flag
   */
  public boolean getDeleted() {
    return deleted;
  }

  /**
   * Return the evaluable string for this node
   *
   * @return String - A string which evaluates to this node
   */
  public String getEvaluableString() {
    return evaluableString;
  }

  /**
   * Return ourselves as an Icon
   *
   * @return Icon - The JVM renderable version of this value
   */
  public Icon getIcon() {

    /**
     * Return one of 5 icons based on the type of our value
     */
    if (value != null) {
      if (value instanceof ArrayValue) {
        return arrayIcon;
      } else if (value instanceof PtrValue) {
        return pointerIcon;
      } else if (value instanceof StringValue) {
        return stringIcon;
      } else if (value instanceof StructValue) {
        return structIcon;
      } else {
        return primitiveIcon;
      }
    }

    /**
     * Punt
     */
    return primitiveIcon;
  }

  /**
   * Get the id for this node
   *
   * @return int The id for this node
   */
  public int getId() {
    return id;
  }

  /**
   * Return the nodeKind field
   *
   * @return int - The nodeKind field value
   */
  public int getNodeKind() {
    return nodeKind;
  }

  /**
   * Return the name field
   *
   * @return String - This object's name field
   */
  public String getNodeName() {
    return name;
  }

  /**
   * Return the primary value of this node iff any
   *
   * @return Value the primary value of this node or null if none
   */
  public Value getNodeValue() {
    return value;
  }

  /**
   * Return the debug session this node expresses
   *
   * @return IpeDebugSession The debug session this node expresses
   */
  public IpeDebugSession getSession() {
    return session;
  }

  /**
   * Get the string value of our column.  Returns null if there is
   * no value in the specified column.
   *
   * @param _column column to get
   *
   * @return String value of the column
   *
   * @exception ValueException if the column is invalid
   */
  public Object getValueAt(int _column) throws ValueException {

    /**
     * Check to see if we are a root or not
     */
    if (nodeKind == ROOTNODE) {
      // The root reports its marker text only in column 0 and below, and null for every other
      // column.
      return
        _column < 1 ?
          ROOTVALUE :
          null;
    }

    /**
     * Grab the appropriate string
     */
    if (_column == Column.NAME.getId()) {
      return name;
    } else if (_column == Column.TYPE.getId()) {

      /**
       * Grab the needed type iff needed...
       */
      if (type == null && value != null) {
        type = value.getType();
      }

      return type;
    } else if (_column == Column.VALUE.getId()) {
      return null == value ? null : value.toString();
    } else if (_column == Column.DYNAMICTYPE.getId()) {
      return null == value ? null : value.getDynamicType();
    } else if (_column == Column.ADDRESS.getId()) {
      return null == value ? null : value.getAddress();
    }

    /**
     * Throw exception
     */
    throw new ValueException(
    "ExpressionNode.getValueAt invalid column: " + _column);
  }

  /**
   * Return the flag as to whether this node is expanded or not
   *
   * @return boolean flag as to whether this node is expanded or not
   */
  public boolean isExpanded() {
    return isExpanded;
  }

  /**
   * Get the boolean value of outOfDate
   *
   * @return boolean whether this node is out of date
   */
  public boolean isOutOfDate() {
    return isOutOfDate;
  }

  /**
   * Return the flag as to whether this node is out of scope or not
   *
   * @return boolean flag as to whether this node is out of scope or not
   */
  public boolean isOutOfScope() {
    return outOfScope;
  }

  /**
   * Recursively mark changes for this node and its children by
   * comparing against the given new value.
   *
   * @param _value new value to compare against
   * @param _changed kind of change to record
   */
  public void markChanges(Value _value, ChangeKind _changed) {

    /**
     * Exactly one of the values is missing
     */
    if ((value == null || _value == null) && value != _value) {

      /**
       * Flag this node as dirty
       */
      changed = _changed;

      /**
       * Mark all children from here on in
       */
      propagateChanges(_changed);
    } else if (value != null && _value != null && !value.toString().equals(_value.toString())) {

      /**
       * The expression changed.
       */
      changed = _changed;

      /**
       * Check that value and _value are comparable
       */
      if (value.getClass() != _value.getClass() ||
          !value.getType().equals(_value.getType())){
        // Values of a different class or type are not compared member by member; the whole subtree
        // is flagged instead, since the children can't be paired.
        propagateChanges(_changed);
        return;
      }

      /**
       * Update all children
       */
      if (value.isStruct() || value.isRecord() || value.isUnion()) {
        try {
          ArrayList vsay = _value.getMembers();
          // Members are paired with children by index and the loop ignores the children's count;
          // an exception here is swallowed, leaving the remaining children unmarked.
          for (int i=0;i<vsay.size();i++) {
            ((ExpressionNode)children.get(i)).markChanges(
              ((Value)vsay.get(i)).getNamedValue(),
              _changed);
          }
          return;
        }
        catch (Exception ignored) {}
      } else if (value.isArray()) {
        try {
          ArrayList vsay = _value.getArrayElements();
          for (int i=0;i<vsay.size();i++) {
            ((ExpressionNode)children.get(i)).markChanges(
              (Value)vsay.get(i),
              _changed);
          }
          return;
        }
        catch (Exception ignored) {}
      }
    }
  }

  /**
   * Set the out of date flag of this node and all nodes of its subtree.
   *
   * @param _outOfDate out of date flag to set
   */
  public void markOutOfDate(boolean _outOfDate) {

    /**
     * Record the value
     */
    isOutOfDate = _outOfDate;

    /**
     * Propagate iff any
     */
    if (null != children) {

      for (int i=0;i<children.size();i++) {
        ExpressionNode node = (ExpressionNode)children.get(i);
        // Each child is set out of date before the recursive call, which then overwrites the flag
        // with _outOfDate, so the child ends up holding _outOfDate as well.
        node.isOutOfDate = true;

        /**
         * Recurse
         */
        node.markOutOfDate(_outOfDate);
      }
    }
  }

  /**
   * Recursively mark changes for this node's children
   *
   * @param _changed kind of change to record
   */
  private void propagateChanges(ChangeKind _changed) {

    /**
     * Recurse iff any
     */
    if (children != null) {
      for (int i = 0; i < children.size(); i++) {

        /**
         * Roll thru and grab the node.
         */
        ExpressionNode node = (ExpressionNode)children.get(i);

        /**
         * Propagate the client's changed parameter since this node
         * depends on its parent
         */
        node.changed = _changed;

        /**
         * Down we go
         */
        node.propagateChanges(_changed);
      }
    }
  }

  /**
   * Remove this node from its parent
   */
  public void remove() {

    /**
     * Sanity checks abound
     */
    if (parent == null) return;
    if (parent.children == null) return;

    /**
     * Null our fields thusly
     */
    parent.children.remove(parent.children.indexOf(this));
    // clear marks this node deleted and drops its parent link, so a second remove returns at the
    // first check.
    clear();
  }

  /**
   * Update the children of this node with the parts of the given value
   *
   * @param _value new value of this node
   *
   * @return true iff a visual update will be needed
   */
  private boolean replaceChildren(Value _value) {

    /**
     * Depending on the exact new value, traverse down to fix
     * value without regenerating the tree.  If either value is
     * missing, create the children from scratch.
     */
    if (value == null || _value == null) {
      // The value is stored before createChildren, which reads the field; the reverse order would
      // build children for the old value.
      value = _value;
      changed = ChangeKind.NO_CHANGE;
      createChildren();
      return true;
    } else if (_value.isStruct() ||
               _value.isRecord() ||
               _value.isUnion()) {
      try {
        ArrayList vsay = _value.getMembers();
        for (int i=0;i<vsay.size();i++) {
          // Members are matched to children by position, so this relies on the child list having
          // the same length and order as the new member list. Any mismatch, including a null child
          // list, throws and falls to the catch below, which returns false without rebuilding.
          ExpressionNode node = (ExpressionNode)children.get(i);
          Value vay = (Value)vsay.get(i);
          node.replaceNodeValue(vay.getNamedValue());
        }
        return false;
      }
      catch (Exception ignored) {}
    } else if (_value.isArray()) {
      try {
        ArrayList vsay = _value.getArrayElements();
        for (int i=0;i<vsay.size();i++) {
          // Elements map to children by index, so an array with more elements than existing
          // children throws here and the rest are left unchanged.
          ExpressionNode node = (ExpressionNode)children.get(i);
          Value vay = (Value)vsay.get(i);
          node.replaceNodeValue(vay);
        }
        return false;
      }
      catch (Exception ignored) {}
    }

    return false;
  }

  /**
   * Replace the current value with a new one.  If the old and new values
   * are of the same class and type, the existing children are updated,
   * otherwise they are created anew.
   *
   * @param _value new value of this node
   *
   * @return true iff a visual update will be needed
   */
  public boolean replaceNodeValue(Value _value) {
    // Out of scope nodes keep their last value; the root is built out of scope, so it is never
    // refreshed this way.
    if (outOfScope) {
      return false;
    }

    Value oldValue = value;
    // Clearing the change flag first means a refresh starts every node unmarked; markChanges must
    // run before this call if changes are to be shown.
    changed = ChangeKind.NO_CHANGE;
    isOutOfDate = false;
    value = _value;
    if (_value instanceof PtrValue) {
      isPointer = true;
      nodeKind = POINTERNODE;
    } else {
      isPointer = false;
      nodeKind = INTERIORNODE;
    }

    /**
     * Update the children iff any
     */
    if (oldValue == null ||
        _value == null ||
        oldValue.getClass() != _value.getClass() ||
        !oldValue.getType().equals(_value.getType())) {
      createChildren();
      return true;
    }
    // Same class and same type: the existing children are reused in place, matched to the new
    // parts by index.
    return replaceChildren(_value);
  }

  /**
   * Set the changed variable
   *
   * @param _changed set changed to iff
   */
  public void setChanged(ChangeKind _changed) {
    changed = _changed;
  }

  /**
   * Set the deleted field
   *
   * @param _deleted set the deleted flag to iff
   */
  public void setDeleted(boolean _deleted) {
    deleted = _deleted;
  }

  /**
   * Set the expanded field
   *
   * @param _expanded set the expanded flag to iff
   */
  public void setExpanded(boolean _expanded) {
    isExpanded = _expanded;
  }

  /**
   * Set the id for this node
   *
   * @param _id id number to set
   */
  public void setId(int _id) {
    id = _id;
  }

  /**
   * Set the out of scope field to iff
   *
   * @param _outOfScope set the out of scope flag to iff
   */
  public void setOutOfScope(boolean _outOfScope) {
    outOfScope = _outOfScope;
  }

  /**
   * Set the column value to _o if the column is editable
   *
   * @param _o set the value of the specified column to iff
   * @param _column column to set
   *
   * @exception ValueException if the column somehow is uneditable
   */
  public void setValueAt(String _o, int _column) throws ValueException {

    /**
     * Check for root
     */
    if (nodeKind == ROOTNODE) return;

    /*
     * Set the appropriate column name/type/value as appropriate using
     * a cheesey execution.
     */
    if (_column == Column.NAME.getId()) {
      name = _o;
    }  else if (_column == Column.TYPE.getId()) {
      type = _o;
    } else if (_column == Column.VALUE.getId()) {

      // first, mark the change
      setChanged(ChangeKind.USER_CHANGE);

      // execute set expression
      session.getEngine().execute(value.getSetAction() + _o);
    } else {
      throw new ValueException(
      "ExpressionNode.setValueAt invalid column: " + _column);
    }
  }

  /**
   * Sort routine which records the sorting preferences from this element
   * down to all children and sorts the children of each node.  This keeps
   * children with their parents.  If this node has no children, then this
   * function does nothing.
   *
   * @param _sortColumn column to sort by
   * @param _sortDescending true if in descending sort order else ascending
   *        sort order
   */
  public void sort(int _sortColumn, boolean _sortDescending) {

    /**
     * Remark and recurse iff any
     */
    if (children != null) {

      /**
       * Remark this node
       */
      sortColumn = _sortColumn;
      // Only nodes that have children record the sort settings, since a leaf's comparator is never
      // used.
      sortDescending = _sortDescending;

      /**
       * Recurse
       */
      for (int i=0;i<children.size();i++) {
        ((ExpressionNode)children.get(i)).sort(_sortColumn, _sortDescending);
      }

      /**
       * Sort our own children
       */
      Collections.sort(children, comparator);
    }
  }

  /**
   * Return the name which describes this object
   *
   * @return String name which describes this object
   */
  public String toString() {
    return name;
  }

}
