package com.sun.forte4j.j2ee.ejb;

import com.sun.forte4j.j2ee.ejb.types.EJBEntityBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejb.validate.StringErrorHandler;
import com.sun.forte4j.j2ee.ejb.wizard.CreateBMPEJBWizard;
import com.sun.forte4j.j2ee.ejb.wizard.CreateCMPEJBDbSchemaPanel;
import com.sun.forte4j.j2ee.ejb.wizard.CreateCMPEJBWizard;
import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.CreateMDEJBWizard;
import com.sun.forte4j.j2ee.ejb.wizard.CreateSessionEJBWizard;
import com.sun.forte4j.j2ee.ejb.wizard.EntityMember;
import com.sun.forte4j.j2ee.ejb.wizard.GenericEJBWizard;
import com.sun.forte4j.j2ee.ejb.wizard.JavaClassGenerator;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import java.beans.FeatureDescriptor;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.netbeans.commandline.CommandHelper;
import org.netbeans.commandline.Fjscript;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectCommand;
import org.openide.nodes.Node;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/**
 * Command line interface to EJBeans. You can use this if you want
 * to perform some command line based scripted tests.<p>
 * The commands provided here serve to provide testing
 * of the e-beans subsystem, and also allow
 * the user to programmatically create EJBs from database schema tables.<p>
 * After creating some EJBs this way, one can then validate them
 * via further script-generated calls to this command line interface.
 */
public class EJBeanDataObjectCommand extends DataObjectCommand implements CommandHelper {
  /**
   * The data object commands run on; set only by setObject.
   */
  EJBeanDataObject ejbObj;

  /**
   * Simple <code>String</code> container error handler. 
   */
  public static class MessageHandler
      extends StringErrorHandler
      implements MessageReporter
  {
    /** Handle the message passed to this report method. */
    public void message(ResourceBundle bundle, String key, Object[] params) {
      // Server-plugin messages go into this string handler, so validatePlugin can print them all
      // at once with getString.
      error(bundle, key, params);
    }
  }

  // sets the object in the command helper
  public void setObject(Object obj) {
    super.setObject(obj);
    // An object that is not an EJBeanDataObject fails this cast with a ClassCastException.
    ejbObj = (EJBeanDataObject) obj;
  }

  // gets the object which the command should run on
  public Object getObject() {
    // Returns the cast field that the other commands use.
    return ejbObj;
  }

  /**
   * Returns a wizard helper, populated with the package.
   * @param name The name of the EJB
   * @param fullPackageName The package under which to put the new EJB
   * @param isSession True if this is a session EJB, else entity EJB
   * is implied. 
   */
  public CreateEJBWizardHelper getWizardHelper(String name,
                                               final String fullPackageName,
                                               boolean isSession) {
    // bean type: 0 = session, 1 = entity
    final int type = isSession ? 0 : 1;

    CreateEJBWizardHelper help =
      new CreateEJBWizardHelper(type, name);

    // set the package
    DataFolder fragmentPkg =
      (DataFolder) Fjscript.getObject(fullPackageName);
    // A name that does not resolve gives null. A message is printed and null is returned, so
    // scripts must check the result before calling createFromTemplate.
    if (fragmentPkg==null) {
      Object arg[] = { fullPackageName };
      Fjscript.outStrm.println(MessageFormat.format(bundle.getString("MSG_NoDataFolder"), arg));
      return null; // do a null return -- this message/error will guide the user.
    }

    // Generated classes go into this folder. createFromTemplate reads it back through
    // getEJBPackage.
    help.setDefaultEJBPackage(fragmentPkg);
    return help;
  }

