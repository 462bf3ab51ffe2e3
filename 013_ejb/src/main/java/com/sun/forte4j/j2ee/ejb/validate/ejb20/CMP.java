package com.sun.forte4j.j2ee.ejb.validate.ejb20;

import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ValidationFailure;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.QueryMethod;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.EjbQLParser;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ParseException;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.TokenMgrError;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.ErrorManager;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/**
 * Set of functions for validating ejb 2.0 cmp entities.
 *
 */
public class CMP extends GenericEntity {
    
    private EjbQLParser parser;
    
    /** See {@link #isRequireEjbQL}
     */
    private boolean requireEjbQL;

    /** EJB-QL of a query does not parse.
     */
    public static final ValidationFailure INVALID_EJBQL = new ValidationError();

    /** DD does not contain EJBQL.
     * DD does not contain EJBQL as required by J2EE blueprints.
     */
    public static final ValidationFailure MISSING_EJBQL = new ValidationError();

    /** DD name is an EJB-QL keyword. */
    public static final ValidationFailure EJBQL_KEYWORD = new ValidationError();

    /**
     * Resolves a CMP field's type from the return type of its no-arg abstract getter, since CMP
     * 2.x fields exist only as accessors. Returns null when the bean class or the getter is
     * missing.
     */
    public static final FieldTypeLookup CMP2xLookup = new FieldTypeLookup() {
        public String getCMPFieldType(ClassElement bc, String cmpName) {
            if (bc == null) return null;
            String methodName = getCMPMethodName("get", cmpName);
            MethodElement me = ValidateHelper.findMethod(bc, methodName, new Type[]{});
            return (me == null) ? null : me.getReturn().getFullString();
        }
    };
    
    /** Creates new CMP class validator.
     * @param dd the emtity deployment descriptor to be validated.
     */
    public CMP(Entity dd) {
        super(dd);
    }

    /** Sets whether tests which parse ejb-ql should fail on missing ejb-ql. The
     * J2EE deployment descriptor schema allows the ejb-ql query definition to be
     * omitted. While this may be a valid entry in terms of the XML content, it is
     * an error per the Blueprints specification.
     * @param required value of requireEjbQL
     */
    public void setRequireEjbQL(boolean required) {
        requireEjbQL = required;
    }
    
    /** Tests whether tests which parse ejb-ql should fail on missing ejb-ql. The
     * J2EE deployment descriptor schema allows the ejb-ql query definition to be
     * omitted. While this may be a valid entry in terms of the XML content, it is
     * an error per the Blueprints specification.
     * @return requireEjbQL
     */
    public boolean isRequireEjbQL() {
        return requireEjbQL;
    }
    
    
    /** Checks that the ejbClass passes the common bean class checks, is abstract,
     * implements the entity interface and declares only valid abstract methods.
     * @param dd the J2EE deployment descriptor for the Entity bean.
     */
    public static Collection checkBeanClass(Entity dd) {
        ClassElement beanClass = findClass(dd.getEjbClass());
        Collection errors = Generic.commonBeanClassChecks(beanClass, dd.getEjbClass());
        if (beanClass == null) return errors;
        if (!Modifier.isAbstract(beanClass.getModifiers())) {
            ValidationError ve = cloneError(Generic.INVALID_MODIFIERS);
            ve.setBundleMessage("MSG_ClassNotAbstract",
                beanClass.getName().getFullName());
            errors.add(ve);
        }
        errors.addAll(checkBeanClassImplementsEntity(beanClass));
        errors.addAll(checkBeanMethods(beanClass));
        return errors;
    }

    /**
     * @param compError common error holder.
     * @return all errors found
     */
    public Collection checkBeanClass(ValidateError compError) {
        Collection errors = checkBeanClass(dd);
        notifyValidationErrors(compError, errors);
        return errors;
    }
    
    /** Checks to make sure that remote interface methods have corresponding bean
     * class methods with public accessibility and same return values and parameters.
     * Also makes sure the remote interface doesn't expose the set methods
     * for the primary key fields.
     * @param dd the J2EE deployment descriptor for the Entity bean.
     */
    public static Collection checkRemote(Entity dd) {
        Collection errors = Generic.checkRemote(dd);
        // The extra primary-key setter check is skipped when the generic checks could not find a
        // class.
        if (errors.contains(CLS_NOT_FOUND)) return errors;
        ClassElement beanCls = findClass(dd.getEjbClass());
        ClassElement remote = findClass(dd.getRemote());
        if ((beanCls != null) && (remote != null)) {
            errors.addAll(checkPkFieldSetExposed(dd, remote, beanCls));
        }
        return errors;
    }
    
    /** Checks to make sure that local interface methods have corresponding bean
     * class methods with public accessibility and same return values and parameters.
     * Also makes sure the local interface doesn't expose the set methods
     * for the primary key fields.
     * @param dd the J2EE deployment descriptor for the Entity bean.
     */
    public static Collection checkLocal(Entity dd) {
        Collection errors = Generic.checkLocal(dd);
        if (errors.contains(CLS_NOT_FOUND)) return errors;
        ClassElement beanCls = findClass(dd.getEjbClass());
        ClassElement local = findClass(dd.getLocal());
        if ((beanCls != null) && (local != null)) {
            errors.addAll(checkPkFieldSetExposed(dd, local, beanCls));
        }
        return errors;
    }

