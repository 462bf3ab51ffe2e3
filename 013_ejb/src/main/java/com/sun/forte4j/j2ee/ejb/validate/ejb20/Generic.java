/*
 * Validates EJB 2.0 deployment-descriptor entries and the Java classes and methods they name. Each
 * problem is reported as a ValidationError made from one of the shared template constants and
 * returned in a Collection; nothing is thrown. For each reference kind, a checkRefs overload first
 * reports names that occur more than once and then runs the matching checkRef on every entry;
 * checkEjbNode chains these passes for one bean. Class checks resolve names through findClass and
 * test interface kind, required EJB supertypes and bean-class modifiers. Method checks pair an
 * interface method with its bean-class method: private checkBusinessMethod and checkCreateMethod
 * do the common work, and the public remote and local wrappers add RemoteException and RMI type
 * rules, using INVALID_INTF_METHOD and INVALID_BEAN_METHOD unchanged as markers in the result.
 */
package com.sun.forte4j.j2ee.ejb.validate.ejb20;

import com.sun.forte4j.j2ee.ejb.validate.BeanValidator;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ValidationFailure;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/**
 * Contains methods for running validation regardless of bean type. 
 */
public abstract  class Generic implements BeanValidator {


  /**
   * Bean descriptor node handed to the constructor and held for the life of this validator.
   */
  private EjbNode dd;
    
  /**
   * Subclasses pass in the bean's descriptor node; no checking happens at construction time.
   */
  public Generic(EjbNode dd) {
    this.dd = dd;
  }


  /**
   * Each constant is its own template, and its identity tells the kind of failure. Checks never
   * fill these in directly: they pass them to cloneError and set the message on the result. The
   * exceptions are INVALID_INTF_METHOD and INVALID_BEAN_METHOD, which the method checks add
   * unchanged so that later steps can test for them with contains.
   */
  public final static ValidationFailure INVALID_REF_NAME = new ValidationError();
  public final static ValidationFailure INVALID_RES_ENV_TYPE = new ValidationError();
  public final static ValidationFailure DUPLICATE_REF_NAME = new ValidationError();
  public final static ValidationFailure INVALID_RES_REF_AUTH = new ValidationError();
  public final static ValidationFailure INVALID_RES_REF_SHARING = new ValidationError();
  public final static ValidationFailure INVALID_ENV_ENTRY_TYPE = new ValidationError();
  public final static ValidationFailure INVALID_RES_REF_TYPE = new ValidationError();
  public final static ValidationFailure INVALID_ENV_ENTRY_VALUE = new ValidationError();
  public final static ValidationFailure INVALID_EJB_REF_REMOTE = new ValidationError();
  public final static ValidationFailure INVALID_EJB_REF_HOME = new ValidationError();
  public final static ValidationFailure INVALID_EJB_REF_TYPE = new ValidationError();
  public final static ValidationFailure INVALID_JAVA_TYPE = new ValidationError();
  public final static ValidationFailure INVALID_INTERFACES = new ValidationError();
  public final static ValidationFailure INVALID_TRANS_TYPE = new ValidationError();
  public final static ValidationFailure INVALID_MODIFIERS = new ValidationError();
  public final static ValidationFailure MISSING_NO_ARG_CONS = new ValidationError();
  public final static ValidationFailure FINALIZE_DECLARED = new ValidationError();
  public final static ValidationFailure MISSING_REQ_CLASS = new ValidationError();
  public final static ValidationFailure INVALID_RETURN = new ValidationError();
  public final static ValidationFailure INVALID_EXCEPTION_LIST = new ValidationError();
  public final static ValidationFailure BAD_METHOD = new ValidationError();
  public final static ValidationFailure CLS_NOT_FOUND = new ValidationError();
  public final static ValidationFailure INVALID_BEAN_METHOD = new ValidationError();
  public final static ValidationFailure INVALID_INTF_METHOD = new ValidationError();
  public final static ValidationFailure NO_BEAN_METHOD = new ValidationError();
  public final static ValidationFailure NO_INTF_METHOD = new ValidationError();
  public final static ValidationFailure INVALID_TYPE = new ValidationError();
  public final static ValidationFailure MISSING_REQ_METHOD = new ValidationError();
  public final static ValidationFailure INVALID_NAME = new ValidationError();
  public final static ValidationFailure MISSING_REQ_FIELD = new ValidationError();
  
  
  /* These methods check XML elements. */ 

  
  public static Collection checkRefs(ResourceRef[] refs) {
    // A missing array means the descriptor has no such elements, and it yields an empty result
    // rather than an error. Collections.EMPTY_LIST cannot be modified, so callers may only read it
    // or addAll it, as checkEjbNode does.
    if (refs == null) {
      return Collections.EMPTY_LIST;
    }
    List ret = new LinkedList();
    // The duplicate check runs first, over the non-null names only, so duplicate messages come
    // before per-entry messages in the result. Entries with no name are reported one by one by
    // checkRef instead.
    java.util.List names = getReferenceNames(refs,
                                             "ResRefName");
    ret.addAll(checkDups(names,
             NbBundle.getMessage(Generic.class,
                                 "TXT_ResourceRef")));
    // Every entry is checked and all of its problems are appended; one bad entry does not stop the
    // loop.
    for (int i = 0; i < refs.length; i++) {
      ret.addAll(checkRef(refs[i]));
    }
    return ret;
  }
  
  /**
   * Only the role name is checked. A null name gives a single INVALID_REF_NAME error, and any
   * non-null name passes.
   */
  public static Collection checkRef(SecurityRoleRef ref) {
    Collection stuff = null;
    String s = ref.getRoleName();
    if (s == null) {
      ValidationError err = cloneError(INVALID_REF_NAME);
      err.setBundleMessage("MSG_NoName", 
                           NbBundle.getMessage(Generic.class, "TXT_SecurityRoleRef"));
      stuff = Collections.singletonList(err);
    } else {
      stuff = Collections.EMPTY_LIST;
    }
    return stuff;
  }
  
  /**
   * Runs four independent checks and reports every failure rather than stopping at the first: a
   * missing name, a type not among the schema's known values, and home and remote names that do
   * not parse as Java types. A null name does not skip the later checks, so their messages show
   * null in the name slot.
   */
  public static Collection checkRef(EjbRef ref) {
    List issues = new LinkedList();
    ValidationError err;
    if (ref.getEjbRefName() == null) {
      err = cloneError(INVALID_REF_NAME);
      err.setBundleMessage("MSG_NoName", 
                           NbBundle.getMessage(Generic.class, "TXT_EjbRef"));
      issues.add(err);
    }
    // The type must be one of the values the schema2beans bean lists as known for EjbRefType; see
    // checkEjbRefType.
    if (!checkEjbRefType(ref)) {
      err = cloneError(INVALID_EJB_REF_TYPE);
      err.setBundleMessage("MSG_EjbRefBadType", 
                           ref.getEjbRefName(), ref.getEjbRefType(), 
                           NbBundle.getMessage(Generic.class, "TXT_EjbRef"));
      issues.add(err);
    }
    // isValidJavaName also returns false for null, so a missing home element is reported here as
    // an invalid type.
    if (!isValidJavaName(ref.getHome())) {
      err = cloneError(INVALID_EJB_REF_HOME);
      err.setBundleMessage("MSG_InvalidRefType", new Object[] {
        NbBundle.getMessage(Generic.class, "TXT_EjbRef"),
        NbBundle.getMessage(Generic.class, "TXT_Home"),
        ref.getHome(), ref.getEjbRefName()
      });
      issues.add(err);
    }
    if (!isValidJavaName(ref.getRemote())) {
      err = cloneError(INVALID_EJB_REF_REMOTE);
      err.setBundleMessage("MSG_InvalidRefType", new Object[] {
        NbBundle.getMessage(Generic.class, "TXT_EjbRef"),
        NbBundle.getMessage(Generic.class, "TXT_Remote"),
        ref.getRemote(), ref.getEjbRefName()
      });
      issues.add(err);
    }
    
    return issues;
  }
  
