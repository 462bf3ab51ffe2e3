/*
 * Represents a WSDL file in the IDE and exposes its actions as cookies. The constructor registers
 * three cookies. Opening the file goes through the open cookie to a read-only XML editor, which is
 * created on first use and then reused. The proxy cookie asks the node delegate to generate the
 * proxy and JSPs, and reports progress and failures to the user. The register cookie only shows a
 * "not yet implemented" message. The editor environment works on the primary file and writes debug
 * log lines around locking and modification calls.
 */
package com.sun.forte4j.j2ee.wsdl;

import com.sun.forte4j.j2ee.lib.util.UTF8EditorSupport;
import com.sun.forte4j.j2ee.wsdl.actions.GenClientProxyCookie;
import com.sun.forte4j.j2ee.wsdl.actions.RegisterWSDLCookie;

import java.io.IOException;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.PrintCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.text.CloneableEditor;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.DataEditorSupport;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** Represents WSDL Data Object.
 *  Supports creation of WSDLEditor.
 *  Editor can't save any changed and can be only viewed
 *
 */
public class WSDLDataObject extends MultiDataObject {

    /**
     * Fixed serialization id; the cookie and editor fields are transient and are not serialized.
     */
    static final long serialVersionUID =2550014074157083962L;

/** Implementation of OpenCookie class. It calls open method of the WSDLEditor*/
  transient private OpenCookieImpl        openCookie = null;

/** Implementation of generate client proxy cookie. Is called when user select menu item to generate proxy */
  transient private GenClientProxyCookieImpl
                                 genClientProxyCookie = null;
/** Implementation of register WSDL with UDDI Cookie. For future use. */
  transient private RegisterWSDLCookieImpl
                               registerCookie = null;
  /** Editor for WSDL file*/
  transient private WSDLEditor            wsdlEditor = null;


  public WSDLDataObject (FileObject pf, WSDLDataLoader loader)
  throws DataObjectExistsException
  {
    super (pf, loader);
    // Cookies are registered right away so that the actions are available as soon as the object
    // exists.
    init();
  }

  private void init() {
    // Each cookie keeps a reference back to this object and forwards its action to one of its
    // private methods.
    final CookieSet cookieSet = getCookieSet();

    openCookie = new OpenCookieImpl (this);
    cookieSet.add(openCookie);

    genClientProxyCookie = new GenClientProxyCookieImpl (this);
    cookieSet.add(genClientProxyCookie);

    registerCookie = new RegisterWSDLCookieImpl (this);
    cookieSet.add(registerCookie);
  }

  public HelpCtx getHelpCtx() {
      return HelpCtx.DEFAULT_HELP;
  }

/** Creates the node delegate for this data object as returned by getNodeDelegate ().
*/
  protected Node createNodeDelegate() {
      // The proxy cookie's cast to WSDLDataNode relies on this method returning that type.
      return new WSDLDataNode(this);
  }

/** Method to open the WSDL editor. Used from WSDLDataObject.OpenCookieImpl class. */
  private void open (){
    if (LogFlags.debug)LogFlags.lgr.putLine( 7, LogFlags.module, 1, 1, "WSDLDataObject.open() was called");
    // One editor is kept per data object, with this object as both owner and data object and a
    // WSDLEditorSupport environment.
    if(wsdlEditor == null ) wsdlEditor = new WSDLEditor(this, this, new WSDLEditorSupport(this, this));
    wsdlEditor.edit();
   }

/** Method to register WSDL with UDDI. */
  private void registerWSDLwithUDDI(){
      // Shows a fixed message only; nothing is registered.
      NotifyDescriptor notDesc = new NotifyDescriptor.Message("Sorry, this functionality is not yet implemented.");
      TopManager.getDefault().notify(notDesc);
   }


  class OpenCookieImpl implements OpenCookie
  {
    private WSDLDataObject dob;
    OpenCookieImpl (WSDLDataObject dob) {
      super();
      this.dob = dob;
    }

    /** Press the button -> open the editor.
    * It runs the method WSDLDataObject.open();
    */
     public void open(){
      dob.open();
    }
  }

    class GenClientProxyCookieImpl implements GenClientProxyCookie
    {
	private WSDLDataObject dob;
	GenClientProxyCookieImpl (WSDLDataObject wsdl) {
	    super ();
	    this.dob = wsdl;
	}

	/** Press the Generate Client Proxy button on menu */
    public void genClientProxy  () {
	TopManager tm = TopManager.getDefault();
	// Proxy generation lives on the node, so the cookie reaches it through the node delegate.
	WSDLDataNode node = (WSDLDataNode) dob.getNodeDelegate();
	try {
	    // The status bar shows a start message before generation and a finish message only if it
	    // succeeds.
	    tm.setStatusText(NbBundle.getBundle (GenClientProxyCookieImpl.class).getString( "TXT_Generating_proxy_file"));
	    node.generateProxy();
	    tm.setStatusText(NbBundle.getBundle (GenClientProxyCookieImpl.class).getString( "TXT_Finished_proxy_file"));
	} catch (NotFoundException exc) {
	    exc.printStackTrace();
	    // An unreadable WSDL is reported in an error dialog, a JSP failure in a warning, and any
	    // other exception only as a stack trace.
	    tm.notify (new NotifyDescriptor.Message( NbBundle.getMessage (GenClientProxyCookieImpl.class, "MSG_CantReadWSDLFile", exc.getMessage()), NotifyDescriptor.ERROR_MESSAGE));
	} catch (JSPGenerationException ex) {
	    NotifyDescriptor desc = new NotifyDescriptor.Message (ex.getMessage(), NotifyDescriptor.WARNING_MESSAGE);
	    TopManager.getDefault().notify (desc);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }
  }

