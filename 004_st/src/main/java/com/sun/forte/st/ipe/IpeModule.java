/*
 * Sets up the Solaris native debugger integration in the IDE. restored() makes the first
 * IpeDebuggerType found the CppSettings debugger, registers the debugger implementation and its
 * actions, and then calls registerViews(). On the event thread, registerViews() wraps each
 * platform debugger view in a two-slot DelegatingView2: slot 0 holds the platform view or null,
 * and slot 1 holds this module's view or null. A listener on the core debugger then moves every
 * delegate between those slots, and opens or closes the IPE windows, whenever the current debugger
 * changes. The public static view fields, the registered flag and the two cached directory strings
 * are shared by all of these calls.
 */
package com.sun.forte.st.ipe;

import com.sun.forte.st.base.InstallDir;
import com.sun.forte.st.ipe.debugger.AccessWindow;
import com.sun.forte.st.ipe.debugger.BreakpointsWindow;
import com.sun.forte.st.ipe.debugger.DataBrowserWindow;
import com.sun.forte.st.ipe.debugger.DbxWindow;
import com.sun.forte.st.ipe.debugger.DebuggerWindow;
import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerImpl;
import com.sun.forte.st.ipe.debugger.IpeDebuggerType;
import com.sun.forte.st.ipe.debugger.MemuseWindow;
import com.sun.forte.st.ipe.debugger.ProgramIOWindow;
import com.sun.forte.st.ipe.debugger.SessionsWindow;
import com.sun.forte.st.ipe.debugger.StackWindow;
import com.sun.forte.st.ipe.debugger.ThreadsWindow;
import com.sun.forte.st.ipe.debugger.VariablesWindow;
import com.sun.forte.st.ipe.debugger.WatchWindow;
import com.sun.forte.st.ipe.debugger.breakpoints.ToggleLinePerformer;
import com.sun.forte.st.ipe.settings.IpeSettings;
import com.sun.forte.st.ipe.utils.IpeBuildCustomizer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Enumeration;

import javax.swing.SwingUtilities;

import org.netbeans.modules.cpp.builds.MakeExecSupport;
import org.netbeans.modules.cpp.loaders.CppEditorSupport;
import org.netbeans.modules.cpp.loaders.ElfLoader;
import org.netbeans.modules.cpp.settings.CppSettings;
import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.CoreDebugger;
import org.netbeans.modules.debugger.GUIManager;
import org.netbeans.modules.debugger.Register;
import org.netbeans.modules.debugger.multisession.Session;
import org.netbeans.modules.debugger.support.DebuggerModule;
import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.actions.StartDebuggerAction;
import org.openide.debugger.DebuggerNotFoundException;
import org.openide.debugger.DebuggerType;
import org.openide.modules.ModuleInstall;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

/**
* Bootstrap module's installed/restored.
*/

public class IpeModule extends ModuleInstall {
    public IpeModule() {
    }

    static final long serialVersionUID = 8005197261261466347L;

    /**
     * Looks up key s in the resource bundle that NbBundle ties to this class's package; used here
     * for the NoFCCSet notice.
     */
    private static String getText(String s) {
	return NbBundle.getMessage(IpeModule.class, s);
    }

    /**
     * Created once at class load; the same instance is registered in restored(), unregistered in
     * uninstalled() and returned by getDebuggerImpl().
     */
    private static IpeDebuggerImpl ipeDebuggerImpl = new IpeDebuggerImpl();

    // indicates if the debugger's views are registered. 
    // only register them once
    public static boolean registered = false;
    /**
     * Each View2 field below stays null until doRegisterViews() runs on the event thread.
     */
    public static View2 breakpointsView = null;
    public static View2 sessionsView = null;
    public static View2 threadsView = null;
    public static View2 stackView = null;
    public static View2 variablesView = null;
    public static View2 watchView = null;
    public static View2 filterView = null;
    public static View2 classesView = null;
    public static View2 propertiesView = null;
    public static View2 accessView = null;
    public static View2 memuseView = null;
    public static View2 dbxView = null;
    public static View2 pioView = null;
    public static View2 browserView = null;
    