  /**
   * Same checks as the EjbRef overload, but reading the local home and local names. A bad local
   * name is reported with the INVALID_EJB_REF_REMOTE template, so callers that sort failures by
   * template see it alongside remote-name failures.
   */
  public static Collection checkRef(EjbLocalRef ref) {
    List issues = new LinkedList();
    ValidationError err;
    if (ref.getEjbRefName() == null) {
      err = cloneError(INVALID_REF_NAME);
      err.setBundleMessage("MSG_NoName", 
                           NbBundle.getMessage(Generic.class, "TXT_EjbLocalRef"));
      issues.add(err);
    }
    if (!checkEjbRefType(ref)) {
      err = cloneError(INVALID_EJB_REF_TYPE);
      err.setBundleMessage("MSG_EjbRefBadType", 
                           ref.getEjbRefName(), ref.getEjbRefType(), 
                           NbBundle.getMessage(Generic.class, "TXT_EjbLocalRef"));
      issues.add(err);
    }
    if (!isValidJavaName(ref.getLocalHome())) {
      err = cloneError(INVALID_EJB_REF_HOME);
      err.setBundleMessage("MSG_InvalidRefType", new Object[] {
        NbBundle.getMessage(Generic.class, "TXT_EjbLocalRef"),
        NbBundle.getMessage(Generic.class, "TXT_LocalHome"),
        ref.getLocalHome(), ref.getEjbRefName()
      });
      issues.add(err);
    }
    if (!isValidJavaName(ref.getLocal())) {
      err = cloneError(INVALID_EJB_REF_REMOTE);
      err.setBundleMessage("MSG_InvalidRefType", new Object[] {
        NbBundle.getMessage(Generic.class, "TXT_EjbLocalRef"),
        NbBundle.getMessage(Generic.class, "TXT_Local"),
        ref.getLocal(), ref.getEjbRefName()
      });
      issues.add(err);
    }
    
    return issues;
  }
  
  /**
   * The name is checked on its own. The value is checked only when the type is one of the known
   * types, because the value rules depend on the type. An unknown type therefore yields one type
   * error and no value error.
   */
  public static Collection checkRef(EnvEntry entry) {
    List issues = new LinkedList();
    ValidationError err;
    if (entry.getEnvEntryName() == null) {
      ValidationError err2 = cloneError(INVALID_REF_NAME);
      err2.setBundleMessage("MSG_NoName", NbBundle.getMessage(Generic.class, "TXT_EnvEntry"));
      issues.add(err2);
    }
    if (!checkEnvEntryType(entry)) {
      err = cloneError(INVALID_ENV_ENTRY_TYPE);
      err.setBundleMessage("MSG_EnvEntryBadType", 
                           entry.getEnvEntryName(), entry.getEnvEntryType());
      issues.add(err);
    } else if (!checkEnvEntryValue(entry)) {
      err = cloneError(INVALID_ENV_ENTRY_VALUE);
      err.setBundleMessage("MSG_EnvEntryBadValue",
                           entry.getEnvEntryName(), entry.getEnvEntryValue(),
                           entry.getEnvEntryType());
      issues.add(err);
    }
    
    return issues;
  }
  
  /**
   * The name is required, res-auth must be one of the known values, and res-type must parse as a
   * Java type. The sharing scope is optional and is only compared with the known values when it is
   * present.
   */
  public static Collection checkRef(ResourceRef ref) {
    List issues = new LinkedList();
    ValidationError err = null;
    if (ref.getResRefName() == null) {
      err = cloneError(INVALID_REF_NAME);
      err.setBundleMessage("MSG_NoName", 
                           NbBundle.getMessage(Generic.class, "TXT_ResourceRef"));
      issues.add(err);
    }
    // Unlike sharing scope, a null res-auth is not accepted here unless the bean's known-value
    // list itself holds null.
    if (!checkResourceRefAuth(ref)) {
      err = cloneError(INVALID_RES_REF_AUTH);
      err.setBundleMessage("MSG_ResAuthBadType", ref.getResAuth());
      issues.add(err);
    }
    if (!checkResourceRefSharing(ref)) {
      err = cloneError(INVALID_RES_REF_SHARING);
      err.setBundleMessage("MSG_ResSharingBadType", ref.getResSharingScope());
      issues.add(err);
    }
    if (!isValidJavaName(ref.getResType())) {
      err = cloneError(INVALID_RES_REF_TYPE);
      err.setBundleMessage("MSG_InvalidRefType", new Object[]{
        NbBundle.getMessage(Generic.class, "TXT_ResourceRef"),
        NbBundle.getMessage(Generic.class, "TXT_DataSource"),
        ref.getResType(), ref.getResRefName()
      });
      issues.add(err);
    }
    
    return issues;
  }
  
  /**
   * A resource environment reference needs a name and a type that parses as a Java type. The type
   * message uses the TXT_DataSource label as its kind word, as the resource-ref check does.
   */
  public static Collection checkRef(ResourceEnvRef ref) {
    List issues = new LinkedList();
    ValidationError err = null;
    if (ref.getResourceEnvRefName() == null) {
      err = cloneError(INVALID_REF_NAME);
      err.setBundleMessage("MSG_NoName",
                           NbBundle.getMessage(Generic.class, "TXT_ResourceEnvRef"));
      issues.add(err);
    }
    if (!isValidJavaName(ref.getResourceEnvRefType())) {
      err = cloneError(INVALID_RES_ENV_TYPE);
      err.setBundleMessage("MSG_InvalidRefType",
                           new Object[]{
                             NbBundle.getMessage(Generic.class, "TXT_ResourceEnvRef"),
                             NbBundle.getMessage(Generic.class, "TXT_DataSource"),
                             ref.getResourceEnvRefType(),
                             ref.getResourceEnvRefName()});
        issues.add(err);
    }
    
    return issues;
  }
  
  
  /**
   * Same two-phase pattern as the other overloads: duplicate names across the array first, then
   * each entry's own problems.
   */
  public static Collection checkRefs(ResourceEnvRef[] refs) {
    if (refs == null) {
      return Collections.EMPTY_LIST;
    }
    List stuff = new LinkedList();
    java.util.List names =
      getReferenceNames(refs, "ResourceEnvRefName");
    stuff.addAll(checkDups(names, NbBundle.getMessage(Generic.class, "TXT_ResourceEnvRef")));
    for (int i = 0; i < refs.length; i++) {
      stuff.addAll(checkRef(refs[i]));
    }
    
    return stuff;
  }
  
  /**
   * Duplicates are looked for by the EjbRefName property, and each reference is then checked on
   * its own.
   */
  public static Collection checkRefs(EjbRef[] refs) {
    if (refs == null) {
      return Collections.EMPTY_LIST;
    }
    List issues = new LinkedList();
    issues.addAll(checkDups(getReferenceNames(refs, "EjbRefName"),
                            NbBundle.getMessage(Generic.class, "TXT_EjbRef")));
    for (int i = 0; i < refs.length; i++) {
      issues.addAll(Generic.checkRef(refs[i]));
    }
    
    return issues;
  }
  
  
  /**
   * Local references read their names through the same EjbRefName property as remote ones, but
   * report under the TXT_EjbLocalRef label.
   */
  public static Collection checkRefs(EjbLocalRef[] refs) {
    if (refs == null) {
      return Collections.EMPTY_LIST;
    }
    List issues = new LinkedList();
    issues.addAll(checkDups(getReferenceNames(refs, "EjbRefName")
                            , NbBundle.getMessage(Generic.class, "TXT_EjbLocalRef")));
    for (int i = 0; i < refs.length; i++) {
      issues.addAll(Generic.checkRef(refs[i]));
    }
    
    return issues;
  }
  
