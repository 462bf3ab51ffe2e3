/*
 * Keeps the server-specific web descriptor for one web module and lets the IDE edit and save it.
 * The constructor parses an optional stream into a J2eeRiSpecificInformation graph and uses its
 * first Web element, or builds a new one seeded with the module's display name. It then registers
 * a listener that reports each property change from the graph to the module through
 * customDataModified. The property sheet exposes a servlet-to-principal mapping: reading it first
 * reconciles the descriptor's servlet list with the module's servlets and returns cloned entries,
 * and writing it replaces the list only when a principal name changed. Reference lookups find or
 * create entries by name, and saved writes the whole graph to a single "webj2eeri" stream.
 */
package com.sun.forte4j.j2ee.appsrv.RI.web;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.RIServer;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Principal;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Servlet;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Web;
import com.sun.forte4j.j2ee.appsrv.RI.editors.ServletPrincipalEditor;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

public class RIWebTopItem implements WebCustomData.WebConfigurator {

    /**
     * Localized labels and tooltips for the servlet-principal property; one bundle is shared by
     * all instances.
     */
    private static ResourceBundle bundle = NbBundle.getBundle(RIWebTopItem.class);

    /**
     * Root descriptor graph; saved writes this whole graph, while webDD is the Web element inside
     * it that every edit in this class reads and changes.
     */
    J2eeRiSpecificInformation dd;
    Web webDD = null;
    RIServer server;
    /**
     * Standard module data: its getDD supplies the display name and the servlet list, and it
     * receives customDataModified when the descriptor changes.
     */
    WebStandardData.WebModule theModule;

    /**
     * Any failure from parsing sunWebAppIs leaves the constructor through its Throwable clause.
     */
    public RIWebTopItem(WebStandardData.WebModule theModule, RIServer server,
                        InputStream sunWebAppIs)
        throws Throwable {

        this.theModule = theModule;
        this.server = server;

        // Both fields start null so the check below can tell whether the stream produced a graph
        // and whether that graph held a Web element.
        webDD = null; this.dd = null;
        if (sunWebAppIs != null) {
            this.dd = J2eeRiSpecificInformation.createGraph(sunWebAppIs);
            // Only the first Web element of a parsed graph is used; any further ones stay in the
            // graph untouched.
            if (this.dd.getWeb() != null) {
                webDD = this.dd.getWeb(0);
            }
        }
        // With no stream, or a parsed graph lacking a Web element, a new Web is added (to the
        // parsed root if there is one), so after this block webDD and dd are both non-null.
        if (webDD == null) {
            if (this.dd == null) {
                this.dd = J2eeRiSpecificInformation.createGraph();
            }
            webDD = new Web();
            this.dd.addWeb(webDD);
            // seed the new DD with the module's display name
            WebStandardData.WebDDData dd;
            // The local dd declared above hides the field here and is assigned inside the
            // condition.
            if (this.theModule != null &&
                (dd = this.theModule.getDD()) != null) {
                String displayName = dd.getDisplayName();
                webDD.setDisplayName(displayName);
            } else {
                if (Logger.debug) {
                    Logger.logger.println(7, Logger.id,
                                          10, 100,
                                          "getDD is null in RIWebTopItem.<init> for " +
                                          this.theModule.toString());
                }
            }
        }

        ((StandardData) theModule).addPropertyChangeListener
        (new WebDDChangeListener());

        ((BaseBean) this.dd).addPropertyChangeListener(new DDPropListener());

    }


    /**
     * Returns the live Web object rather than a copy, so changes made by the caller land in dd and
     * trigger DDPropListener.
     */
    public Web getWebDD() {
        if (Logger.debug) {
            Logger.logger.println(7, Logger.id,
                                  9, 100,
                                  "entering RIWebTopItem.getWebDD for " +
                                  webDD.getDisplayName());
            Logger.logger.println(7, Logger.id,
                                  9, 200,
                                  ((BaseBean) webDD).dumpDomNode());
        }
        return webDD;
    }



