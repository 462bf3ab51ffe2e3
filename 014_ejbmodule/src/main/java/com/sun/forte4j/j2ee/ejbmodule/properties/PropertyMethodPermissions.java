package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.editors.MethodPermissionEditor;
import com.sun.forte4j.j2ee.ejbmodule.util.SortedList;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ExcludeList;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.openide.nodes.PropertySupport;
import org.openide.src.MethodElement;

/** PropertyMethodPermissions - generates the DD elements unchecked, methodpermission, and exclude.
* For each bean the security settings are read, then the unchecked, methodpermission, and exclude
* elements of the dd are generated from them.
*/
public class PropertyMethodPermissions extends PropertySupport.ReadWrite
{
  /* The NetBeans property key. */
  public static final String PREFIX = "MP_";	// method permissions setting
  public static final String PROP_METHOD_PERMISSIONS = PREFIX + "Method_Permissions";
  public static final String PROP_METHOD_PERMISSIONS_HINT = PREFIX + "Method_Permissions_Hint";

  private EntJavaBean theBean;
  private EJBModuleDataObject moduleDO;
  /**
   * The property name is the fully qualified name of this class.
   */
  private static final String staticThisClassName =
    PropertyMethodPermissions.class
    .getName();
  /** Creates a new instance of PropertyMethodPermissions. */
  public PropertyMethodPermissions(EntJavaBean aBean, EJBModuleDataObject moduleDO)
  {
    // The property's value type is Settings, which getValue builds and setValue expects.
    super(staticThisClassName,
      com.sun.forte4j.j2ee.ejbmodule.properties.PropertyMethodPermissions.Settings.class,
      EJBModuleBundle.getString(PROP_METHOD_PERMISSIONS),
      EJBModuleBundle.getString(PROP_METHOD_PERMISSIONS_HINT));
    theBean = aBean;
    this.moduleDO = moduleDO;
  }

  /** Get the current settings for the property sheet */
  public Object getValue()
  {
    Settings theSettings = new Settings(this);
    if (LogFlags.debug)
    {
      LogFlags.lgr.putLine(7, LogFlags.module, 8, 1,
        "\nPropMethodPermssions.getValue " + theSettings);
      LogFlags.lgr.putLine(7, LogFlags.module, 8, 20, theSettings.dump());
    }

    return theSettings;
  }