  /**
   * Env entries are compared by EnvEntryName. Each entry's type and value problems follow the
   * duplicate messages.
   */
  public static Collection checkRefs(EnvEntry[] entrys) {
    if (entrys == null) {
      return Collections.EMPTY_LIST;
    }
    List issues = new LinkedList();
    issues.addAll(checkDups(getReferenceNames(entrys, "EnvEntryName"),
                            NbBundle.getMessage(Generic.class, "TXT_EnvEntry")));
    for (int i = 0; i < entrys.length; i++) {
      issues.addAll(checkRef(entrys[i]));
    }
    
    return issues;
  }
  
  
  /**
   * Security role refs are compared by RoleName. Because getReferenceNames drops nulls, several
   * unnamed roles produce per-entry errors but no duplicate error.
   */
  public static Collection checkRefs(SecurityRoleRef[] roles) {
    if (roles == null) {
      return Collections.EMPTY_LIST;
    }
    List issues = new LinkedList();
    issues.addAll(checkDups(getReferenceNames(roles,
                                              "RoleName"),
                            NbBundle.getMessage(Generic.class,
                                                "TXT_SecurityRoleRef")));
    for (int i = 0; i < roles.length; i++) {
      issues.addAll(Generic.checkRef(roles[i]));
    }
    
    return issues;
  }
  
  
  /**
   * Issues come out in a fixed order: env entries, EJB refs, local EJB refs, resource refs,
   * resource env refs, and then the ejb-class check. Security role refs are not part of this pass.
   * Every checkRefs overload accepts a null array, so beans without a given element add nothing
   * for it.
   */
  public static Collection checkEjbNode(EjbNode ejb) {
    List issues = new LinkedList();
    issues.addAll(checkRefs(ejb.getEnvEntry()));
    issues.addAll(checkRefs(ejb.getEjbRef()));
    issues.addAll(checkRefs(ejb.getEjbLocalRef()));
    issues.addAll(checkRefs(ejb.getResourceRef()));
    issues.addAll(checkRefs(ejb.getResourceEnvRef()));
    issues.addAll(checkEjbClass(ejb));
    
    return issues;
  }
  
  /** Checks that the local home is found, is an interface and extends
   * javax.ejb.EJBLocalHome.
   */
  static Collection checkLocalHome(ClassElement local,
                                   EjbNode.SessionOrEntityEjb ejb) {
    // The resolved class is passed in rather than looked up here, unlike checkRemote and
    // checkLocal. A null class yields only the not-found error, because the interface and
    // supertype checks need the element.
    Collection ret = null;
    if (local == null) {
      ValidationError err = cloneError(CLS_NOT_FOUND);
      err.setBundleMessage("MSG_ClassNotInClasspath",
                           NbBundle.getMessage(Generic.class, "TXT_LocalHome"),
                           ejb.getLocalHome());
      ret = Collections.singleton(err);
    } else {
      ret = new LinkedList();
      if (!local.isInterface()) {
        ValidationError err = cloneError(INVALID_JAVA_TYPE);
        err.setBundleMessage("MSG_InvalidTypeDefinition",
                             NbBundle.getMessage(Generic.class, "TXT_LocalHome"),
                             ((MemberElement)local).getName().getFullName(),
                             NbBundle.getMessage(Generic.class, "TXT_Interface"));
        ((List)ret).add(err);
      }
      // Both the interface-kind check and the EJBLocalHome check run, so a class that is neither
      // an interface nor an EJBLocalHome subtype gets two errors.
      String homeiface = "javax.ejb.EJBLocalHome";
      if (!ValidateHelper.implementsIface(local, homeiface)){
        ValidationError err = cloneError(INVALID_INTERFACES);
        err.setBundleMessage("MSG_InterfaceMissingDirectExt",
                             NbBundle.getMessage(Generic.class, "TXT_LocalHome"),
                             ((MemberElement)local).getName().getFullName(), 
                             homeiface);
        ((List)ret).add(err);
      }      
    }
    return ret;
  }
  
  /**
   * Looks the remote interface up by its descriptor name. findClass returns null for a null name,
   * so calling this for a bean with no remote element reports the remote as not on the classpath.
   */
  static public Collection checkRemote(EjbNode.SessionOrEntityEjb ejb) {
    ClassElement remote = findClass(ejb.getRemote());
    Collection ret = null;
    
    /* The remote interface must be found.
     */
    if (remote == null) {
      
      ValidationError err = cloneError(CLS_NOT_FOUND);
      err.setBundleMessage("MSG_ClassNotInClasspath", 
                           NbBundle.getMessage(Generic.class, "TXT_Remote"), 
                           ejb.getRemote());
      ret = Collections.singleton(err);
    } else {
      // A fresh LinkedList is needed here because the not-found branch returns an immutable
      // singleton and this branch appends up to two errors.
      ret = new LinkedList();
      if (!remote.isInterface()) {
        ValidationError err = cloneError(INVALID_JAVA_TYPE);
        err.setBundleMessage("MSG_InvalidTypeDefinition",
                             NbBundle.getMessage(Generic.class, "TXT_Remote"),
                             ((MemberElement)remote).getName().getFullName(),
                             NbBundle.getMessage(Generic.class, "TXT_Interface"));
        ((List)ret).add(err);
      }
      
      // The supertype check runs even when the class is not an interface, so both problems can be
      // reported together.
      String homeiface = "javax.ejb.EJBObject";
      if (!ValidateHelper.implementsIface(remote, homeiface)){
        ValidationError err = cloneError(INVALID_INTERFACES);
        err.setBundleMessage("MSG_InterfaceMissingDirectExt",
                             NbBundle.getMessage(Generic.class, "TXT_Remote"),
                             ((MemberElement)remote).getName().getFullName(), 
                             homeiface);
        ((List)ret).add(err);
      }      
    }
    return ret;
  }
  
  /**
   * Same pattern as checkRemote, but for the local interface, whose required supertype is
   * javax.ejb.EJBLocalObject.
   */
  static public Collection checkLocal(EjbNode.SessionOrEntityEjb ejb) {
    ClassElement local = findClass(ejb.getLocal());
    Collection ret = null;
    
    /* The local interface must be found.
     */
    if (local == null) {
      
      // A null descriptor name also ends here, since findClass maps it to null.
      ValidationError err = cloneError(CLS_NOT_FOUND);
      err.setBundleMessage("MSG_ClassNotInClasspath", 
                           NbBundle.getMessage(Generic.class, "TXT_Local"), 
                           ejb.getLocal());
      ret = Collections.singleton(err);
    } else {
      ret = new LinkedList();
      if (!local.isInterface()) {
        ValidationError err = cloneError(INVALID_JAVA_TYPE);
        err.setBundleMessage("MSG_InvalidTypeDefinition",
                             NbBundle.getMessage(Generic.class, "TXT_Local"),
                             ((MemberElement)local).getName().getFullName(),
                             NbBundle.getMessage(Generic.class, "TXT_Interface"));
        ((List)ret).add(err);
      }
      
      String localiface = "javax.ejb.EJBLocalObject";
      if (!ValidateHelper.implementsIface(local, localiface)){
        ValidationError err = cloneError(INVALID_INTERFACES);
        err.setBundleMessage("MSG_InterfaceMissingDirectExt",
                             NbBundle.getMessage(Generic.class, "TXT_Local"),
                             ((MemberElement)local).getName().getFullName(), 
                             localiface);
        ((List)ret).add(err);
      }      
    }
    return ret;
  }
  
