/*
 * Holds one web service client description as a tree of beans and moves it to and from XML. read
 * parses a stream into a DOM. readNode then fills fields from the root element's attribute and
 * children, building nested Source, RuntimeType, PresentationType, DocumentRef, LibraryRef,
 * ClassRef and MessageHandler objects, and writeNode writes the same element names back in a fixed
 * order. Setters and list mutators share one PropertyChangeSupport with the nested beans and fire
 * events only once addPropertyChangeListener has created it. validate, equals, hashCode,
 * childBeans and the by-name accessors each walk the same fields, so a new property has to be
 * added to each of them.
 */
package com.sun.forte4j.webdesigner.client.dd.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Root bean of the tree. Its own fields are plain strings, flags and lists, while nested objects
 * write, read, validate and list their own content through the calls made on them here.
 */
public class WebServiceClient {

	/**
	 * Comment texts, kept in order. readNode collects XML comments found directly under the root
	 * here, and writeNode writes them back as comment nodes right after the opening tag.
	 */
	private List _Comments = new ArrayList();
	private String _Version;
	private String _PackageName;
	private String _SimpleName;
	/**
	 * Source entries. validate requires at least one, so an empty list fails validation even
	 * though writeNode simply writes nothing for it.
	 */
	private List _Source = new ArrayList();
	private RuntimeType _RuntimeType;
	private PresentationType _PresentationType;
	/**
	 * Presence flag. writeNode emits an empty GENERATE_PRESENTATION element only when it is true
	 * and nothing when it is false, and the other boolean fields below follow the same scheme.
	 */
	private boolean _GeneratePresentation;
	/**
	 * Null means absent: writeNode skips a null string field entirely, while an empty string still
	 * yields an empty element.
	 */
	private String _PresentationFolder;
	private List _DocumentRef = new ArrayList();
	private List _LibraryRef = new ArrayList();
	private List _ClassRef = new ArrayList();
	private String _WelcomePage;
	private String _ExceptionPage;
	private String _SoapRpcUrl;
	private boolean _SearchSchemaSubtypes;
	private MessageHandler _MessageHandler;
	private boolean _Conversational;
	private boolean _BasicAuthentication;
	private boolean _UseDataHandlerOnly;
	private boolean _Encrypted;
	private String _WscompileVersion;
	/**
	 * Null until addPropertyChangeListener runs. Every mutator tests it before building an event,
	 * so no events are created while it is null. Nested beans are handed this same reference.
	 */
	private PropertyChangeSupport eventListeners;
	
	/**
	 * Fresh instances start with empty strings for the version and both names and with new
	 * RuntimeType and PresentationType objects. The null checks in validate therefore pass on a
	 * new client, which fails only on its empty source list: new WebServiceClient().validate()
	 * throws with property name "source".
	 */
	public WebServiceClient() {
		_Version = "";
		_PackageName = "";
		_SimpleName = "";
		_RuntimeType = new RuntimeType();
		_PresentationType = new PresentationType();
	}

	/**
	 * Strings and flags are copied by reference, and each nested bean is rebuilt with its own copy
	 * constructor, so edits to the copy's children do not reach the source's children. The
	 * listener support is shared rather than copied, so listeners registered on the source also
	 * receive events from the copy.
	 */
	public WebServiceClient(WebServiceClient source) {
		for (Iterator it = source._Comments.iterator(); it.hasNext(); )
			_Comments.add((String)it.next());
		_Version = source._Version;
		_PackageName = source._PackageName;
		_SimpleName = source._SimpleName;
		for (Iterator it = source._Source.iterator(); it.hasNext(); )
			_Source.add(new Source((Source)it.next()));
		_RuntimeType = new RuntimeType(source._RuntimeType);
		_PresentationType = new PresentationType(source._PresentationType);
		_GeneratePresentation = source._GeneratePresentation;
		_PresentationFolder = source._PresentationFolder;
		for (Iterator it = source._DocumentRef.iterator(); it.hasNext(); )
			_DocumentRef.add(new DocumentRef((DocumentRef)it.next()));
		for (Iterator it = source._LibraryRef.iterator(); it.hasNext(); )
			_LibraryRef.add(new LibraryRef((LibraryRef)it.next()));
		for (Iterator it = source._ClassRef.iterator(); it.hasNext(); )
			_ClassRef.add(new ClassRef((ClassRef)it.next()));
		_WelcomePage = source._WelcomePage;
		_ExceptionPage = source._ExceptionPage;
		_SoapRpcUrl = source._SoapRpcUrl;
		_SearchSchemaSubtypes = source._SearchSchemaSubtypes;
		// The message handler is optional, so a null handler in the source stays null in the copy.
		_MessageHandler = (source._MessageHandler == null) ? null : new MessageHandler(source._MessageHandler);
		_Conversational = source._Conversational;
		_BasicAuthentication = source._BasicAuthentication;
		_UseDataHandlerOnly = source._UseDataHandlerOnly;
		_Encrypted = source._Encrypted;
		_WscompileVersion = source._WscompileVersion;
		eventListeners = source.eventListeners;
	}
	
	/**
	 * Replaces the whole comment list, and a null array clears it. The event's old value is a
	 * snapshot array taken before clearing, and the event fires only after the list holds the new
	 * values.
	 */
	public void setComments(String[] value) {
		if (value == null) value = new String[0];
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "comments", getComments(), value);
		_Comments.clear();
		for (int i=0; i<value.length; i++) _Comments.add(value[i]);
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	/**
	 * Listeners are notified before the element is replaced, so a listener reading the list at
	 * that moment still sees the old value. The property name carries the index: index 2 gives
	 * "comments.i2". An index outside the list throws from the list before anything is stored.
	 */
	public void setComments(int index, String value) {
		if (eventListeners != null) {
			PropertyChangeEvent event = new PropertyChangeEvent(this, "comments.i" + index, _Comments.get(index), value);
			eventListeners.firePropertyChange(event);
		}
		_Comments.set(index, value);
	}
	
	/**
	 * Returns a new array on each call, so changing the array does not change this bean.
	 */
	public String[] getComments() {
		String[] arr = new String[_Comments.size()];
		return (String[])_Comments.toArray(arr);
	}
	
	/**
	 * Returns the live backing list. Changes made through it fire no events and bypass the
	 * listener wiring that the add and set methods perform.
	 */
	public List fetchCommentsList() {
		return _Comments;
	}
	
	/**
	 * An index outside the list throws IndexOutOfBoundsException from the list.
	 */
	public String getComments(int index) {
		return (String)_Comments.get(index);
	}
	
	public int sizeComments() {
		return _Comments.size();
	}
	
	/**
	 * Appends and returns the new element's index. With two comments already present, the new one
	 * lands at index 2 and the event is named "comments.i2" with a null old value.
	 */
	public int addComments(String value) {
		_Comments.add(value);
		if (eventListeners != null) {
			PropertyChangeEvent event = new PropertyChangeEvent(this, "comments.i" + (_Comments.size()-1), null, value);
			eventListeners.firePropertyChange(event);
		}
		return _Comments.size()-1;
	}
	