  Method makeMethodFromS3(ContainerTransactionTree.S3 s3, String ejbName)
  {
    Method method = new Method();
    method.setEjbName(ejbName);
    method.setMethodName(s3.getMethodName());
    // The "*" method is written with only the bean and method name; interface, description and
    // parameters are set only for a named method.
    if (s3.getMethodName().equals(Settings.styleOneName) == false)
    {
      method.setMethodIntf(s3.getMethodIntf());
      // set description
      method.setDescription(s3.getDescription());
      MethodParams mparams = new MethodParams();
      mparams.setMethodParam(s3.getMethodParms());
      method.setMethodParams(mparams);
    }
    return method;
  }
  /** Update the Settings object in DD*/
  public void setValue(Object val)
  throws IllegalArgumentException
  {
    // A value that is not a Settings object makes this cast throw ClassCastException.
    Settings theSettings = (Settings)val;
    if (LogFlags.debug)
    {
      LogFlags.lgr.putLine(7, LogFlags.module, 8, 1,
        "\nPropMethodPermssions.setValue " + theSettings);
      LogFlags.lgr.putLine(7, LogFlags.module, 8, 20, theSettings.dump());
    }

    //
    // update individual beans in EJB DD part
    //
    AssemblyDescriptor ad = moduleDO.getOverrides().getAssemblyDescriptor();
    String ejbName = theBean.getEjbName();
    EJBSecurityRoleList rlist = theSettings.getEJBSecurityRoleList();
    int roleListSz = rlist.size();
    int methodListSz = theSettings.size();
    // Every permission method and exclude entry of this bean is removed first, so the loops below
    // rebuild them from the settings without duplicating entries from an earlier save.
    removePermissionsForEJB(ad, ejbName);
    for (int i = 0; i < roleListSz; i++) // loop over roles for this bean.
    {
      MethodPermission mperm = new MethodPermission();
      mperm.addRoleName(rlist.get(i).getRoleName());
      // Row i of colValues belongs to role i of rlist, and flag j in that row belongs to method j
      // of the settings list, so both lists must keep the order the Settings constructor gave
      // them.
      ArrayList flags = (ArrayList)theSettings.getColValues().get(i);
      for (int methodIndex = 0; methodIndex < methodListSz; methodIndex++)
      {
        ContainerTransactionTree.S3 s3 = theSettings.get(methodIndex);
        Boolean bFlag = (Boolean)flags.get(methodIndex);
        // Role flags are written here whatever the method's availability is;
        // getGeneratedMethodPermissions, by contrast, reads them only for SET_ROLE methods.
        if (bFlag.booleanValue() == true)
        {
          Method method = new Method();
          method.setEjbName(ejbName);
          method.setMethodName(s3.getMethodName());
          if (s3.getMethodName().equals(Settings.styleOneName))
          {
            mperm.addMethod(method);
          }
          else
          {
            method.setMethodIntf(s3.getMethodIntf());
            method.setDescription(s3.getDescription());
            MethodParams mparams = new MethodParams();
            mparams.setMethodParam(s3.getMethodParms());
            method.setMethodParams(mparams);
            mperm.addMethod(method);
          }
        }
      }
      // add this method permission to the assembly descriptor
      if (mperm.sizeMethod() > 0)
        ad.addMethodPermission(mperm);
    }


    // iterate thru  the 'unchecked' and exclude list

   Iterator itr = theSettings.availArray.iterator();
   int methodIndex = 0;
   while (itr.hasNext())
   {
      Availability av = (Availability)itr.next();
      ContainerTransactionTree.S3 s3 = theSettings.get(methodIndex);
      if (av == Availability.UNCHECKED)
      {
       MethodPermission mperm = new MethodPermission();
       Method m = makeMethodFromS3(s3, ejbName);
       mperm.addMethod(m);
       mperm.setUnchecked(true);
       ad.addMethodPermission(mperm);
      }
      else
      {
       if (av == Availability.EXCLUDED)
       {
         ExcludeList elist =  ad.getExcludeList();
         if (elist == null)
         {
          elist = new ExcludeList();
          ad.setExcludeList(elist);
         }
         Method m = makeMethodFromS3(s3, ejbName);
         elist.addMethod(m);
       }
       else if (av == Availability.SET_ROLE)
       {
         ;
       }
       else
         Assert(false, " another type of Availability exists?");
      }

      methodIndex++;
    }
    ((J2eeDataObject)moduleDO).DDPropHasChanged();
  }

  static void Assert(boolean bln, String msg)
  {
    if (bln == false)
      throw new RuntimeException("Assertion Failed: " + msg);
  }

  /** removePermissionsForEJB - clean up the DD by removing method permission entries for this bean
  */
  public static void removePermissionsForEJB(AssemblyDescriptor ad,
    String ejbName)
  {



    MethodPermission[] mp = ad.getMethodPermission();
    // The arrays are taken before anything is removed, so removing elements does not shift the
    // indexes of this loop.
    for (int i = 0; i < mp.length; i++)
    {
      Method[] method = mp[i].getMethod();
      for (int ii = 0; ii < method.length; ii++)
      {
        if (method[ii].getEjbName().equals(ejbName))
          mp[i].removeMethod(method[ii]);
      }

      // A permission left with no methods, including one that belonged only to this bean, is
      // dropped together with its roles.
      if (mp[i].sizeMethod() == 0)
        ad.removeMethodPermission(mp[i]);
    }

    ExcludeList elist = ad.getExcludeList();

    if (elist == null)
      return;

    Method[] method = elist.getMethod();
    for (int i = 0; i < method.length; i++)
    {
      if (method[i].getEjbName().equals(ejbName))
        elist.removeMethod(method[i]);
    }
    // An exclude list left empty is set to null so that no empty element remains in the
    // descriptor.
    if (elist.getMethod().length == 0)
      ad.setExcludeList(null);
  }