  /* This methods checks for general bean classes this means that 
   * the ClassElment is not null, is a class, is Public, has a no-arg constructor, and
   * does not declare or inherit finalize. 
   */
  static Collection commonBeanClassChecks(ClassElement beanClass, 
                                          String beanClassName) {
    // Holds the errors once the class is known. The null case returns earlier with its own
    // immutable singleton.
    List ret = null;
    
    /* We really must have a class member in this case.
     */
    if (beanClass == null) {
      ValidationError err = cloneError(CLS_NOT_FOUND);
      err.setBundleMessage("MSG_ClassNotInClasspath",
                           NbBundle.getMessage(Generic.class, "TXT_BeanClass"), 
                           beanClassName);
      // Returning an immutable singleton means callers must not add to this result when beanClass
      // is null, which is why checkBeanClass returns before its own additions in that case.
      return Collections.singleton(err);
    } else ret = new LinkedList();
    
    /* Must be a class not an interface. */
    if (!beanClass.isClass()) {
      // The message text comes as a finished string from checkBeanClassIsClassMessage rather than
      // from setBundleMessage.
      ValidationError err = cloneError(INVALID_JAVA_TYPE);
      err.setMessage(checkBeanClassIsClassMessage(beanClass));
      ret.add(err);
    }
    /* Must be public. */
    if (!Modifier.isPublic(((MemberElement)beanClass).getModifiers())) {
      ValidationError err = cloneError(INVALID_MODIFIERS);
      err.setBundleMessage("MSG_ClassNotPublic", 
                           NbBundle.getMessage(Generic.class, "TXT_BeanClass"),
                           ((MemberElement)beanClass).getName().getFullName());
      ret.add(err);
    }
    
    /* Must have a no-arg constructor. */
    if (!ValidateHelper.hasNoArgConstructor(beanClass)) {
      // ValidateHelper.hasNoArgConstructor makes the decision; the message names the bean class by
      // its full name.
      ValidationError err = cloneError(MISSING_NO_ARG_CONS);
      err.setBundleMessage("MSG_NoArgConstructorMissing",
                           NbBundle.getMessage(Generic.class, "TXT_BeanClass"),
                           ((MemberElement)beanClass).getName().getFullName());
      ret.add(err);
    }
    
    // inheritsFinalize returns a String naming where finalize is found, or null when it is not.
    // That string, not the bean class name, goes into the message.
    String cls = null;
    /* Must not declare finalize. */
    if ((cls = ValidateHelper.inheritsFinalize(beanClass)) != null) {
      ValidationError err = cloneError(FINALIZE_DECLARED);
      err.setBundleMessage("MSG_ClassHasFinalize", cls);
      ret.add(err);
    }
    return ret;
  }
  
  /**
   * Builds the wrong-kind message as plain text. A null class prints as the literal word null, so
   * this is usable even before the class has been resolved.
   */
  static String checkBeanClassIsClassMessage(ClassElement beanClass) {
    return NbBundle.getMessage(Generic.class, "MSG_InvalidTypeDefinition",
                               NbBundle.getMessage(Generic.class, "TXT_BeanClass"),
                               beanClass == null ? "null" : ((MemberElement)beanClass).getName().getFullName(),
                               NbBundle.getMessage(Generic.class, "TXT_Class"));
  }
  
  /**
   * Adds the abstract and final checks on top of commonBeanClassChecks. The two run independently,
   * so a class declared both abstract and final gets two errors.
   */
  static Collection checkBeanClass(ClassElement beanClass, 
                                   String beanClassName) {
    Collection ret = commonBeanClassChecks(beanClass, beanClassName);
    
    // Needed for correctness: with a null class the result is an immutable singleton and the
    // modifier checks below would have nothing to read.
    if (beanClass == null) {
      return ret;
    }
    // The modifiers are read once and tested against both rules with java.lang.reflect.Modifier
    // bit tests.
    int mod = ((MemberElement)beanClass).getModifiers();
    /* A bean class must not declare that it is abstract. 
     */
    if (Modifier.isAbstract(mod)) {
      ValidationError err = cloneError(INVALID_MODIFIERS);
      err.setBundleMessage("MSG_ClassAbstract", 
                           NbBundle.getMessage(Generic.class, "TXT_BeanClass"),
                           ((MemberElement)beanClass).getName().getFullName());
      ret.add(err);
    }
    
    /* Must not be final.
     */
    if (Modifier.isFinal(mod)) {
      ValidationError err = cloneError(INVALID_MODIFIERS);
      err.setBundleMessage("MSG_ClassFinal", 
                           NbBundle.getMessage(Generic.class, "TXT_BeanClass"),
                           ((MemberElement)beanClass).getName().getFullName());
      ret.add(err);
    }
    return ret;
  }
  
  /**
   * Checks the remote home: it must be found, must be an interface, and must be a
   * javax.ejb.EJBHome subtype. Not-found returns at once with a single error.
   */
  static Collection checkHome(ClassElement home, 
                              EjbNode.SessionOrEntityEjb ejb) {
    
    if (home == null) {
      ValidationError err = cloneError(CLS_NOT_FOUND);
      err.setBundleMessage("MSG_ClassNotInClasspath", 
                           NbBundle.getMessage(Generic.class, "TXT_Home"), 
                           ejb.getHome());
      return Collections.singleton(err);
    }
    
    List ret = new LinkedList();
    if (!home.isInterface()) {
      ValidationError err = cloneError(INVALID_JAVA_TYPE);
      err.setBundleMessage("MSG_InvalidTypeDefinition",
                           NbBundle.getMessage(Generic.class, "TXT_Home"),
                           ((MemberElement)home).getName().getFullName(),
                           NbBundle.getMessage(Generic.class, "TXT_Interface"));
      ret.add(err);
    }
    
    // The supertype check runs even when the class is not an interface, so both errors can appear
    // together.
    String homeiface = "javax.ejb.EJBHome";
    if (!ValidateHelper.implementsIface(home, homeiface)){
      ValidationError err = cloneError(INVALID_INTERFACES);
      err.setBundleMessage("MSG_InterfaceMissingDirectExt",
                           NbBundle.getMessage(Generic.class, "TXT_Home"),
                           ((MemberElement)home).getName().getFullName(), 
                           homeiface);
      ret.add(err);
    }
    
    return ret;
  }
  
  /** Remote and home must be given together, as must local and local home;
   * null means that it is not defined in the Deployment Descriptor.
   * At least a remote or a local interface is required. */
  static Collection checkInterfaces(EjbNode.SessionOrEntityEjb ejb) {
    // Each pair must be all-present or all-absent: remote with home, and local with local home.
    // Example: remote set and home null fails this first test. All four null passes it, but then
    // the second branch finds neither remote nor local. Both cases give the same
    // MSG_InvalidInterfaceCombination error.
    if (!(((ejb.getRemote() == null && ejb.getHome() == null) || 
           (ejb.getRemote() != null && ejb.getHome() != null)) &&
          ((ejb.getLocal() == null && ejb.getLocalHome() == null) || 
           (ejb.getLocal() != null && ejb.getLocalHome() != null)))){
      ValidationError err = 
        cloneError(MISSING_REQ_CLASS);
      err.setBundleMessage("MSG_InvalidInterfaceCombination");
      return Collections.singletonList(err);
    } else if ((ejb.getRemote() == null) && (ejb.getLocal() == null)) {
      ValidationError err = 
        cloneError(MISSING_REQ_CLASS);
      err.setBundleMessage("MSG_InvalidInterfaceCombination");
      return Collections.singletonList(err);
    } else {
      // Success is the shared immutable empty set, so callers should only read it or addAll it.
      return Collections.EMPTY_SET;
    }
  }

  /**
   * Only the presence of the ejb-class element is checked here; resolving and inspecting the class
   * is left to checkBeanClass.
   */
  static Collection checkEjbClass(EjbNode ejb) {
    if (ejb.getEjbClass() == null) {
      ValidationError err = cloneError(MISSING_REQ_CLASS);
      err.setBundleMessage("MSG_MissingDDClass",
                           NbBundle.getMessage(Generic.class, "TXT_BeanClass"));
      return Collections.singletonList(err);
    } else {
      return Collections.EMPTY_SET;
    }
  }
  
  
  
  
  /**
   * Forwards each error's toString to the notifier in iteration order, skipping null strings. With
   * a null notifier, errors is never touched; otherwise errors must be non-null, and an empty
   * collection sends nothing.
   */
  void notifyValidationErrors(ValidateError notifier, 
                              Collection errors) {
    if ((notifier != null) && (!errors.isEmpty())) {
      for (Iterator i = errors.iterator(); i.hasNext(); ) {
        String message = i.next().toString();
        if (message != null) {
          notifier.error(message);
        }
      }
    }
  }
  
