/*
 * MessageHandler keeps three ordered lists (comment strings, nested MessageHandlerInfo beans and
 * actor-role strings) and converts them between a DOM element, XML text and bean property events.
 * readNode appends entries parsed from an element's children, and writeNode writes them back in a
 * fixed order: comments, then MESSAGE_HANDLER_INFO children, then ACTOR_ROLE elements. Setters,
 * add and remove methods fire PropertyChangeEvents through one shared PropertyChangeSupport, and
 * the setters, add methods and readNode hand that support to nested MessageHandlerInfo beans so
 * they report to the same listeners. validate requires at least one MessageHandlerInfo and
 * delegates to each one.
 */
package com.sun.forte4j.webdesigner.client.dd.client;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageHandler {
    /**
     * Comment text, without the comment delimiters; readNode fills it from DOM comment nodes and
     * writeNode emits each non-null entry as an XML comment.
     */
    private List _Comments;
    
    /**
     * Nested beans. validate rejects an empty list, and null entries are skipped by writeNode,
     * validate, listener registration and childBeans.
     */
    private List _MessageHandlerInfo;
    
    private List _ActorRole;
    
    /**
     * Stays null until a listener is added or a support is passed in. Every fire site checks for
     * null, so no events are built when nobody listens.
     */
    private java.beans.PropertyChangeSupport eventListeners;
    
    public MessageHandler() {
        _Comments = new ArrayList();
        _MessageHandlerInfo = new ArrayList();
        _ActorRole = new ArrayList();
    }
    
    /**
     * String entries are added as the same objects, while each MessageHandlerInfo is copied
     * through its own copy constructor. The listener support is shared rather than copied, so
     * changes made to the copy reach the source's listeners.
     */
    public MessageHandler(MessageHandler source) {
        _Comments = new ArrayList();
        for(Iterator it = source._Comments.iterator(); it.hasNext();) {
            _Comments.add((String) it.next());
        }
        _MessageHandlerInfo = new ArrayList();
        for(Iterator it = source._MessageHandlerInfo.iterator(); it.hasNext();) {
            _MessageHandlerInfo.add(new MessageHandlerInfo((MessageHandlerInfo) it.next()));
        }
        _ActorRole = new ArrayList();
        for(Iterator it = source._ActorRole.iterator(); it.hasNext();) {
            _ActorRole.add((String) it.next());
        }
        this.eventListeners = source.eventListeners;
    }
    
    /**
     * Null is treated as an empty array, and that substituted array is what the event carries as
     * its new value.
     */
    public void setComments(String[] value) {
        if (value == null) {
            value = new String[0];
        }
        PropertyChangeEvent event = null;
        // The event is built before the clear, so getComments still returns a snapshot of the old
        // contents as the old value.
        if (eventListeners != null) {
            event = new PropertyChangeEvent(this, "comments", getComments(), value);
        }
        _Comments.clear();
        for(int i = 0; i<value.length; i++)
            _Comments.add(value[i]);
        if (eventListeners != null) {
            eventListeners.firePropertyChange(event);
        }
    }
    
    /**
     * The event fires before the set, so listeners run while the list still holds the old value.
     * The property name carries the index, for example "comments.i2" for index 2. An out-of-range
     * index throws from get when listeners exist, otherwise from set.
     */
    public void setComments(int index, String value) {
        if (eventListeners != null) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, "comments.i"+index, _Comments.get(index), value);
            eventListeners.firePropertyChange(event);
        }
        _Comments.set(index, value);
    }
    
    /**
     * toArray fills the presized array, so the caller gets a fresh array, and changing it leaves
     * the list untouched.
     */
    public String[] getComments() {
        String[] arr = new String[_Comments.size()];
        return (String[]) _Comments.toArray(arr);
    }
    
    /**
     * Returns the live list: changes made through it fire no events and bypass the setters.
     */
    public List fetchCommentsList() {
        return _Comments;
    }
    
    public String getComments(int index) {
        return (String) _Comments.get(index);
    }
    
    public int sizeComments() {
        return _Comments.size();
    }
    
    /**
     * Returns the new element's index. With two comments already stored, the value lands at index
     * 2, and the event is named "comments.i2" with old value null.
     */
    public int addComments(String value) {
        _Comments.add(value);
        if (eventListeners != null) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, "comments.i"+(_Comments.size()-1), null, value);
            eventListeners.firePropertyChange(event);
        }
        return _Comments.size()-1;
    }
    
    /**
     * indexOf compares with equals, so only the first matching entry is removed. Returns -1 and
     * fires nothing when the value is absent; otherwise the event names the position it was
     * removed from.
     */
    public int removeComments(String value) {
        int pos = _Comments.indexOf(value);
        if (pos >= 0) {
            _Comments.remove(pos);
            if (eventListeners != null) {
                PropertyChangeEvent event = new PropertyChangeEvent(this, "comments.i"+pos, value, null);
                eventListeners.firePropertyChange(event);
            }
        }
        return pos;
    }
    
    /**
     * Null entries are kept in the list but skip the support hand-off. Non-null entries receive
     * the support even when it is null, which detaches them from earlier listeners.
     */
    public void setMessageHandlerInfo(MessageHandlerInfo[] value) {
        if (value == null) {
            value = new MessageHandlerInfo[0];
        }
        for(int i = 0; i<value.length;++i) {
            if (value[i] != null) {
                value[i]._setPropertyChangeSupport(eventListeners);
            }
        }
        PropertyChangeEvent event = null;
        if (eventListeners != null) {
            event = new PropertyChangeEvent(this, "messageHandlerInfo", getMessageHandlerInfo(), value);
        }
        _MessageHandlerInfo.clear();
        for(int i = 0; i<value.length; i++)
            _MessageHandlerInfo.add(value[i]);
        if (eventListeners != null) {
            eventListeners.firePropertyChange(event);
        }
    }
    
    /**
     * value must be non-null, since its support is set before anything else. Otherwise the method
     * follows the same fire-then-set order and index rules as setComments(int, String).
     */
    public void setMessageHandlerInfo(int index, MessageHandlerInfo value) {
        value._setPropertyChangeSupport(eventListeners);
        if (eventListeners != null) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, "messageHandlerInfo.i"+index, _MessageHandlerInfo.get(index), value);
            eventListeners.firePropertyChange(event);
        }
        _MessageHandlerInfo.set(index, value);
    }
    
    /**
     * Returns a copied array; nested beans in it are the same objects as in the list.
     */
    public MessageHandlerInfo[] getMessageHandlerInfo() {
        MessageHandlerInfo[] arr = new MessageHandlerInfo[_MessageHandlerInfo.size()];
        return (MessageHandlerInfo[]) _MessageHandlerInfo.toArray(arr);
    }
    
    public List fetchMessageHandlerInfoList() {
        return _MessageHandlerInfo;
    }
    
    public MessageHandlerInfo getMessageHandlerInfo(int index) {
        return (MessageHandlerInfo) _MessageHandlerInfo.get(index);
    }
    
    public int sizeMessageHandlerInfo() {
        return _MessageHandlerInfo.size();
    }
    
    /**
     * value must be non-null. It gets the shared support before it is appended, and the returned
     * index and event name follow addComments.
     */
    public int addMessageHandlerInfo(MessageHandlerInfo value) {
        value._setPropertyChangeSupport(eventListeners);
        _MessageHandlerInfo.add(value);
        if (eventListeners != null) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, "messageHandlerInfo.i"+(_MessageHandlerInfo.size()-1), null, value);
            eventListeners.firePropertyChange(event);
        }
        return _MessageHandlerInfo.size()-1;
    }
    
    /**
     * Same first-match, -1-when-absent rule as removeComments; equality here is
     * MessageHandlerInfo.equals.
     */
    public int removeMessageHandlerInfo(MessageHandlerInfo value) {
        int pos = _MessageHandlerInfo.indexOf(value);
        if (pos >= 0) {
            _MessageHandlerInfo.remove(pos);
            if (eventListeners != null) {
                PropertyChangeEvent event = new PropertyChangeEvent(this, "messageHandlerInfo.i"+pos, value, null);
                eventListeners.firePropertyChange(event);
            }
        }
        return pos;
    }
    
    /**
     * Same null handling and snapshot-before-clear order as setComments, under the property name
     * "actorRole".
     */
    public void setActorRole(String[] value) {
        if (value == null) {
            value = new String[0];
        }
        PropertyChangeEvent event = null;
        if (eventListeners != null) {
            event = new PropertyChangeEvent(this, "actorRole", getActorRole(), value);
        }
        _ActorRole.clear();
        for(int i = 0; i<value.length; i++)
            _ActorRole.add(value[i]);
        if (eventListeners != null) {
            eventListeners.firePropertyChange(event);
        }
    }
    
    /**
     * Fires "actorRole.i"+index before replacing the entry, as setComments(int, String) does.
     */
    public void setActorRole(int index, String value) {
        if (eventListeners != null) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, "actorRole.i"+index, _ActorRole.get(index), value);
            eventListeners.firePropertyChange(event);
        }
        _ActorRole.set(index, value);
    }
    
    public String[] getActorRole() {
        String[] arr = new String[_ActorRole.size()];
        return (String[]) _ActorRole.toArray(arr);
    }
    
    public List fetchActorRoleList() {
        return _ActorRole;
    }
    
    public String getActorRole(int index) {
        return (String) _ActorRole.get(index);
    }
    
    public int sizeActorRole() {
        return _ActorRole.size();
    }
    
    /**
     * Appends and returns the new index; the event name is "actorRole.i" plus that index.
     */
    public int addActorRole(String value) {
        _ActorRole.add(value);
        if (eventListeners != null) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, "actorRole.i"+(_ActorRole.size()-1), null, value);
            eventListeners.firePropertyChange(event);
        }
        return _ActorRole.size()-1;
    }
    
    /**
     * Removes the first equal entry only, or returns -1 with no event.
     */
    public int removeActorRole(String value) {
        int pos = _ActorRole.indexOf(value);
        if (pos >= 0) {
            _ActorRole.remove(pos);
            if (eventListeners != null) {
                PropertyChangeEvent event = new PropertyChangeEvent(this, "actorRole.i"+pos, value, null);
                eventListeners.firePropertyChange(event);
            }
        }
        return pos;
    }
    
    /**
     * For nodeName "X" and indent "", the output opens with "<X>\n" and closes with "</X>\n", and
     * every child line is indented by one tab. Comment text is written unchanged between the
     * comment delimiters, while actor-role text goes through WebServiceClient.writeXML.
     */
    public void writeNode(Writer out, String nodeName, String indent)
    throws IOException {
        
        // Start element
        out.write(indent);
        out.write("<");
        out.write(nodeName);
        out.write(
        
        ">\n"
        );
        // Child indent, one tab deeper; nested MessageHandlerInfo beans receive it as their own
        // base indent.
        String s = indent +"\t";
        for(Iterator it = _Comments.iterator(); it.hasNext(); ) {
            String element = (String) it.next();
            if (element != null) {
                
                out.write(s);
                out.write("<!--");
                out.write(element);
                out.write("-->\n");
            }
        }
        
        for(Iterator it = _MessageHandlerInfo.iterator(); it.hasNext(); ) {
            MessageHandlerInfo element = (MessageHandlerInfo) it.next();
            if (element != null) {
                
                // Each nested bean writes its own element under the fixed name
                // MESSAGE_HANDLER_INFO, which readNode matches below.
                element.writeNode(out, "MESSAGE_HANDLER_INFO", s);
            }
        }
        
        for(Iterator it = _ActorRole.iterator(); it.hasNext(); ) {
            String element = (String) it.next();
            if (element != null) {
                
                out.write(s);
                out.write("<ACTOR_ROLE");
                out.write(">");
                WebServiceClient.writeXML(out, element, false);
                out.write("</ACTOR_ROLE>\n");
            }
        }
        
        // end element
        out.write(indent);
        out.write("</"+nodeName+">\n");
    }
    
    /**
     * Appends to the existing lists without clearing them, so reading into a filled bean or
     * reading twice duplicates entries. Children with unrecognised names are ignored.
     */
    public void readNode(org.w3c.dom.Node node) {
        org.w3c.dom.NodeList children = node.getChildNodes();
        int size = children.getLength();
        for (int i = 0; i < size; i++) {
            org.w3c.dom.Node childNode = children.item(i);
            
            // The local name is preferred when the DOM is namespace-aware. The name is interned so
            // the == comparisons against string literals below work.
            String childNodeName = (childNode.getLocalName() == null ?
                childNode.getNodeName().intern() :
                    childNode.getLocalName().intern());
                    
                    // Only the first child's value is taken, so text split across several nodes
                    // keeps just the first piece. The value stays "" for an empty element, and it
                    // is null when the first child is an element.
                    String childNodeValue = "";
                    if (childNode.getFirstChild() != null) {
                        childNodeValue = childNode.getFirstChild().getNodeValue();
                    }
                    
                    // Comments are checked by node type rather than by name, because comment nodes
                    // carry no element name.
                    if (childNode instanceof org.w3c.dom.Comment) {
                        String aComments = ((org.w3c.dom.CharacterData) childNode).getData();
                        _Comments.add(aComments);
                    }
                    else if (childNodeName == "MESSAGE_HANDLER_INFO") {
                        MessageHandlerInfo aMessageHandlerInfo;
                        aMessageHandlerInfo = new MessageHandlerInfo();
                        // The support is attached before reading, so the nested bean shares this
                        // handler's listeners from the start.
                        aMessageHandlerInfo._setPropertyChangeSupport(eventListeners);
                        aMessageHandlerInfo.readNode(childNode);
                        
                        _MessageHandlerInfo.add(aMessageHandlerInfo);
                    }
                    else if (childNodeName == "ACTOR_ROLE") {
                        String aActorRole;
                        aActorRole = childNodeValue;
                        
                        _ActorRole.add(aActorRole);
                    }
        }
    }
    
    /**
     * The comment and actor-role loops only read each entry and enforce no rule. The one hard
     * requirement is a non-empty messageHandlerInfo list, after which each non-null nested bean
     * validates itself.
     */
    public void validate()
    throws WebServiceClient.ValidateException {
        boolean restrictionFailure = false;
        // Validating property comments
        for (int _index = 0; _index < sizeComments(); ++_index) {
            getComments(_index);
        }
        // Validating property messageHandlerInfo
        if (sizeMessageHandlerInfo() == 0) {
            throw new WebServiceClient.ValidateException("sizeMessageHandlerInfo() == 0", "messageHandlerInfo", this);  // NOI18N
        }
        for (int _index = 0; _index < sizeMessageHandlerInfo(); ++_index) {
            MessageHandlerInfo element = getMessageHandlerInfo(_index);
            if (element != null) {
                element.validate();
            }
        }
        // Validating property actorRole
        for (int _index = 0; _index < sizeActorRole(); ++_index) {
            getActorRole(_index);
        }
    }
    
    /**
     * Creates the support lazily and also registers the listener on each nested bean currently in
     * the list. Beans added later receive the shared support through the add and set methods
     * instead.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        if (eventListeners == null) {
            eventListeners = new java.beans.PropertyChangeSupport(this);
        }
        eventListeners.addPropertyChangeListener(listener);
        
        for(Iterator it = _MessageHandlerInfo.iterator(); it.hasNext();) {
            MessageHandlerInfo element = (MessageHandlerInfo)it.next();
            if (element != null) {
                element.addPropertyChangeListener(listener);
            }
        }
    }
    
    /**
     * Does nothing when no support exists. Once the support reports no listeners left, the field
     * drops back to null so later changes skip building events.
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        if (eventListeners == null) {
            return;
        }
        
        eventListeners.removePropertyChangeListener(listener);
        
        for(Iterator it = _MessageHandlerInfo.iterator(); it.hasNext();) {
            MessageHandlerInfo element = (MessageHandlerInfo)it.next();
            if (element != null) {
                element.removePropertyChangeListener(listener);
            }
        }
        if (!eventListeners.hasListeners(null)) eventListeners = null;
    }
    
    /**
     * Replaces the support outright: listeners on the old one are not carried over, and nested
     * beans keep whatever support they already hold.
     */
    public void _setPropertyChangeSupport(java.beans.PropertyChangeSupport listeners) {
        this.eventListeners = listeners;
    }
    
    /**
     * A null name is ignored, and an unknown name throws. The name is interned so == matches the
     * literals. Plain names append one element, and names ending in "[]" replace the whole list; a
     * value of the wrong type fails at the cast.
     */
    public void changePropertyByName(String name, Object value) {
        if (name == null) {
            return;
        }
        name = name.intern();
        
        if (name == "comments") {
            addComments((String) value);
        }
        else if (name == "comments[]") {
            setComments((String[]) value);
        }
        else if (name == "messageHandlerInfo") {
            addMessageHandlerInfo((com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo) value);
        }
        else if (name == "messageHandlerInfo[]") {
            setMessageHandlerInfo((com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo[]) value);
        }
        else if (name == "actorRole") {
            addActorRole((String) value);
        }
        else if (name == "actorRole[]") {
            setActorRole((String[]) value);
        }
        else {
            throw new IllegalArgumentException(name+" is not a valid property name for MessageHandler");
        }
    }
    
    /**
     * The name is compared by reference without interning, so it must be an interned string such
     * as a literal; any other string falls through to the exception.
     */
    public Object fetchPropertyByName(String name) {
        if (name == "comments[]") {
            return getComments();
        }
        if (name == "messageHandlerInfo[]") {
            return getMessageHandlerInfo();
        }
        if (name == "actorRole[]") {
            return getActorRole();
        }
        else {
            throw new IllegalArgumentException(name+" is not a valid property name for MessageHandler");
        }
    }
    
    /**
     * Collects into a linked list through the overload below, then copies the result into an
     * Object array.
     */
    public Object[] childBeans(boolean recursive) {
        List children = new java.util.LinkedList();
        childBeans(recursive, children);
        Object[] result = new Object[children.size()];
        return children.toArray(result);
    }
    
    /**
     * When recursive, a nested bean's own descendants are added before the bean itself, so the
     * result lists children before their parents. Null entries are skipped.
     */
    public void childBeans(boolean recursive, List beans) {
        
        for(Iterator it = _MessageHandlerInfo.iterator(); it.hasNext();) {
            MessageHandlerInfo element = (MessageHandlerInfo)it.next();
            if (element != null) {
                if (recursive) {
                    element.childBeans(true, beans);
                }
                beans.add(element);
            }
        }
    }
    
    /**
     * Compares the three lists in order, element by element; nested beans use
     * MessageHandlerInfo.equals, and the listener support is ignored. Because sizes are checked
     * first, the paired iterators always run out together.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MessageHandler)) {
            return false;
        }
        MessageHandler inst = (MessageHandler) o;
        if (this.sizeComments() != inst.sizeComments()) {
            return false;
        }
        for(Iterator it = _Comments.iterator(), it2 = inst._Comments.iterator(); it.hasNext() && it2.hasNext();) {
            String element = (String) it.next();
            String element2 = (String) it2.next();
            if (element == null ? element2 != null : !element.equals(element2)) {
                return false;
            }
        }
        if (this.sizeMessageHandlerInfo() != inst.sizeMessageHandlerInfo()) {
            return false;
        }
        for(Iterator it = _MessageHandlerInfo.iterator(), it2 = inst._MessageHandlerInfo.iterator(); it.hasNext() && it2.hasNext();) {
            MessageHandlerInfo element = (MessageHandlerInfo) it.next();
            MessageHandlerInfo element2 = (MessageHandlerInfo) it2.next();
            if (element == null ? element2 != null : !element.equals(element2)) {
                return false;
            }
        }
        if (this.sizeActorRole() != inst.sizeActorRole()) {
            return false;
        }
        for(Iterator it = _ActorRole.iterator(), it2 = inst._ActorRole.iterator(); it.hasNext() && it2.hasNext();) {
            String element = (String) it.next();
            String element2 = (String) it2.next();
            if (element == null ? element2 != null : !element.equals(element2)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Combines the three list hashes with the 17/37 scheme. With all lists empty, each list hash
     * is 1: 17*37+1=630, then 630*37+1=23311, then 23311*37+1=862508.
     */
    public int hashCode() {
        int result = 17;
        result = 37*result + (this._Comments == null ? 0 : this._Comments.hashCode());
        result = 37*result + (this._MessageHandlerInfo == null ? 0 : this._MessageHandlerInfo.hashCode());
        result = 37*result + (this._ActorRole == null ? 0 : this._ActorRole.hashCode());
        
        return result;
    }
}