  /* Returns the editor for this property, or null if the module cannot be modified. */
  public PropertyEditor getPropertyEditor()
  {
    // No editor is offered when the module cannot be modified.
    if (moduleDO.canBeModified() == true)
      return new MethodPermissionEditor();
    else
      return null;
  }

  public boolean canWrite()
  {
    // editing is only allowed when exactly one node is selected.
    if (UtilityMethods.getSelectedNodes().length != 1)
      return false;

    return super.canWrite();
  }

  /** Builds a new AssemblyDescriptor from the method permission settings of the given beans.
  * param ejbs - the session or entity beans in the module.
  */
  public static AssemblyDescriptor generateDeploymentDescriptor(EjbJar ddRoot, EntJavaBean[] ejbs, EJBModuleDataObject mdo)
  {
    AssemblyDescriptor bean = new AssemblyDescriptor();
    // Security roles and container transactions are read from a clone of the existing descriptor;
    // method permissions and the exclude list are not copied but regenerated for each bean.
    AssemblyDescriptor existingAD = (AssemblyDescriptor)ddRoot.getAssemblyDescriptor().clone();

    for (int i = 0; i < ejbs.length; i++)
    {
      String ejbName = ejbs[i].getEjbName();
      PropertyMethodPermissions pmp = new PropertyMethodPermissions(ejbs[i], mdo);
      // Each bean's settings are read from the module's override descriptor, not from ddRoot.
      Settings setting = (Settings)pmp.getValue();

      // excluded methods
      Method[] mths = setting.getGeneratedExcludeMethods(ejbName);
      ExcludeList elist = bean.getExcludeList();
      // The exclude list is created only when some bean has excluded methods, so an element with
      // no methods is never produced.
      if ((elist == null) && (mths.length > 0))
      {
        elist = new ExcludeList();
        bean.setExcludeList(elist);
      }

      for (int j = 0; j < mths.length; j++)
          elist.addMethod(mths[j]);

      // method permissions
      MethodPermission[] mperms = setting.getGeneratedMethodPermissions(ejbName);
      for (int j = 0; j < mperms.length; j++)
      {
        bean.addMethodPermission(mperms[j]);
      }
    }

    // copy security roles
    SecurityRole[] role = existingAD.getSecurityRole();
    for (int i = 0; i < role.length; i++)
    {
       if (LogFlags.debug)
        LogFlags.lgr.putLine(7, LogFlags.module, 8, 200,
          "PMPermssions.generateDD()  add sec role : " + role[i]	);


      bean.addSecurityRole(role[i]);
    }
    // copy container transactions
    ContainerTransaction[] ctrans = existingAD.getContainerTransaction();
    for (int i = 0; i < ctrans.length; i++)
       bean.addContainerTransaction(ctrans[i]);

    return bean;
  }

    /** Returns true if the role is used with an EJB's Method Permissions property. */
  public static boolean roleHasMethodPermissions(EJBModuleDataObject mdo, String roleName)
  {
    AssemblyDescriptor ad = mdo.getOverrides().getAssemblyDescriptor();
    MethodPermission[] mp = ad.getMethodPermission();
    MethodPermission mpUse = null;
    if (mp != null)
    {

      for (int i = 0; i < mp.length; i++)
      {
        String roles[] = mp[i].getRoleName();
        if (roles == null)
          continue;
        for (int ii = 0; ii < roles.length; ii++)
        {
          if (LogFlags.debug)
              LogFlags.lgr.putLine(7, LogFlags.module, 8, 100,
                "PropertyMethodPermissions.roleHasMethodPermissions() delete role: " + roleName +
                ", Method Perm role name: " + roles[ii]);
          // The match is exact and case-sensitive; unchecked permissions, which carry no role
          // names, are skipped above.
          if (roles[ii].equals(roleName))
            return true;
        }
      }
    }
    return false;
  }