  /**
   * True when ValidateHelper.implementsIface reports the type as a local component or local home
   * interface. The remote method checks use this to reject such types in parameters and return
   * values.
   */
  static boolean isLocal(Type t) {
    if (ValidateHelper.implementsIface(t, Type.parse("javax.ejb.EJBLocalObject")) ||
        ValidateHelper.implementsIface(t, Type.parse("javax.ejb.EJBLocalHome"))) {
      return true;
    }
    return false;
  }
  
  
  /**
   * Returns one DUPLICATE_REF_NAME error per distinct repeated name, with desc naming the
   * reference kind. Example: names a, b, a, a give exactly one error, for a.
   */
  static private Collection checkDups(List names,
                                      String desc) {
    Collection temp = null;
    // Short-circuit order matters: temp is only assigned by findDups when the list is non-empty,
    // and it is read below only after that assignment.
    if (names.isEmpty() || (temp = findDups(names)).isEmpty()) {
      return Collections.EMPTY_LIST;
    }
    // Sized to the number of distinct duplicates, which is exactly how many errors the loop adds.
    List stuff = new ArrayList(temp.size());
    ValidationError error = null;
    for (Iterator i = temp.iterator(); i.hasNext(); ) {
      error = cloneError(DUPLICATE_REF_NAME);
      error.setBundleMessage("MSG_NotUnique", 
                             i.next().toString(), desc);
      stuff.add(error);
    }
    
    return stuff;
  }

  /**
   * A name counts as a duplicate when its first and last positions differ. indexOf and lastIndexOf
   * use equals, so names compare by value. Each lookup is a linear scan, so the pass is quadratic
   * in the number of names. The HashSet reports a name once however often it repeats.
   */
  static private Collection findDups(List srcNames) {
    Set ret = null;
    List names = srcNames;
    for (Iterator i = names.iterator(); i.hasNext(); ) {
      Object name = i.next();
      if (names.indexOf(name) != names.lastIndexOf(name)) {
        if (ret == null) {
          ret = new HashSet();
        }
        ret.add(name);
      }
    }
    // The set is created lazily, so an input with no repeats returns the shared immutable empty
    // set.
    return ret == null ? Collections.EMPTY_SET : ret;
  }
  
  /**
   * The argument must actually be a ValidationError, or the cast throws ClassCastException. This
   * returns whatever ValidationError.clone gives for the template; every check then sets its
   * message on that result, never on the template.
   */
  static ValidationError cloneError(ValidationFailure vf) {
    
    return (ValidationError)((ValidationError)vf).clone();
  }

  /**
   * Checks that the name parses as a Java type.
   */
  static private boolean isValidJavaName(String name) {

    // A missing descriptor value counts as invalid, so optional-looking fields checked through
    // here are effectively required.
    if (name == null) {

      return false;
    }
    
    // Type.parse signals an unparsable name with IllegalArgumentException, which becomes false;
    // any other exception propagates to the caller.
    try {

      Type.parse(name);
    } catch (IllegalArgumentException iae) {

      return false;
    }
    
    return true;
  }
  
  /**
   * Accepts only the strings the schema2beans bean lists as known values for EnvEntryType.
   * List.contains uses equals, so the comparison is exact and case-sensitive.
   */
  static private boolean checkEnvEntryType(EnvEntry entry) {
    List types = Arrays.asList(entry.knownValues("EnvEntryType"));
    return types.contains(entry.getEnvEntryType());
  }
  
  /**
   * Same known-value test for res-auth; a value outside the list, including one differing only in
   * case, fails.
   */
  static private boolean checkResourceRefAuth(ResourceRef ref) {
    List types = Arrays.asList(ref.knownValues("ResAuth"));
    return types.contains(ref.getResAuth());
  }
  
  /**
   * A Character value must have length 1.
   */
  static private boolean checkEnvEntryValue(EnvEntry entry) {
    // With a null type there is no rule to apply here; checkRef has already run checkEnvEntryType
    // and reports the type problem there.
    if (entry.getEnvEntryType() == null) {
      return true;
    }
    
    // Example: a Character entry with value x passes, while xy or a missing value fails.
    if (entry.getEnvEntryType().equals(Character.class.getName())) {
      
      // A Character entry without a value is reported as an invalid value.
      return entry.getEnvEntryValue() != null && entry.getEnvEntryValue().length() == 1;

    } else {

      // Every other type is left to UtilityMethods.isValueValidForType, which receives the type
      // name and the raw value string.
      return UtilityMethods.isValueValidForType(entry.getEnvEntryType(), entry.getEnvEntryValue());
    }
  }
  
  /**
   * The sharing scope is optional, so absence passes; a present value must be one of the schema's
   * known values.
   */
  static private boolean checkResourceRefSharing(ResourceRef ref) {
    if (ref.getResSharingScope() == null) {
      return true;
    }
    
    List types = Arrays.asList(ref.knownValues("ResSharingScope"));
    return types.contains(ref.getResSharingScope());
  }
  
  /**
   * Reads the named property from each schema2beans bean through getValue. Null values are
   * dropped, so unnamed entries never count as duplicates. A null array gives an empty list, but
   * each element of a non-null array must itself be non-null.
   */
  static public List getReferenceNames(BaseBean[] arr,
                                       String     fieldName) {
    if (arr == null) {
      return Collections.EMPTY_LIST;
    }
    
    List list = new LinkedList();
    
    for (int i = 0; i < arr.length; i++) {
      if (arr[i].getValue(fieldName) != null) {
        list.add(arr[i].getValue(fieldName));
      }
    }
    
    return list;
  }

  /**
   * Separate overloads are needed because EjbRef and EjbLocalRef are distinct bean types, though
   * both test the same EjbRefType property.
   */
  static private boolean checkEjbRefType(EjbRef ref) {

    List values = Arrays.asList(ref.knownValues("EjbRefType"));
    return values.contains(ref.getEjbRefType());
  }
  
  /**
   * Identical rule for local references: the type must appear in the bean's known values.
   */
  static private boolean checkEjbRefType(EjbLocalRef ref) {

    List values = Arrays.asList(ref.knownValues("EjbRefType"));
    return values.contains(ref.getEjbRefType());
  }