    /** This delegating views with current view */
    public static DelegatingView2 breakpointsDView = null;
    /**
     * The delegate fields are read by the property listener in doRegisterViews(), so they must all
     * be assigned before that listener can fire. setCurrentView(0) selects the platform slot and
     * setCurrentView(1) the IPE slot.
     */
    public static DelegatingView2 sessionsDView = null;
    public static DelegatingView2 threadsDView = null;
    public static DelegatingView2 stackDView = null;
    public static DelegatingView2 variablesDView = null;
    public static DelegatingView2 watchDView = null;
    public static DelegatingView2 filterDView = null;
    public static DelegatingView2 classesDView = null;
    public static DelegatingView2 propertiesDView = null;
    public static DelegatingView2 accessDView = null;
    public static DelegatingView2 memuseDView = null;
    public static DelegatingView2 dbxDView = null;
    public static DelegatingView2 pioDView = null;
    public static DelegatingView2 browserDView = null;

    /**
     * Computed on the first getPlatformDir() call and reused afterwards; never reset in this
     * class.
     */
    private static String cachedPlatformDir = null; // cached platform dir

    /**
     * Set by the first successful getFccDir() lookup or directly by setFccDir(); while it is null,
     * each getFccDir() call repeats the search.
     */
    private static String cachedFccDir = null; // cached fcc dir

    /**
     * Rejects every operating system other than Solaris: the message goes to standard output, and
     * the IllegalStateException tells the module system not to enable the module.
     */
    public void validate() {
	if (Utilities.getOperatingSystem() != Utilities.OS_SOLARIS) {
	    System.out.println("The Solaris Native Languages Support module is only available on Solaris."); // NOI18N
	    throw new IllegalStateException();
	}
    }


    /**
     * A fresh install and a restart run the same setup, so anything added to restored() also
     * happens on first install.
     */
    public void installed () {
        restored();           // the real work is done in restored() for now...
    }

    /**
     * Order matters here: the install dir and build customizer are set first, then the actions and
     * debugger impl are registered, and registerViews() runs before the optional startup listener.
     * Called off the event thread, registerViews() returns before any view exists.
     */
    public void restored () {
        // InstallDir becomes the prod/lib folder under the platform dir, e.g.
        // /opt/ide/platform/sparc-SunOS/prod/lib when the module was loaded from
        // /opt/ide/modules/.
        InstallDir.set(getPlatformDir() + "/prod/lib"); // NOI18N
        MakeExecSupport.setBuildCustomizer (new IpeBuildCustomizer());
        
        // Change default debugger to IPE
        Enumeration e = DebuggerType.debuggerTypes ();
        // Only the first IpeDebuggerType in the enumeration becomes the CppSettings debugger; if
        // none is registered, the setting is left unchanged.
        while (e.hasMoreElements()) {
            DebuggerType t = (DebuggerType) e.nextElement();
            if (t instanceof IpeDebuggerType) {

                // The true argument makes SharedClassObject create the settings instance if none
                // exists yet.
                CppSettings settings = (CppSettings)SharedClassObject.findObject (
                    CppSettings.class, true);
                settings.setDebugger (t);
                break;
            }
        }

        // Add debug start action
        StartDebuggerAction action = (StartDebuggerAction)SystemAction.get
	     (StartDebuggerAction.class);
        action.setRunCompilation(false);   // DO NOT compile on debug (for ipe)
        
        // Adds the IPE start action to ELF executables; uninstalled() removes the same action.
        ElfLoader.addAction((SystemAction) SystemAction.get
	     (com.sun.forte.st.ipe.debugger.actions.DebugStartAction.class));
        
        // register this debugger impl with multi debugger
        Register.registerDebuggerImpl(ipeDebuggerImpl);

        // assumption: ToggleLinePerformer is static and can be reused for all
        // sessions so hence not registered for per session
      CppEditorSupport.addActivationPerformer(new ToggleLinePerformer());

        // register the debugger views GUI
        registerViews();
        
        // Look for the CLI to determine if the debugger needs to be started now. This
        // cannot be done with eventQueue based stuff because the first event delivered in the
        // sequence is not necessarily the first GUI representation on the screen.
        if(System.getProperty("forte.debugger.start") != null) { // NOI18N
            // The listener is attached only when the forte.debugger.start property is set, and
            // DebuggerStartup removes itself after the main window's first windowOpened.
            TopManager.getDefault().getWindowManager().getMainWindow().addWindowListener(
                new DebuggerStartup(this));
        }

    }