  /** Look at the method permission's roles and the security roles in DD.
	  * If there is a role not in the security roles, remove it.
	  * If a method permission loses all its roles, remove it.
	  * If there are no security roles, remove all method permissions.
	*/
  public static void removeUnreferencedMethodPermissions(AssemblyDescriptor ad)
  {
    MethodPermission[] mp = ad.getMethodPermission();
    SecurityRole[] roles = ad.getSecurityRole();
    MethodPermission mpUse = null;
    if (mp == null)
      return;

    if (mp.length == 0)
      return;

    // Without any security role every method permission is removed, unchecked ones included.
    if ((roles == null) || (roles.length <= 0))
    {
      // no roles. Remove all method permissions.
      for (int i = 0; i < mp.length; i++)
      {
        ad.removeMethodPermission(mp[i]);
      }
      return;
    }
    ArrayList arlist = new ArrayList(roles.length);
    // set roles in arraylist
    for (int i = 0; i < roles.length; i++)
    {
      arlist.add(roles[i].getRoleName());
    }

    for (int i = 0; i < mp.length; i++)
    {
      String sroles[] = mp[i].getRoleName();
      boolean bAnyRemoved = false;

      for (int ii = 0; ii < sroles.length; ii++)
      {
        if (findName(arlist, sroles[ii]) == -1)
        {
            mp[i].removeRoleName(sroles[ii]);
            bAnyRemoved = true;
        }
      }
      // if the method permission used to have roles and no longer does, take it out.
      if (bAnyRemoved)
      {
        String ssroles[] = mp[i].getRoleName();
        if ((ssroles == null) || (ssroles.length <= 0))
        {
        	
          ad.removeMethodPermission(mp[i]);
        }
      }
    }
  }
    /* search for a String in an ArrayList, checking the type of each element.
		Return the index or -1 if not found */
  private static int findName(ArrayList arlist, String lname)
  {
    for (int i = 0; i < arlist.size(); i++)
    {
      Object ob = arlist.get(i);
      // Elements that are not strings never match.
      if (ob instanceof String)
      {
        String thisS = (String)ob;
        if (thisS.equals(lname))
          return i;
      }
    }
    return -1;
  }

  public static class Settings extends SortedList
  {

    private ContainerTransactionTree methodFactory;
    private EJBSecurityRoleList theSecurityRoleList;
    // a list, one for each security role, and the ArrayList is the size of the S3 method list
    ArrayList colValues;
    private ArrayList availArray;
    // the index of the "*" method
    private int star3index;
    public static final String styleOneName = "*";
    private final PropertyMethodPermissions outer;