  /**
   * Shared checks of one interface business method against the bean class. The bean method is
   * found through ValidateHelper.findMethod. If it is absent, the method returns right after the
   * not-found error, since every later check reads the bean method. Each bean-side failure sets
   * addInvalidBean, so INVALID_BEAN_METHOD is appended once at the end. The local flag only picks
   * the label in the not-found message.
   */
  static private Collection checkBusinessMethod(MethodElement business,
                                                ClassElement beanClass,
                                                boolean local) {
    boolean addInvalidBean = false;
    List ret = new LinkedList();

    // no name starting with ejb in business interface
    if (((MemberElement)business).getName().getName().startsWith("ejb")) {
      ValidationError err = cloneError(BAD_METHOD);
      err.setBundleMessage("MSG_InvalidBusinessMethodName",
                           ValidateHelper.methodString(business),
                           ((MemberElement)((MemberElement)business).getDeclaringClass()).
                            getName().getFullName());
      ret.add(err);
      ret.add(INVALID_INTF_METHOD);
    }
    
    // is it in the bean class?
    MethodElement beanMethod = 
      ValidateHelper.findMethod(beanClass, business);
    if (beanMethod == null) {
      ValidationError err = cloneError(NO_BEAN_METHOD);
      err.setBundleMessage("MSG_NoBeanClassMethod",
                           new Object[]{
                            NbBundle.getMessage(Generic.class, "TXT_Business"),
                            local ? 
                            NbBundle.getMessage(Generic.class, "TXT_Local"):
                            NbBundle.getMessage(Generic.class, "TXT_Remote"),
                            ValidateHelper.methodString(business),
                            ((MemberElement)beanClass).getName().getFullName(),
                            ValidateHelper.methodString(business)});
      ret.add(err);
      return ret;
    }
    
    // are returns the same?
    if (!beanMethod.getReturn().equals(business.getReturn())) {
      ValidationError err = cloneError(INVALID_RETURN);
      err.setBundleMessage("MSG_BadReturn", 
                           new Object[]{
                            NbBundle.getMessage(Generic.class, "TXT_Business"),
                            ValidateHelper.methodString(beanMethod),
                            ((MemberElement)beanClass).getName().getFullName(),
                            beanMethod.getReturn().getFullString(), 
                            business.getReturn().getFullString()});
      ret.add(err);
      addInvalidBean = true;
    }

    // The bean method's modifiers are read once for the public, final and static tests below; each
    // failing test adds its own error.
    int mod = beanMethod.getModifiers();
    // is it public in the bean class?
    if (!Modifier.isPublic(mod)) {
      ValidationError err = cloneError(INVALID_MODIFIERS);
      err.setBundleMessage("MSG_NonPublicMethod",
                           NbBundle.getMessage(Generic.class, "TXT_Business"),
                           ValidateHelper.methodString(beanMethod),
                           ((MemberElement)beanClass).getName().getFullName());
      ret.add(err);
      addInvalidBean = true;
    }

    // is it final in the bean class?
    if (Modifier.isFinal(mod)) {
      ValidationError err = cloneError(INVALID_MODIFIERS);
      err.setBundleMessage("MSG_InvalidMethodModifier",
                           new Object[]{
                            NbBundle.getMessage(Generic.class, "TXT_Business"),
                            ValidateHelper.methodString(beanMethod),
                            ((MemberElement)beanClass).getName().getFullName(),
                            NbBundle.getMessage(Generic.class, "TXT_Final")});
      ret.add(err);
      addInvalidBean = true;
    }

    // is it static in the bean class?
    if (Modifier.isStatic(mod)) {
      ValidationError err = cloneError(INVALID_MODIFIERS);
      err.setBundleMessage("MSG_InvalidMethodModifier",
                           new Object[]{
                            NbBundle.getMessage(Generic.class, "TXT_Business"),
                            ValidateHelper.methodString(beanMethod),
                            ((MemberElement)beanClass).getName().getFullName(),
                            NbBundle.getMessage(Generic.class, "TXT_Static")});
      ret.add(err);
      addInvalidBean = true;
    }
    
    // Exceptions of the bean method, other than RemoteException, that the interface method doesn't declare.
    Identifier[] missingEx = 
      ValidateHelper.throwsAll(business,
                               getValidBeanClassExceptions(beanMethod));
    // A null result means every remaining bean exception is declared by the interface method;
    // otherwise makeCommaList joins the missing names for the message.
    if (missingEx != null) {
      ValidationError err = cloneError(INVALID_EXCEPTION_LIST);
      err.setBundleMessage("MSG_InvalidExceptionList", 
                           new Object[]{
                             NbBundle.getMessage(Generic.class, "TXT_Business"),
                             ValidateHelper.methodString(business),
                             ((MemberElement)((MemberElement)business).
                              getDeclaringClass()).getName().getFullName(),
                             makeCommaList(missingEx),
                             ValidateHelper.methodString(beanMethod)});
      ret.add(err);
      addInvalidBean = true;
    }

    // One marker for any number of bean-side errors, so callers can test for bean problems with a
    // single contains.
    if (addInvalidBean) {
      ret.add(INVALID_BEAN_METHOD);
    }
    return ret;
  }

  /**
   * Remote business methods get the shared checks and then remote-only rules: RemoteException must
   * be declared, and the parameters and return value must be RMI-legal and must not be local
   * interface types. The list from checkBusinessMethod is a modifiable LinkedList, so all later
   * errors are appended to it.
   */
  static public Collection checkRemoteBusinessMethod(MethodElement business,
                                             ClassElement beanClass) {
    Collection stuff = checkBusinessMethod(business, beanClass, false);

    // The remote-only checks are skipped when the shared result holds NO_BEAN_METHOD, returning
    // only what the shared pass found.
    if (stuff.contains(NO_BEAN_METHOD)) {
      return stuff;
    }
    
    boolean addInvalidIntf = false;

    // true selects the TXT_Remote label; a null result means the RemoteException rule is met.
    ValidationFailure missingRemote = remoteMissingRemoteEx(business, true);
    if (missingRemote != null) {
      addInvalidIntf = true;
      stuff.add(missingRemote);
    }
      
    // Each parameter can produce two separate errors: one for failing ValidateHelper.checkRMI and
    // one for being a local interface type.
    MethodParameter[] parms = business.getParameters();
    // are all parameters legal types?
    for (int i = 0; i < parms.length; i++) {
      if (!ValidateHelper.checkRMI(parms[i].getType())) {
        ValidationError err = cloneError(INVALID_TYPE);
        err.setBundleMessage("MSG_BadRmiParameter", new Object[]{
          NbBundle.getMessage(Generic.class, "TXT_Business"),
          ValidateHelper.methodString(business),
          parms[i].getName(),
          ((MemberElement)((MemberElement)business).getDeclaringClass()).getName().getFullName(),
          parms[i].getType().getFullString() });
        stuff.add(err);
        addInvalidIntf = true;
      }
      if (isLocal(parms[i].getType())) {
        ValidationError err = cloneError(INVALID_TYPE);
        err.setBundleMessage("MSG_BadLocalParameter", new Object[]{
          NbBundle.getMessage(Generic.class, "TXT_Business"),
          ValidateHelper.methodString(business),
          ((MemberElement)((MemberElement)business).getDeclaringClass()).getName().getFullName(),
          parms[i].getType().getFullString(),
          NbBundle.getMessage(Generic.class, "TXT_Remote"),
          parms[i].getName() });
        stuff.add(err);
        addInvalidIntf = true;
      }
        
    }
    
    // is the return value a legal type?
    if (!ValidateHelper.checkRMI(business.getReturn())) {
      ValidationError err = cloneError(INVALID_TYPE);
      err.setBundleMessage("MSG_BadRmiReturn", new Object[]{
        NbBundle.getMessage(Generic.class, "TXT_Business"),
        ValidateHelper.methodString(business),
        business.getReturn().getFullString(),
        ((MemberElement)((MemberElement)business).getDeclaringClass()).getName().getFullName()
      });
      stuff.add(err);
      addInvalidIntf = true;
    }
    // The return value gets the same two tests as the parameters, with their own message keys.
    if (isLocal(business.getReturn())) {
      ValidationError err = cloneError(INVALID_TYPE);
      err.setBundleMessage("MSG_BadLocalReturn", new Object[]{
        NbBundle.getMessage(Generic.class, "TXT_Business"),
        ValidateHelper.methodString(business),
        ((MemberElement)((MemberElement)business).getDeclaringClass()).getName().getFullName(),
        business.getReturn().getFullString(),
        NbBundle.getMessage(Generic.class, "TXT_Remote")
      });
      stuff.add(err);
      addInvalidIntf = true;
    }

    // The marker may already be present from the ejb-prefix check in the shared pass; the contains
    // test keeps it from appearing twice.
    if (addInvalidIntf && !stuff.contains(INVALID_INTF_METHOD)) {
      stuff.add(INVALID_INTF_METHOD);
    }
    return stuff;
  }

  /**
   * Local business methods skip the RMI type rules. The only local-only rule is that
   * java.rmi.RemoteException must not be declared.
   */
  static public Collection checkLocalBusinessMethod(MethodElement business,
                                                    ClassElement beanClass) {
    Collection stuff = checkBusinessMethod(business, beanClass, true);

    if (stuff.contains(NO_BEAN_METHOD)) {
      return stuff;
    }

    // true selects the TXT_Local label for the message; null means RemoteException is not
    // declared.
    ValidationFailure remote = localMethodThrowsRemote(business, true);
    if (remote != null) {
      if (!stuff.contains(INVALID_INTF_METHOD)) {
        stuff.add(INVALID_INTF_METHOD);
      }
      stuff.add(remote);
    }
    
    return stuff;
  }