    /** Creates the property sheet sets this plugin contributes.
     * @param mod the StandardData instance the sheet sets are created for
     * @return array of Sheet.Set elements
     */
    public Sheet.Set[]
	createSheetSets(StandardData mod) {
        if (Logger.debug) {
            Logger.logger.println(7, Logger.id,
                                  9, 100,
                                  "entering RIWebTopItem.createSheetSets for " +
                                  theModule);
        }
        // One set is returned holding a single property; the helpID value links the sheet to its
        // help topic.
        Sheet.Set set = new Sheet.Set();
        set.setName(NbBundle.getMessage(Logger.class, "TTL_TabName"));
        set.setValue("helpID", "propertysheets_web_module_prop_ri_html");

        set.put(createServletPrincipalProperty());
        return new Sheet.Set[] { set };
    }


    /**
     * The property's value type is Servlet[]; its display name and tooltip come from the bundle,
     * while "servletprincipal" is the fixed programmatic name.
     */
    public Node.Property createServletPrincipalProperty() {
	PropertySupport.ReadWrite prop = 
	    new PropertySupport.ReadWrite
	    (
	     "servletprincipal", /* non-localized */
	     Servlet[].class,
	     bundle.getString("TTL_ServletMapping"), /* name of property is localized */
	     bundle.getString("ToolTip_ServletMapping")) /* description of property is localized */
	    {
		// Reconciling first makes the editor see exactly the module's current servlets; returning
		// clones keeps editor changes out of the descriptor until setValue runs.
		public Object getValue() {
		    updateServletPrincipalMapping();
		    return copyServletPrincipalMapping();
		}
		public void setValue(Object obj)
		    throws IllegalArgumentException,
		    IllegalAccessException,
		    InvocationTargetException {

                    // Any other value, including null, is rejected, and every failure from
                    // applying the array is reported to the sheet as IllegalArgumentException.
                    if (!(obj instanceof Servlet[])) {
                        throw new IllegalArgumentException();
                    }
                    try {
                        applyServletPrincipalMapping((Servlet[])obj);
                    } catch (Exception ex) {
                        throw new IllegalArgumentException();
                    }
                }


		public PropertyEditor getPropertyEditor() {
		    return new ServletPrincipalEditor();
		}

	    };
	// Disables text entry so the value can only be changed through ServletPrincipalEditor.
	prop.setValue("canEditAsText", Boolean.FALSE);
	return prop;
    }


    /**
     * Matches by object identity, not by equals.
     */
    public boolean forServer(Server server) {
        return this.server == server;
    }

    public Server getServer() {
        return server;
    }

    public Node[] getChildren(
        StandardData mod) {

        return null;
    }

    public Component createCustomizer(
        StandardData mod) {

        return null;
    }

    /**
     * Accepts only exactly one stream whose extension is "webj2eeri" and writes the whole root
     * graph to it; every other shape is logged and rejected with IllegalStateException.
     */
    public void saved(ConfigOutputStream []files)
        throws IOException {
        if (Logger.debug) {
            Logger.logger.println(7, Logger.id,
                                  9, 100,
                                  "RIWebTopItem : saved called on " +
                                  this);
            Logger.logger.println(7, Logger.id,
                                  9, 250,
                                  "dumping DD to be saved:\n" +
                                  ((BaseBean) webDD).dumpDomNode() );
        }
        if (files != null && files.length == 1 &&
            files[0].getFileExtension().equals("webj2eeri") ) {
            ((BaseBean) dd).write(files[0].getOutputStream());
            return;
        }
        String extraInfo = null;
        if (files == null) {
            extraInfo = "files is null.";
        } else {
            // The message names the failing condition, e.g. two streams give "files length is.2",
            // while one stream with extension "xml" gives "files[0] extension is xml".
            extraInfo = files.length != 1 ? "files length is." + files.length : "files[0] extension is " + files[0].getFileExtension();
        }
        IllegalStateException e = new IllegalStateException(NbBundle.getMessage(RIWebTopItem.class,
                                      "RISavedFilesArgBad")+extraInfo );
        Logger.logger.println(7, Logger.id,
                              0, 0,
                              "RIWebTopItem : got exception in saved():\n" + e);
        throw e;
    }



    /**
     * Sets extra class path for this configuration.
     */
    public void setExtraClassPath(File[] files) {
        // not used here
    }



    public  CustomDialogData getServletJspCustomData(WebStandardData.ServletJspData jspData) {
        return null;
    }