	/**
	 * Removes only the first element equal to value, as located by indexOf, and returns its former
	 * index, or -1 when nothing matches. No event fires for -1.
	 */
	public int removeComments(String value) {
		int pos = _Comments.indexOf(value);
		if (pos >= 0) {
			_Comments.remove(pos);
			if (eventListeners != null) {
				PropertyChangeEvent event = new PropertyChangeEvent(this, "comments.i" + pos, value, null);
				eventListeners.firePropertyChange(event);
			}
		}
		return pos;
	}
	
	/**
	 * Same pattern as every scalar setter below: the event is built with the current value before
	 * assignment and fired afterwards, so listeners already see the new state when notified.
	 */
	public void setVersion(String value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "version", getVersion(), value);
		_Version = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public String getVersion() {
		return _Version;
	}
	
	public void setPackageName(String value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "packageName", getPackageName(), value);
		_PackageName = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public String getPackageName() {
		return _PackageName;
	}
	
	public void setSimpleName(String value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "simpleName", getSimpleName(), value);
		_SimpleName = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public String getSimpleName() {
		return _SimpleName;
	}
	
	/**
	 * Each non-null array element is attached to this bean's listener support before being stored,
	 * so later changes inside those children reach the same listeners. Null elements are stored as
	 * given; writeNode, validate, childBeans and addPropertyChangeListener skip them.
	 */
	public void setSource(Source[] value) {
		if (value == null) value = new Source[0];
		for (int i=0; i<value.length; i++)
		if (value[i] != null) value[i]._setPropertyChangeSupport(eventListeners);
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "source", getSource(), value);
		_Source.clear();
		for (int i=0; i<value.length; i++) _Source.add(value[i]);
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	/**
	 * value must not be null, because it is dereferenced to attach the listener support before
	 * anything else runs. An index outside the list throws from the list.
	 */
	public void setSource(int index, Source value) {
		value._setPropertyChangeSupport(eventListeners);
		if (eventListeners != null) {
			PropertyChangeEvent event = new PropertyChangeEvent(this, "source.i" + index, _Source.get(index), value);
			eventListeners.firePropertyChange(event);
		}
		_Source.set(index, value);
	}
	
	public Source[] getSource() {
		Source[] arr = new Source[_Source.size()];
		return (Source[])_Source.toArray(arr);
	}
	
	/**
	 * Live list, with the same caveat as fetchCommentsList: direct edits fire nothing and do not
	 * attach listener support to new elements.
	 */
	public List fetchSourceList() {
		return _Source;
	}
	
	public Source getSource(int index) {
		return (Source)_Source.get(index);
	}
	
	public int sizeSource() {
		return _Source.size();
	}
	
	/**
	 * Attaches the new child to this bean's listener support, appends it and returns its index. A
	 * null value fails on the first line, before the list changes.
	 */
	public int addSource(Source value) {
		value._setPropertyChangeSupport(eventListeners);
		_Source.add(value);
		if (eventListeners != null) {
			PropertyChangeEvent event = new PropertyChangeEvent(this, "source.i" + (_Source.size()-1), null, value);
			eventListeners.firePropertyChange(event);
		}
		return _Source.size()-1;
	}
	
	/**
	 * Matching goes through equals on the list elements, so a different but equal Source object
	 * removes the stored one.
	 */
	public int removeSource(Source value) {
		int pos = _Source.indexOf(value);
		if (pos >= 0) {
			_Source.remove(pos);
			if (eventListeners != null) {
				PropertyChangeEvent event = new PropertyChangeEvent(this, "source.i" + pos, value, null);
				eventListeners.firePropertyChange(event);
			}
		}
		return pos;
	}
	
	/**
	 * A non-null value is attached to the shared listener support. Null is accepted and leaves no
	 * runtime type, which writeNode then omits and validate rejects.
	 */
	public void setRuntimeType(RuntimeType value) {
		if (value != null) value._setPropertyChangeSupport(eventListeners);
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "runtimeType", getRuntimeType(), value);
		_RuntimeType = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public RuntimeType getRuntimeType() {
		return _RuntimeType;
	}
	
	/**
	 * Same handling as setRuntimeType: null is stored as given and later fails validate.
	 */
	public void setPresentationType(PresentationType value) {
		if (value != null) value._setPropertyChangeSupport(eventListeners);
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "presentationType", getPresentationType(), value);
		_PresentationType = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public PresentationType getPresentationType() {
		return _PresentationType;
	}
	
	/**
	 * Boolean values travel in events as Boolean.TRUE or Boolean.FALSE because PropertyChangeEvent
	 * carries objects.
	 */
	public void setGeneratePresentation(boolean value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "generatePresentation",
			isGeneratePresentation()?Boolean.TRUE:Boolean.FALSE,
			value?Boolean.TRUE:Boolean.FALSE);
		_GeneratePresentation = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public boolean isGeneratePresentation() {
		return _GeneratePresentation;
	}
	
	public void setPresentationFolder(String value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "presentationFolder", getPresentationFolder(), value);
		_PresentationFolder = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public String getPresentationFolder() {
		return _PresentationFolder;
	}
	
	/**
	 * Same replace-and-attach pattern as setSource, applied to document references.
	 */
	public void setDocumentRef(DocumentRef[] value) {
		if (value == null) value = new DocumentRef[0];
		for (int i=0; i<value.length; i++)
		if (value[i] != null) value[i]._setPropertyChangeSupport(eventListeners);
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "documentRef", getDocumentRef(), value);
		_DocumentRef.clear();
		for (int i=0; i<value.length; i++) _DocumentRef.add(value[i]);
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	/**
	 * value must not be null, because it is attached to the listener support before the index is
	 * used.
	 */
	public void setDocumentRef(int index, DocumentRef value) {
		value._setPropertyChangeSupport(eventListeners);
		if (eventListeners != null) {
			PropertyChangeEvent event = new PropertyChangeEvent(this, "documentRef.i" + index, _DocumentRef.get(index), value);
			eventListeners.firePropertyChange(event);
		}
		_DocumentRef.set(index, value);
	}
	
	public DocumentRef[] getDocumentRef() {
		DocumentRef[] arr = new DocumentRef[_DocumentRef.size()];
		return (DocumentRef[])_DocumentRef.toArray(arr);
	}
	
	public List fetchDocumentRefList() {
		return _DocumentRef;
	}
	
	public DocumentRef getDocumentRef(int index) {
		return (DocumentRef)_DocumentRef.get(index);
	}
	
	public int sizeDocumentRef() {
		return _DocumentRef.size();
	}
	
	/**
	 * Returns the index of the appended reference, which is the list size minus one after adding.
	 */
	public int addDocumentRef(DocumentRef value) {
		value._setPropertyChangeSupport(eventListeners);
		_DocumentRef.add(value);
		if (eventListeners != null) {
			PropertyChangeEvent event = new PropertyChangeEvent(this, "documentRef.i" + (_DocumentRef.size()-1), null, value);
			eventListeners.firePropertyChange(event);
		}
		return _DocumentRef.size()-1;
	}
	