    /**
    * make sure that the debugger views only registered once */
    public  static void registerViews() {
        // Registration builds and swaps Swing views, so it runs on the event thread; from any
        // other thread it is queued, and this method returns before the views are built.
        if(SwingUtilities.isEventDispatchThread()) {
            doRegisterViews();
        } else {
            SwingUtilities.invokeLater(new Runnable() { public void run() { doRegisterViews(); } });
        }

    }

    private static void doRegisterViews() {
        // registered is set before any view is built and is only touched on the event thread, so a
        // second call does nothing even if the first one threw midway; uninstalled() never clears
        // it.
        if (registered) return;
	    registered = true;

        GUIManager mgr = GUIManager.getDefault();
        mgr.getViews(); // init

        // Each pair below follows one pattern: build this module's View2SupportHack for a window
        // class, put it in slot 1 of a DelegatingView2 next to the platform view, and start on
        // slot 0, so the platform view is current until an IPE debugger is selected.
        sessionsView = new View2SupportHack(
                      IpeDebugger.getText("TITLE_SessionsWindow"),       // NOI18N
	  		      "/org/netbeans/modules/debugger/multisession/resources/sessions", // NOI18N
		          "com.sun.forte.st.ipe.debugger.SessionsWindow", false, true, false, false, 0); // NOI18N
        sessionsDView = new DelegatingView2(new View2[] {
	    		    DebuggerModule.SESSIONS_VIEW, sessionsView});
        sessionsDView.setCurrentView(0);

        threadsView = new View2SupportHack(
                     IpeDebugger.getText("TITLE_ThreadsWindow"),        // NOI18N
                     "/org/netbeans/core/resources/threads",			// NOI18N
                     "com.sun.forte.st.ipe.debugger.ThreadsWindow", false, true, false, false, 1); // NOI18N
        threadsDView = new DelegatingView2(new View2[] {
    			    DebuggerModule.THREADS_VIEW, threadsView});
        threadsDView.setCurrentView(0);

        stackView = new View2SupportHack(
                   	IpeDebugger.getText("TITLE_StackWindow"), // NOI18N
                   	"/org/netbeans/core/resources/callstack", // NOI18N
                   	"com.sun.forte.st.ipe.debugger.StackWindow", false, true, true, false, 2); // NOI18N
        stackDView = new DelegatingView2(new View2[] {
    			    DebuggerModule.CALL_STACK_VIEW, stackView});
        stackDView.setCurrentView(0);

        variablesView = new View2SupportHack(
    		          IpeDebugger.getText("TITLE_VariablesWindow"),        // NOI18N
	    		      "/org/netbeans/modules/debugger/resources/localVariable", // NOI18N
		          "com.sun.forte.st.ipe.debugger.VariablesWindow", false, true, true, false, 4); // NOI18N
        variablesDView = new DelegatingView2(new View2[] {
    			    DebuggerModule.VARIABLES_VIEW, variablesView});
        variablesDView.setCurrentView(0);

        watchView = new View2SupportHack(
      		      IpeDebugger.getText("TITLE_WatchWindow"),            // NOI18N
	      		  "/org/netbeans/core/resources/watches",     // NOI18N
		          "com.sun.forte.st.ipe.debugger.WatchWindow", false, true, true, false, 6); // NOI18N
        watchDView = new DelegatingView2(new View2[] {
    			    DebuggerModule.WATCHES_VIEW, watchView});
        watchDView.setCurrentView(0);
       
        // The data browser has no platform counterpart, so slot 0 is null and the delegate is
        // appended with addView instead of replacing a view in the loop below.
        browserView = new View2SupportHack(
      		      IpeDebugger.getText("TITLE_DataBrowserWindow"),            // NOI18N
		          	"/com/sun/forte/st/ipe/icons/databrowser",     // NOI18N
		          	"com.sun.forte.st.ipe.debugger.DataBrowserWindow", false, true, true, false, 3); // NOI18N
        browserDView = new DelegatingView2(new View2[] {
    			    null, browserView});
        browserDView.setCurrentView(0);
	    mgr.addView (browserDView);
	    
        breakpointsView = new View2SupportHack(
        		IpeDebugger.getText("TITLE_BreakpointsWindow"),            // NOI18N
	        	"/org/netbeans/core/resources/breakpoints", // NOI18N
	        	"com.sun.forte.st.ipe.debugger.BreakpointsWindow", false, true, false, false, 5); // NOI18N
        breakpointsDView = new DelegatingView2(new View2[] {
    			    DebuggerModule.BREAKPOINTS_VIEW, breakpointsView});
        breakpointsDView.setCurrentView(0);


        // Classes, properties and the variables filter get a delegate with no IPE view in slot 1;
        // they are still replaced in the loop below and switched by the listener like the other
        // platform views.
        classesDView = new DelegatingView2(new View2[] {
    			    DebuggerModule.CLASSES_VIEW, null});
        classesDView.setCurrentView(0);

        propertiesDView = new DelegatingView2(new View2[] {
    			    DebuggerModule.PROPERTIES_VIEW, null});
        propertiesDView.setCurrentView(0);

        filterDView = new DelegatingView2(new View2[] {
    			    DebuggerModule.VARIABLES_FILTER_TOOLBAR_VIEW, null});
        filterDView.setCurrentView(0);

        // Access, memuse, dbx and program I/O are, like the browser, IPE-only: null in slot 0, and
        // each delegate is appended with addView.
        accessView = new View2SupportHack(
  		      		   IpeDebugger.getText("TITLE_AccessWindow"), // NOI18N
	      		  "/com/sun/forte/st/ipe/icons/access", // NOI18N
		          "com.sun.forte.st.ipe.debugger.AccessWindow", false, true, true, false, 7); // NOI18N
        accessDView = new DelegatingView2(new View2[] {
    			    null, accessView});
        accessDView.setCurrentView(0);
	    mgr.addView (accessDView);

        memuseView = new View2SupportHack(
  		      		   IpeDebugger.getText("TITLE_MemuseWindow"), // NOI18N
	      		  "/com/sun/forte/st/ipe/icons/memuse", // NOI18N
		          "com.sun.forte.st.ipe.debugger.MemuseWindow", false, true, true, false, 8); // NOI18N
        memuseDView = new DelegatingView2(new View2[] {
    			    null, memuseView});
	    mgr.addView (memuseDView);
        memuseDView.setCurrentView(0);

        dbxView = new View2SupportHack(
  		      		   IpeDebugger.getText("TITLE_DbxCommandsWindow"), // NOI18N
	      		  "/com/sun/forte/st/ipe/icons/dbxcmds", // NOI18N
		          "com.sun.forte.st.ipe.debugger.DbxWindow", false, true, true, false, 9); // NOI18N
        dbxDView = new DelegatingView2(new View2[] {
    			    null, dbxView});
	    mgr.addView (dbxDView);
        dbxDView.setCurrentView(0);

        pioView = new View2SupportHack(
  		      		   IpeDebugger.getText("TITLE_ProgramIOWindow"), // NOI18N
	      		  "/org/netbeans/core/resources/frames/output", // NOI18N
		          "com.sun.forte.st.ipe.debugger.ProgramIOWindow", false, true, true, false, 10); // NOI18N
        pioDView = new DelegatingView2(new View2[] {
    			    null, pioView});
	    mgr.addView (pioDView);
        pioDView.setCurrentView(0);

	    
	    /* new way of registering view */
	    // very tricky. replace all the current views with very own
	    //  delegatingview unconditionally.
	    GUIManager.View[] views = GUIManager.getDefault().getViews();
        // The new array keeps the manager's order and length. Each of the nine platform
        // DebuggerModule views is matched by reference (==) and swapped for its delegate;
        // everything else, including the five delegates just appended, is copied unchanged. A
        // platform view absent from the list gets no delegate installed.
        GUIManager.View[] nvs = new GUIManager.View[views.length];
        for (int i = 0; i < nvs.length; i++) {
            if (views[i] == DebuggerModule.BREAKPOINTS_VIEW) {
              nvs[i] = breakpointsDView;
            }
            else if (views[i] == DebuggerModule.SESSIONS_VIEW) {
              nvs[i] = sessionsDView;
            }
            else if (views[i] == DebuggerModule.THREADS_VIEW) {
              nvs[i] = threadsDView;
            }
            else if (views[i] == DebuggerModule.CALL_STACK_VIEW) {
              nvs[i] = stackDView;
            }
            else if (views[i] == DebuggerModule.VARIABLES_VIEW) {
              nvs[i] = variablesDView;
            }
            else if (views[i] == DebuggerModule.WATCHES_VIEW) {
              nvs[i] = watchDView;
            }
            else if (views[i] == DebuggerModule.VARIABLES_FILTER_TOOLBAR_VIEW) {
              nvs[i] = filterDView;
            }
            else if (views[i] == DebuggerModule.CLASSES_VIEW) {
              nvs[i] = classesDView;
            }
            else if (views[i] == DebuggerModule.PROPERTIES_VIEW) {
              nvs[i] = propertiesDView;
            }
            else {
              nvs[i] = views[i];
            }
        }

        // All replacements are installed in one setViews call, before the listener is added, so
        // any later debugger change switches delegates that are already in the manager.
        GUIManager.getDefault().setViews (nvs);
        
        try {
            // If the core debugger cannot be found, the catch below only prints the trace: the
            // views stay swapped, but nothing will move them off slot 0.
            final CoreDebugger cd = (CoreDebugger)TopManager.getDefault().getDebugger();
            cd.addPropertyChangeListener(new PropertyChangeListener() {
                /** Notified about session change.
                */
                public void propertyChange (PropertyChangeEvent e) 
                {
                    if (e.getPropertyName() == null)
                    {
                        // nothing to do without a property name
                        return;
                    }
                    // A session change is forwarded to the IPE debugger when one exists and then
                    // ends handling. Any property name other than currentSession and
                    // currentDebugger is ignored.
                    if(e.getPropertyName().equals("currentSession")) // NOI18N
                    {
                        IpeDebugger debugger = IpeDebuggerImpl.getDebugger();
                        if (debugger != null)
                            debugger.setCurrentSession((Session)e.getNewValue());
                        return;
                    }
                    else if(!e.getPropertyName().equals("currentDebugger")) { // NOI18N
                        return;
                    }
                    
                    // d is read on the notifying thread and captured as final for the Swing task,
                    // so the task acts on the debugger that was current when the event fired.
                    final AbstractDebugger d = cd.getCurrentDebugger();
        
                    // A null current debugger leaves every delegate and window as it is.
                    if(null == d) {
                        return;
                    }

                    // Slot switching and window open/close are deferred so they run on the event
                    // thread, whichever thread fired the event.
                    SwingUtilities.invokeLater(new Runnable() { 
                        public void run() {
                            // The debugger counts as IPE when its class name contains IpeDebugger
                            // anywhere: a class named ...IpeDebuggerImpl passes, while one named
                            // ...OtherDebugger takes the else branch.
                            if(d.getClass().getName().indexOf("IpeDebugger") >= 0) // NOI18N
                            { 
                                    // dbx debugger selected, set its views
                                IpeModule.breakpointsDView.setCurrentView(1);
                                IpeModule.sessionsDView.setCurrentView(1);
                                IpeModule.threadsDView.setCurrentView(1);
                                IpeModule.stackDView.setCurrentView(1);
                                IpeModule.variablesDView.setCurrentView(1);
                                IpeModule.watchDView.setCurrentView(1);
                                IpeModule.filterDView.setCurrentView(1);
                                IpeModule.classesDView.setCurrentView(1);
                                IpeModule.propertiesDView.setCurrentView(1);
                                
                                // Each IPE window singleton that exists and is not already in view
                                // is opened; a null singleton is skipped.
                                if (BreakpointsWindow.getSingleton() != null && !((DebuggerWindow)BreakpointsWindow.getSingleton()).getInView())
                                ((TopComponent)BreakpointsWindow.getSingleton()).open();
                                if (SessionsWindow.getSingleton() != null && !((DebuggerWindow)SessionsWindow.getSingleton()).getInView())
                                ((TopComponent)SessionsWindow.getSingleton()).open();
                                if (ThreadsWindow.getSingleton() != null && !((DebuggerWindow)ThreadsWindow.getSingleton()).getInView())
                                ((TopComponent)ThreadsWindow.getSingleton()).open();
                                if (StackWindow.getSingleton() != null && !((DebuggerWindow)StackWindow.getSingleton()).getInView())
                                ((TopComponent)StackWindow.getSingleton()).open();
                                if (VariablesWindow.getSingleton() != null && !((DebuggerWindow)VariablesWindow.getSingleton()).getInView())
                                ((TopComponent)VariablesWindow.getSingleton()).open();
                                if (WatchWindow.getSingleton() != null && !((DebuggerWindow)WatchWindow.getSingleton()).getInView())
                                ((TopComponent)WatchWindow.getSingleton()).open();
                                
                                // For the five IPE-only views, the slot depends on the window.
                                // When its singleton exists and is not in view, the window is
                                // opened and the delegate stays on slot 0; otherwise the delegate
                                // moves to slot 1, its IPE view. The dbx window is also brought
                                // forward with requestVisible.
                                if (DbxWindow.getSingleton() != null && !((DebuggerWindow)DbxWindow.getSingleton()).getInView()) {
    	                            IpeModule.dbxDView.setCurrentView(0);
                                    ((TopComponent)DbxWindow.getSingleton()).open();
                                    ((TopComponent)DbxWindow.getSingleton()).requestVisible();
                                }
                                else {
    	                            IpeModule.dbxDView.setCurrentView(1);
                                }

                                // Program I/O, access, memuse and the data browser follow the same
                                // rule as dbx, but set the slot after opening and do not call
                                // requestVisible.
                                if (ProgramIOWindow.getSingleton() != null && !((DebuggerWindow)ProgramIOWindow.getSingleton()).getInView()) {
                                    ((TopComponent)ProgramIOWindow.getSingleton()).open();
    	                            IpeModule.pioDView.setCurrentView(0);
                                }
                                else {
    	                            IpeModule.pioDView.setCurrentView(1);
                                }

                                if (AccessWindow.getSingleton() != null && !((DebuggerWindow)AccessWindow.getSingleton()).getInView()) {
                                    ((TopComponent)AccessWindow.getSingleton()).open();
    	                            IpeModule.accessDView.setCurrentView(0);
                                }
                                else {
    	                            IpeModule.accessDView.setCurrentView(1);
                                }

                                if (MemuseWindow.getSingleton() != null && !((DebuggerWindow)MemuseWindow.getSingleton()).getInView()) {
                                    ((TopComponent)MemuseWindow.getSingleton()).open();
    	                            IpeModule.memuseDView.setCurrentView(0);
                                }
                                else {
    	                            IpeModule.memuseDView.setCurrentView(1);
                                }

                                if (DataBrowserWindow.getSingleton() != null && !((DebuggerWindow)DataBrowserWindow.getSingleton()).getInView()) {
                                    ((TopComponent)DataBrowserWindow.getSingleton()).open();
    	                            IpeModule.browserDView.setCurrentView(0);
                                }
                                else {
    	                            IpeModule.browserDView.setCurrentView(1);
                                }

                                //Refresh the Views
                                DelegatingView2.refreshViews();
                                
                            } else {
                                // Any other debugger returns all fourteen delegates to slot 0. It
                                // then closes each IPE window using the same
                                // exists-and-not-in-view test that the IPE branch uses for
                                // opening.
                                IpeModule.breakpointsDView.setCurrentView(0);
                                IpeModule.sessionsDView.setCurrentView(0);
                                IpeModule.threadsDView.setCurrentView(0);
                                IpeModule.stackDView.setCurrentView(0);
                                IpeModule.variablesDView.setCurrentView(0);
                                IpeModule.watchDView.setCurrentView(0);
                                IpeModule.filterDView.setCurrentView(0);
                                IpeModule.classesDView.setCurrentView(0);
                                IpeModule.propertiesDView.setCurrentView(0);
                                IpeModule.accessDView.setCurrentView(0);
                                IpeModule.memuseDView.setCurrentView(0);
                                IpeModule.dbxDView.setCurrentView(0);
                                IpeModule.pioDView.setCurrentView(0);
                                IpeModule.browserDView.setCurrentView(0);

                                if (BreakpointsWindow.getSingleton() != null && !((DebuggerWindow)BreakpointsWindow.getSingleton()).getInView())
                                ((TopComponent)BreakpointsWindow.getSingleton()).close();
                                if (SessionsWindow.getSingleton() != null && !((DebuggerWindow)SessionsWindow.getSingleton()).getInView())
                                ((TopComponent)SessionsWindow.getSingleton()).close();
                                if (ThreadsWindow.getSingleton() != null && !((DebuggerWindow)ThreadsWindow.getSingleton()).getInView())
                                ((TopComponent)ThreadsWindow.getSingleton()).close();
                                if (StackWindow.getSingleton() != null && !((DebuggerWindow)StackWindow.getSingleton()).getInView())
                                ((TopComponent)StackWindow.getSingleton()).close();
                                if (VariablesWindow.getSingleton() != null && !((DebuggerWindow)VariablesWindow.getSingleton()).getInView())
                                ((TopComponent)VariablesWindow.getSingleton()).close();
                                if (WatchWindow.getSingleton() != null && !((DebuggerWindow)WatchWindow.getSingleton()).getInView())
                                ((TopComponent)WatchWindow.getSingleton()).close();
                                if (AccessWindow.getSingleton() != null && !((DebuggerWindow)AccessWindow.getSingleton()).getInView())
                                ((TopComponent)AccessWindow.getSingleton()).close();
                                if (MemuseWindow.getSingleton() != null && !((DebuggerWindow)MemuseWindow.getSingleton()).getInView())
                                ((TopComponent)MemuseWindow.getSingleton()).close();
                                if (ProgramIOWindow.getSingleton() != null && !((DebuggerWindow)ProgramIOWindow.getSingleton()).getInView())
                                ((TopComponent)ProgramIOWindow.getSingleton()).close();
                                if (DataBrowserWindow.getSingleton() != null && !((DebuggerWindow)DataBrowserWindow.getSingleton()).getInView())
                                ((TopComponent)DataBrowserWindow.getSingleton()).close();
                                if (DbxWindow.getSingleton() != null && !((DebuggerWindow)DbxWindow.getSingleton()).getInView())
                                ((TopComponent)DbxWindow.getSingleton()).close();
                                
                                //Refresh the Views
                                DelegatingView2.refreshViews();
                            }
                        }
                    });
                } // propertyChange
            }); // PropertyChangeListener
        } catch (DebuggerNotFoundException dx) {dx.printStackTrace();}
    }
    