    /**
     * @param compError common error holder.
     * @return error collection
     */
    public Collection checkRemote(ValidateError compError) {
        Collection errors = checkRemote(dd);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /**
     * @param compError common error holder.
     * @return error collection
     */
    public Collection checkLocal(ValidateError compError) {
        Collection errors = checkLocal(dd);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** Verify that the deployment descriptor entry 
     * for a CMP entity is valid.
     * @param dd the J2EE deployment descriptor for the Entity bean.
     * @param parser an instance of an EjbQLParser used to parse ejb-ql queries.
     * @param laxRules control boolean determines if rules not mandated by the
     * Blueprints specification should be enforced.
     */
    public static Collection checkCMPDeploymentDescriptor(Entity dd, 
                EjbQLParser parser, boolean laxRules) {
        Collection errors = GenericEntity.checkEntity(dd);
        // A bad cmp-version stops here, so the CMP 2.x checks and the primkey-field check never
        // run for it.
        if (!checkCMPVersion(dd)) {
            ValidationError ve = cloneError(INVALID_TYPE);
            ve.setBundleMessage("MSG_InvalidCMPVersion", dd.getCmpVersion());
            errors.add(ve);
            return errors;
        }
        checkCMP2DeploymentDescriptor(dd, errors, parser, laxRules);
        // the primkey-field must be one of the cmp fields
        List cmpFields = getCMPFields(dd);
        // The primary key field must be one of the cmp-field names; with no primkey-field the
        // check is skipped.
        if (dd.getPrimkeyField() != null) {
            if (!cmpFields.contains(dd.getPrimkeyField())) {
                ValidationError ve = cloneError(MISSING_REQ_FIELD);
                ve.setBundleMessage("MSG_MissingPrimKeyField", dd.getPrimkeyField());
                errors.add(ve);
            }
        }
        return errors;
    }
    
    /** Get the list of CMP field names.
     * @return the list of the fields' names.
     * @param dd the J2EE deployment descriptor for the Entity bean.
     */
    public static List getCMPFields(Entity dd) {
        return getReferenceNames((BaseBean[]) dd.getCmpField(), "FieldName");
    }
    
    /** Check to make sure the finder method has corresponding javax.ejb.FinderException
     * declared and the return clause of FinderMethod is of the entity's local interface.
     * @param interMeth the method to test.
     * @param dd the J2EE deployment descriptor for the Entity bean.
     * @return error collection that contains fatal errors
     */
    public static Collection checkLocalFinderMethod(MethodElement interMeth, Entity dd) {
        Collection errors = GenericEntity.checkLocalFinderMethod(interMeth, dd.getLocal(), 
                dd.getPrimKeyClass());
        // The primary-key finder is exempt from the query requirement; every other finder needs a
        // matching query entry.
        if (!isFindByPK(interMeth, dd.getPrimKeyClass()) &&
                !isQueryDefined(dd, interMeth)) {
            ValidationError ve = cloneError(MISSING_EJBQL);
            ve.setBundleMessage("MSG_MissingEJBQL", 
                ValidateHelper.methodString(interMeth), 
                interMeth.getDeclaringClass().getName().getFullName());
            errors.add(ve);
        }
        return errors;
    }

    /** Check to make sure the finder method has corresponding javax.ejb.FinderException
     * declared and the return clause of FinderMethod is of the entity's remote interface.
     * @param interMeth the method to test.
     * @param dd the J2EE deployment descriptor for the Entity bean.
     */
    public static Collection checkRemoteFinderMethod(MethodElement interMeth, Entity dd) {
        Collection errors = GenericEntity.checkRemoteFinderMethod(interMeth, dd.getRemote(), 
                dd.getPrimKeyClass());
        if (!isFindByPK(interMeth, dd.getPrimKeyClass()) &&
                !isQueryDefined(dd, interMeth)) {
            ValidationError ve = cloneError(MISSING_EJBQL);
            ve.setBundleMessage("MSG_MissingEJBQL", 
                ValidateHelper.methodString(interMeth), 
                interMeth.getDeclaringClass().getName().getFullName());
            errors.add(ve);
        }
        return errors;
    }

    /**
     * @param error common error holder.
     * @param interMethod to test
     * @param beanClass to test against
     * @return collection of ValidateErrors related to this test
     */
    public Collection checkFinderMethod(ValidateError error, 
            MethodElement interMethod, ClassElement beanClass) {
        Collection errors = checkRemoteFinderMethod(interMethod, dd);
        notifyValidationErrors(error, errors);
        return errors;
    }

    /**
     * @param error common error holder
     * @param localIntfMeth to test
     * @param beanClass to test against
     * @return collection of ValidateErrors related to this test
     */
    public Collection checkLocalFinderMethod(ValidateError error, 
            MethodElement localIntfMeth, ClassElement beanClass) {
        Collection errors = checkLocalFinderMethod(localIntfMeth, dd);
        notifyValidationErrors(error, errors);
        return errors;
    }

    /**
     * @param compError common error holder.
     * @return collection of ValidateErrors related to this test
     */
    public Collection checkPrimaryKeyClass(ValidateError compError) {
        Collection errors = checkPrimaryKey(dd);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** Tests primary key class definition for the required class characteristics.
     * @param dd the J2EE deployment descriptor for the Entity bean.
     */
    public static Collection checkPrimaryKey(Entity dd) {
        return GenericEntity.checkPrimaryKey(dd, CMP2xLookup);
    }

    /** Check to make sure Select methods throws javax.ejb.FinderException
     * @param interMeth to test
     * @param dd the J2EE deployment descriptor for the Entity bean.
     */
    public static Collection checkSelectMethod(MethodElement interMeth, Entity dd) {
        Collection errors = new LinkedList();
        Identifier finder = Identifier.create("javax.ejb.FinderException");
        // A null exception list is treated like one lacking javax.ejb.FinderException.
        if ((interMeth.getExceptions() == null) || 
            !Arrays.asList(interMeth.getExceptions()).contains(finder)) {
            ValidationError ve = cloneError(INVALID_EXCEPTION_LIST);
            ve.setBundleMessage("MSG_SelectMissingFinderException", 
                ValidateHelper.methodString(interMeth), 
                interMeth.getDeclaringClass().getName().getFullName());
            errors.add(ve);
        }
        int mods = interMeth.getModifiers();
        if (!Modifier.isPublic(mods)) {
            ValidationError ve = cloneError(Generic.INVALID_MODIFIERS);
            ve.setBundleMessage("MSG_NonPublicMethod", 
                    NbBundle.getMessage(CMP.class, 
                    "TXT_Select"),
                    ValidateHelper.methodString(interMeth), 
                    interMeth.getDeclaringClass().getName().getFullName());
            errors.add(ve);
        }
        if (!Modifier.isAbstract(mods)) {
            ValidationError ve = cloneError(Generic.INVALID_MODIFIERS);
            ve.setBundleMessage("MSG_SelectNotAbstract", 
                ValidateHelper.methodString(interMeth), 
                interMeth.getDeclaringClass().getName().getFullName());
            errors.add(ve);
        }
        if (!isQueryDefined(dd, interMeth)) {
            ValidationError ve = cloneError(MISSING_EJBQL);
            ve.setBundleMessage("MSG_MissingEJBQL", 
                ValidateHelper.methodString(interMeth), 
                interMeth.getDeclaringClass().getName().getFullName());
            errors.add(ve);
        }
        // When any check failed, the generic INVALID_BEAN_METHOD marker is appended after the
        // specific errors.
        if (!errors.isEmpty()) errors.add(INVALID_BEAN_METHOD);
        return errors;
    }
    
    /** Convenience method for 'resolving' CMP get/set methods from
     * the associated CMP field name.
     * @param fieldName the CMP field name.
     * @param beanCls the bean class to search for defined accessors.
     */    
    public static Collection getCMPMethods(String fieldName, ClassElement beanCls) {
        // The setter is looked up with the getter's return type as its only parameter, so a setter
        // whose parameter type differs from the getter's return type is not found.
        MethodElement me = ValidateHelper.findMethod(beanCls, 
            getCMPMethodName("get", fieldName), new Type[]{});
        // With no getter, the setter is not searched for at all, so the result is empty rather
        // than holding a lone setter.
        if (me == null) return Collections.EMPTY_LIST;
        List l = new LinkedList();
        l.add(me);
        me = ValidateHelper.findMethod(beanCls, 
            getCMPMethodName("set", fieldName), new Type[]{me.getReturn()});
        if (me != null) l.add(me);
        return l;
    }
    
    /** Check whether fieldName has well defined get and set methods exposed by
     * the bean class.
     * @param fieldName the CMP field name.
     * @param beanClass the bean class to search for defined accessors.
     * @return error collection
     */
    public static Collection checkPersistentField(String fieldName, ClassElement beanClass) {
        Collection cmpMethods = getCMPMethods(fieldName, beanClass);
        // Anything other than exactly a getter and a matching setter is one error; the per-method
        // checks below run only when both are present.
        if (cmpMethods.size()!=2) {
            ValidationError ve = cloneError(MISSING_REQ_METHOD);
            ve.setBundleMessage("MSG_Missing2xBeanMethod", fieldName, 
                (beanClass == null) ? null : beanClass.getName().getFullName());
            return Collections.singletonList(ve);
        }
        List errors = new LinkedList();
        for (Iterator it = cmpMethods.iterator(); it.hasNext(); ) {
            MethodElement me = (MethodElement)it.next();
            if (!Modifier.isPublic(me.getModifiers())) {
                ValidationError ve = cloneError(INVALID_MODIFIERS);
                ve.setBundleMessage("MSG_NonPublicMethod", 
                    NbBundle.getMessage(CMP.class, "TXT_CMPMethods"),
                    ValidateHelper.methodString(me), 
                    me.getDeclaringClass().getName().getFullName());
                errors.add(ve);
            }
            if (!Modifier.isAbstract(me.getModifiers())) {
                ValidationError ve = cloneError(INVALID_MODIFIERS);
                ve.setBundleMessage("MSG_NonAbstractMethod", 
                    NbBundle.getMessage(CMP.class, "TXT_CMPMethods"),
                    ValidateHelper.methodString(me), 
                    me.getDeclaringClass().getName().getFullName());
                errors.add(ve);
            }
            // Only getters and setters are in the list, so anything not starting with "get" is the
            // setter.
            if (me.getName().getName().startsWith("get")) {
                if (!ValidateHelper.isSerializable(me.getReturn())) {
                    ValidationError ve = cloneError(INVALID_JAVA_TYPE);
                    ve.setBundleMessage("MSG_Invalid2xFieldType", 
                        fieldName,
                        me.getDeclaringClass().getName().getFullName(),
                        me.getReturn().getFullString());
                    errors.add(ve);
                } else {
                    // A serializable getter type is further rejected when it is a local home or
                    // local object type, which may not be exposed as a CMP field type.
                    ClassElement ce = ClassElement.forName(me.getReturn().getFullString());
                    if ((ce != null) && 
                        (ValidateHelper.implementsIface(ce, "javax.ejb.EJBLocalHome") ||
                            ValidateHelper.implementsIface(ce, "javax.ejb.EJBLocalObject"))
                        ) {
                        ValidationError ve = cloneError(INVALID_JAVA_TYPE);
                        ve.setBundleMessage("MSG_Invalid2xLocalFieldType", 
                            fieldName,
                            me.getDeclaringClass().getName().getFullName(),
                            me.getReturn().getFullString());
                        errors.add(ve);
                    }
                }
            } else {
                // The setter must return void.
                if (!me.getReturn().equals(Type.VOID)) {
                    ValidationError ve = cloneError(INVALID_RETURN);
                    ve.setBundleMessage("MSG_InvalidSetMethodReturn", new String[] {
                        fieldName,
                        ValidateHelper.methodString(me),
                        me.getReturn().getFullString(),
                        me.getDeclaringClass().getName().getFullName()});
                    errors.add(ve);
                }
            }
        }
        return errors;
    }

    /** Verifies the container managed field its well formed.
     * @param compError common error holder
     * @param cmpFieldName name of the field to test
     * @param beanClass to test
     * @return error collection
     */
    public Collection checkPersistentField(ValidateError compError, 
            String cmpFieldName, ClassElement beanClass) {
        Collection genericErrors = checkPersistentField(cmpFieldName, beanClass);
        notifyValidationErrors(compError, genericErrors);
        return genericErrors;
    }

    /** Builds an accessor name by prefixing baseName to cmpName with its first
     * letter capitalized.
     */
    public static String getCMPMethodName(String baseName, String cmpName) {
        // The buffer holds the prefix, the name and one spare char, so capacity matches the length
        // before the trailing space is appended.
        StringBuffer methodName = new StringBuffer(cmpName.length() + baseName.length());
        methodName.append(baseName);
        methodName.append(cmpName);
        // A trailing space guarantees charAt(baseName.length()) exists even when cmpName is empty;
        // it is trimmed again below. Example: ("get", "name") yields "getName"; ("get", "") yields
        // "get".
        methodName.append(" ");
        methodName.setCharAt(baseName.length(),
            Character.toUpperCase(methodName.charAt(baseName.length())));
        // Drops the padding space added above; if cmpName was empty the space was upper-cased in
        // place and is removed here.
        methodName.setLength(methodName.length() - 1);
        return methodName.toString();
    }
    
    /**
     * Keys are signature strings such as "findByName(java.lang.String)", so the TreeMap sorts
     * queries by signature and a later query with an equal signature replaces an earlier one.
     * Queries without a method or method name are skipped.
     */
    public static Map getQueryMap(Entity dd) {
        TreeMap rval = new TreeMap();
        Query[] queries = dd.getQuery();
        if (queries != null) {
            for(int i=0; i<queries.length; i++) {
                QueryMethod qm = queries[i].getQueryMethod();
                if (qm != null) {
                    String name = qm.getMethodName();
                    if (name != null) {
                        rval.put(methodString(queries[i]), queries[i]);
                    }
                }
            }
        }
        return rval;
    }
    
    /**
     * Parameters are joined with ", "; getMethodName below joins with a bare ",", so the two forms
     * must not be compared with each other.
     */
    public static String methodString(Query q) {
        StringBuffer buf = new StringBuffer();
        QueryMethod qm = q.getQueryMethod();
        MethodParams allParams = qm.getMethodParams();
        String[] params = null;
        if (allParams != null) {
            params = allParams.getMethodParam();
        }
        buf.append(qm.getMethodName());
        buf.append("(");
        for(int i=0; (params != null) && (i<params.length); i++) {
            if (i != 0) buf.append(", ");
            buf.append(params[i]);
        }
        buf.append(")");
        return buf.toString();
    }
    
    /**
     * A query matches only on equal name and identical parameter type strings, compared position
     * by position as full type names.
     */
    private static boolean isQueryDefined(Entity dd, MethodElement me) {
        Query[] queries = dd.getQuery();
        if (queries == null) return false;
        for(int i=0; i<queries.length; i++) {
            QueryMethod qm = queries[i].getQueryMethod();
            if (qm!=null) {
                if (me.getName().getName().equals(qm.getMethodName())) {
                    String[] ps = (qm.getMethodParams() == null) ?
                        null : qm.getMethodParams().getMethodParam();
                    if (checkMethodParams(me, ps)) return true;
                }
            }
        }
        return false;
    }
    
    /**
     * A query with no method-params element never matches, even for a no-arg method.
     */
    private static boolean checkMethodParams(MethodElement me, String[] params) {
        if ((params == null) ||
            (me.getParameters().length != params.length)) return false;
        for(int i = 0; i<me.getParameters().length; i++) {
            if (!me.getParameters()[i].getType().getFullString().equals(params[i])) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Passes when any class in ce declares methodName with the query's parameter types. Unparsable
     * parameter types report INVALID_JAVA_TYPE with the parse message instead of the
     * missing-method error.
     */
    private static void verifyQueryMethod(ClassElement[] ce, Collection errors, QueryMethod qm, ValidationFailure error, String errorMessage, String methodName) {
        try {
            Type[] params = getMethodParams(qm);
            for(int i=0; i<ce.length; i++) {
                if (ValidateHelper.findMethod(ce[i], methodName, params) != null) return;
            }
        } catch (IllegalArgumentException iae) {
            ValidationError ve = cloneError(INVALID_JAVA_TYPE);
            ve.setMessage(iae.getMessage());
            errors.add(ve);
            return;
        }
        ValidationError ve = cloneError(error);
        ve.setBundleMessage(errorMessage, queryMethodToString(qm, methodName));
        errors.add(ve);
    }
    
    /**
     * Builds a throwaway MethodElement only to reuse ValidateHelper's signature formatting for
     * messages; source exceptions are logged at informational level and ignored.
     */
    private static String queryMethodToString(QueryMethod qm, String methodName) {
        MethodElement fm = new MethodElement();
        try {
            fm.setName(org.openide.src.Identifier.create(methodName));
        } catch (org.openide.src.SourceException se) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, se);
        }
        // getMethodParams can throw IllegalArgumentException here; callers catch it and fall back
        // to the bare method name.
        Type[] params = getMethodParams(qm);
        MethodParameter[] mps = new MethodParameter[params.length];
        for(int j=0; j<mps.length; j++) {
            mps[j] = new MethodParameter("", params[j], false);
        }
        try {
            fm.setParameters(mps);
        } catch (org.openide.src.SourceException se) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, se);
        }
        return ValidateHelper.methodString(fm);
    }
    
    /** Tests the names, query methods and EJB-QL of a CMP 2.x descriptor.
     */
    static void checkCMP2DeploymentDescriptor(Entity dd, Collection errors, EjbQLParser parser, boolean laxRules) {
        errors.addAll(checkEjbQLName(dd.getEjbName(), "ejb-name"));
        errors.addAll(checkEjbQLName(dd.getAbstractSchemaName(), "abstract-schema-name"));
        List cmpFields = getReferenceNames((BaseBean[]) dd.getCmpField(), "FieldName");
        for (Iterator it = cmpFields.iterator(); it.hasNext(); ) {
            String fieldName = it.next().toString();
            // CMP field names must start with a lower-case letter; an empty name is rejected too,
            // which also keeps charAt(0) in range.
            if ((fieldName.length()==0) ||
                !Character.isLowerCase(fieldName.charAt(0))) {
                ValidationError ve = cloneError(INVALID_NAME);
                ve.setBundleMessage("MSG_InvalidCmpFieldName", fieldName);
                errors.add(ve);
            }
        }
        Query[] queries = dd.getQuery();
        if (queries != null) {
            for(int i=0; i<queries.length; i++) {
                // A missing query method is reported under the literal name "null", which then
                // falls through to the naming error below.
                String methodName = (queries[i].getQueryMethod() == null) ? "null" : queries[i].getQueryMethod().getMethodName();
                if (methodName == null) methodName = "null";
                if (methodName.startsWith("find") ||
                    methodName.startsWith("ejbSelect")) {
                    // Finder queries must not carry a result type mapping and must have a matching
                    // method on the local or remote home; select queries are matched against the
                    // bean class instead.
                    if (methodName.startsWith("find")) {
                        if (queries[i].getResultTypeMapping() != null) {
                            ValidationError ve = cloneError(BAD_METHOD);
                            ve.setBundleMessage("MSG_InvalidResultTypeMapping", methodName);
                            errors.add(ve);
                        }
                        // Either home may be absent; the array can then hold null entries, and a
                        // match on either interface is enough.
                        ClassElement[] homeIntfs = new ClassElement[]{
                            findClass(dd.getLocalHome()),
                            findClass(dd.getHome()),
                        };
                        verifyQueryMethod(homeIntfs, errors, queries[i].getQueryMethod(), NO_INTF_METHOD, "MSG_MissingFinderQueryMethod", methodName);
                    } else {
                        if (!checkResultTypeMapping(queries[i])) {
                            ValidationError ve = cloneError(INVALID_NAME);
                            ve.setBundleMessage("MSG_InvalidResultType", 
                                queries[i].getResultTypeMapping());
                            errors.add(ve);
                        }
                        verifyQueryMethod(new ClassElement[]{findClass(dd.getEjbClass())}, errors, queries[i].getQueryMethod(), NO_BEAN_METHOD, "MSG_MissingSelectBeanMethod", methodName);
                    }
                    // laxRules doubles as the require-ejb-ql flag: only when set does a missing
                    // ejb-ql become an error. checkEjbQl still runs and returns nothing for absent
                    // ejb-ql.
                    if (laxRules && ((queries[i].getEjbQl() == null))) {
                        ValidationError ve = cloneError(MISSING_EJBQL);
                        try {
                            ve.setBundleMessage("MSG_NoEjbQl", 
                                queryMethodToString(queries[i].getQueryMethod(), methodName));
                        } catch (IllegalArgumentException e) {
                            // parameter types that do not parse: report the bare method name
                            ve.setBundleMessage("MSG_NoEjbQl", methodName);
                        }
                        errors.add(ve);
                    }
                    errors.addAll(checkEjbQl(queries[i], parser));
                } else {
                    // method naming
                    ValidationError ve = cloneError(INVALID_NAME);
                    ve.setBundleMessage("MSG_InvalidQueryDef", methodName);
                    errors.add(ve);
                }
            }
        }
    }
    
    /** Verify that the deployment descriptor entry for a CMP entity is valid.
     * @param compError common error holder
     * @return error collection    
     */
    public Collection checkDeploymentDescriptor(ValidateError compError) {
        Collection genericErrors = checkCMPDeploymentDescriptor(dd, getEjbQLParser(), isRequireEjbQL());
        notifyValidationErrors(compError, genericErrors);
        return genericErrors;
    }
    
    /** Check to ensure that the Local home interface is accessible (public)
     * and must extend javax.ejb.EJBLocalHome.
     * @param compError common error holder
     * @return error collection
     */
    public Collection checkLocalHome(ValidateError compError) {
        Collection errors = GenericEntity.checkLocalHome(dd);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** Check to ensure that the Local home method signature is valid.
     * @param compError common error holder
     * @param localIntfMeth to check
     * @param beanClass to check for equivilent return type
     * @return error collection
     */
    public Collection checkLocalHomeMethod(ValidateError compError,
                            MethodElement localIntfMeth, ClassElement beanClass) {
        Collection errors = GenericEntity.checkLocalHomeMethod(localIntfMeth, beanClass);
        notifyValidationErrors(compError, errors);
        return errors;
    }
    
    /** Check to ensure that interMethod is a valid local object create method.
     * @param compError common error holder.
     * @param interMethod the local home create method to test.
     * @param beanClass to check for equivalent methods.
     * @return error collection
     */
    public Collection checkLocalCreateMethod(ValidateError compError, MethodElement interMethod, ClassElement beanClass) {
        // Local or primary key type names that fail to parse give an empty result, and compError
        // is then not notified.
        try {        
            Type local = Type.parse(dd.getLocal());
            Type keyCls = Type.parse(dd.getPrimKeyClass());
            Collection errors = GenericEntity.checkLocalCreateMethod(interMethod, beanClass, local, keyCls);
            notifyValidationErrors(compError, errors);
            return errors;
        } catch (IllegalArgumentException iae) {
            // type names that do not parse yield no errors here
            return Collections.EMPTY_LIST;
        }
    }
    
    /** Check to ensure that LocalIntfMeth is a valid business method.
     * @param compError common error holder.
     * @param interMethod the local interface method to be tested
     * @param beanClass to search for matching remote methods
     * @return error collection
     */
    public Collection checkLocalBusinessMethod(ValidateError compError, MethodElement interMethod, ClassElement beanClass) {
        Collection errors = Generic.checkLocalBusinessMethod(interMethod, beanClass);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** Check to insure that interMethod is a valid home method.
     * @param compError common error holder.
     * @param interMethod to test
     * @param beanClass to test against
     * @return error collection
     */
    public Collection checkHomeMethod(ValidateError compError, MethodElement interMethod, ClassElement beanClass) {
        Collection errors = GenericEntity.checkRemoteHomeMethod(interMethod, beanClass);
        notifyValidationErrors(compError, errors);
        return errors;
    }

    /** Check to see if beanMethod is a valid select method
     * @param compError common error holder.
     * @param beanMethod to check
     * @return error collection
     */
    public Collection checkSelectMethod(ValidateError compError, MethodElement beanMethod) {
        Collection genericErrors = checkSelectMethod(beanMethod, dd);
        notifyValidationErrors(compError, genericErrors);
        return genericErrors;
    }
    
    /** Check to see if query results return types mapped correctly.
     * @param compError common error holder
     * @param query to check
     * @return error collection
     */
    public Collection checkSelectMethodQuery(ValidateError compError, Query query) {
        List errors = new LinkedList();
        if (!checkResultTypeMapping(query)) {
            ValidationError ve = cloneError(INVALID_NAME);
            ve.setBundleMessage("MSG_InvalidResultType", query.getResultTypeMapping());
            errors.add(ve);
        }
        errors.addAll(checkQuery(query));
        notifyValidationErrors(compError, errors);
        return errors;
    }
    
    /** Check to see if finder method queries are defined correctly.
     * @param compError common error holder.
     * @param query to test
     * @return error collection
     */
    public Collection checkFinderMethodQuery(ValidateError compError, Query query) {
        List errors = new LinkedList();
        if (query.getResultTypeMapping() != null) {
            ValidationError ve = cloneError(BAD_METHOD);
            String methodName = (query.getQueryMethod() == null) ? "null" : query.getQueryMethod().getMethodName();
            ve.setBundleMessage("MSG_InvalidResultTypeMapping", methodName);
            errors.add(ve);
        }
        errors.addAll(checkQuery(query));
        notifyValidationErrors(compError, errors);
        return errors;
    }
    
    private Collection checkQuery(Query query) {
        List errors = new LinkedList();
        // Missing ejb-ql is an error only when isRequireEjbQL is set on this instance.
        if (isRequireEjbQL() && (query.getEjbQl() == null)) {
            ValidationError ve = cloneError(MISSING_EJBQL);
            String methodName = (query.getQueryMethod() == null) ? "null" : query.getQueryMethod().getMethodName();
            try {
                ve.setBundleMessage("MSG_NoEjbQl", queryMethodToString(query.getQueryMethod(), methodName));
            } catch (IllegalArgumentException e) {
                // parameter types that do not parse: report the bare method name
                ve.setBundleMessage("MSG_NoEjbQl", methodName);
            }
            errors.add(ve);
        }
        errors.addAll(checkEjbQl(query, getEjbQLParser()));
        return errors;
    }
    // ejb-ql helper methods

    /** Tests that the element name is an NMTOKEN and not an EJB-QL keyword.
     * @param name to test
     * @param elementNode attribute of dtd to check
     * @return error collection
     */
    public static Collection checkEjbQLName(String name, String elementNode) {
        // A null or non-NMTOKEN name returns a single error and skips the keyword test.
        if ((name == null) || !UtilityMethods.isNmtoken(name)) {
            ValidationError ve = cloneError(INVALID_NAME);
            ve.setBundleMessage("MSG_NotNMToken", elementNode, name);
            return Collections.singletonList(ve);
        }
        List keywords = Arrays.asList(new String[] {"NULL", "TRUE", "FALSE", "NOT",
                                "AND", "OR", "BETWEEN", "LIKE", "IN", "AS", "FROM",
                                "WHERE", "UNKNOWN", "IS", "ESCAPE", "EMPTY", "SELECT",
                                "CONCAT", "SUBSTRING", "LENGTH", "LOCATE", "ABS", "SQRT",
                                "MEMBER", "OBJECT", "OF", "DISTINCT",
                                });
        // Comparison is case-insensitive by upper-casing the name, so "select" and "Select" are
        // both rejected.
        if (keywords.contains(name.toUpperCase())) {
            ValidationError ve = cloneError(EJBQL_KEYWORD);
            ve.setBundleMessage("MSG_EjbQlKeyword", elementNode, name);
            return Collections.singletonList(ve);
        }
        return Collections.EMPTY_LIST;
    }
    
    /**
     * The parser is created once with empty input and reused for every query, each parse supplying
     * its own text.
     */
    private EjbQLParser getEjbQLParser() {
        if (parser == null) {
            parser = new EjbQLParser(new ByteArrayInputStream("".getBytes()));
        }
        return parser;
    }
    
    /**
     * Converts the descriptor's parameter type strings to Types, returning an empty array when no
     * parameters are declared. A type that does not parse is rethrown with a message naming its
     * index, text and method.
     */
    private static Type[] getMethodParams(QueryMethod qm) {
        if ((qm.getMethodParams() == null) ||
            (qm.getMethodParams().getMethodParam() == null)) {
            return new Type[]{};
        }
        Type[] t = new Type[qm.getMethodParams().getMethodParam().length];
        for(int i=0; i<t.length; i++) {
            try {
                t[i] = Type.parse(qm.getMethodParams().getMethodParam(i));
            } catch (IllegalArgumentException iae) {
                throw new IllegalArgumentException(
                    NbBundle.getMessage(CMP.class, "MSG_InvalidMethodParamType",
                        String.valueOf(i), qm.getMethodParams().getMethodParam(i), qm.getMethodName()));
            }
        }
        return t;
    }
    
    /**
     * Example: findAll with params "int" and "java.lang.String" gives
     * "findAll(int,java.lang.String)"; the trailing comma is deleted only when there was a
     * parameter.
     */
    private static String getMethodName(QueryMethod method) {
        StringBuffer buf = new StringBuffer(method.getMethodName());
        buf.append('(');
        MethodParams mp = method.getMethodParams();
        String[] params = (mp == null) ? new String[0] : mp.getMethodParam();
        params = (params == null) ? new String[0] : params;
        for(int i=0; i<params.length; i++) {
            buf.append(params[i]);
            buf.append(',');
        }
        if (params.length > 0) buf.deleteCharAt(buf.length() - 1);
        buf.append(')');
        return buf.toString();
    }
    
    /** Tests to ensure ejb-ql supplied by deployment descriptor parses correctly.
     * @param query to check
     * @param parser to use for parsing
     * @return error collection
     */
    private static Collection checkEjbQl(Query query, EjbQLParser parser) {
        // Absent ejb-ql is not a parse error here; the missing-ejb-ql rule is enforced by callers.
        if (query.getEjbQl() == null) return Collections.EMPTY_LIST;
        try {
            parser.parseQuery(query.getEjbQl());
        } catch (ParseException pe) {
            ValidationError ve = cloneError(INVALID_EJBQL);
            ve.setBundleMessage("MSG_InvalidEJBQL", query.getEjbQl(), pe.getMessage(),
                getMethodName(query.getQueryMethod()));
            return Collections.singletonList(ve);
        } catch (TokenMgrError tme) {
            ValidationError ve = cloneError(INVALID_EJBQL);
            ve.setBundleMessage("MSG_InvalidEJBQL", query.getEjbQl(), tme.getMessage(),
                getMethodName(query.getQueryMethod()));
            return Collections.singletonList(ve);
        }
        return Collections.EMPTY_LIST;
    }
    
    private static Collection checkPkFieldSetExposed(Entity dd, ClassElement intf, ClassElement beanCls) {
        List pkFields = new LinkedList();        
        // With a primkey-field only that field is checked; otherwise the primary key class's
        // fields that are also cmp-fields form a compound key.
        if (dd.getPrimkeyField() != null) {
            pkFields.add(dd.getPrimkeyField());
        } else {
            ClassElement pkClass = findClass(dd.getPrimKeyClass());
            List cmpFields = getReferenceNames((BaseBean[]) dd.getCmpField(), "FieldName");
            if (pkClass != null) {
                Map fields = ValidateHelper.getFieldClosure(pkClass);
                for (Iterator it = fields.values().iterator(); it.hasNext(); ) {
                    FieldElement fe = (FieldElement)it.next();
                    if (cmpFields.contains(fe.getName().getName())) {
                        pkFields.add(fe.getName().getName());
                    }
                }
            }
        }
        List errors = null;
        for (Iterator it = pkFields.iterator(); it.hasNext(); ) {
            String cmpFieldName = it.next().toString();
            String cmpFieldType = CMP2xLookup.getCMPFieldType(beanCls, cmpFieldName);
            // Fields without a getter on the bean class are skipped, as the setter's parameter
            // type comes from the getter.
            if (cmpFieldType == null) continue;
            MethodElement me = ValidateHelper.findMethod(intf, getCMPMethodName("set", cmpFieldName),
                new Type[]{ Type.parse(cmpFieldType)});
            if (me != null) {
                ValidationError ve = cloneError(INVALID_INTF_METHOD);
                ve.setBundleMessage("MSG_PkFieldAccessorExposed", cmpFieldName,
                    ValidateHelper.methodString(me),
                    me.getDeclaringClass().getName().getFullName());
                // The list is created only on the first error; an empty immutable list is returned
                // otherwise.
                if (errors == null) errors = new LinkedList();
                errors.add(ve);                    
            }
        }
        return (errors == null) ? Collections.EMPTY_LIST : errors;
    }
    
    private static Collection checkBeanMethods(ClassElement beanClass) {
        // Only abstract methods are checked; concrete methods may have any name.
        Collection methods = ValidateHelper.getUniqueMethodClosure(beanClass).values();
        List errors = null;
        for(Iterator it = methods.iterator(); it.hasNext(); ) {
            MethodElement me = (MethodElement)it.next();
            if (Modifier.isAbstract(me.getModifiers()) &&
                !validMethodName(me.getName().getName())
                ) {
                if (errors == null) errors = new LinkedList();
                ValidationError ve = cloneError(INVALID_BEAN_METHOD);
                ve.setBundleMessage("MSG_InvalidAbstractMethod",
                        ValidateHelper.methodString(me),
                        me.getDeclaringClass().getName().getFullName());
                errors.add(ve);
            }
        }
        return (errors == null) ? Collections.EMPTY_LIST : errors;
    }
    
    /**
     * Abstract methods must be ejbSelect methods or get/set accessors whose fourth char is upper
     * case. Example: "getName" passes, "getname" and "get" fail.
     */
    private static boolean validMethodName(String methodName) {
        return methodName.length() > 3 &&
            (methodName.startsWith("ejbSelect") ||
             (methodName.startsWith("get") && Character.isUpperCase(methodName.charAt(3))) ||
             (methodName.startsWith("set") && Character.isUpperCase(methodName.charAt(3)))
             );
    }


    /**
     * A missing mapping is valid; otherwise it must be one of the values the schema bean lists as
     * known for ResultTypeMapping.
     */
    private static boolean checkResultTypeMapping(Query mapping) {
        return (mapping.getResultTypeMapping() == null) ||
            Arrays.asList(mapping.knownValues("ResultTypeMapping")).contains(mapping.getResultTypeMapping());
    }

}