	public int removeDocumentRef(DocumentRef value) {
		int pos = _DocumentRef.indexOf(value);
		if (pos >= 0) {
			_DocumentRef.remove(pos);
			if (eventListeners != null) {
				PropertyChangeEvent event = new PropertyChangeEvent(this, "documentRef.i" + pos, value, null);
				eventListeners.firePropertyChange(event);
			}
		}
		return pos;
	}
	
	/**
	 * Same replace-and-attach pattern as setSource, applied to library references.
	 */
	public void setLibraryRef(LibraryRef[] value) {
		if (value == null) value = new LibraryRef[0];
		for (int i=0; i<value.length; i++)
		if (value[i] != null) value[i]._setPropertyChangeSupport(eventListeners);
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "libraryRef", getLibraryRef(), value);
		_LibraryRef.clear();
		for (int i=0; i<value.length; i++) _LibraryRef.add(value[i]);
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public void setLibraryRef(int index, LibraryRef value) {
		value._setPropertyChangeSupport(eventListeners);
		if (eventListeners != null) {
			PropertyChangeEvent event = new PropertyChangeEvent(this, "libraryRef.i" + index, _LibraryRef.get(index), value);
			eventListeners.firePropertyChange(event);
		}
		_LibraryRef.set(index, value);
	}
	
	public LibraryRef[] getLibraryRef() {
		LibraryRef[] arr = new LibraryRef[_LibraryRef.size()];
		return (LibraryRef[])_LibraryRef.toArray(arr);
	}
	
	public List fetchLibraryRefList() {
		return _LibraryRef;
	}
	
	public LibraryRef getLibraryRef(int index) {
		return (LibraryRef)_LibraryRef.get(index);
	}
	
	public int sizeLibraryRef() {
		return _LibraryRef.size();
	}
	
	public int addLibraryRef(LibraryRef value) {
		value._setPropertyChangeSupport(eventListeners);
		_LibraryRef.add(value);
		if (eventListeners != null) {
			PropertyChangeEvent event = new PropertyChangeEvent(this, "libraryRef.i" + (_LibraryRef.size()-1), null, value);
			eventListeners.firePropertyChange(event);
		}
		return _LibraryRef.size()-1;
	}
	
	public int removeLibraryRef(LibraryRef value) {
		int pos = _LibraryRef.indexOf(value);
		if (pos >= 0) {
			_LibraryRef.remove(pos);
			if (eventListeners != null) {
				PropertyChangeEvent event = new PropertyChangeEvent(this, "libraryRef.i" + pos, value, null);
				eventListeners.firePropertyChange(event);
			}
		}
		return pos;
	}
	
	/**
	 * Same replace-and-attach pattern as setSource, applied to class references.
	 */
	public void setClassRef(ClassRef[] value) {
		if (value == null) value = new ClassRef[0];
		for (int i=0; i<value.length; i++)
		if (value[i] != null) value[i]._setPropertyChangeSupport(eventListeners);
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "classRef", getClassRef(), value);
		_ClassRef.clear();
		for (int i=0; i<value.length; i++) _ClassRef.add(value[i]);
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public void setClassRef(int index, ClassRef value) {
		value._setPropertyChangeSupport(eventListeners);
		if (eventListeners != null) {
			PropertyChangeEvent event = new PropertyChangeEvent(this, "classRef.i" + index, _ClassRef.get(index), value);
			eventListeners.firePropertyChange(event);
		}
		_ClassRef.set(index, value);
	}
	
	public ClassRef[] getClassRef() {
		ClassRef[] arr = new ClassRef[_ClassRef.size()];
		return (ClassRef[])_ClassRef.toArray(arr);
	}
	
	public List fetchClassRefList() {
		return _ClassRef;
	}
	
	public ClassRef getClassRef(int index) {
		return (ClassRef)_ClassRef.get(index);
	}
	
	public int sizeClassRef() {
		return _ClassRef.size();
	}
	
	public int addClassRef(ClassRef value) {
		value._setPropertyChangeSupport(eventListeners);
		_ClassRef.add(value);
		if (eventListeners != null) {
			PropertyChangeEvent event = new PropertyChangeEvent(this, "classRef.i" + (_ClassRef.size()-1), null, value);
			eventListeners.firePropertyChange(event);
		}
		return _ClassRef.size()-1;
	}
	
	/**
	 * Returns -1, and fires no event, when no equal class reference is stored.
	 */
	public int removeClassRef(ClassRef value) {
		int pos = _ClassRef.indexOf(value);
		if (pos >= 0) {
			_ClassRef.remove(pos);
			if (eventListeners != null) {
				PropertyChangeEvent event = new PropertyChangeEvent(this, "classRef.i" + pos, value, null);
				eventListeners.firePropertyChange(event);
			}
		}
		return pos;
	}
	
	public void setWelcomePage(String value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "welcomePage", getWelcomePage(), value);
		_WelcomePage = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public String getWelcomePage() {
		return _WelcomePage;
	}
	
	public void setExceptionPage(String value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "exceptionPage", getExceptionPage(), value);
		_ExceptionPage = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public String getExceptionPage() {
		return _ExceptionPage;
	}
	
	public void setSoapRpcUrl(String value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "soapRpcUrl", getSoapRpcUrl(), value);
		_SoapRpcUrl = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public String getSoapRpcUrl() {
		return _SoapRpcUrl;
	}
	
	public void setSearchSchemaSubtypes(boolean value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "searchSchemaSubtypes",
			isSearchSchemaSubtypes()?Boolean.TRUE:Boolean.FALSE,
			value?Boolean.TRUE:Boolean.FALSE);
		_SearchSchemaSubtypes = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public boolean isSearchSchemaSubtypes() {
		return _SearchSchemaSubtypes;
	}
	
	/**
	 * Optional bean. Null removes the handler, after which writeNode emits no MESSAGE_HANDLER
	 * element and validate skips it.
	 */
	public void setMessageHandler(MessageHandler value) {
		if (value != null) value._setPropertyChangeSupport(eventListeners);
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "messageHandler", getMessageHandler(), value);
		_MessageHandler = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public MessageHandler getMessageHandler() {
		return _MessageHandler;
	}
	
	public void setConversational(boolean value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "conversational",
			isConversational()?Boolean.TRUE:Boolean.FALSE,
			value?Boolean.TRUE:Boolean.FALSE);
		_Conversational = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public boolean isConversational() {
		return _Conversational;
	}
	
	public void setBasicAuthentication(boolean value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "basicAuthentication",
			isBasicAuthentication()?Boolean.TRUE:Boolean.FALSE,
			value?Boolean.TRUE:Boolean.FALSE);
		_BasicAuthentication = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public boolean isBasicAuthentication() {
		return _BasicAuthentication;
	}
	