    /**
     * Finds the ejb-ref whose name equals the requested one by a linear scan (first match wins);
     * with a null name or no match a new EjbRef named after the data is created, which this method
     * does not add to webDD.
     */
    public  CustomDialogData getEjbRefCustomData(WebStandardData.EjbRefData data) {

        EjbRef ref = null;

        if (Logger.debug) {
            Logger.logger.println(7, Logger.id,
                                  9, 100,
                                  "entering RIWebTopItem.getEjbRefCustomData for "+
                                  theModule + " with Ref named " +
                                  data.getEjbRefName());
        }

        // The data is cast to StandardData.EjbRef to read the name, so the argument must implement
        // that type as well.
        String refName = ((StandardData.EjbRef) data).
            getEjbRefName();

        if (refName != null) {
	    EjbRef refs[] = webDD.getEjbRef();
            if (refs != null) {
                for (int i=0; i<refs.length; ++i) {
                    if (refName.equals(refs[i].getEjbRefName())) {
                        ref = refs[i];  break;
                    }
                }
            }
        }

        if (ref == null) {
	    // not in the DD yet: create a new entry
	    ref = new EjbRef();
	    ref.setEjbRefName
                (((StandardData.EjbRef) 
                  data).getEjbRefName());
        }

        // The dialog object receives this item, the module data, the Web element and the found or
        // new entry.
        return new RIWebEjbRef(this, data, webDD, ref);
    }


    /**
     * Same find-or-create scheme as getEjbRefCustomData, keyed by res-ref-name.
     */
    public  CustomDialogData getResourceRefCustomData(WebStandardData.ResourceRefData data) {
        ResourceRef ref = null;

        if (Logger.debug) {
            Logger.logger.println(7, Logger.id,
                                  9, 100,
                                  "entering RIWebTopItem.getResourceRefCustomData for "+
                                  theModule + " with Ref named " +
                                  data.getResRefName());
        }

        String refName = ((StandardData.ResourceRef) data).
            getResRefName();

        if (refName != null) {
	    ResourceRef refs[] = webDD.getResourceRef();
            if (refs != null) {
                for (int i=0; i<refs.length; ++i) {
                    if (refName.equals(refs[i].getResRefName())) {
                        ref = refs[i];  break;
                    }
                }
            }
        }

        if (ref == null) {
	    // not in the DD yet: create a new entry
	    ref = new ResourceRef();
	    ref.setResRefName
                (((StandardData.ResourceRef)
                  data).getResRefName());
        }

        return new RIWebResourceRef(this, data, webDD, ref);
    }


    /**
     * Same find-or-create scheme as getEjbRefCustomData, keyed by resource-env-ref-name.
     */
    public  CustomDialogData getResourceEnvRefCustomData(WebStandardData.ResourceEnvRefData data) {
        ResourceEnvRef ref = null;

        if (Logger.debug) {
            Logger.logger.println(7, Logger.id,
                                  9, 100,
                                  "entering RIWebTopItem.getResourceEnvRefCustomData"+
                                  " for "+
                                  theModule + " with Ref named " +
                                  data.getResourceEnvRefName());
        }

        String refName = ((StandardData.ResourceEnvRef) data).
            getResourceEnvRefName();

        if (refName != null) {
	    ResourceEnvRef refs[] = webDD.getResourceEnvRef();
            if (refs != null) {
                for (int i=0; i<refs.length; ++i) {
                     if (refName.equals(refs[i].getResourceEnvRefName())) {
                        ref = refs[i];  break;
                    }
                }
            }
        }

        if (ref == null) {
	    // not in the DD yet: create a new entry
	    ref = new ResourceEnvRef();
	    ref.setResourceEnvRefName
                ( ((StandardData.ResourceEnvRef)
                   data).getResourceEnvRefName());
        }

        return new RIWebResourceEnvRef(this, data, webDD, ref);

    }


    /**
     * A null result means no server-specific dialog data for this kind of entry.
     */
    public  CustomDialogData getEjbLocalRefCustomData(WebStandardData.EjbLocalRefData data) {
        return null;
    }

    public  CustomDialogData getEnvEntryCustomData(WebStandardData.EnvironmentEntryData data) {
        return null;
    }

