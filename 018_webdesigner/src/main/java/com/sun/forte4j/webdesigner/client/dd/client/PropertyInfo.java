package com.sun.forte4j.webdesigner.client.dd.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Generator class for Client Deployment Descriptor.
 *
 */
public class PropertyInfo {

//
// Fields
//

    private List _Comments = new ArrayList();
	/**
	 * Both strings start as "" in the no-argument constructor, so a new bean writes both elements
	 * and passes validate.
	 */
	private String _PropertyKey;
	private String _PropertyValue;
    private PropertyChangeSupport eventListeners;


//
// Generated Constructors
//

    public PropertyInfo()
    {
        super();
        this._PropertyKey = "";
        this._PropertyValue = "";
    }

    public PropertyInfo(PropertyInfo source)
    {
        this._Comments = new ArrayList();
        for (Iterator it = source._Comments.iterator(); it.hasNext(); ) {
            _Comments.add((String)it.next());
        }
        this._PropertyKey = source._PropertyKey;
        this._PropertyValue = source._PropertyValue;
        // Copies the comment strings into a new list, but shares the listener support, so
        // listeners of the source also hear changes made to the copy.
        this.eventListeners = source.eventListeners; //inform the new bean from changes to source bean
    }

//
// Generated Methods
//

    /**
     * Set the 'comments' element by replacing any existing values. This method
     * removes all existing 'comments' elements and adds the new elements
     * as given.
     * @param value The new value of the property.
     */
    public void setComments(String value[]) {
        if (value == null) {
            value = new String[0];
        }
        PropertyChangeEvent event = null;
        if (eventListeners != null) {
            // The old value is snapshotted with getComments() before the list is cleared. A null
            // argument becomes an empty array, so the list is cleared.
            event = new PropertyChangeEvent(this, "comments", getComments(), value);
        }
        _Comments.clear();
        for (int i = 0; i < value.length; i++) {
            _Comments.add(value[i]); //no cast needed here
        }
        if (eventListeners != null) {
            eventListeners.firePropertyChange(event);
        }
    }

    /**
     * Set the 'comments' element to the given value.
     * @param index The index of the 'comments' to set.
     * @param value The new value of the property.
     */
    public void setComments(int index, String value) {
        if (eventListeners != null) {
            // The event is fired before set() is called. The name has the form
            // "comments.i<index>", and an index out of range throws from get() only when a
            // listener exists.
            PropertyChangeEvent event = new PropertyChangeEvent(this, new StringBuffer().append("comments.i").append(index).toString(), _Comments.get(index), value);
            eventListeners.firePropertyChange(event);
        }
        _Comments.set(index, value); //no cast needed here
    }

    /**
     * Returns an array of 'comments' elements. An empty array will be
     * returned if there are no current elements.
     * @return An array of String elements.
     */
    public String[] getComments() {
		String arr[] = new String[_Comments.size()];
	    return (String[])_Comments.toArray(arr);
    }

    /**
     * Fetch the List of 'comments' elements for modification. This list
     * allow the client to reorder the collection or remove elements
     * directly.
     * @return Live, {@link String} element java.util.List.
     */
    public java.util.List fetchCommentsList() {
		// Callers that change this list directly bypass property change events.
		return _Comments;
    }

    /**
     * Returns a 'comments' element by index.
     * @param index The index of the 'comments' to return.
     * @return The requested element.
     */
    public String getComments(int index) {
	    return (String)_Comments.get(index);
    }

    /**
     * Returns the number of 'comments' elements present.
     * @return The number of elements
     */
    public int sizeComments() {
	    return _Comments.size();
    }