  class RegisterWSDLCookieImpl implements RegisterWSDLCookie
  {
    private WSDLDataObject dob;
    RegisterWSDLCookieImpl (WSDLDataObject dob) {
      super();
      this.dob = dob;
    }
    /** Press register WSDL with UDDI button on popup menu
    * It runs the method WSDLDataObject.registerWSDLwithUDDI();
     */
      public void registerWSDLwithUDDI(){
      dob.registerWSDLwithUDDI();
    }
  }

  /** The class for XML editor support. Allows only view mode! */
  static class WSDLEditor extends UTF8EditorSupport implements PrintCookie {
    /**
     * Set by forceClose so that canClose accepts the close no matter what the superclass answers.
     */
    private boolean forceClose;
    private final WSDLDataObject owner;

    public WSDLEditor(WSDLDataObject owner, DataObject sdo, CloneableEditorSupport.Env env) {
      super(sdo, env);
      this.owner = owner;
      // The text is shown as XML.
      setMIMEType("text/xml");//NOI18N
    }

    public boolean isWriteableEditor() {
        if (LogFlags.debug)LogFlags.lgr.putLine( 7, LogFlags.module, 1, 1, "WSDLDataObject.WSDLEditor.isWriteableEditor() was called");
        // Always false, so every branch below takes its read-only path.
        return false;
    }

    /**
     * Since isWriteableEditor is false, this returns an editor whose text pane has editing turned
     * off.
     */
    public CloneableEditor createCloneableEditor () {
      if (isWriteableEditor())
        return super.createCloneableEditor();
      else
      return new CloneableEditor(this){
          { pane.setEditable(false); }
      };
    }

    public String toString() {
      if (isWriteableEditor())
        return "WriteableEditor";
      else
        return "ReadonlyEditor";
      }

    protected String messageName() {
      // Adds " Readonly" or " Readwrite" to the superclass message name.
      String s = super.messageName();
      String arg;
      if (isWriteableEditor())
        arg=" Readwrite";
      else
        arg=" Readonly";
        return s+arg;
    }

    public void setPrintable(boolean p) {
      // Adding this editor to the owner's cookie set is what makes the owner offer a PrintCookie;
      // removing it takes that away.
      CookieSet cookies = owner.getCookieSet();
      if (p)
        cookies.add(this);
      else
        cookies.remove(this);
    }

    public void open() {
      // Once opened, the editor registers itself as the owner's print cookie.
      super.open();
      setPrintable(true);
    }

    public boolean forceClose() {
      forceClose = true;
      // The flag is set before close() so that the canClose check made during closing returns
      // true.
      return close();
    }

    public boolean canClose() {
      boolean ret = super.canClose();
      if(forceClose) ret = true;
      if(LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "WSDLEditor.canclose() return="+ret);
      return ret;
    }

    protected void notifyClosed() {
        if(LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "WSDLEditor.notifyClosed() was called.");
         super.notifyClosed();
    }

    protected boolean notifyModified() {
        if(LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "WSDLEditor.notifyModified() was called");
        return super.notifyModified();
    }

    /**
     * Does nothing, although opening the editor makes it available as the print cookie.
     */
    public void print() {
    }
  }

  /** Editor environment of the primary file; logs lock and modification calls. */
  static class WSDLEditorSupport extends DataEditorSupport.Env{

        static final long serialVersionUID = 1L;
        private final WSDLDataObject owner;


        public WSDLEditorSupport(WSDLDataObject owner, DataObject obj){
            super(obj);
            this.owner=owner;
        }

        protected FileObject getFile() {
            // The environment always works on the owner's primary file, not on the DataObject
            // passed to the constructor.
            return owner.getPrimaryEntry().getFile();
        }

            /** Takes a lock. */
            protected FileLock takeLock () throws java.io.IOException {
            // Locks the primary file; the lock is returned to the editor support that requested
            // it.
            final FileObject pEntry = ((MultiDataObject) owner).getPrimaryEntry().getFile();
            final FileLock lock = pEntry.lock ();
            if (LogFlags.debug)LogFlags.lgr.putLine( 7, LogFlags.module, 1, 1, "WSDLDataObject.WSDLEditorSupport.takeLock() was called"); return lock;
        }

            public void markModified () throws IOException {
            if (LogFlags.debug)LogFlags.lgr.putLine( 7, LogFlags.module, 1, 1, "WSDLDataObject.WSDLEditorSupport.markModified() was called"); super.markModified();
        }

            public void unmarkModified () {
            if (LogFlags.debug)LogFlags.lgr.putLine( 7, LogFlags.module, 1, 1, "WSDLDataObject.WSDLEditorSupport.unmarkModified() was called"); super.unmarkModified();
        }

            public boolean isModified () {
            if (LogFlags.debug)LogFlags.lgr.putLine( 7, LogFlags.module, 1, 1, "WSDLDataObject.WSDLEditorSupport.isModified() was called"); return super.isModified ();
        }

   }

 }