    /**
     * Reverses restored() only in part: it drops the debugger impl, the ELF start action and the
     * build customizer. The default debugger setting, the activation performer, the
     * run-compilation flag, the swapped views and the registered flag are left as they are.
     */
    public void uninstalled () {
        
        // unregister debugger impl
	    try {
            // Any RuntimeException from unregistering is swallowed, so the action and customizer
            // cleanup below still runs.
            Register.unregisterDebuggerImpl(ipeDebuggerImpl);
        }
        catch( RuntimeException e )
        {
            // Apparently absent -- fine
        }
        ElfLoader.removeAction(SystemAction.get(com.sun.forte.st.ipe.debugger.actions.DebugStartAction.class));
        MakeExecSupport.setBuildCustomizer (null);
    }

    /** 
     * Get the platform directory (platform/os.arch-os.name/) relative to
     * the location of the module's code.
     * @return platform directory as a string
    */
    public static final String getPlatformDir()
    {
        // The path is resolved only on the first call; later calls return the cached string even
        // if system properties change.
        if(cachedPlatformDir == null) {
            // Starts from the filesystem path of the jar or directory this class was loaded from.
            StringBuffer buf = new StringBuffer(
                    IpeModule.class
                    .getProtectionDomain().getCodeSource().getLocation().getPath());

            // strip everything after the second '/' from the end
            int index = buf.length() - 1;
            int hasCounter = 0;
            // Walks back from the last character to the second '/'; index 0 is never examined. For
            // /opt/ide/modules/ipe.jar it stops at the slash before modules, giving /opt/ide/. A
            // trailing slash counts as the first one, so /opt/ide/modules/ gives the same result.
            while(index > 0) {
                if(buf.charAt(index) == '/') {
                    if(++hasCounter == 2)
                        break;
                }

                index--;
            }
            
            // With fewer than two slashes past index 0, the full path is kept and the suffix is
            // appended directly to it.
            if(hasCounter == 2)
                buf.setLength(index + 1);
    
            // Appends platform/<os.arch>-<os.name> with no trailing slash, e.g.
            // /opt/ide/platform/sparc-SunOS. This is why restored() adds /prod/lib with a leading
            // slash.
            buf.append("platform/"); // NOI18N
            buf.append(System.getProperty("os.arch")); // NOI18N
            buf.append('-');
            buf.append(System.getProperty("os.name")); // NOI18N
    
            cachedPlatformDir = buf.toString();
        }

        return cachedPlatformDir;
    }