	public void setUseDataHandlerOnly(boolean value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "useDataHandlerOnly",
			isUseDataHandlerOnly()?Boolean.TRUE:Boolean.FALSE,
			value?Boolean.TRUE:Boolean.FALSE);
		_UseDataHandlerOnly = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public boolean isUseDataHandlerOnly() {
		return _UseDataHandlerOnly;
	}
	
	public void setEncrypted(boolean value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "encrypted",
			isEncrypted()?Boolean.TRUE:Boolean.FALSE,
			value?Boolean.TRUE:Boolean.FALSE);
		_Encrypted = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public boolean isEncrypted() {
		return _Encrypted;
	}
	
	public void setWscompileVersion(String value) {
		PropertyChangeEvent event = null;
		if (eventListeners != null) event = new PropertyChangeEvent(this, "wscompileVersion", getWscompileVersion(), value);
		_WscompileVersion = value;
		if (eventListeners != null) eventListeners.firePropertyChange(event);
	}
	
	public String getWscompileVersion() {
		return _WscompileVersion;
	}
	
	/**
	 * Delegates with a null encoding, which the next overload turns into UTF-8.
	 */
	public void write(OutputStream out) throws IOException {
		write(out, null);
	}
	
	/**
	 * One encoding name both builds the character writer and goes into the XML declaration, so the
	 * bytes match what the header declares. The writer is flushed but not closed, leaving the
	 * stream open for the caller.
	 */
	public void write(OutputStream out, String encoding) throws IOException {
		if (encoding == null) encoding = "UTF-8";
		Writer w = new BufferedWriter(new OutputStreamWriter(out, encoding));
		write(w,encoding);
		w.flush();
	}
	
	/**
	 * With a null encoding the declaration has no encoding attribute, giving "<?xml version='1.0'
	 * ?>". The root element is written with no indent.
	 */
	public void write(Writer out, String encoding) throws IOException {
		out.write("<?xml version='1.0'");
		if (encoding != null) {
			out.write(" encoding='" + encoding + "'");
		}
		out.write(" ?>\n");
		writeNode(out, "WEB_SERVICE_CLIENT", "");
	}
	
	/**
	 * Writes this bean as an element named nodeName, with children indented one tab deeper than
	 * indent. Element order is fixed: comments, names, sources, runtime and presentation types,
	 * presentation flag and folder, the three reference lists, pages, URL, subtype flag, handler,
	 * remaining flags and compiler version. readNode accepts children in any order, so the order
	 * matters only to other readers of the output.
	 */
	public void writeNode(Writer out, String nodeName, String indent) throws IOException {
		out.write(indent);
		out.write("<");
		out.write(nodeName);
		// The version goes out as an attribute in single quotes. Attribute escaping turns an
		// apostrophe into &apos;, so the value cannot end the quote early.
		if (_Version != null) {
			out.write(" VERSION");
			out.write("='");
			writeXML(out, _Version);
			out.write("'");
		}
		out.write(">\n");
		String nextIndent = indent + "\t";
		for (Iterator it = _Comments.iterator(); it.hasNext(); ) {
			String element = (String)it.next();
			// Comment text is written as stored, without escaping.
			if (element != null) {
				out.write(nextIndent);
				out.write("<!--");
				out.write(element);
				out.write("-->\n");
			}
		}
		// Element text uses text-mode escaping, which replaces only &, < and >: "a<b" becomes
		// "a&lt;b".
		if (_PackageName != null) {
			out.write(nextIndent);
			out.write("<PACKAGE_NAME");
			out.write(">");
			writeXML(out, _PackageName, false);
			out.write("</PACKAGE_NAME>\n");
		}
		if (_SimpleName != null) {
			out.write(nextIndent);
			out.write("<SIMPLE_NAME");
			out.write(">");
			writeXML(out, _SimpleName, false);
			out.write("</SIMPLE_NAME>\n");
		}
		// Each nested bean writes its own element under the given name and indent.
		for (Iterator it = _Source.iterator(); it.hasNext(); ) {
			Source element = (Source)it.next();
			if (element != null) {
				element.writeNode(out, "SOURCE", nextIndent);
			}
		}
		if (_RuntimeType != null) {
			_RuntimeType.writeNode(out, "RUNTIME_TYPE", nextIndent);
		}
		if (_PresentationType != null) {
			_PresentationType.writeNode(out, "PRESENTATION_TYPE", nextIndent);
		}
		// A flag is written as an empty element and only when true, which readNode reads back as
		// true.
		if (_GeneratePresentation) {
			out.write(nextIndent);
			out.write("<GENERATE_PRESENTATION");
			out.write("/>\n");
		}
		if (_PresentationFolder != null) {
			out.write(nextIndent);
			out.write("<PRESENTATION_FOLDER");
			out.write(">");
			writeXML(out, _PresentationFolder, false);
			out.write("</PRESENTATION_FOLDER>\n");
		}
		for (Iterator it = _DocumentRef.iterator(); it.hasNext(); ) {
			DocumentRef element = (DocumentRef)it.next();
			if (element != null) {
				element.writeNode(out, "DOCUMENT_REF", nextIndent);
			}
		}
		for (Iterator it = _LibraryRef.iterator(); it.hasNext(); ) {
			LibraryRef element = (LibraryRef)it.next();
			if (element != null) {
				element.writeNode(out, "LIBRARY_REF", nextIndent);
			}
		}
		for (Iterator it = _ClassRef.iterator(); it.hasNext(); ) {
			ClassRef element = (ClassRef)it.next();
			if (element != null) {
				element.writeNode(out, "CLASS_REF", nextIndent);
			}
		}
		if (_WelcomePage != null) {
			out.write(nextIndent);
			out.write("<WELCOME_PAGE");
			out.write(">");
			writeXML(out, _WelcomePage, false);
			out.write("</WELCOME_PAGE>\n");
		}
		if (_ExceptionPage != null) {
			out.write(nextIndent);
			out.write("<EXCEPTION_PAGE");
			out.write(">");
			writeXML(out, _ExceptionPage, false);
			out.write("</EXCEPTION_PAGE>\n");
		}
		if (_SoapRpcUrl != null) {
			out.write(nextIndent);
			out.write("<SOAP_RPC_URL");
			out.write(">");
			writeXML(out, _SoapRpcUrl, false);
			out.write("</SOAP_RPC_URL>\n");
		}
		if (_SearchSchemaSubtypes) {
			out.write(nextIndent);
			out.write("<SEARCH_SCHEMA_SUBTYPES");
			out.write("/>\n");
		}
		if (_MessageHandler != null) {
			_MessageHandler.writeNode(out, "MESSAGE_HANDLER", nextIndent);
		}
		if (_Conversational) {
			out.write(nextIndent);
			out.write("<CONVERSATIONAL");
			out.write("/>\n");
		}
		if (_BasicAuthentication) {
			out.write(nextIndent);
			out.write("<BASIC_AUTHENTICATION");
			out.write("/>\n");
		}
		if (_UseDataHandlerOnly) {
			out.write(nextIndent);
			out.write("<USE_DATA_HANDLER_ONLY");
			out.write("/>\n");
		}
		if (_Encrypted) {
			out.write(nextIndent);
			out.write("<ENCRYPTED");
			out.write("/>\n");
		}
		if (_WscompileVersion != null) {
			out.write(nextIndent);
			out.write("<WSCOMPILE_VERSION");
			out.write(">");
			writeXML(out, _WscompileVersion, false);
			out.write("</WSCOMPILE_VERSION>\n");
		}
		// Closing tag at the same indent as the opening tag.
		out.write(indent);
		out.write("</" + nodeName + ">\n");
	}
	