    /** Create a new Settings for this bean combining its interface methods
    and the deployment descriptor. */
    Settings(PropertyMethodPermissions outer)
    {
      super();
      this.outer = outer;
      methodFactory = new ContainerTransactionTree("", "");
      theSecurityRoleList = PropertySecuritySettings.createSecurityRoleList(outer.moduleDO.getOverrides().getAssemblyDescriptor());
      addMethodCollection(PropertyContainerTransaction.getMethodElements(
        outer.theBean.getRemoteInterfaceElement()), outer.theBean.getEjbName(), "Remote");
      addMethodCollection(PropertyContainerTransaction.getMethodElements(
        outer.theBean.getHomeInterfaceElement()), outer.theBean.getEjbName(), "Home");
      addMethodCollection(PropertyContainerTransaction.getMethodElements(
        outer.theBean.getLocalHomeInterfaceElement()), outer.theBean.getEjbName(), "LocalHome");
      addMethodCollection(PropertyContainerTransaction.getMethodElements(
        outer.theBean.getLocalInterfaceElement()), outer.theBean.getEjbName(), "Local");

      // The "*" entry is added last, with no parameters and an empty interface name, the same key
      // findMethodIndex builds for a "*" method.
      ContainerTransactionTree.S3 s3 = methodFactory.createRawS3(outer.theBean.getEjbName(), null,
        null, styleOneName, new String[0], "");
      put(s3);
      // The list is sorted on insertion, so "*" may sit anywhere; its index is taken only after
      // all methods have been inserted, since a later insert could shift it.
      star3index = this.indexOf(s3);

      // one list of false flags per security role, one flag per method
      colValues = new ArrayList(theSecurityRoleList.size());
      for (int row = 0; row < theSecurityRoleList.size(); row++)
      {
        // for all methods.
        ArrayList cols = new ArrayList(size());
        for (int col = 0; col < size(); col++)
        {
          cols.add(new Boolean(false));
        }
        colValues.add(cols.clone());
      }


      // create and initialize Availibility for all methods
      availArray = new ArrayList(size());
      for (int methodIndex = 0; methodIndex < size(); methodIndex++)
        availArray.add(methodIndex, Availability.SET_ROLE);

      // for all AssemblyDescriptor methods, set the appropriate flags. If there are no method permissions
      // elements/ globally unchecked, then all the flags stay false.

      // start with availibility converted to UNCHECKED, EXCLUDED, or just leave SET_ROLE

      int methodIndex = 0;
      AssemblyDescriptor ad = outer.moduleDO.getOverrides().getAssemblyDescriptor();
      MethodPermission[] methperms = ad.getMethodPermission();
      ExcludeList elist = ad.getExcludeList();


      // mark the methods of the exclude list as excluded
      boolean excludedStar3 = false;
      if (elist != null)
      {
        Method[] m = elist.getMethod();
        for (int i = 0; i < m.length; i++)
        {
          // An excluded method that this bean's interfaces do not declare gets a negative index
          // and is only logged.
          methodIndex = findMethodIndex(m[i], 0);
          if (methodIndex < 0)
          {
            if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 8, 100,
              "PMPermssions.Settings()  no match for excl method " + m[i].getMethodName());
          }
          else
          {
            if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 8, 100,
              "PMPermssions.Settings()  add meth to excl list: " + m[i].getMethodName());
            for (; methodIndex >= 0; methodIndex = findMethodIndex(m[i], methodIndex + 1))
              availArray.set(methodIndex, Availability.EXCLUDED);

            if (m[i].getMethodName().equals(styleOneName))
            {
              if (LogFlags.debug)
                LogFlags.lgr.putLine(7, LogFlags.module, 8, 100,
                "PMPermssions.Settings()  found star method globally excluded");
              excludedStar3 = true;
            }
          }
        }
      }