  /**
   * Generates an EJBean in the Sun ONE Studio IDE, provided this object is an
   * e-bean template; else it prints a 'please don't click me, I'm ticklish'
   * message ;-)
   * @param wizHelper The wizard helper. The user should use
   * {@link #getWizardHelper} to obtain a
   * usable helper class. Details such as the datasource and member
   * variables must be connected to the wizard helper before calling this method.
   */
  public void createFromTemplate(CreateEJBWizardHelper wizHelper)
      throws Throwable {
      
    FileObject targetPkg =
      ((DataObject) wizHelper.getEJBPackage()).getPrimaryFile();
    
    targetPkg.getFileSystem();
    // Generation runs only from a template data object. Any other object prints a message and
    // nothing is created.
    if (!((DataObject)ejbObj).isTemplate()) {
        Fjscript.outStrm.println(bundle.getString("MSG_OnlyRunnableOnTemplate"));
        return;
    }
      
    // Bean type 0 picks a session wizard and 2 picks message driven. Any other type is treated as
    // entity: BMP when the transaction type is 1, otherwise CMP. Java classes are written before
    // the descriptors. A failure in this block is printed, not rethrown, so only the steps above
    // it reach the caller.
    try {
      // create a generic wizard class:
      // bean type 0 = session, 2 = message driven; transaction type 1 = bean managed
      GenericEJBWizard genFact =
        (wizHelper.getBeanType()==0) ?
        (GenericEJBWizard) CreateSessionEJBWizard.create2_0() :
        (wizHelper.getBeanType()==2) ?
        (GenericEJBWizard) CreateMDEJBWizard.singleton() :
        (wizHelper.getTransactionType()==1) ?
        (GenericEJBWizard) CreateBMPEJBWizard.create2_0() :
        (GenericEJBWizard) CreateCMPEJBWizard.create2_0();


      // create the new java class generator, with our native config + gen fact.
      // instead of using the helper to create the EJB, using
      // the individual component classes

      JavaClassGenerator javaClassGen =
        new JavaClassGenerator( wizHelper, (JavaClassGenerator.Host) genFact);

      // have the generator write the java classes

      javaClassGen.createJavaClasses();

      // writing all the DD units and the AS mapping
      ejbObj.createFromWizard(wizHelper);

    } catch (Throwable thr) {
      // toString gives the exception class name plus its message.
      Object[] outparam = {thr.toString()};      
      Fjscript.outStrm.println(MessageFormat.format(bundle.getString("MSG_Exception_DuringEJBCreation"), outparam));
      thr.printStackTrace();
    }
  }

  /**
   * Initializes a wizard helper with a table element found from a 
   * table element node.
   *
   */
  public void initFromDbSchema(CreateEJBWizardHelper h, Node tableElementNode) {
    // The null check comes before setDbChoice, so a null node leaves the helper untouched.
    if (tableElementNode==null) {
      Fjscript.outStrm.println(bundle.getString("MSG_NodeNullPassTableElementNode"));
      return;
    }
    // db choice 2: table defined
    h.setDbChoice(CreateEJBWizardHelper.DB_SCHEMA_CHOICE);

    // The panel is used only for its node-to-table lookup and is never shown.
    CreateCMPEJBDbSchemaPanel panel = new CreateCMPEJBDbSchemaPanel(null);
    TableElement te = panel.getTableElement(tableElementNode);
    // By this point dbChoice is already 2, but the members are left as they were.
    if (te == null) {
      // Node extends FeatureDescriptor, so this cast only reaches getName.
      Object[] arg = new Object[]{((FeatureDescriptor)tableElementNode).getName()};
      Fjscript.outStrm.println(MessageFormat.format(bundle.getString("MSG_NoTableElement"), arg));
      return;
    }

    ColumnElement ce[] = te.getColumns();
    // One member is created per column, in getColumns order. A table with no columns still passes
    // an empty list to setMembers.
    List colList = new ArrayList(ce.length);
    for (int i=0; i<ce.length; i++)
      colList.add(EntityMember.create(ce[i]));
    h.setMembers(colList);
  }

  /**
   * Dumps the text of a file to a string. This is used to get some text
   * from a generated ejb.
   * @param ob The data object -- the extension of its primary file is tested.
   * If it is in the secondary list, we also do a dump of the .ejbdd brother.
   * @param stripComments Strips the '@author' and 'Created' comment lines
   * from the output.
   * @param deleteWhenDone Usually, this is called after running 
   * create from template. At this point, we want to get rid of the
   * generated EJB.
   */
  public String dumpFile(DataObject ob,
                         boolean stripComments,
                         boolean deleteWhenDone) throws IOException {
    // The output is the primary file's text, followed by the ejbdd sibling's text when the
    // extension is in SECONDARY_LIST.
    FileObject primary = ob.getPrimaryFile();
    String result = dumpFile(primary, stripComments);
    String ext = primary.getExt();

    if (EJBDataLoader.SECONDARY_LIST.contains(ext)) {
      // The sibling has the same base name as the primary file and the extension "ejbdd".
      FileObject ejbddBrother = FileUtil.findBrother(primary, "ejbdd");
      result += dumpFile(ejbddBrother, stripComments);
    }

    // Deletion happens only after all text has been read. A failed delete throws IOException and
    // the text is not returned.
    if (deleteWhenDone)
      ob.delete();

    return result;
  }

  /**
   * Uses the platform default charset. Every line, including the last, ends in "\n" whatever its
   * original terminator, so "a\r\nb" comes back as "a\nb\n".
   */
  public String dumpFile(FileObject f, boolean stripComments) throws IOException {
    StringBuffer buf = new StringBuffer();
    BufferedReader br = new BufferedReader(new InputStreamReader(f.getInputStream()));
    String line = null;
    while( (line=br.readLine())!=null) {
      // && binds tighter than ||. Any line containing "* @author" or "* Created" anywhere is
      // dropped, but only when stripComments is set.
      if (stripComments && line.indexOf("* @author")!=-1 ||
          stripComments && line.indexOf("* Created")!=-1)
        continue;
      buf.append(line);
      buf.append("\n");
    }
    br.close();
    return buf.toString();
  }