	/**
	 * Parses without validation, custom entity resolver or error handler, relying on the parser
	 * features set in the full read overload.
	 */
	public static WebServiceClient read(InputStream in)
		throws javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXException, java.io.IOException {
		return read(new org.xml.sax.InputSource(in), false, null, null);
	}
	
	/**
	 * Installs a resolver that answers every entity request with an empty stream, so any external
	 * entity or DTD the parser asks for resolves to no content.
	 */
	public static WebServiceClient readNoEntityResolver(InputStream in)
		throws javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXException, java.io.IOException {
		return read(new org.xml.sax.InputSource(in), false, new org.xml.sax.EntityResolver() {
			public org.xml.sax.InputSource resolveEntity(String publicId, String systemId) {
				java.io.ByteArrayInputStream bin = new java.io.ByteArrayInputStream(new byte[0]);
				return new org.xml.sax.InputSource(bin);
			}
		}, null);
	}
	
	/**
	 * Builds a fresh factory on each call and optionally validates. The caller's resolver and
	 * error handler are installed only when non-null. Parse problems surface as SAXException and
	 * read problems as IOException.
	 */
	public static WebServiceClient read(org.xml.sax.InputSource in, boolean validate, org.xml.sax.EntityResolver er, org.xml.sax.ErrorHandler eh) 
		throws javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXException, java.io.IOException {
		javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		dbf.setValidating(validate);
		// External entities are not resolved while parsing
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		javax.xml.parsers.DocumentBuilder db = dbf.newDocumentBuilder();
		if (er != null) db.setEntityResolver(er);
		if (eh != null) db.setErrorHandler(eh);
		org.w3c.dom.Document doc = db.parse(in);
		return read(doc);
	}
	
	/**
	 * Starts from constructor defaults, so an element missing from the document leaves its field
	 * at that default. A missing PACKAGE_NAME yields "" rather than null, and a missing
	 * RUNTIME_TYPE keeps the empty RuntimeType.
	 */
	public static WebServiceClient read(org.w3c.dom.Document document) {
		WebServiceClient aWebServiceClient = new WebServiceClient();
		aWebServiceClient.readNode(document.getDocumentElement());
		return aWebServiceClient;
	}
	
	/**
	 * Sets fields directly and fires no events. List fields are appended to and never cleared, so
	 * calling readNode twice on one instance duplicates sources, references and comments. Unknown
	 * child elements are ignored.
	 */
	public void readNode(org.w3c.dom.Node node) {
		if (node.hasAttributes()) {
			org.w3c.dom.NamedNodeMap attrs = node.getAttributes();
			org.w3c.dom.Attr attr = null;
			attr = (org.w3c.dom.Attr)attrs.getNamedItem("VERSION");
			if (attr != null) _Version = attr.getValue();
		}
		org.w3c.dom.NodeList children = node.getChildNodes();
		int size = children.getLength();
		for (int i=0; i<size; i++) {
			org.w3c.dom.Node childNode = children.item(i);
			// Local name is null for nodes built without namespace awareness, and the plain node
			// name is used then. Interning lets the chain below compare with == against string
			// literals.
			String childNodeName = (childNode.getLocalName() == null) ? 
				childNode.getNodeName().intern() :
				childNode.getLocalName().intern();
			// The text of a simple element comes from its first child only, and an empty element
			// keeps "": <WELCOME_PAGE/> sets the page to "".
			String childNodeValue = "";
			if (childNode.getFirstChild() != null) {
				childNodeValue = childNode.getFirstChild().getNodeValue();
			}
			// Comment nodes are tested by type before any name check, since their DOM node name is
			// "#comment" rather than an element name.
			if (childNode instanceof org.w3c.dom.Comment) {
				String aComments = ((org.w3c.dom.CharacterData)childNode).getData();
				_Comments.add(aComments);
			} else if (childNodeName == "PACKAGE_NAME") {
				_PackageName = childNodeValue;
			} else if (childNodeName == "SIMPLE_NAME") {
				_SimpleName = childNodeValue;
			} else if (childNodeName == "SOURCE") {
				// Each nested bean gets the current listener support before reading. After
				// read(Document) that support is null, so nothing fires during parsing.
				Source aSource = new Source();
				aSource._setPropertyChangeSupport(eventListeners);
				aSource.readNode(childNode);
				_Source.add(aSource);
			} else if (childNodeName == "RUNTIME_TYPE") {
				_RuntimeType = new RuntimeType();
				_RuntimeType._setPropertyChangeSupport(eventListeners);
				_RuntimeType.readNode(childNode);
			} else if (childNodeName == "PRESENTATION_TYPE") {
				_PresentationType = new PresentationType();
				_PresentationType._setPropertyChangeSupport(eventListeners);
				_PresentationType.readNode(childNode);
			} else if (childNodeName == "GENERATE_PRESENTATION") {
				// An empty element means true. With text present, Boolean.valueOf is true only for
				// "true" in any letter case, so <GENERATE_PRESENTATION>yes</GENERATE_PRESENTATION>
				// sets false, and so does whitespace-only content.
				if (childNode.getFirstChild() == null) _GeneratePresentation = true; else _GeneratePresentation = Boolean.valueOf(childNodeValue).booleanValue();
			} else if (childNodeName == "PRESENTATION_FOLDER") {
				_PresentationFolder = childNodeValue;
			} else if (childNodeName == "DOCUMENT_REF") {
				DocumentRef aDocumentRef = new DocumentRef();
				aDocumentRef._setPropertyChangeSupport(eventListeners);
				aDocumentRef.readNode(childNode);
				_DocumentRef.add(aDocumentRef);
			} else if (childNodeName == "LIBRARY_REF") {
				LibraryRef aLibraryRef = new LibraryRef();
				aLibraryRef._setPropertyChangeSupport(eventListeners);
				aLibraryRef.readNode(childNode);
				_LibraryRef.add(aLibraryRef);
			} else if (childNodeName == "CLASS_REF") {
				ClassRef aClassRef = new ClassRef();
				aClassRef._setPropertyChangeSupport(eventListeners);
				aClassRef.readNode(childNode);
				_ClassRef.add(aClassRef);
			} else if (childNodeName == "WELCOME_PAGE") {
				_WelcomePage = childNodeValue;
			} else if (childNodeName == "EXCEPTION_PAGE") {
				_ExceptionPage = childNodeValue;
			} else if (childNodeName == "SOAP_RPC_URL") {
				_SoapRpcUrl = childNodeValue;
			} else if (childNodeName == "SEARCH_SCHEMA_SUBTYPES") {
				if (childNode.getFirstChild() == null) _SearchSchemaSubtypes = true; else _SearchSchemaSubtypes = Boolean.valueOf(childNodeValue).booleanValue();
			} else if (childNodeName == "MESSAGE_HANDLER") {
				_MessageHandler = new MessageHandler();
				_MessageHandler._setPropertyChangeSupport(eventListeners);
				_MessageHandler.readNode(childNode);
			} else if (childNodeName == "CONVERSATIONAL") {
				if (childNode.getFirstChild() == null) _Conversational = true; else _Conversational = Boolean.valueOf(childNodeValue).booleanValue();
			} else if (childNodeName == "BASIC_AUTHENTICATION") {
				if (childNode.getFirstChild() == null) _BasicAuthentication = true; else _BasicAuthentication = Boolean.valueOf(childNodeValue).booleanValue();
			} else if (childNodeName == "USE_DATA_HANDLER_ONLY") {
				if (childNode.getFirstChild() == null) _UseDataHandlerOnly = true; else _UseDataHandlerOnly = Boolean.valueOf(childNodeValue).booleanValue();
			} else if (childNodeName == "ENCRYPTED") {
				if (childNode.getFirstChild() == null) _Encrypted = true; else _Encrypted = Boolean.valueOf(childNodeValue).booleanValue();
			} else if (childNodeName == "WSCOMPILE_VERSION") {
				_WscompileVersion = childNodeValue;
			}
		}
	}
	
