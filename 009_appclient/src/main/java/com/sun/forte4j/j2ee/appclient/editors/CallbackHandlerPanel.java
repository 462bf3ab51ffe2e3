package com.sun.forte4j.j2ee.appclient.editors;

import com.sun.forte4j.j2ee.appclient.LogFlags;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import java.beans.FeatureDescriptor;

import org.netbeans.modules.java.JavaDataObject;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.DataShadow;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.SourceElement;
import org.openide.util.HelpCtx;

/**
 * Explorer panel for choosing a class that implements CallbackHandler.
 */
class CallbackHandlerPanel extends FilteredExplorer implements EnhancedCustomPropertyEditor 
{
   protected J2eeBundle bundle = null;
    protected DataFilter filter = null;
    
    public CallbackHandlerPanel(String name)
    {
        init(name);
    }
   
   private void init(String name)
   {
      bundle = new J2eeBundle(com.sun.forte4j.j2ee.appclient.ACDataObject.class);

      // Folders always pass so the tree can be walked. A Java file passes only if it declares a
      // public class that names CallbackHandler among its own interfaces; a class that inherits it
      // through a superclass is not found.
      filter = new DataFilter()
      {
         public boolean acceptDataObject(DataObject dObj)
         {
            if( dObj instanceof DataFolder )
               return true;
            else if( !(dObj instanceof JavaDataObject) )
               return false;
				else
				{
					JavaDataObject jDObj = (JavaDataObject)dObj;
					String className = findNameOfImplementingClass(jDObj, null);
                        return className != null;
				} // else if( dObj instanceof
         } // acceptDataObject
      };   // filter

      setDataFilter(filter);  // call the method in FilteredExplorer

      setText(bundle.getString("LBL_Select_Callback_Handler")); 
      setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
      setExpandTree(true);
      
      // A null name leaves the tree with no preselection.
      if (name != null)
         setInitialDataObject(name);
      HelpCtx.setHelpIDString(this, "appcli_security_callback_handler_prop_ed");	// help for property editor

   } // init

	//==================================================================================
	/** Given a JavaDataObject object, parse the file object to find the name of the 
	 * implementing class.  A overloading name will allow us to check if the name of 
	 * therein matching properly.
	 */
	private String findNameOfImplementingClass(JavaDataObject jDObj, String userNameToMatch)
	{
		String compareName = userNameToMatch;
		String className   = null;
		Identifier ids[] = null;
		SourceElement srcElem = jDObj.getSource();
		
		// Return null for unparseable source
		if (srcElem.getStatus() == 1) {
			return null;
		}
		
		// Retrieve all classes
		ClassElement clss[] = srcElem.getAllClasses();

        // Match up the given class name with the user object's class name
        for( int i = 0; i < clss.length; i++ ) {
            if( LogFlags.debug ) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.findNameOfImplementingClass :   full class name  =  "+((MemberElement)clss[i]).getName().getFullName()+" public modifier? "+(((MemberElement)clss[i]).getModifiers()&java.lang.reflect.Modifier.PUBLIC));
            // Non-public classes are skipped.
            if( (((MemberElement)clss[i]).getModifiers()&java.lang.reflect.Modifier.PUBLIC) != 0) {
		 String fullName = ((MemberElement)clss[i]).getName().getFullName();
		 ids = clss[i].getInterfaces();              
		    
		 //====================================================================================================
		 // see if the class implements the CallbackHandler interface
		 // set a flag to check if the user matching name works out with this one
		 //====================================================================================================
		 for (int j=0; j<ids.length; j++) {
		    if (ids[j].getFullName().equals("javax.security.auth.callback.CallbackHandler")) {
               if( LogFlags.debug ) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.findNameOfImplementingClass : implements CallbackHandler  = "+((MemberElement)clss[i]).getName().getFullName() );
               if( LogFlags.debug && compareName != null ) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.findNameOfImplementingClass : compare Name  = "+compareName+" , class name = "+parseClassName(fullName) );
			   if (compareName == null) {
				  // user name is null meaning we are draw the class tree for all the java files 
				  // under the "Select Implementing class dailog"
				  className = fullName;
			   } else {
				  // user name is non-null meaning we are trying to check if the user name
				  // matches the class name; if so, keep the class name, otherwise null
				  className = (compareName.equals(parseClassName(fullName))) ? fullName : null;
			   }
			   // This stops at the CallbackHandler interface. When the name does not match,
			   // className stays null and the search moves on to the next class.
			   break;
			} // if
		 } // for j
		
			if (className != null) break;
		 } // if
      } // for i

		return className; 
	} // findNameOfImplementingClass