  /**
   * intfType is the type create must return, and beanReturnType is the type the matching ejbCreate
   * must return; both are compared in checkCreateMethod. Remote creates then add the
   * RemoteException rule and the parameter type rules.
   */
  static public Collection checkRemoteCreateMethod(MethodElement create, 
                                              ClassElement beanClass, Type intfType,
                                              Type beanReturnType) {
    Collection stuff = checkCreateMethod(create, beanClass, intfType, beanReturnType, false);
    if (stuff.contains(NO_BEAN_METHOD)) {
      return stuff;
    }

    
    boolean addInvalidIntf = false;

    // false selects the TXT_Home label, since a create method lives on the home interface.
    ValidationFailure missingRemote = remoteMissingRemoteEx(create, false);
    if (missingRemote != null) {
      addInvalidIntf = true;
      stuff.add(missingRemote);
    }
    
    // Only parameters are type-checked here; the return type was already compared with intfType in
    // the shared pass.
    MethodParameter[] parms = create.getParameters();
    // are all parameters legal types?
    for (int i = 0; i < parms.length; i++) {
      if (!ValidateHelper.checkRMI(parms[i].getType())) {
        ValidationError err = cloneError(INVALID_TYPE);
        err.setBundleMessage("MSG_BadRmiParameter", new Object[]{
          NbBundle.getMessage(Generic.class, "TXT_Create"),
          ValidateHelper.methodString(create),
          parms[i].getName(),
          ((MemberElement)((MemberElement)create).getDeclaringClass()).getName().getFullName(),
          parms[i].getType().getFullString() });
        stuff.add(err);
        addInvalidIntf = true;
      }
      if (isLocal(parms[i].getType())) {
        ValidationError err = cloneError(INVALID_TYPE);
        err.setBundleMessage("MSG_BadLocalParameter", new Object[]{
          NbBundle.getMessage(Generic.class, "TXT_Create"),
          ValidateHelper.methodString(create),
          ((MemberElement)((MemberElement)create).getDeclaringClass()).getName().getFullName(),
          parms[i].getType().getFullString(),
          NbBundle.getMessage(Generic.class, "TXT_Remote"),
          parms[i].getName() });
        stuff.add(err);
        addInvalidIntf = true;
      }
    }
    
    if (addInvalidIntf && !stuff.contains(INVALID_INTF_METHOD)) {
      stuff.add(INVALID_INTF_METHOD);
    }
    return stuff;
  }

  /**
   * Unlike the remote wrapper, this has no early return after the shared pass, so
   * localMethodThrowsRemote runs even when no ejbCreate was found. false selects the TXT_LocalHome
   * label.
   */
  static public Collection checkLocalCreateMethod(MethodElement create, 
                                              ClassElement beanClass, Type intfType,
                                              Type beanReturnType) {
    Collection stuff = checkCreateMethod(create, beanClass, intfType, beanReturnType, true);

    ValidationFailure remote = localMethodThrowsRemote(create, false);
    if (remote != null) {
      if (!stuff.contains(INVALID_INTF_METHOD)) {
        stuff.add(INVALID_INTF_METHOD);
      }
      stuff.add(remote);
    }

    return stuff;
  }

  /**
   * The checks common to both remote and local create()s.
   */
  static private Collection checkCreateMethod(MethodElement create, 
                                              ClassElement beanClass,
                                              Type intfType,
                                              Type beanReturnType,
                                              boolean local) {
    // Set by each bean-side failure so that INVALID_BEAN_METHOD is added once at the end;
    // interface-side failures add INVALID_INTF_METHOD instead.
    boolean addInvalidBean = false;
    List stuff = new LinkedList();
    // a create must return the appropriate interface type.
    if (!create.getReturn().equals(intfType)) {
      // The create method must return exactly intfType by Type.equals; the marker is added
      // unchanged alongside the error.
      ValidationError err = cloneError(INVALID_RETURN);
      err.setBundleMessage("MSG_BadReturn", new Object[]{
        NbBundle.getMessage(Generic.class, "TXT_Create"),
        ValidateHelper.methodString(create),
        ((MemberElement)((MemberElement)create).getDeclaringClass()).getName().getFullName(),
        create.getReturn().getFullString(), 
        intfType.getFullString()
      });
      stuff.add(err);
      stuff.add(INVALID_INTF_METHOD);
    }
    
    // a create must throw a create exception.
    Identifier createEx = 
      Identifier.create("javax.ejb.CreateException");
    // A null exception list is treated the same as a list without javax.ejb.CreateException. The
    // contains test keeps the interface marker single if the return check already added it.
    if (create.getExceptions() == null ||
        !Arrays.asList(create.getExceptions()).contains(createEx)) {
      ValidationError err = cloneError(INVALID_EXCEPTION_LIST);
      
      err.setBundleMessage("MSG_MissingCreateException", 
                           ValidateHelper.methodString(create),
                            ((MemberElement)((MemberElement)create).getDeclaringClass()).getName().getFullName());

      
      stuff.add(err);
      if (!stuff.contains(INVALID_INTF_METHOD)) {
        stuff.add(INVALID_INTF_METHOD);
      }
    }
    
    // The bean must also have a corresponding ejb create method.
    MethodElement ejbCreate = (MethodElement)create.clone();
    // The bean-side name keeps whatever follows the first six characters. Example: createWithId
    // becomes ejbCreateWithId, and create becomes ejbCreate. The renamed clone is then the lookup
    // key for findMethod. The create method's name must be at least six characters, or substring
    // throws.
    String ejbCreateName =  
      "ejbCreate" + 
        ((MemberElement)ejbCreate).getName().getName().substring("create".length());
    
    try {
      ejbCreate.setName(Identifier.create(ejbCreateName));
    } catch (SourceException e) {}
    MethodElement beanMethod = 
      ValidateHelper.findMethod(beanClass,
                          ejbCreate);
    // Without the ejbCreate method none of the bean-side checks can run, so the result returns
    // here with only the interface errors and the not-found error.
    if (beanMethod == null) {
      ValidationError err = cloneError(NO_BEAN_METHOD);
      err.setBundleMessage("MSG_NoBeanClassMethod",
                           new Object[]{
                              NbBundle.getMessage(Generic.class, "TXT_Create"),
                              local ? NbBundle.getMessage(Generic.class, "TXT_LocalHome"):
                                      NbBundle.getMessage(Generic.class, "TXT_Home"),
                              ValidateHelper.methodString(ejbCreate),
                              ((MemberElement)beanClass).getName().getFullName(),
                              ValidateHelper.methodString(create)});
      stuff.add(err);
      return stuff;
    }

    // the return type of ejbCreate must be the right type.
    if (!beanMethod.getReturn().equals(beanReturnType)) {
      // The bean method's return is compared with beanReturnType, which is supplied by the caller
      // rather than derived from the interface.
      ValidationError err = cloneError(INVALID_RETURN);
      err.setBundleMessage("MSG_BadReturn", new Object[]{
        NbBundle.getMessage(Generic.class, "TXT_Create"),
        ValidateHelper.methodString(beanMethod), 
        ((MemberElement)beanClass).getName().getFullName(), 
        beanMethod.getReturn().getFullString(), 
        beanReturnType.getFullString()});
      stuff.add(err);
      addInvalidBean = true;
    }

    // The same public, final and static rules as business methods are applied to ejbCreate, each
    // adding its own error.
    int mod = beanMethod.getModifiers();
    // is it public in the bean class?
    if (!Modifier.isPublic(mod)) {
      ValidationError err = cloneError(INVALID_MODIFIERS);
      err.setBundleMessage("MSG_NonPublicMethod",
                           NbBundle.getMessage(Generic.class, "TXT_Create"),
                           ValidateHelper.methodString(beanMethod),
                           ((MemberElement)beanClass).getName().getFullName());
      stuff.add(err);
      addInvalidBean = true;
    }

    // is it final in the bean class?
    if (Modifier.isFinal(mod)) {
      ValidationError err = cloneError(INVALID_MODIFIERS);
      err.setBundleMessage("MSG_InvalidMethodModifier",
                           new Object[]{
                            NbBundle.getMessage(Generic.class, "TXT_Create"),
                            ValidateHelper.methodString(beanMethod),
                            ((MemberElement)beanClass).getName().getFullName(),
                            NbBundle.getMessage(Generic.class, "TXT_Final")});
      stuff.add(err);
      addInvalidBean = true;
    }

    // is it static in the bean class?
    if (Modifier.isStatic(mod)) {
      ValidationError err = cloneError(INVALID_MODIFIERS);
      err.setBundleMessage("MSG_InvalidMethodModifier",
                           new Object[]{
                            NbBundle.getMessage(Generic.class, "TXT_Create"),
                            ValidateHelper.methodString(beanMethod),
                            ((MemberElement)beanClass).getName().getFullName(),
                            NbBundle.getMessage(Generic.class, "TXT_Static")});
      stuff.add(err);
      addInvalidBean = true;
    }
    
    // Exceptions of ejbCreate, other than RemoteException, that create doesn't declare.
    Identifier[] missingEx = 
      ValidateHelper.throwsAll(create,
                               getValidBeanClassExceptions(beanMethod));
    // The RemoteException on ejbCreate has already been removed by getValidBeanClassExceptions, so
    // it never counts as missing from the create signature.
    if (missingEx != null) {
      ValidationError err = cloneError(INVALID_EXCEPTION_LIST);
      err.setBundleMessage("MSG_InvalidExceptionList", 
                           new Object[]{
                            NbBundle.getMessage(Generic.class, "TXT_Create"),
                            ValidateHelper.methodString(create),
                            ((MemberElement)((MemberElement)create).getDeclaringClass()).getName().getFullName(),
                            makeCommaList(missingEx),
                            ValidateHelper.methodString(beanMethod)});

      stuff.add(err);
      addInvalidBean = true;
    }    
    
    // Added once however many bean-side errors were found above.
    if (addInvalidBean) {
      stuff.add(INVALID_BEAN_METHOD);      
    }
    return stuff;
  }