    /**
     * Add a value to the collection.
     * @param value String value to add.
     * @return index of added element.
     */
    public int addComments(String value) {
        // The element is appended before size()-1 is read, so the event name and the return value
        // give the new element's index; for example, adding to 2 elements gives 2.
        _Comments.add(value); //no cast needed here
        if (eventListeners != null) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, new StringBuffer().append("comments.i").append(_Comments.size()-1).toString(), null, value);
            eventListeners.firePropertyChange(event);
        }
        return _Comments.size()-1;
    }

    /**
     * Removes a matching value, if found.
     * @param value String value to remove.
     * @return index of removed element.
     */
    public int removeComments(String value) {
	    // Only the first matching comment is removed. The method returns -1, and fires no event,
	    // when nothing matches.
	    int pos = _Comments.indexOf(value);
		if (pos >= 0) {
			_Comments.remove(pos);
            if (eventListeners != null) {
                PropertyChangeEvent event = new PropertyChangeEvent(this, new StringBuffer().append("comments.i").append(pos).toString(), value, null);
                eventListeners.firePropertyChange(event);
            }
		}
		return pos;
    }

    /**
     * Set the 'PROPERTY_KEY' element to the given value.
     * @param value The new value of the property.
     */
    public void setPropertyKey(String value) {
        PropertyChangeEvent event = null;
        if (eventListeners != null) {
            // The old value is read before assignment. PropertyChangeSupport skips firing when old
            // and new are equal, including when both are null.
            event = new PropertyChangeEvent(this, "propertyKey", getPropertyKey(), value);
        }
        _PropertyKey = value;
        if (eventListeners != null) {
            eventListeners.firePropertyChange(event);
        }
    }

    /**
     * Returns the value of the 'PROPERTY_KEY' element.
     * @return The value of the property.
     */
    public String getPropertyKey() {
	    return _PropertyKey;
    }

    /**
     * Set the 'PROPERTY_VALUE' element to the given value.
     * @param value The new value of the property.
     */
    public void setPropertyValue(String value) {
        PropertyChangeEvent event = null;
        if (eventListeners != null) {
            event = new PropertyChangeEvent(this, "propertyValue", getPropertyValue(), value);
        }
        _PropertyValue = value;
        if (eventListeners != null) {
            eventListeners.firePropertyChange(event);
        }
    }

    /**
     * Returns the value of the 'PROPERTY_VALUE' element.
     * @return The value of the property.
     */
    public String getPropertyValue() {
	    return _PropertyValue;
    }

    /**
     * Serialize this instance.
     * @param out The writer used to serialize this class.
     * @param nodeName The element's XML tag name.
     * @param indent The prefix text used for indenting the element.
     */
    public void writeNode(Writer out, String nodeName, String indent) throws IOException
    {
        out.write(indent);
        out.write("<");
        out.write(nodeName);
        out.write(">\n");
        String nextIndent = new StringBuffer().append(indent).append("\t").toString();
        for (Iterator it =  _Comments.iterator(); it.hasNext(); ) {
            String element =  (String)it.next();
            if (element != null) {
                out.write(nextIndent);
                out.write("<!--");
                out.write(element);
                out.write("-->\n");
            }
        }
        // A null value leaves out the whole element, and validate rejects null. The text is
        // escaped through WebServiceClient.writeXML, unlike comment text.
        if (_PropertyKey != null) {
            out.write(nextIndent);
            out.write("<PROPERTY_KEY");
            out.write(">");
            WebServiceClient.writeXML(out, _PropertyKey, false);
            out.write("</PROPERTY_KEY>\n");
        }
        if (_PropertyValue != null) {
            out.write(nextIndent);
            out.write("<PROPERTY_VALUE");
            out.write(">");
            WebServiceClient.writeXML(out, _PropertyValue, false);
            out.write("</PROPERTY_VALUE>\n");
        }
        out.write(indent);
        out.write(new StringBuffer().append("</").append(nodeName).append(">\n").toString());
    }

    public void readNode(Node node) {
        NodeList children = node.getChildNodes();
        int size = children.getLength();
        for (int i = 0; i < size; ++i ) {
            Node childNode = children.item(i);
            //is it possible here (unknown namespace) to get null for getLocalName()?
            //use name if so.
            String childNodeName =(childNode.getLocalName() == null)? childNode.getNodeName().intern() : childNode.getLocalName().intern();
            String childNodeValue = "";
            // Only the first child's value is read. An empty element leaves childNodeValue as "",
            // so the key or value is set to "" rather than null.
            if (childNode.getFirstChild() != null)  childNodeValue =childNode.getFirstChild().getNodeValue();
           if (childNode instanceof Comment) {
                String aComments = ((CharacterData)childNode).getData();
                _Comments.add(aComments);
            }else if (childNodeName == "PROPERTY_KEY") {
                // A later duplicate element overwrites an earlier one. If the element is absent,
                // the current value is kept unchanged.
                _PropertyKey = childNodeValue;
            }else if (childNodeName == "PROPERTY_VALUE") {
                _PropertyValue = childNodeValue;
            }
        }
	}

    /**
     * Checks to see if the internal state of this bean is valid for its schema.
     */
    public void validate() throws WebServiceClient.ValidateException {
        boolean restrictionFailure = false;
        // Validating comments
        for (int _index = 0; _index < sizeComments(); ++_index) {
            getComments(_index);
        }
        // Both key and value are required, and a null in either one fails validation. An empty
        // string passes.
        if (getPropertyKey() == null) {
            throw new WebServiceClient.ValidateException("getPropertyKey() == null", "propertyKey", this);
        }
        if (getPropertyValue() == null) {
            throw new WebServiceClient.ValidateException("getPropertyValue() == null", "propertyValue", this);
        }
    }


    /**
     * PropertyChangeListeners notification support.
     * Adds a PropertyChangeListener to the bean.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (eventListeners == null) {
            eventListeners = new PropertyChangeSupport(this);
        }
        eventListeners.addPropertyChangeListener(listener);
    }

    /**
     * PropertyChangeListeners notification support.
     * Removes a PropertyChangeListener from the bean.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (eventListeners == null) {
            return;
        }
        eventListeners.removePropertyChangeListener(listener);
        // Dropping the support object once no listeners remain makes setters skip building events.
        if (!eventListeners.hasListeners(null)) eventListeners = null; //reduce the overhead
    }

    /**
     * Takes a new PropertyChangeSupport for new PropertyInfo, so all the old
     * listeners will get property change events from the new PropertyInfo also.
     */
    public void _setPropertyChangeSupport(PropertyChangeSupport listeners) {
        // Passing null turns off all notification for this bean.
        this.eventListeners = listeners;
    }


    /**
     * Sets a new value for the named primitive or string property.
     *
     * @param name a <code>String</code> value.
     * @param value a new property value as an <code>Object</code>.
     * @exception IllegalArgumentException if the property name is not valid.
     */

    public void changePropertyByName(String name, Object value)
    {
        if (name == null) return;
        // Interned so the == comparisons below work. A value of the wrong type throws
        // ClassCastException, and null is accepted for propertyKey and propertyValue.
        name = name.intern();
        
        if (name == "comments") {
            addComments((String)value);
        }else if (name == "comments[]") {
            setComments((String[])value);
        }else if (name == "propertyKey") {
            setPropertyKey((String)value);
        }else if (name == "propertyValue") {
            setPropertyValue((String)value);
        }else {
            throw new IllegalArgumentException(new StringBuffer().append(name).append(" is not a valid property name for PropertyInfo").toString());
        }
    }

    /**
     * @param name the property name.
     *
     * @return the current property value as an <code>Object</code>, or an
     * array for the subscripted array property value.
     * @exception IllegalArgumentException if the property name is not valid.
     */

    public Object fetchPropertyByName(String name)
    {
        
        // The name is not interned here, so only interned or literal strings match; any other
        // string throws IllegalArgumentException.
        if (name == "comments[]") {
            return getComments();
        }else if (name == "propertyKey") {
            return getPropertyKey();
        }else if (name == "propertyValue") {
            return getPropertyValue();
        }
        else {
			throw new IllegalArgumentException(new StringBuffer().append(name).append(" is not a valid property name for PropertyInfo").toString());
        }
    }

    /**
     * This method gives all the non-null child beans.
     * @param recursive boolean.
     * @return array of child beans in the bean. Does not guarantee order.
     */
    public Object[] childBeans(boolean recursive)
    {
        List children = new LinkedList();
        childBeans(recursive, children);
        Object[] result = new Object[children.size()];
        return children.toArray(result);
    }

    /**
     * This method gives all the non-null child beans.
     * @param recursive boolean.
     * @param beans the list of multiple beans to be appended.
     */
    public void childBeans(boolean recursive, List beans)
    {
    }

    /**
     * The equals method compares all properties of one instance
     * of PropertyInfo against another instance.
     */
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof PropertyInfo)) return false;
        PropertyInfo inst = (PropertyInfo)o;
        // The sizes are compared first, so the paired iteration below covers every element of both
        // lists.
        if (sizeComments() != inst.sizeComments())  return false;
        for (Iterator it = _Comments.iterator(), otherIt = inst._Comments.iterator(); it.hasNext() && otherIt.hasNext(); ) {
            String element = (String)it.next();
            String otherElement = (String)otherIt.next();
            if (element == null ? otherElement != null : !element.equals(otherElement)) return false;
        }
        if (_PropertyKey == null ? inst._PropertyKey != null : !_PropertyKey.equals(inst._PropertyKey)) return false;
        if (_PropertyValue == null ? inst._PropertyValue != null : !_PropertyValue.equals(inst._PropertyValue)) return false;
        return true;
    }

    public int hashCode()
    {
        int result = 17;
        // Uses the same fields as equals, with null counted as 0, so equal beans get equal hashes.
        result = 37 * result + (_Comments == null ? 0 : _Comments.hashCode());
        result = 37 * result + (_PropertyKey == null ? 0 : _PropertyKey.hashCode());
        result = 37 * result + (_PropertyValue == null ? 0 : _PropertyValue.hashCode());
        return result;
    }

}