	/**
	 * Defaults to attribute-mode escaping.
	 */
	public static void writeXML(Writer out, String msg) throws IOException {
		writeXML(out, msg, true);
	}
	
	/**
	 * A null message writes nothing and does not throw.
	 */
	public static void writeXML(Writer out, String msg, boolean attribute) throws IOException {
		if (msg == null) return;
		int msgLength = msg.length();
		for (int i=0; i<msgLength; i++) {
			char c = msg.charAt(i);
			writeXML(out, c, attribute);
		}
	}
	
	/**
	 * Text mode escapes only &, < and >. Attribute mode also escapes both quote characters,
	 * newline and tab, so a value such as it's followed by a tab becomes it&apos;s&#x9; inside an
	 * attribute. Every other character, including carriage return, is written unchanged.
	 */
	public static void writeXML(Writer out, char msg, boolean attribute) throws IOException {
		if (msg == '&')
			out.write("&amp;");
		else if (msg == '<')
			out.write("&lt;");
		else if (msg == '>')
			out.write("&gt;");
		else if (attribute && msg == '\"')
			out.write("&quot;");
		else if (attribute && msg == '\'')
			out.write("&apos;");
		else if (attribute && msg == '\n')
			out.write("&#xA;");
		else if (attribute && msg == '\t')
			out.write("&#x9;");
		else
			out.write(msg);
		}
	
	/**
	 * Reports the first failed check in validate, carrying the property name and the bean that
	 * failed so a caller can point at the offending field.
	 */
	public static class ValidateException extends Exception {
		private Object failedBean;
		private String failedPropertyName;
		
		public ValidateException(String msg, String failedPropertyName, Object failedBean) {
			super(msg);
			this.failedBean = failedBean;
			this.failedPropertyName = failedPropertyName;
		}
		
		public String getFailedPropertyName() {
			return this.failedPropertyName;
		}
		
		public Object getFailedBean() {
			return this.failedBean;
		}
	}
	
	/**
	 * Checks required properties in declaration order and throws on the first failure. Version,
	 * package name and simple name must be non-null, at least one source must exist, and runtime
	 * and presentation types must be present. Nested beans are validated recursively, with null
	 * list elements and a null message handler skipped. An empty string passes the null checks.
	 */
	public void validate() throws ValidateException {
		boolean restrictionFailure = false;
		for (int _index = 0; _index < sizeComments(); _index++) {
			String element = getComments(_index);
		}
		if (getVersion() == null) throw new ValidateException("getVersion() == null", "version", this);
		if (getPackageName() == null) throw new ValidateException("getPackageName() == null", "packageName", this);
		if (getSimpleName() == null) throw new ValidateException("getSimpleName() == null", "simpleName", this);
		if (sizeSource() ==0) throw new ValidateException("sizeSource() == 0", "source", this);
		for (int _index = 0; _index < sizeSource(); _index++) {
			Source element = getSource(_index);
			if (element != null) {
				element.validate();
			}
		}
		if (getRuntimeType() == null) throw new ValidateException("getRuntimeType() == null", "runtimeType", this);
		getRuntimeType().validate();
		if (getPresentationType() == null) throw new ValidateException("getPresentationType() == null", "presentationType", this);
		getPresentationType().validate();
		if (getPresentationFolder() != null) {
		}
		for (int _index = 0; _index < sizeDocumentRef(); _index++) {
			DocumentRef element = getDocumentRef(_index);
			if (element != null) {
				element.validate();
			}
		}
		for (int _index = 0; _index < sizeLibraryRef(); _index++) {
			LibraryRef element = getLibraryRef(_index);
			if (element != null) {
				element.validate();
			}
		}
		for (int _index = 0; _index < sizeClassRef(); _index++) {
			ClassRef element = getClassRef(_index);
			if (element != null) {
				element.validate();
			}
		}
		if (getWelcomePage() != null) {
		}
		if (getExceptionPage() != null) {
		}
		if (getSoapRpcUrl() != null) {
		}
		if (getMessageHandler() != null) getMessageHandler().validate();
		if (getWscompileVersion() != null) {
		}
	}
	
	/**
	 * Creates the shared support on first use, then calls addPropertyChangeListener on each
	 * existing non-null child. Children added later reach the listener through the shared support
	 * that the add and set methods pass to them.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (eventListeners == null) eventListeners = new PropertyChangeSupport(this);
		eventListeners.addPropertyChangeListener(listener);
		for (Iterator it = _Source.iterator(); it.hasNext(); ) {
			Source element = (Source)it.next();
			if (element != null) {
				element.addPropertyChangeListener(listener);
			}
		}
		if (_RuntimeType != null) _RuntimeType.addPropertyChangeListener(listener);
		if (_PresentationType != null) _PresentationType.addPropertyChangeListener(listener);
		for (Iterator it = _DocumentRef.iterator(); it.hasNext(); ) {
			DocumentRef element = (DocumentRef)it.next();
			if (element != null) {
				element.addPropertyChangeListener(listener);
			}
		}
		for (Iterator it = _LibraryRef.iterator(); it.hasNext(); ) {
			LibraryRef element = (LibraryRef)it.next();
			if (element != null) {
				element.addPropertyChangeListener(listener);
			}
		}
		for (Iterator it = _ClassRef.iterator(); it.hasNext(); ) {
			ClassRef element = (ClassRef)it.next();
			if (element != null) {
				element.addPropertyChangeListener(listener);
			}
		}
		if (_MessageHandler != null) _MessageHandler.addPropertyChangeListener(listener);
	}
	
	/**
	 * Removes the listener from this bean's support only. When no listener remains, the support is
	 * dropped to null, which stops event creation in every mutator here.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (eventListeners == null) return;
		eventListeners.removePropertyChangeListener(listener);
		if (!eventListeners.hasListeners(null)) eventListeners = null;
	}
	
	/**
	 * Replaces the support reference without registering any listener, and passing null stops this
	 * bean from firing events.
	 */
	public void _setPropertyChangeSupport(PropertyChangeSupport listeners) {
		this.eventListeners = listeners;
	}
	