  /**
   * A null name short-circuits to null without calling ClassElement.forName. Callers treat a null
   * result as class not found.
   */
  static ClassElement findClass(String className) {
    if (className == null) {
      return null;
    } else {
      return ClassElement.forName(className);
    }
  }


  /**
   * Removes java.rmi.RemoteException from the method's declared exceptions. Example:
   * RemoteException and FooException give just FooException. A null or empty array, or one without
   * RemoteException, is returned as is.
   */
  static Identifier[] getValidBeanClassExceptions(MethodElement method) {

    if (method.getExceptions() == null ||
        method.getExceptions().length == 0) {
      return method.getExceptions();
    } 
    
    List stuff = Arrays.asList(method.getExceptions());
    Identifier remoteEx =
      Identifier.create("java.rmi.RemoteException");

    if (stuff.contains(remoteEx)) {
      // Arrays.asList returns a fixed-size view whose remove throws UnsupportedOperationException,
      // so the removal is done on an ArrayList copy.
      List copy = new ArrayList(stuff);
      copy.remove(remoteEx);
      return (Identifier[])copy.toArray(new Identifier[0]);
    } else {
      return method.getExceptions();
    }

  }

  /**
   * Returns a single INVALID_EXCEPTION_LIST error when the method declares
   * java.rmi.RemoteException, or null otherwise. business chooses the TXT_Local label over
   * TXT_LocalHome.
   */
  static ValidationFailure localMethodThrowsRemote(MethodElement method, boolean business) {
      // Don't throw java.rmi.RemoteException from a local interface.
      Identifier remoteEx =
        Identifier.create("java.rmi.RemoteException");
      if (method.getExceptions() != null &&
          Arrays.asList(method.getExceptions()).contains(remoteEx)) {
        ValidationError err = cloneError(INVALID_EXCEPTION_LIST);
        err.setBundleMessage("MSG_LocalInterfaceThrowsRemote",
                             business ? NbBundle.getMessage(Generic.class, "TXT_Local"):
                                        NbBundle.getMessage(Generic.class, "TXT_LocalHome"),
                             ((MemberElement)((MemberElement)method).getDeclaringClass()).getName().getFullName(),
                             ValidateHelper.methodString(method));
        return err;
      }
      return null;
  }

  /**
   * Returns an error when the method's declared exception list lacks java.rmi.RemoteException, or
   * null otherwise. businessM chooses the TXT_Remote label over TXT_Home.
   */
  static ValidationFailure remoteMissingRemoteEx(MethodElement business, boolean businessM) {
    // Must throw java.rmi.RemoteException from a remote interface.
    Identifier remoteEx =
        Identifier.create("java.rmi.RemoteException");
    if (business.getExceptions() != null &&
        !Arrays.asList(business.getExceptions()).contains(remoteEx)) {
      ValidationError err = cloneError(INVALID_EXCEPTION_LIST);
      err.setBundleMessage("MSG_MissingRemoteException",
                           businessM ? NbBundle.getMessage(Generic.class, "TXT_Remote"):
                           NbBundle.getMessage(Generic.class, "TXT_Home"),
                           ValidateHelper.methodString(business),
                           ((MemberElement)((MemberElement)business).getDeclaringClass()).getName().getFullName());
      return err;
    }
    return null;
  }

  /**
   * Joins the non-null elements with comma and space. Example: A, null, B gives A, B. A null array
   * or one with only nulls gives an empty string.
   */
  static String makeCommaList(Object[] objs) {
    if (objs == null) {
      return "";
    }
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < objs.length; i++) {
      if (objs[i] != null) {
        buffer.append(objs[i].toString());
        buffer.append(',');
        buffer.append(' ');
      }
    }
    // drop the trailing ", " if anything was appended
    if (buffer.length() > 0) {
      // Two deletions remove the trailing space and then the trailing comma left by the last
      // appended element.
      buffer.deleteCharAt(buffer.length() - 1);
      buffer.deleteCharAt(buffer.length() - 1);
    }
    return buffer.toString();
  }

  /**
   * The bean-kind-specific entry points start here. Each takes a ValidateError notifier and
   * returns a Collection of issues. The UnsupportedOperationException clause lets an
   * implementation decline a check.
   */
  public abstract Collection checkPersistentField(ValidateError notifier,
                                                  String fieldName, 
                                                  ClassElement beanClass) throws UnsupportedOperationException;
    
  /**
   * Finder on the local home, paired with checkFinderMethod for the remote home.
   */
  public abstract Collection checkLocalFinderMethod(ValidateError notifier, 
                                                    MethodElement finder,
                                                    ClassElement beanClass) 
    throws UnsupportedOperationException;

  public abstract Collection checkFinderMethod(ValidateError notifier, 
                                               MethodElement finder, ClassElement beanClass) 
    throws UnsupportedOperationException;

  /**
   * Notifier-taking counterparts of the static remote and local business checks, which
   * implementations can build on.
   */
  public abstract Collection checkBusinessMethod(ValidateError notifier,
                                                 MethodElement m, ClassElement beanClass)
    throws UnsupportedOperationException;

  public abstract Collection checkLocalBusinessMethod(ValidateError notifier,
                                                 MethodElement m, ClassElement beanClass)
    throws UnsupportedOperationException;

  /**
   * Takes no bean class, unlike the other method checks.
   */
  public abstract Collection checkSelectMethod(ValidateError notifier,
                                               MethodElement m) 
    throws UnsupportedOperationException;

  /**
   * Home-method checks, one for the remote home and one for the local home, each against the bean
   * class.
   */
  public abstract Collection checkHomeMethod(ValidateError notifier,
                                                MethodElement m, ClassElement beanClass) 
    throws UnsupportedOperationException;

  public abstract Collection checkLocalHomeMethod(ValidateError notifier,
                                                  MethodElement m, ClassElement beanClass) 
    throws UnsupportedOperationException;
  
  /**
   * The create checks declare no UnsupportedOperationException, unlike the finder, business and
   * home checks above.
   */
  public abstract Collection checkLocalCreateMethod(ValidateError notifier,
                                        MethodElement create, ClassElement beanClass);

  public abstract Collection checkCreateMethod(ValidateError notifier,
                                        MethodElement create, ClassElement beanClass);

  /**
   * The interface checks below take only the notifier; the classes to check come from the
   * implementation's own state.
   */
  public abstract Collection checkPrimaryKeyClass(ValidateError notifier) 
    throws UnsupportedOperationException;

  public abstract Collection checkLocalHome(ValidateError notifier)
    throws UnsupportedOperationException;

  public abstract Collection checkHome(ValidateError notifier)
    throws UnsupportedOperationException;

  public abstract Collection checkLocal(ValidateError notifier)
    throws UnsupportedOperationException;

  public abstract Collection checkRemote(ValidateError notifier)
    throws UnsupportedOperationException;

  /**
   * Bean-class and descriptor checks also declare no UnsupportedOperationException.
   */
  public abstract Collection checkBeanClass(ValidateError notifier);

  /**
   * Takes only the notifier, like the interface checks above; this is the descriptor-level entry
   * point.
   */
  public abstract Collection checkDeploymentDescriptor(ValidateError notifier);
    
}
