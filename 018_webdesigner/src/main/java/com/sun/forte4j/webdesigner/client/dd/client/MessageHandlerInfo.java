/*
 * Holds one message handler entry: an ordered list of comment strings, a class name, an ordered
 * list of SOAP header strings and a list of PropertyInfo children. readNode fills it from a DOM
 * element, and writeNode writes it back as indented XML in that same order, with comments as XML
 * comments. The setters, add and remove methods fire PropertyChangeEvents only after
 * addPropertyChangeListener has created the PropertyChangeSupport. That support is also handed to
 * every PropertyInfo child, so changes inside children reach the same listeners. validate, equals,
 * hashCode and childBeans all walk the same lists.
 */
package com.sun.forte4j.webdesigner.client.dd.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageHandlerInfo {

    
    /**
     * Text of XML comments, in document order; writeNode emits each one inside its own comment
     * markers.
     */
    private List _Comments = new ArrayList();
    /**
     * Starts as an empty string, but setClassName accepts null; a null name makes writeNode omit
     * the element and makes validate throw.
     */
    private String _ClassName;
    private List _SoapHeader = new ArrayList();
    private List _PropertyInfo = new ArrayList();
    
    /**
     * Starting from an empty string rather than null lets a fresh instance pass validate and write
     * an empty CLASS_NAME element.
     */
    public MessageHandlerInfo() {
	_ClassName = "";
    }
    
    /**
     * Strings are shared with the source, but each PropertyInfo child is passed to PropertyInfo's
     * copy constructor, so the copy's children are new objects.
     */
    public MessageHandlerInfo(MessageHandlerInfo source) {
	for (Iterator _iter = source._Comments.iterator(); 
	    _iter.hasNext();) {
	    _Comments.add((String)_iter.next());
	}
	_ClassName = source._ClassName;
	for (Iterator _iter = source._SoapHeader.iterator(); 
	    _iter.hasNext();) {
	    _SoapHeader.add((String)_iter.next());
	}
	for (Iterator _iter = source._PropertyInfo.iterator(); 
	    _iter.hasNext();) {
	    _PropertyInfo.add(new PropertyInfo((PropertyInfo)_iter.next()));
	}
	// The copy starts without listeners of its own, so the source's listeners do not receive
	// events raised by the copy.
	eventListeners = null;
    }
    
    public void setComments(String[] value) { 
	if(value == null)
	    value = new String[0]; //set it to empty array
	// The old-value array is built before the list is cleared, so it holds the previous contents;
	// getComments returns a new array each call.
	PropertyChangeEvent event = null;
	if(eventListeners != null)
	    event = new PropertyChangeEvent(this, "comments", getComments(), value);
	// The existing list is refilled rather than replaced, so a list obtained earlier from
	// fetchCommentsList still reflects the new contents.
	_Comments.clear();
	for(int i = 0; i < value.length; ++i)
	    _Comments.add(value[i]);
	if(eventListeners != null)
	    eventListeners.firePropertyChange(event);
    }
    
    public void setComments(int index, String value) { 
	if(eventListeners != null) {
	    // The indexed name has the form "comments.i2" for index 2; the event fires before the set,
	    // so listeners still see the old element in the list.
	    PropertyChangeEvent event = new PropertyChangeEvent(this, "comments.i" + index, _Comments.get(index), value);
	    eventListeners.firePropertyChange(event);
	}
	_Comments.set(index, value);
    }
    
    public String[] getComments() { 
	String[] arr = new String[_Comments.size()];
	return (String[])_Comments.toArray(arr); 
    }
    
    /**
     * Returns the backing list itself; edits made through it fire no events.
     */
    public List fetchCommentsList() { 
	return _Comments; 
    }
    
    public String getComments(int index) { 
	return (String)_Comments.get(index); 
    }
    
    public int sizeComments() { 
	return _Comments.size(); 
    }
    
    /**
     * Returns the new element's index. With two comments present, adding a third fires
     * "comments.i2" and returns 2.
     */
    public int addComments(String value) { 
	_Comments.add(value);
	if(eventListeners != null) {
	    PropertyChangeEvent event = new PropertyChangeEvent(this, "comments.i" + (_Comments.size()-1), null, value);
	    eventListeners.firePropertyChange(event);
	}
	return _Comments.size()-1; 
    }
    
    /**
     * Removes only the first element equal to value. If none matches, it returns -1 and fires
     * nothing; the event name uses the position the element had before removal.
     */
    public int removeComments(String value) { 
	int pos = _Comments.indexOf(value);
	if(pos >= 0) {
	    _Comments.remove(pos);
	    if(eventListeners != null) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, "comments.i" + pos, value, null);
		eventListeners.firePropertyChange(event);
	    }
	}
	return pos; 
    }
    
    /**
     * No null check; a null name is stored and later skipped by writeNode.
     */
    public void setClassName(String value) { 
	PropertyChangeEvent event = null;
	if(eventListeners != null)
	    event = new PropertyChangeEvent(this, "className", getClassName(), value);
	_ClassName = value;
	if(eventListeners != null)
	    eventListeners.firePropertyChange(event);
    }
    
    public String getClassName() { 
	return _ClassName; 
    }
    
    public void setSoapHeader(String[] value) { 
	if(value == null)
	    value = new String[0]; //set it to empty array
	PropertyChangeEvent event = null;
	if(eventListeners != null)
	    event = new PropertyChangeEvent(this, "soapHeader", getSoapHeader(), value);
	_SoapHeader.clear();
	for(int i = 0; i < value.length; ++i)
	    _SoapHeader.add(value[i]);
	if(eventListeners != null)
	    eventListeners.firePropertyChange(event);
    }
    
    /**
     * Same ordering as setComments(int, String): the event fires before the list changes, and a
     * bad index throws either way.
     */
    public void setSoapHeader(int index, String value) { 
	if(eventListeners != null) {
	    PropertyChangeEvent event = new PropertyChangeEvent(this, "soapHeader.i" + index, _SoapHeader.get(index), value);
	    eventListeners.firePropertyChange(event);
	}
	_SoapHeader.set(index, value);
    }
    
    public String[] getSoapHeader() { 
	String[] arr = new String[_SoapHeader.size()];
	return (String[])_SoapHeader.toArray(arr); 
    }
    
    public List fetchSoapHeaderList() { 
	return _SoapHeader; 
    }
    
    public String getSoapHeader(int index) { 
	return (String)_SoapHeader.get(index); 
    }
    
    public int sizeSoapHeader() { 
	return _SoapHeader.size(); 
    }
    
    /**
     * Returns the index of the appended header, which is also the index in the event name.
     */
    public int addSoapHeader(String value) { 
	_SoapHeader.add(value);
	if(eventListeners != null) {
	    PropertyChangeEvent event = new PropertyChangeEvent(this, "soapHeader.i" + (_SoapHeader.size()-1), null, value);
	    eventListeners.firePropertyChange(event);
	}
	return _SoapHeader.size()-1; 
    }
    
    public int removeSoapHeader(String value) { 
	int pos = _SoapHeader.indexOf(value);
	if(pos >= 0) {
	    _SoapHeader.remove(pos);
	    if(eventListeners != null) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, "soapHeader.i" + pos, value, null);
		eventListeners.firePropertyChange(event);
	    }
	}
	return pos; 
    }
    
    /**
     * Each non-null element receives this object's support before it is stored, so later changes
     * inside the children reach the same listeners; null elements are stored as given.
     */
    public void setPropertyInfo(PropertyInfo[] value) { 
	if(value == null)
	    value = new PropertyInfo[0]; //set it to empty array
	for(int i = 0; i < value.length; ++i)
	    if(value[i] != null)
		value[i]._setPropertyChangeSupport(eventListeners);
	PropertyChangeEvent event = null;
	if(eventListeners != null)
	    event = new PropertyChangeEvent(this, "propertyInfo", getPropertyInfo(), value);
	_PropertyInfo.clear();
	for(int i = 0; i < value.length; ++i)
	    _PropertyInfo.add(value[i]);
	if(eventListeners != null)
	    eventListeners.firePropertyChange(event);
    }
    
    public void setPropertyInfo(int index, PropertyInfo value) { 
	// A null value throws here, before any event or change.
	value._setPropertyChangeSupport(eventListeners);
	if(eventListeners != null) {
	    PropertyChangeEvent event = new PropertyChangeEvent(this, "propertyInfo.i" + index, _PropertyInfo.get(index), value);
	    eventListeners.firePropertyChange(event);
	}
	_PropertyInfo.set(index, value);
    }
    
    public PropertyInfo[] getPropertyInfo() { 
	PropertyInfo[] arr = new PropertyInfo[_PropertyInfo.size()];
	return (PropertyInfo[])_PropertyInfo.toArray(arr); 
    }
    
    public List fetchPropertyInfoList() { 
	return _PropertyInfo; 
    }
    
    public PropertyInfo getPropertyInfo(int index) { 
	return (PropertyInfo)_PropertyInfo.get(index); 
    }
    
    public int sizePropertyInfo() { 
	return _PropertyInfo.size(); 
    }
    
    /**
     * The child is linked to the shared support before it is appended, so the child reports its
     * own changes from then on.
     */
    public int addPropertyInfo(PropertyInfo value) { 
	value._setPropertyChangeSupport(eventListeners);
	_PropertyInfo.add(value);
	if(eventListeners != null) {
	    PropertyChangeEvent event = new PropertyChangeEvent(this, "propertyInfo.i" + (_PropertyInfo.size()-1), null, value);
	    eventListeners.firePropertyChange(event);
	}
	return _PropertyInfo.size()-1; 
    }
    
    public int removePropertyInfo(PropertyInfo value) { 
	int pos = _PropertyInfo.indexOf(value);
	if(pos >= 0) {
	    _PropertyInfo.remove(pos);
	    if(eventListeners != null) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, "propertyInfo.i" + pos, value, null);
		eventListeners.firePropertyChange(event);
	    }
	}
	return pos; 
    }
    
    
    /**
     * Child elements are written one tab deeper than indent; for example, indent "\t" puts
     * children at "\t\t". Class name and header text go through WebServiceClient.writeXML, while
     * comment text is written unchanged.
     */
    public void writeNode(java.io.Writer out, String nodeName, String indent) throws java.io.IOException {
	
	out.write(indent);
	out.write("<"); out.write(nodeName); out.write(">\n");
	
	String nextIndent = indent + "\t";
	for (Iterator _iter = _Comments.iterator(); _iter.hasNext();) {
	    String element = (String) _iter.next();
	    if(element != null) {
		out.write(nextIndent);
		out.write("<!--");
		out.write(element);
		out.write("-->\n");
	    }
	}
	// A null class name leaves out the CLASS_NAME element entirely.
	if(_ClassName != null) {
	    out.write(nextIndent);
	    out.write("<CLASS_NAME"); out.write(">"); WebServiceClient.writeXML(out, _ClassName, false); out.write("</CLASS_NAME>"); out.write("\n");
	}
	for (Iterator _iter = _SoapHeader.iterator(); _iter.hasNext();) {
	    String element = (String) _iter.next();
	    if(element != null) {
		out.write(nextIndent);
		out.write("<SOAP_HEADER"); out.write(">"); WebServiceClient.writeXML(out, element, false); out.write("</SOAP_HEADER>"); out.write("\n");
	    }
	}
	// Each PropertyInfo writes its own PROPERTY_INFO element at the child indent.
	for (Iterator _iter = _PropertyInfo.iterator(); _iter.hasNext();) {
	    PropertyInfo element = (PropertyInfo) _iter.next();
	    if(element != null)
		element.writeNode(out, "PROPERTY_INFO", nextIndent);
	}
	out.write(indent);
	out.write("</"); out.write(nodeName); out.write(">\n");
    }
    /**
     * Appends to the current lists rather than clearing them, so reading twice duplicates entries;
     * for CLASS_NAME the last one read wins. Children with other names, and text nodes, are
     * ignored.
     */
    public void readNode(org.w3c.dom.Node node) {
	org.w3c.dom.NodeList children = node.getChildNodes();
	int size = children.getLength();
	for(int i = 0; i < size; ++i) {
	    org.w3c.dom.Node childNode = children.item(i);
	    // Names are interned so the == comparisons against literals below match. The local name is
	    // used when the DOM is namespace-aware, and the full node name otherwise.
	    String childNodeName = childNode.getLocalName() == null ? childNode.getNodeName().intern() : childNode.getLocalName().intern();
	    // An element with no child node yields an empty string instead of null.
	    String childNodeValue = "";
	    if(childNode.getFirstChild() != null)
		childNodeValue = childNode.getFirstChild().getNodeValue();
	    if(childNode instanceof org.w3c.dom.Comment) {
		String aComments = ((org.w3c.dom.CharacterData)childNode).getData();
		_Comments.add(aComments);
	    } else if(childNodeName == "CLASS_NAME") {
		_ClassName = (childNodeValue);
	    } else if(childNodeName == "SOAP_HEADER") {
		String aSoapHeader = ((childNodeValue));
		_SoapHeader.add(aSoapHeader);
	    } else if(childNodeName == "PROPERTY_INFO") {
		// The new child shares this object's support before it parses its own subtree.
		PropertyInfo aPropertyInfo = new PropertyInfo();
		aPropertyInfo._setPropertyChangeSupport(eventListeners);
		aPropertyInfo.readNode(childNode);
		_PropertyInfo.add(aPropertyInfo);
	    }
	}
    }
        
    /**
     * Fails only when the class name is null, or when a non-null PropertyInfo child fails its own
     * validate; comments and headers are only fetched.
     */
    public void validate() throws WebServiceClient.ValidateException {
	boolean restrictionFailure = false;
	
	// Validating property comments
	for(int _index = 0; _index < sizeComments(); ++ _index) {
	    getComments(_index);
	}
	
	// Validating property className
	if (getClassName() == null) {
	    throw new WebServiceClient.ValidateException("getClassName() == null", "className", this);
	}
	// Validating property soapHeader
	for(int _index = 0; _index < sizeSoapHeader(); ++ _index) {
	    getSoapHeader(_index);
	}
	// Validating property propertyInfo
	for(int _index = 0; _index < sizePropertyInfo(); ++ _index) {
	    PropertyInfo element = getPropertyInfo(_index);
	    if(element != null) {
		element.validate();
	    }
	}
    }
    
    private PropertyChangeSupport eventListeners;
    /**
     * The support is created on first use. The listener is also registered on each current
     * non-null child; children added later are linked through _setPropertyChangeSupport instead.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
	if(eventListeners == null)
	    eventListeners = new PropertyChangeSupport(this);
	eventListeners.addPropertyChangeListener(listener);
	
	for (Iterator _iter = _PropertyInfo.iterator(); _iter.hasNext();) {
	    PropertyInfo element = (PropertyInfo) _iter.next();
	    if(element != null)
		element.addPropertyChangeListener(listener);
	}
    }
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
	if(eventListeners == null)
	    return;
	eventListeners.removePropertyChangeListener(listener);
	for (Iterator _iter = _PropertyInfo.iterator(); _iter.hasNext();) {
	    PropertyInfo element = (PropertyInfo) _iter.next();
	    if(element != null)
		element.removePropertyChangeListener(listener);
	}
	// hasListeners(null) checks for listeners of all properties. Once none remain, the support is
	// dropped, and setters stop building events.
	if(!eventListeners.hasListeners(null))
	    eventListeners = null;
    }
    /**
     * Replaces the support outright, letting a parent share its own; listeners registered only on
     * the old support no longer hear this object's changes.
     */
    public void _setPropertyChangeSupport(java.beans.PropertyChangeSupport listeners) {
	eventListeners = listeners;
    }
    /**
     * The name is interned so == matches the literals. A plain name appends one element, while a
     * name ending in "[]" replaces the whole list. A value of the wrong type throws
     * ClassCastException, a null name is ignored, and an unknown name throws.
     */
    public void changePropertyByName(String name, Object value) {
	if(name == null) return;
	name = name.intern();
	if(name == "comments") {
	    addComments((String)value);
	} else if(name == "comments[]") {
	    setComments((String[])value);
	} else if(name == "className") {
	    setClassName((String)value);
	} else if(name == "soapHeader") {
	    addSoapHeader((String)value);
	} else if(name == "soapHeader[]") {
	    setSoapHeader((String[])value);
	} else if(name == "propertyInfo") {
	    addPropertyInfo((PropertyInfo)value);
	} else if(name == "propertyInfo[]") {
	    setPropertyInfo((PropertyInfo[])value);
	} else {
	    throw new IllegalArgumentException(name + " is not a valid property name for MessageHandlerInfo");
	}
    }
    /**
     * The name is not interned here, so it matches only when it is the same interned String, such
     * as a literal; otherwise this throws IllegalArgumentException.
     */
    public Object fetchPropertyByName(String name) {
	if(name == "comments[]") {
	    return getComments();
	} else if(name == "className") {
	    return getClassName();
	} else if(name == "soapHeader[]") {
	    return getSoapHeader();
	} else if(name == "propertyInfo[]") {
	    return getPropertyInfo();
	} else {
	    throw new IllegalArgumentException(name + " is not a valid property name for MessageHandlerInfo");
	}
    }
    /**
     * With recursive set, each child's descendants are listed before the child itself.
     */
    public Object[] childBeans(boolean recursive) {
	List children = new java.util.LinkedList();
	childBeans(recursive, children);
	Object[] result = new Object[children.size()];
	return children.toArray(result);
    }
    /**
     * Only PropertyInfo children count as child beans; strings are not included.
     */
    public void childBeans(boolean recursive, java.util.List beans) {
	for (Iterator _iter = _PropertyInfo.iterator(); _iter.hasNext();) {
	    PropertyInfo element = (PropertyInfo) _iter.next();
	    if(element != null) {
		if(recursive)
		    element.childBeans(true, beans);
		beans.add(element);
	    }
	}
    }
    /**
     * Compares all three lists element by element in order, plus the class name. The size checks
     * come first, so each loop covers every element.
     */
    public boolean equals(Object o) {
	if ( o == this ) return true;
	if ( !(o instanceof MessageHandlerInfo)) return false;
	MessageHandlerInfo inst = (MessageHandlerInfo)o;
	if(sizeComments() != inst.sizeComments()) return false;
	Iterator it, it2;
	for (it = _Comments.iterator(), it2 = inst._Comments.iterator(); it.hasNext() && it2.hasNext();) {
	    String element = (String) it.next();
	    String element2 = (String) it2.next();
	    if(element == null ? element2 != null : !element.equals(element2)) return false;
	}
	if(_ClassName == null ? inst._ClassName != null : !_ClassName.equals(inst._ClassName)) return false;
	if(sizeSoapHeader() != inst.sizeSoapHeader()) return false;
	for (it = _SoapHeader.iterator(), it2 = inst._SoapHeader.iterator(); it.hasNext() && it2.hasNext();) {
	    String element = (String) it.next();
	    String element2 = (String) it2.next();
	    if(element == null ? element2 != null : !element.equals(element2)) return false;
	}
	if(sizePropertyInfo() != inst.sizePropertyInfo()) return false;
	for (it = _PropertyInfo.iterator(), it2 = inst._PropertyInfo.iterator(); it.hasNext() && it2.hasNext();) {
	    PropertyInfo element = (PropertyInfo) it.next();
	    PropertyInfo element2 = (PropertyInfo) it2.next();
	    if(element == null ? element2 != null : !element.equals(element2)) return false;
	}
	return true;
    }

    /**
     * Starts at 17 and multiplies by 37 before adding each field's hash. List hashes depend on
     * element order, which matches the ordered comparison in equals.
     */
    public int hashCode() {
	int result = 17;
	result = 37 * result + (_Comments == null ? 0 : _Comments.hashCode());
	result = 37 * result + (_ClassName == null ? 0 : _ClassName.hashCode());
	result = 37 * result + (_SoapHeader == null ? 0 : _SoapHeader.hashCode());
	result = 37 * result + (_PropertyInfo == null ? 0 : _PropertyInfo.hashCode());
	return result;
    }
}