    public  CustomData getJarCustomData(WebStandardData.WebJar data) {

	return null;
    }


    /** Provides packaging info for deployment.
     * @return instance of org.netbeans.modules.j2ee.server.Packager
     */
    public Packager getPackagingData(J2eeAppStandardData app) {
	return null;
    }


    /** Brings the servlet list of the DD in line with the module's servlets.
     */
    public void updateServletPrincipalMapping() {

        // index the servlets already in the DD by name
        Servlet[] servletArr = webDD.getServlet();
        // Indexes the descriptor's servlets by name; null array slots are skipped.
        Hashtable oldServlets = new Hashtable();
        for (int i =0 ; i< servletArr.length; i++) {
            if (servletArr[i] != null) {
                oldServlets.put( servletArr[i].getServletName(), servletArr[i]);
            }
        }
        
	WebStandardData.ServletJspData[] servletJspData = null;        
        // When the module has no DD, servletJspData stays null, no names are collected, and the
        // descriptor's servlet list is emptied below.
        if (theModule.getDD()!= null) {
            servletJspData = theModule.getDD().getServletsJsps();
        }
	if (Logger.debug) {
	    if (servletJspData != null) {
		Logger.println(10, 80,
			       "getServletsJsps() length is " +
			       servletJspData.length);
	    } else {
		Logger.println(10, 80,
			       "getServletsJsps() returned null");
	    }
	}


        // For each servlet of the module, add it to the DD
        // if it's not already there

        Hashtable servletsInJarTable = new Hashtable();

        if (servletJspData != null) {
            // Each named servlet of the module is recorded in servletsInJarTable, and added to the
            // descriptor with no principal if its name is missing there.
            for (int i =0 ; i < servletJspData.length; i++) {
                if (servletJspData[i] != null) {
                    String servletName = servletJspData[i].getServletName();
                    // skip servlets with null or empty names
                    if ( (servletName != null) && (!servletName.equals("")) ) {
                        servletsInJarTable.put(servletName, servletName);
                        if ( oldServlets.get(servletName) == null) {
                            Servlet servleta = new Servlet();
                            servleta.setServletName( servletName );
                            webDD.addServlet(servleta);
			    if (Logger.debug) {
				Logger.println(10, 80,
					       "added servlet " + servletName);
			    }
                        }

                    }
                }
            }
         }
              
        // servletsInJarTable now contains all of the servletName entries
        // that should be saved in the dd in this item.

        // If it is empty, the servlet array in the item ends up empty.
        if (servletsInJarTable.size() == 0) {
            servletArr = new Servlet[0];
            webDD.setServlet(servletArr);
        }
        else {
            // any servlets in the DD that aren't in servletsInJarTable
            // have to be removed from the item.
            Servlet[] servletArray = webDD.getServlet();
            for (int i=0; i<servletArray.length; i++) {
                String servletName = servletArray[i].getServletName();
                if (servletsInJarTable.get(servletName) == null) {
                    webDD.removeServlet(servletArray[i]);
		    if (Logger.debug) {
			Logger.println(10, 80,
				       "removing servlet " + servletName);
		    }
                }
            }
        }

    }




    /**
     * Returns a new array whose elements are the clone() results of the originals; null input
     * yields an empty array, so callers never get null.
     */
    Servlet[] cloneServlets(Servlet[] orig) {

	if (orig == null) {
	    return new Servlet[0];
	}
	
	Servlet[] clone = new Servlet[orig.length];
	for (int i = 0; i < orig.length; i++) {
	    clone[i] = (Servlet) ((BaseBean)orig[i]).clone();
	}

        return clone;
    }
  

    /**
     * The returned array is separate from the descriptor's, so edits to it take effect only
     * through applyServletPrincipalMapping.
     */
    public Servlet[] copyServletPrincipalMapping() {

        return cloneServlets(webDD.getServlet());
        
    }