      for (int i = 0; i < methperms.length; i++) // loop over AssemblyDescriptor
      {
        Method[] methods = methperms[i].getMethod();
        String[] roleNames = methperms[i].getRoleName();
        boolean bUnchecked = methperms[i].isUnchecked();
        // An unchecked permission that also names roles stops construction with a
        // RuntimeException, so the deployment descriptor must never hold both on one element.
        Assert((bUnchecked == false) || (roleNames.length == 0),
          "method " + methods + " is both unchecked and has roles");

        // Unchecked entries are applied after the exclude list, so a method listed in both ends up
        // UNCHECKED, because setUnchecked overwrites whatever availability was set before.
        if (bUnchecked) // if unchecked, go to the Availibility (which may be excluded instead)
        {
          for (int methIndex = 0; methIndex < methods.length; methIndex++)
          {
            boolean bStar3 = setUnchecked(methods[methIndex]);
            if (bStar3 == true)
            {
              if (LogFlags.debug)
              LogFlags.lgr.putLine(7, LogFlags.module, 8, 100,
                "PMPermssions.Settings()  found star method unchecked for meth " + methods[methIndex]);
            }
          }
          continue;
        }
        for (int role = 0; role < roleNames.length; role++)
        {
          // set the flag for each role/method pair
          for (int methIndex = 0; methIndex < methods.length; methIndex++)
          {
            boolean bStar3 = setMethodBoolean(methods[methIndex], roleNames[role]);
            if (bStar3 == true)
            {
              if (LogFlags.debug)
              LogFlags.lgr.putLine(7, LogFlags.module, 8, 100,
              "PMPermssions.Settings()  found star method has bool set for meth " +
                methods[methIndex] + " role " + roleNames[role]);
            }
          }
        }
      }


    }

    /* create AssemblyDesriptor excluded items for this bean.
    If the '*' method is unchecked or excluded, it stands for all methods.
    */
    private Method[] getGeneratedExcludeMethods(String ejbName)
    {
      boolean globalSettingHandled = false;
      ArrayList methodAccum = new ArrayList();
      // The availability of "*" decides the whole result: UNCHECKED gives no excluded methods at
      // all, even explicitly excluded ones; EXCLUDED gives just the "*" entry; SET_ROLE lists each
      // excluded method separately.
      Availability av = (Availability)availArray.get(star3index);
      if (av == Availability.UNCHECKED)
      {
        globalSettingHandled = true;
      }
      else if (av == Availability.EXCLUDED)
      {
        ContainerTransactionTree.S3 s3 = get(star3index);
        Method m = outer.makeMethodFromS3(s3, ejbName);
        methodAccum.add(m);
        globalSettingHandled = true;
      }
      else if (av == Availability.SET_ROLE)
      {
        ;
      }
      else
        Assert(false, " another type of Availability exists?");

      if (globalSettingHandled == false)
      {
        int rows = size();
        // collect explicitly excluded methods.
        for (int methodIndex = 0; methodIndex < rows; methodIndex++)
        {
          // skip "*" method
          if (methodIndex == star3index)
            continue;

          ContainerTransactionTree.S3 s3 = get(methodIndex);
          Availability av2 = (Availability)availArray.get(methodIndex);
          if (av2 == Availability.UNCHECKED)
          {
          }
          else if (av2 == Availability.EXCLUDED)
          {
            Method m = outer.makeMethodFromS3(s3, ejbName);
            methodAccum.add(m);
          }
          else if (av2 == Availability.SET_ROLE)
          {
          }
          else
            Assert(false, " another type of Availability exists?");
        }
      }
      Method[] methods = new Method[methodAccum.size()];
      methodAccum.toArray(methods);
      return methods;

    }


    /* create AssemblyDesriptor method permissions
       only create MethodPermission items if: the availibility is not excluded or unchecked,
       and an item is checked in its column
    */
    private MethodPermission[] getGeneratedMethodPermissions(String ejbName)
    {
      boolean globalSettingHandled = false;
      ArrayList methodPermissions = new ArrayList();
      // If "*" is UNCHECKED, one unchecked permission for "*" replaces all others; if it is
      // EXCLUDED, no permissions are generated.
      Availability av = (Availability)availArray.get(star3index);
      if (av == Availability.UNCHECKED)
      {
        // create globally unchecked item
        ContainerTransactionTree.S3 s3 = get(star3index);
        Method m = outer.makeMethodFromS3(s3, ejbName);
        MethodPermission mp = new MethodPermission();
        mp.addMethod(m);
        mp.setUnchecked(true);
        methodPermissions.add(mp);
        globalSettingHandled = true;
      }
      else if (av == Availability.EXCLUDED)
      {
        globalSettingHandled = true;
      }
      else if (av == Availability.SET_ROLE)
      {
        ContainerTransactionTree.S3 s3 = get(star3index);
      }
      else
        Assert(false, " another type of Availability exists?");

      if (globalSettingHandled == false)
      {
        int rows = size();
        // collect explicitly unchecked and role-checked methods.
        for (int j = 0; j < rows; j++)
        {

          Availability av2 = (Availability)availArray.get(j);
          if (av2 == Availability.UNCHECKED)
          {
            ContainerTransactionTree.S3 s3 = get(j);
            Method m = outer.makeMethodFromS3(s3, ejbName);
            MethodPermission mp = new MethodPermission();
            mp.addMethod(m);
            mp.setUnchecked(true);
            methodPermissions.add(mp);
          }
          else if (av2 == Availability.EXCLUDED)
          {
          }
          else if (av2 == Availability.SET_ROLE)
          {
            // build a method permission from the 'check marks in a column'
            MethodPermission mp = new MethodPermission();
            // One permission per method lists every role checked for that method; for example
            // roles A and B with only B checked for method foo give one permission with role B and
            // method foo, and a method with no checks gives none.
            int checkedCount = 0;
            // if any roles are checked for this method
            for (int row = 0; row < theSecurityRoleList.size(); row++)
            {
              String roleName = theSecurityRoleList.get(row).getRoleName();
              ArrayList flags = (ArrayList)colValues.get(row);
              // Every flag row must be as long as the method list, otherwise the flag lookup would
              // not match the method.
              Assert(flags.size() == rows, "logic error in counting");
              if (((Boolean)flags.get(j)).booleanValue())
              {
                mp.addRoleName(roleName);
                checkedCount++;
              }
            }
            // if there were no set flags in this method, don't collect the methods at all
            if (checkedCount != 0)
            {
              ContainerTransactionTree.S3 s3 = get(j);
              mp.addMethod(outer.makeMethodFromS3(s3, ejbName));
              methodPermissions.add(mp);
            }
          }
          else
            Assert(false, " another type of Availability exists?");
        }
      }

      MethodPermission[] generatedPermissions = new MethodPermission[methodPermissions.size()];
      methodPermissions.toArray(generatedPermissions);
      return generatedPermissions;

    }

    /* Returns a text table of the roles' flags and the methods' availability, for debugging. */
    String dump()
    {
      String st = "EJB=" + outer.theBean.getEjbName() + "\nSettings Object [" +
        System.identityHashCode(this) + "] contains " + this.size() +
        " methods " + theSecurityRoleList.size() + " roles\n" ;
      st += "ROLES=\n";
      int row = 0;
      for (Iterator itr = theSecurityRoleList.iterator(); itr.hasNext(); ++row)
      {
        EJBSecurityRole secRole = (EJBSecurityRole)itr.next();
        String strName = secRole.getRoleName() + ":";
        // pad
        int pad = 20 - strName.length();
        // A name longer than the column width is not cut; the loop simply adds no padding.
        for (int i = 0; i < pad; i++)
          strName += " ";
        st += strName;

        ArrayList carray = (ArrayList)colValues.get(row);
        Iterator itr2 = carray.iterator();
        while (itr2.hasNext())
        {
          Boolean b = (Boolean)itr2.next();
          String bS = "0";
          if (b.booleanValue() == true)
            bS = "1";
          st += bS + "|";
        }
        st += "\n";
      }
    	st += "\nMETHODS=\n";
     int rows = size();
     for (int i = 0; i < rows; i++)
     {
   		ContainerTransactionTree.S3 s3 = get(i);
      String meth = s3.toString();
      // pad
      int pad = 50 - meth.length();
      for (int ii = 0; ii < pad; ii++)
        meth += " ";
      String strIntf = "[" + s3.getMethodIntf() + "] ";
      pad = 12 - strIntf.length();
      for (int ii = 0; ii < pad; ii++)
        strIntf += " ";
      meth += strIntf;

      meth += " " + this.getAvailability(i) + " ";
      st += meth + "\n";
     }

      return st;
    }

    /* the index, from 'from' on, of a method that m names, or -1 */
    private int findMethodIndex(Method m, int from)
    {
      int ind = -1;
      // A "*" method is looked up with empty parameters and an empty interface name; any other
      // method needs its parameters and interface to match.
      if (m.getMethodName().equals(styleOneName))
        ind = indexOfKey(methodFactory.createRawS3(m.getEjbName(), null,
            null, m.getMethodName(), new String[0], new String()));
      else if (m.getMethodParams() == null)
      {
        // No parameter list: every method of this bean with that name (and interface, if given).
        for (int i = from; i < size() && ind < 0; i++)
          if (m.getEjbName().equals(outer.theBean.getEjbName())
            && get(i).getMethodName().equals(m.getMethodName())
            && (m.getMethodIntf() == null || m.getMethodIntf().equals(get(i).getMethodIntf())))
            ind = i;
      }
      else
        ind = indexOfKey(methodFactory.createRawS3(m.getEjbName(), null,
            null, m.getMethodName(), m.getMethodParams().getMethodParam(), m.getMethodIntf()));
      return ind < from ? -1 : ind;
    }

    /* set the method permiission boolean flag for this method/rolename in the UI */
    private boolean setMethodBoolean(Method m, String roleName)
    {
      int methodIndex = findMethodIndex(m, 0);
      // A method or role not found in the settings is ignored; the return value is true only when
      // the "*" method was set.
      if (methodIndex < 0)
        return false;

      int roleIndex = theSecurityRoleList.indexOfKey(new EJBSecurityRole(roleName, null));
      if (roleIndex < 0)
        return false;

      for (; methodIndex >= 0; methodIndex = findMethodIndex(m, methodIndex + 1))
        ((ArrayList)colValues.get(roleIndex)).set(methodIndex, new Boolean(true));

      if (m.getMethodName().equals(styleOneName))
        return true;
      else
        return false;
    }

    /* sets the 'unchecked' availibility flag for this method in the UI */
    private boolean setUnchecked(Method m)
    {
      int methodIndex = findMethodIndex(m, 0);
      if (methodIndex < 0)
        return false;

      // Returns true only when the unchecked method is "*".
      for (; methodIndex >= 0; methodIndex = findMethodIndex(m, methodIndex + 1))
        availArray.set(methodIndex, Availability.UNCHECKED);

      if (m.getMethodName().equals(styleOneName))
        return true;
      else
        return false;
    }



    /** The list of security roles for display of the modal table. */
    public EJBSecurityRoleList getEJBSecurityRoleList()
    {
      return theSecurityRoleList;
    }

    /** Returns the array which contains the ArrayList of column values (Booleans ) one ArrayList per row (security role)
      The column object is indexed thru ContainerTransactionTree.S3
    */
    public ArrayList getColValues()
    {
      // Returns the internal list itself, so setValue reads the same flags the editor has changed.
      return colValues;
    }

    private void addMethodCollection(Collection c, String ejbName,
      String  intfName)
    {
      Iterator itr = c.iterator();
      while (itr.hasNext())
      {
        MethodElement me = (MethodElement)itr.next();
        String name = me.getName().getName();
        String[] parms = PropertyContainerTransaction.getMethodElementParametersAsStrings(me);
        // The interface name passed by the constructor, such as "Remote" or "Local", is stored as
        // the method's interface.
        put(methodFactory.createRawS3(ejbName, null, null, name, parms, intfName));
      }
    }

    public Availability getAvailability(int index)
    {
      return (Availability)availArray.get(index);
    }

    public void setAvailability(int index, Availability av)
    {
      availArray.set(index, av);
    }

    /** Retrieves the S3 object at the position specified by the index parameter. */
  	public ContainerTransactionTree.S3 get(int index)
    {
  		return (ContainerTransactionTree.S3)super.protectedGet(index);
  	}

    /** Retrieves the S3 method from this list whose key is mimicked
    by the keyobject */
  	public ContainerTransactionTree.S3 get(ContainerTransactionTree.S3 key)
    {
  		return (ContainerTransactionTree.S3)super.protectedGet(key);
  	}

    /** Inserts the S3 method into this list. */
  	protected ContainerTransactionTree.S3 put(ContainerTransactionTree.S3 s3)
    {
  		return (ContainerTransactionTree.S3)super.protectedPut(s3);
  	}

  }

}