	/**
	 * Maps a property name to its mutator. For list properties, the name without brackets appends
	 * one element and the "[]" form replaces the whole list: "source" calls addSource and
	 * "source[]" calls setSource. Boolean properties need a Boolean value, and null there throws
	 * NullPointerException. A null name is ignored, and an unknown name throws
	 * IllegalArgumentException.
	 */
	public void changePropertyByName(String name, Object value) {
		if (name == null) return;
		name = name.intern();
		if (name == "comments") {
			addComments((String)value);
		} else if (name == "comments[]") {
			setComments((String[])value);
		} else if (name == "version") {
			setVersion((String)value);
		} else if (name == "packageName") {
			setPackageName((String)value);
		} else if (name == "simpleName") {
			setSimpleName((String)value);
		} else if (name == "source") {
			addSource((Source)value);
		} else if (name == "source[]") {
			setSource((Source[])value);
		} else if (name == "runtimeType") {
			setRuntimeType((RuntimeType)value);
		} else if (name == "presentationType") {
			setPresentationType((PresentationType)value);
		} else if (name == "generatePresentation") {
			setGeneratePresentation(((Boolean)value).booleanValue());
		} else if (name == "presentationFolder") {
			setPresentationFolder((String)value);
		} else if (name == "documentRef") {
			addDocumentRef((DocumentRef)value);
		} else if (name == "documentRef[]") {
			setDocumentRef((DocumentRef[])value);
		} else if (name == "libraryRef") {
			addLibraryRef((LibraryRef)value);
		} else if (name == "libraryRef[]") {
			setLibraryRef((LibraryRef[])value);
		} else if (name == "classRef") {
			addClassRef((ClassRef)value);
		} else if (name == "classRef[]") {
			setClassRef((ClassRef[])value);
		} else if (name == "welcomePage") {
			setWelcomePage((String)value);
		} else if (name == "exceptionPage") {
			setExceptionPage((String)value);
		} else if (name == "soapRpcUrl") {
			setSoapRpcUrl((String)value);
		} else if (name == "searchSchemaSubtypes") {
			setSearchSchemaSubtypes(((Boolean)value).booleanValue());
		} else if (name == "messageHandler") {
			setMessageHandler((MessageHandler)value);
		} else if (name == "conversational") {
			setConversational(((Boolean)value).booleanValue());
		} else if (name == "basicAuthentication") {
			setBasicAuthentication(((Boolean)value).booleanValue());
		} else if (name == "useDataHandlerOnly") {
			setUseDataHandlerOnly(((Boolean)value).booleanValue());
		} else if (name == "encrypted") {
			setEncrypted(((Boolean)value).booleanValue());
		} else if (name == "wscompileVersion") {
			setWscompileVersion((String)value);
		} else {
			throw new IllegalArgumentException(name + " is not a valid property name for WebServiceClient");
		}
	}
	
	/**
	 * The name is compared by reference and is not interned here, so it must already be interned,
	 * as string literals are. An equal but non-interned string falls through to
	 * IllegalArgumentException. List properties are read only in their "[]" form.
	 */
	public Object fetchPropertyByName(String name) {
		if (name == "comments[]") {
			return getComments();
		} else if (name == "version") {
			return getVersion();
		} else if (name == "packageName") {
			return getPackageName();
		} else if (name == "simpleName") {
			return getSimpleName();
		} else if (name == "source[]") {
			return getSource();
		} else if (name == "runtimeType") {
			return getRuntimeType();
		} else if (name == "presentationType") {
			return getPresentationType();
		} else if (name == "generatePresentation") {
			return isGeneratePresentation()?Boolean.TRUE:Boolean.FALSE;
		} else if (name == "presentationFolder") {
			return getPresentationFolder();
		} else if (name == "documentRef[]") {
			return getDocumentRef();
		} else if (name == "libraryRef[]") {
			return getLibraryRef();
		} else if (name == "classRef[]") {
			return getClassRef();
		} else if (name == "welcomePage") {
			return getWelcomePage();
		} else if (name == "exceptionPage") {
			return getExceptionPage();
		} else if (name == "soapRpcUrl") {
			return getSoapRpcUrl();
		} else if (name == "searchSchemaSubtypes") {
			return isSearchSchemaSubtypes()?Boolean.TRUE:Boolean.FALSE;
		} else if (name == "messageHandler") {
			return getMessageHandler();
		} else if (name == "conversational") {
			return isConversational()?Boolean.TRUE:Boolean.FALSE;
		} else if (name == "basicAuthentication") {
			return isBasicAuthentication()?Boolean.TRUE:Boolean.FALSE;
		} else if (name == "useDataHandlerOnly") {
			return isUseDataHandlerOnly()?Boolean.TRUE:Boolean.FALSE;
		} else if (name == "encrypted") {
			return isEncrypted()?Boolean.TRUE:Boolean.FALSE;
		} else if (name == "wscompileVersion") {
			return getWscompileVersion();
		} else {
			throw new IllegalArgumentException(name + " is not a valid property name for WebServiceClient");
		}
	}
	
	/**
	 * Collects child beans into a fresh list and returns them as an array. The client itself is
	 * not included.
	 */
	public Object[] childBeans(boolean recursive) {
		List children = new LinkedList();
		childBeans(recursive, children);
		Object[] result = new Object[children.size()];
		return children.toArray(result);
	}
	
	/**
	 * Appends to the caller's list in field order. When recursive, a child's own descendants are
	 * added before the child itself, so for one source and a runtime type the order is the
	 * source's descendants, the source, the runtime type's descendants, then the runtime type.
	 */
	public void childBeans(boolean recursive, List beans) {
		for (Iterator it = _Source.iterator(); it.hasNext(); ) {
			Source element = (Source)it.next();
			if (element != null) {
				if (recursive) element.childBeans(true, beans);
				beans.add(element);
			}
		}
		if (_RuntimeType != null) {
			if (recursive) _RuntimeType.childBeans(true, beans);
			beans.add(_RuntimeType);
		}
		if (_PresentationType != null) {
			if (recursive) _PresentationType.childBeans(true, beans);
			beans.add(_PresentationType);
		}
		for (Iterator it = _DocumentRef.iterator(); it.hasNext(); ) {
			DocumentRef element = (DocumentRef)it.next();
			if (element != null) {
				if (recursive) element.childBeans(true, beans);
				beans.add(element);
			}
		}
		for (Iterator it = _LibraryRef.iterator(); it.hasNext(); ) {
			LibraryRef element = (LibraryRef)it.next();
			if (element != null) {
				if (recursive) element.childBeans(true, beans);
				beans.add(element);
			}
		}
		for (Iterator it = _ClassRef.iterator(); it.hasNext(); ) {
			ClassRef element = (ClassRef)it.next();
			if (element != null) {
				if (recursive) element.childBeans(true, beans);
				beans.add(element);
			}
		}
		if (_MessageHandler != null) {
			if (recursive) _MessageHandler.childBeans(true, beans);
			beans.add(_MessageHandler);
		}
	}
	