  /**
   * Adds a CMP field to the bean. You must use 'javatype' format, for example:<ul>
   * <li>java.lang.String
   * <li>boolean
   * <li>int[]
   */
  public void addCmpField(String name, String type, boolean primKey) {
    // The bean model is reached through the node delegate's cookie.
    EntJavaBean bean = (EntJavaBean)
    ((DataObject)ejbObj).getNodeDelegate().getCookie(EntJavaBean.class);
    // A bean that cannot take CMP fields gets an error dialog, not script output, and no field is
    // added.
    if (!bean.canAddCMPFields()) {
      TopManager.getDefault().notify(new NotifyDescriptor.Message(getResourceString("MSG_NotCMPEJB"), 
          NotifyDescriptor.ERROR_MESSAGE));
      return;
    }

    EJBEntityBean entBean = (EJBEntityBean)
        bean.getCookie(EJBEntityBean.class);

    // Type.parse takes source syntax such as "int[]". primKey marks the field as part of the
    // primary key.
    entBean.getFields().doCreate(name, Type.parse(type), primKey);
  }

  /** Get a user readable string from resources according to key. */
  static String getResourceString(String s) {
    // ResourceBundle throws MissingResourceException for an unknown key.
    return bundle.getString(s);
  }

  /** Get a user readable string from resources according to key. */
  static String getResourceString(String s, Object arg[]) {
    // Placeholders {0}, {1}, ... are filled from arg in order.
    return new MessageFormat(getResourceString(s)).format(arg);
  }

  /**
   * Validation test -- prints any errors found in the validation.
   */
  public void validate() {
    // A fresh handler per call, so the printed text covers only this validation.
    StringErrorHandler handler = new StringErrorHandler();
    EntJavaBean bean = (EntJavaBean)
      ((DataObject)ejbObj).getNodeDelegate().getCookie(EntJavaBean.class);

    bean.validate(handler, false);
    // Printed even when no errors were found.
    Fjscript.outStrm.println(handler.getString());
  }

  /**
   * Validation test -- prints any errors found in the validation.
   */
  public void validatePlugin(String appServerShortName) {
    // The same handler is passed to every matching server's validate call below.
    MessageHandler handler = new MessageHandler();

    boolean foundOne = false;

    EntJavaBean bean = (EntJavaBean)
      ((DataObject)ejbObj).getNodeDelegate().getCookie(EntJavaBean.class);

    // A null or empty array prints MSG_NoServers. The loop condition also guards null.
    AppServer appServer[] = bean.getAppServers();
    if (appServer==null || appServer.length==0)
        Fjscript.outStrm.println(getResourceString("MSG_NoServers"));
    for (int i=0; appServer!=null && i<appServer.length; i++) {

      // A null name validates every server. Otherwise only servers whose short name equals it
      // exactly are validated.
      if (appServerShortName!=null
          && 
          !appServerShortName.equals(
                                     ((Server)appServer[i]).getShortName()))
        continue;

      // Set before the custom data check. A matching server without custom data therefore counts
      // as found: it prints MSG_NoAppServerWithName and suppresses MSG_NoServerWithName.
      foundOne = true;
      
      // Custom data that is not an EjbCustomData.Ejb fails this cast.
      EjbCustomData.Ejb ejbCustomData =
        (EjbCustomData.Ejb) bean.getCustomData(appServer[i]);

      if (ejbCustomData == null) {
        // The static flag guards the debug call and the string building.
        if (Logger.debug)
          Logger.debug(Logger.VALIDATION, 10,
                       "validatePlugin: found null EjbCustomData for server "+
                       ((Server)appServer[i]).getShortName());
        if (appServerShortName!=null)
          Fjscript.outStrm.println(getResourceString("MSG_NoAppServerWithName",
                                                     new Object[]{appServerShortName}));
        continue;
      }

      // The server's short name and the result, as "true" or "false", head each block.
      boolean result = ejbCustomData.validate(handler);
      Fjscript.outStrm.println(getResourceString("MSG_BeginMessage",
                                    new Object[]
                                    {
                                      ((Server)appServer[i]).getShortName(),
                                      result ?"true":"false"
                                    }
          ));
      Fjscript.outStrm.println((
          (StringErrorHandler)handler
      ).getString());
      Fjscript.outStrm.println(getResourceString("MSG_EndMessage"));
    }

    // Printed only when a name was given and no server had that short name.
    if (appServerShortName!=null
          && !foundOne)
        Fjscript.outStrm.println(getResourceString("MSG_NoServerWithName",
                                                   new Object[]{appServerShortName}));

  }

  // resources handler
  final static ResourceBundle bundle = NbBundle.getBundle(EJBeanDataObjectCommand.class);
}