    /**
     * Pairs entries by index, so newArray must be in the same order as the descriptor's current
     * servlet list and no longer than it, or oldArray[i] fails.
     */
    public void applyServletPrincipalMapping(Servlet[] newArray) {
        
        Servlet[] oldArray = webDD.getServlet();

        // See if the change is a real change or not by comparing 
        // old and new servlet arrays.
	
        boolean differencesFound = false;

        for (int i=0; i < newArray.length; i++) {
            // compare each servlet/principal entry for real changes            
            Principal newPrin = newArray[i].getPrincipal();
            // A servlet with no principal on either side is unchanged and skipped.
            Principal oldPrin = oldArray[i].getPrincipal();
            if (newPrin == null && oldPrin == null) {
                continue;
            }
            String newName = null;
            String oldName = null;
            if (newPrin != null) {
                newName = newPrin.getName();
            }
            if (oldPrin != null) {
                oldName = oldPrin.getName();
            }
            
            // A change means at least one name is non-null and they differ. Example: old "admin"
            // and new null is a change; a new Principal with null name against no old principal is
            // not, since both names are null.
            if ( (newName != null || oldName != null) &&
                 (newName == null
                   || !newName.equals(oldName) ) ) {

                differencesFound = true;
                break;
            }
        }

        // On a change the whole list is replaced by clones of newArray, so later edits to the
        // caller's array do not reach the descriptor; edits to fields other than principal names
        // alone are never written.
        if (differencesFound) {
            webDD.setServlet(cloneServlets(newArray));
        }
    }


    /**
     * Returns the first servlet's name, or null for a null or empty array; the debug block only
     * logs each entry's names.
     */
    private String getName(WebStandardData.ServletJspData[] servletJspData) {
        if (Logger.debug) {
            if (servletJspData != null) {
                Logger.println(10, 80,
                               "servletJspData length is " + servletJspData.length);
                for (int i=0; i<servletJspData.length; ++i) {
                    Logger.println(10, 80,
                                   "servletName is " + servletJspData[i].getServletName());
                    Logger.println(10, 80,
                                   "displayName is " + servletJspData[i].getDisplayName());
                }
            } else  {
                Logger.println(10, 80,
                               "servletJspData is null");
            }
        }

        if (servletJspData == null || servletJspData.length == 0) {
            return null;
        }
        // name of the first servlet
        return servletJspData[0].getServletName();
    }



    /**
     * Receives property changes from the module's standard data and only logs them when debugging
     * is on.
     */
    class WebDDChangeListener implements PropertyChangeListener {
        
        public void propertyChange(PropertyChangeEvent e) {
            String name = e.getPropertyName();
            if (Logger.debug) {
                Logger.logger.println(7 , Logger.id ,
                                      9, 150,
                                      "RIWebTopItem : Web Property Change\n\tname = " +
                                      name +
                                      "\n\tnewValue = " + e.getNewValue() +
                                      "\n\toldValue = " + e.getOldValue()
                                      );
            }
        }

    }





    /**
     * Table model for the servlet-principal editor: column 0 shows servlet names, column 1
     * principal names, and the class also serves as its own comparator for sorting rows by servlet
     * name.
     */
    public static class ServletPrincipalTableModel implements TableModel, Comparator {

	/**
	 * Collator for the default locale, shared by all instances, so names sort in locale order
	 * rather than by raw char values.
	 */
	static Comparator myComp = Collator.getInstance();
        
	public static final int SERVLET_COLUMN = 0;
	public static final int PRINCIPAL_COLUMN = 1;

	Servlet servletArr[];

	public ServletPrincipalTableModel() {

	    servletArr = new Servlet[0];
	}


	/**
	 * Sorts the given array in place, so the caller's array is reordered too; null becomes an
	 * empty array, and listeners are told the whole table changed.
	 */
	public void setData (Servlet[] servletArr) {

	    this.servletArr = servletArr;
	    if (this.servletArr == null) {
		this.servletArr = new Servlet[0];
	    }
	    Arrays.sort(this.servletArr, this);
	    fireTableChanged(new TableModelEvent(this));

	}


	/**
	 * All cells are strings in this model
	 * @param column the column being queried
	 * @return the String class
	 */
	public Class getColumnClass(int column) {
	    return String.class;
	}

	public int getColumnCount() {
	    return 2;
	}

	/*
	 * Returns the localized column name.
	 * @param column the column being queried
	 * @return a string containing the name of <code>column</code>
	 */
	public String getColumnName(int column) {
	    // Every column index other than SERVLET_COLUMN gets the principal label.
	    if (column == SERVLET_COLUMN) {
		return NbBundle.getMessage(RIWebTopItem.class, "LBL_servletColumn");
	    } else {
		return NbBundle.getMessage(RIWebTopItem.class, "LBL_principalColumn");
	    }
	}