	/**
	 * Compares every field except the listener support. Sizes are checked before each element
	 * loop, so the loops, which stop at the shorter list, still cover every element. Nested beans
	 * are compared with their own equals.
	 */
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof WebServiceClient)) return false;
		WebServiceClient inst = (WebServiceClient)o;
		if (sizeComments() != inst.sizeComments()) return false;
		Iterator it = _Comments.iterator();
		Iterator it2 = inst._Comments.iterator();
		while (it.hasNext() && it2.hasNext()) {
			String element = (String)it.next();
			String element2 = (String)it2.next();
			if (element == null ? element2 != null : !element.equals(element2)) return false;
		}
		if (_Version == null ? inst._Version != null : !_Version.equals(inst._Version)) return false;
		if (_PackageName == null ? inst._PackageName != null : !_PackageName.equals(inst._PackageName)) return false;
		if (_SimpleName == null ? inst._SimpleName != null : !_SimpleName.equals(inst._SimpleName)) return false;
		if (sizeSource() != inst.sizeSource()) return false;
		it = _Source.iterator();
		it2 = inst._Source.iterator();
		while (it.hasNext() && it2.hasNext()) {
			Source element = (Source)it.next();
			Source element2 = (Source)it2.next();
			if (element == null ? element2 != null : !element.equals(element2)) return false;
		}
		if (_RuntimeType == null ? inst._RuntimeType != null : !_RuntimeType.equals(inst._RuntimeType)) return false;
		if (_PresentationType == null ? inst._PresentationType != null : !_PresentationType.equals(inst._PresentationType)) return false;
		if (_GeneratePresentation != inst._GeneratePresentation) return false;
		if (_PresentationFolder == null ? inst._PresentationFolder != null : !_PresentationFolder.equals(inst._PresentationFolder)) return false;
		if (sizeDocumentRef() != inst.sizeDocumentRef()) return false;
		it = _DocumentRef.iterator();
		it2 = inst._DocumentRef.iterator();
		while (it.hasNext() && it2.hasNext()) {
			DocumentRef element = (DocumentRef)it.next();
			DocumentRef element2 = (DocumentRef)it2.next();
			if (element == null ? element2 != null : !element.equals(element2)) return false;
		}
		if (sizeLibraryRef() != inst.sizeLibraryRef()) return false;
		it = _LibraryRef.iterator();
		it2 = inst._LibraryRef.iterator();
		while (it.hasNext() && it2.hasNext()) {
			LibraryRef element = (LibraryRef)it.next();
			LibraryRef element2 = (LibraryRef)it2.next();
			if (element == null ? element2 != null : !element.equals(element2)) return false;
		}
		if (sizeClassRef() != inst.sizeClassRef()) return false;
		it = _ClassRef.iterator();
		it2 = inst._ClassRef.iterator();
		while (it.hasNext() && it2.hasNext()) {
			ClassRef element = (ClassRef)it.next();
			ClassRef element2 = (ClassRef)it2.next();
			if (element == null ? element2 != null : !element.equals(element2)) return false;
		}
		if (_WelcomePage == null ? inst._WelcomePage != null : !_WelcomePage.equals(inst._WelcomePage)) return false;
		if (_ExceptionPage == null ? inst._ExceptionPage != null : !_ExceptionPage.equals(inst._ExceptionPage)) return false;
		if (_SoapRpcUrl == null ? inst._SoapRpcUrl != null : !_SoapRpcUrl.equals(inst._SoapRpcUrl)) return false;
		if (_SearchSchemaSubtypes != inst._SearchSchemaSubtypes) return false;
		if (_MessageHandler == null ? inst._MessageHandler != null : !_MessageHandler.equals(inst._MessageHandler)) return false;
		if (_Conversational != inst._Conversational) return false;
		if (_BasicAuthentication != inst._BasicAuthentication) return false;
		if (_UseDataHandlerOnly != inst._UseDataHandlerOnly) return false;
		if (_Encrypted != inst._Encrypted) return false;
		if (_WscompileVersion == null ? inst._WscompileVersion != null : !_WscompileVersion.equals(inst._WscompileVersion)) return false;
		return true;
	}
	
	/**
	 * Combines the same fields as equals with the usual 17 and 37 multipliers, letting int
	 * arithmetic wrap on overflow. Lists contribute List.hashCode, and each boolean adds 0 when
	 * true and 1 when false.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + (_Comments == null ? 0 : _Comments.hashCode());
		result = 37 * result + (_Version == null ? 0 : _Version.hashCode());
		result = 37 * result + (_PackageName == null ? 0 : _PackageName.hashCode());
		result = 37 * result + (_SimpleName == null ? 0 : _SimpleName.hashCode());
		result = 37 * result + (_Source == null ? 0 : _Source.hashCode());
		result = 37 * result + (_RuntimeType == null ? 0 : _RuntimeType.hashCode());
		result = 37 * result + (_PresentationType == null ? 0 : _PresentationType.hashCode());
		result = 37 * result + (_GeneratePresentation ? 0 : 1);
		result = 37 * result + (_PresentationFolder == null ? 0 : _PresentationFolder.hashCode());
		result = 37 * result + (_DocumentRef == null ? 0 : _DocumentRef.hashCode());
		result = 37 * result + (_LibraryRef == null ? 0 : _LibraryRef.hashCode());
		result = 37 * result + (_ClassRef == null ? 0 : _ClassRef.hashCode());
		result = 37 * result + (_WelcomePage == null ? 0 : _WelcomePage.hashCode());
		result = 37 * result + (_ExceptionPage == null ? 0 : _ExceptionPage.hashCode());
		result = 37 * result + (_SoapRpcUrl == null ? 0 : _SoapRpcUrl.hashCode());
		result = 37 * result + (_SearchSchemaSubtypes ? 0 : 1);
		result = 37 * result + (_MessageHandler == null ? 0 : _MessageHandler.hashCode());
		result = 37 * result + (_Conversational ? 0 : 1);
		result = 37 * result + (_BasicAuthentication ? 0 : 1);
		result = 37 * result + (_UseDataHandlerOnly ? 0 : 1);
		result = 37 * result + (_Encrypted ? 0 : 1);
		result = 37 * result + (_WscompileVersion == null ? 0 : _WscompileVersion.hashCode());
		return result;
	}

}