   /**
    * Overrides the cached compiler path; passing null makes the next getFccDir() call repeat the
    * full search.
    */
   public static final void setFccDir(String fccDir) {
       cachedFccDir = fccDir;
   }

    /** Returns the fcc compilers path as platform/..../fcc.
     * For the first time around, try netbeans.user and netbeans.home,
     * if not found, try IPE settings. If that doesn't succeed, error.
     */

    public static final String getFccDir()
    {
        // The first source that yields a path wins and is cached, so later calls skip the search
        // entirely.
        if(cachedFccDir == null) {

            /*
             * Priority 1: forte.fcc system property.
	         */
            cachedFccDir = System.getProperty ("forte.fcc"); // NOI18N
            if(cachedFccDir != null)
                return cachedFccDir;

            String possibleFccDir = null;

            /* Priority 2: within netbeans.user
	         */
            possibleFccDir = System.getProperty("netbeans.user") // NOI18N
                + "/platform/" + System.getProperty("os.arch") + "-" // NOI18N
                + System.getProperty("os.name") + "/fortefcc"; // NOI18N
            // For example, netbeans.user=/home/u/.ide on sparc SunOS gives
            // /home/u/.ide/platform/sparc-SunOS/fortefcc, which is used only if it exists on disk.
            if(new File(possibleFccDir).exists()) {
                cachedFccDir = possibleFccDir;
                return cachedFccDir;
            }

            /* Priority 3: within netbeans.home
	         */
            possibleFccDir = System.getProperty("netbeans.home") // NOI18N
                + "/platform/" + System.getProperty("os.arch") + "-" // NOI18N
                + System.getProperty("os.name") + "/fortefcc"; // NOI18N
            // Same pattern under netbeans.home; only existence is checked, not whether the path is
            // a directory.
            if(new File(possibleFccDir).exists()) {
                cachedFccDir = possibleFccDir;
                return cachedFccDir;
            }

            /* Priority 4: As set up in IPE Settings  */
            File binDir = ((IpeSettings)SharedClassObject.findObject(IpeSettings.class, true)).getToolsDirectory();
            // The tools directory from IpeSettings is taken without an existence check; a null
            // directory falls through to the notice.
            if (binDir != null) {
	        cachedFccDir = binDir.getPath();
                return cachedFccDir;
            }

            // nothing found: tell the user, unless one of these properties is set
            if((System.getProperty("netbeans.full.hack") == null)  // NOI18N
                && (System.getProperty("netbeans.close") == null)) // NOI18N
                TopManager.getDefault().notify(new NotifyDescriptor.Message(getText("NoFCCSet"))); // NOI18N

        }
    
        // Returns null when every source fails; cachedFccDir stays null, so the next call searches
        // again and may show the notice again.
        return cachedFccDir;
    }

    /**
     * Returns the instance created at class load, the same one restored() registers.
     */
    public static IpeDebuggerImpl getDebuggerImpl() {
        return ipeDebuggerImpl;
    }

    /**
     * Window listener that restored() attaches when forte.debugger.start is set; it acts on the
     * main window's first windowOpened only.
     */
    static class DebuggerStartup extends WindowAdapter {
	    private final IpeModule module;
	    DebuggerStartup(IpeModule module) {
	        this.module = module;
	    }
        public void windowOpened(WindowEvent ev) {
	        // Removes itself first so later windowOpened events do nothing. It then queues a
	        // StartDebuggerTask built from this adapter on the event thread, instead of running it
	        // inside the window callback.
	        TopManager.getDefault().getWindowManager().getMainWindow().removeWindowListener(this);
            SwingUtilities.invokeLater(new StartDebuggerTask(this));
	    }
  	}


}