	//=========================================================================
	/** Isolate the class name from a fully qualified class name string.  Example: oracle.jdbc.jdbcDataSource => jdbcDataSource
	 */
	private String parseClassName(String fullClassName)
	{
      if( LogFlags.debug ) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.parseClassName: parsing "+fullClassName );
		// A name without a dot comes back unchanged. For example, "a.b.Handler" gives "Handler".
		int pos = fullClassName.lastIndexOf(".");
		if(pos > -1)
		{
			fullClassName = fullClassName.substring(pos+1);
      if( LogFlags.debug ) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.parseClassName: new name = "+fullClassName);
		} // if(pos > 0)
		
		return fullClassName;
	} // parseClassName

	//=========================================================================
	/** Isolate the package name from a fully qualified class name string.  Example: oracle.jdbc.jdbcDataSource => oracle.jdbc
	 */
	private String parsePackageName(String fullClassName)
	{
		String packageName = null;
		// A name without a dot gives null, meaning the default package. For example, "a.b.Handler"
		// gives "a.b".
		int pos = fullClassName.lastIndexOf(".");
		if(pos > -1)
		{
			packageName = fullClassName.substring(0, pos);
		} // if(pos > 0)

		return packageName;
	} // parsePackageName

	//=========================================================================
	/** Set the initial data object in its corresponding source and class in the tree.
	 */
	private void setInitialDataObject(String curName)
	{
	   DataObject dObj = null;
	   String 	  curPackage = null;
	   String	  curClass = null;
	   
      if( LogFlags.debug ) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.setInitialDataObject :  curName  =  "+curName);

		curPackage = parsePackageName(curName);
		curClass   = parseClassName(curName);
		
      if( LogFlags.debug && curPackage != null && curClass != null ) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.setInitialDataObject :  curPackage  =  "+curPackage+" , curClass = "+curClass);
	   
	   dObj = findCurrentDataObject(curPackage, curClass);

      //=============================================================
      // if null, the class might be an inner class; 
      // reparse the word delimited by periods  
      //=============================================================
      if (dObj == null && curPackage != null)
      {
         String modPackage = parsePackageName(curPackage); 
         String modClass = parseClassName(curPackage); 

         if(LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.setInitialDataObject :  reparsed for inner class innerPackage  =  "+modPackage+" , innerClass = "+modClass );
         if (modPackage == null && modClass == null) {
		    dObj = findCurrentDataObject(new String(), curPackage);

                    if(LogFlags.debug && dObj != null ) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.setInitialDataObject :  reparsed for inner class dObj  =  "+dObj.getName() );
         
		 } else {
			 dObj = findCurrentDataObject(modPackage, modClass);
		 } // if
      } // if(dObj == null)
         
	   if( dObj == null )
		return;
	   
	   //=========================================================================
	   // Set the current DataObject on the node 
	   //=========================================================================
	   ClassElement[] clss = getClassElements(dObj);
	   
	   if(clss == null || clss.length == 0 )
		return;
	   
       if( LogFlags.debug ) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.setInitialDataObject :  clss[0]  =  "+((MemberElement)clss[0]).getName()+", isInner = "+clss[0].isInner()+" , source name = "+((MemberElement)clss[0]).getName().getSourceName()+" , curClass = "+curClass );

	   // If the first top-level class of the file has the wanted simple name, the file itself is
	   // selected.
	   if(curClass.equals(((MemberElement)clss[0]).getName().getSourceName()))
	   {
		setDataObject(dObj);
		return;
	   } else
	   {
		   ClassElement[] clssInner = null;
 
		   //=========================================================================
		   // Check to see if the current class is an internal class 
		   //=========================================================================
		   if( clss[0].isInner() == false )
		   {
			clssInner = clss[0].getClasses();
		   } // if clss[0].isInner()
	
		   for(int i=0; i < clssInner.length; i++) {
                        if( LogFlags.debug ) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.setInitialDataObject :  clssInner["+i+"]  =  "+((MemberElement)clssInner[i]).getName()+", isInner = "+clssInner[i].isInner()+" , source name = "+((MemberElement)clssInner[i]).getName().getSourceName()+" , curClass = "+curClass );
			if(curClass.equals(((MemberElement)clssInner[i]).getName().getSourceName())) {
				setDataObject(dObj);
				// For a nested class the file is selected, and then the class's own subnode
				// beneath it.
				if (clssInner[i].isInner()) {
				   setSubNodeObject(((MemberElement)clssInner[i]).getName().getSourceName(), clssInner[i], ClassElement.class);
				}
				return;
			} // if(curClass)
		   } // for i
	   } // else
	   
	} // setInitialDataObject

 //=======================================================================================
    // Search the source tree and find data object to be the default selection
    //=======================================================================================
    private DataObject findCurrentDataObject( String curPackage, String curClass ) {
       // A null package means the default package, which the repository searches as an empty
       // string.
       if(curPackage == null)
           curPackage = new String();

        FileObject fObj = null;
        DataObject dObj = null;

        // Looks up the file by package, name and the "java" extension; the result is null when
        // there is no such file.
        fObj = TopManager.getDefault().getRepository().find(curPackage, curClass, "java");

       if( fObj != null ) {
            if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.findCurrentDataObject :  FileObject  =  "+fObj.toString() );

           try {
                dObj = DataObject.find(fObj);
           } catch( DataObjectNotFoundException dObjNotFoundEx ) {
               // Leave dObj null
           }
        } // if

      return dObj;
    } // findCurrentDataObject

	//============================================================================================
	/** getClassElements
	 */
	private final static ClassElement[] getClassElements( DataObject dObj )
	{
        if( dObj == null )
            return null;

        SourceElement srcElem = null;
        
        // Shadows are resolved to their original so that links to Java files still yield classes.
        // Anything that is not Java gives null.
        if( dObj instanceof DataShadow )
            dObj = ((DataShadow)dObj).getOriginal();
            
            if( dObj instanceof JavaDataObject )
                srcElem = ((JavaDataObject)dObj).getSource();
        
        if( srcElem == null )
            return null;
        else
            return srcElem.getClasses();
	} // getClassElements
	
	//============================================================================================
	/** This method returns the info to be passed to the property editor.
	 */
	public Object getPropertyValue() throws IllegalStateException
	{
		String className = null;
           String nodeName = null;

           FeatureDescriptor fd = getNode();
           if (fd != null) nodeName = fd.getName();
           
           if (LogFlags.debug && getNode() != null) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.getPropertyValue :  Node name  =  "+getNode().getName() );
           DataObject dObj = getDataObject();
		if( dObj != null && dObj instanceof JavaDataObject)
		{
			className = findNameOfImplementingClass((JavaDataObject)dObj, nodeName);
           
           if(LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"CallbackHandlerPanel.getPropertyValue :  = "+className );
		}
		
		if(className == null)
		{
			String errMsg = bundle.getString("MSG_NoClsNodeSelected");
			NotifyDescriptor.Message msgNode = new NotifyDescriptor.Message(errMsg, NotifyDescriptor.ERROR_MESSAGE);

			// Report the missing selection to the property sheet by throwing
			IllegalStateException ise = new IllegalStateException();
			// The USER annotation attaches the localized message, so the property sheet can show
			// it to the user.
			ise = (IllegalStateException)TopManager.getDefault().getErrorManager().annotate(ise, ErrorManager.USER, "", errMsg, null, null);
			throw ise;
		} // if

		return className;
	} // getPropertyValue
} // CallbackHandlerPanel