	public int getRowCount() {
	    return servletArr.length;
	}

	/**
	 * Only principal names can be edited; servlet names come from the module.
	 */
	public boolean isCellEditable(int row, int column) {
	    if (column == PRINCIPAL_COLUMN) {
		return true;
	    } else {
		return false;
	    }
        }

	/**
           @param row the row whose value is to be queried
           @param column the column whose value is to be queried
           @return the value Object at the specified cell
        */
        public Object getValueAt(int row, int column) {
	    // A null servlet slot shows as blank in both columns, and null names show as empty
	    // strings.
	    Servlet servlet = servletArr[row];
	    if (servlet == null) {
		return "";
	    } else {
		if (column == SERVLET_COLUMN) {
		    return nonNullString(servlet.getServletName());
		} else {
		    Principal principal = servlet.getPrincipal();
		    if (principal == null) {
			return "";
		    } else {
			return nonNullString(principal.getName());
		    }
		}
	    }
	}

	public String nonNullString(String in) {
	    if (in == null) {
		return "";
	    } else {
		return in;
	    }
	}


        /**
         * Writes into the Servlet objects held in servletArr, which are the ones passed to
         * setData, creating a Principal when none exists; the column is not checked, so only
         * isCellEditable limits edits to the principal column.
         */
        public void setValueAt(Object inValue, int row, int column) {
	    Servlet servlet = servletArr[row];
	    Principal principal = servlet.getPrincipal();
	    if (principal == null) {
		principal = new Principal();
		servlet.setPrincipal(principal);
	    }
	    // The value is cast to String, so any other type fails with ClassCastException.
	    principal.setName((String) inValue);
	    fireTableChanged();		
	}

        /**
           @param l the TableModelListener
        */
        public void addTableModelListener(TableModelListener l) {
	    listenerList.add(TableModelListener.class, l);
	}

        /**
           @param l the TableModelListener
        */
        public void removeTableModelListener(TableModelListener l) {
	    listenerList.remove(TableModelListener.class, l);
	}

        protected void fireTableChanged() {
	    fireTableChanged (new TableModelEvent(this));
	}

        protected void fireTableChanged(TableModelEvent e) {
	    Object[] listeners = listenerList.getListenerList();
	    // EventListenerList stores class/listener pairs, so the loop steps back by two and
	    // notifies the most recently added listener first.
	    for (int i = listeners.length-2; i>=0; i-=2) {
		if (listeners[i]==TableModelListener.class) {
		    ((TableModelListener)listeners[i+1]).tableChanged(e);
		}
	    }
	}


	/**
	 * Objects that are not Servlet compare with a null name; Servlet names are ordered by the
	 * shared Collator.
	 */
	public int compare(Object objA, Object objB) {

            String nameA = null;
            String nameB = null;
	    if (objA instanceof Servlet) {
		nameA = ((Servlet)objA).getServletName();
	    }
	    if (objB instanceof Servlet) {
		nameB = ((Servlet)objB).getServletName();
	    }
	    return myComp.compare(nameA, nameB);
	}

	/** The equals method for the Comparator interface can always be false.
	 */
	public boolean equals(Object obj) {
	    // Identity equality: a comparator equals only itself.
	    return obj == this;
	}


        /**
           Protected Listener list for the TableModel's listeners.
        */
        protected EventListenerList listenerList = new EventListenerList();

    }

    /**
     * Reports each property change from the root descriptor graph to the module as modified custom
     * data, so the IDE knows the descriptor has to be saved.
     */
    class DDPropListener implements PropertyChangeListener {
        
        public void propertyChange(PropertyChangeEvent e) {
            if (Logger.debug) {
                Logger.logger.println(7 , Logger.id ,
                                      9, 250,
                                      "before customDataModified (on " +
                                      RIWebTopItem.this + "):");
                Logger.logger.println(7 , Logger.id ,
                                      9, 250,
                                      ((BaseBean)webDD).dumpDomNode());
            }
            theModule.customDataModified();
	}
    }

}
