/*
 * Checks an EJB module's deployment descriptor for the IDE compile step. For each module compiler
 * queued in the group, start saves the module if it has a save cookie. It then parses every CMP
 * 2.x entity's EJB-QL queries and reports abstract schema names the module does not declare. It
 * also checks relationship names, role names, participating beans and cmr field types, run-as role
 * names, and abstract bean-class methods that match no cmp or cmr accessor. The module being
 * processed is held in ecc and the schema-to-bean map in schemaMap, both reset per compiler, so
 * the helpers work only from inside start's loop; every reported error clears the shared success
 * flag that start returns.
 */
package com.sun.forte4j.j2ee.ejbmodule.compiler;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.CMP;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.util.EjbNodeIterator;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmrField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.QueryMethod;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Relationships;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RunAs;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTQuery;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.EjbQLParser;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ParseException;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.compiler.CompilerGroup;
import org.openide.compiler.ErrorEvent;
import org.openide.compiler.ProgressEvent;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.Type;

/**
* The main compiler group responsible for compilation of ejb module.
*/
public class EJBModuleCompilerGroup extends CompilerGroup {
    /**
     * Holds only EJBModuleCompiler instances, because add rejects anything else; start visits them
     * in insertion order, so the cast there cannot fail.
     */
    private List compilers = new LinkedList();
    /**
     * Created on first use by getParser and then reused for every query of every module in the
     * group.
     */
    private EjbQLParser parser;
    private EjbQLVisitor schemaValidator;
    private Map schemaMap;
    /**
     * The compiler currently handled by start; every helper reads its module through this field,
     * so calling a helper before start has set it would fail.
     */
    private EJBModuleCompiler ecc;
    /**
     * The bean whose queries schemaCompile is parsing at the moment.
     */
    private EntJavaBean currentBean;
    /**
     * Starts true and is set to false by notifyErrorEvent; nothing sets it back, so one error in
     * any module makes start return false for the whole group.
     */
    private boolean success = true;

    public void add(org.openide.compiler.Compiler cc) throws IllegalArgumentException {
        if (!(cc instanceof EJBModuleCompiler))
            throw new IllegalArgumentException();
        compilers.add(cc);
    }

    private EjbQLParser getParser() {
        if (parser == null)
            parser = new EjbQLParser(new ByteArrayInputStream("".getBytes()));
        return parser;
    }

    /** Method to return mapping of abstract schema names to Ejbs for each CMP2X
    * ejb in the module.
    */
    private Map getSchemaEjbMap() {
        // Built once per compiler and cached from its module; start clears it before each
        // compiler of the group so the map is rebuilt for that module.
        if (schemaMap == null) {
            // Only CMP 2.x beans are entered, keyed by abstract schema name; if two beans declare
            // the same name, the one later in the array replaces the earlier.
            schemaMap = new HashMap();
            EntJavaBean[] ejbs = ecc.getEjbModule().getEntJavaBeanArray();
            for (int i = 0; i < ejbs.length; i++) {
                if (ejbs[i].isCMP2x()) {
                    Entity entity = (Entity)ejbs[i].getDDBean();
                    schemaMap.put(entity.getAbstractSchemaName(), ejbs[i]);
                }
            }
        }
        return schemaMap;
    }

    /** Method to construct the readable method name details from the
    * fields of the query method.
    */
    private String getMethodName(QueryMethod qm) {
        // Builds a readable signature, e.g. method findByName with params java.lang.String and int
        // gives findByName(java.lang.String,int), and a method with no params gives findByName().
        StringBuffer sb = new StringBuffer(qm.getMethodName());
        sb.append('(');
        MethodParams mp = qm.getMethodParams();
        // A missing method-params element and a null param array are both treated as no
        // parameters.
        String[] params = (mp == null ? new String[0] : mp.getMethodParam());
        if (params == null)
            params = new String[0];
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i]);
            sb.append(',');
        }
        // Every parameter was followed by a comma, so the last one is dropped; with no parameters
        // there is nothing to drop.
        if (params.length > 0)
            sb.deleteCharAt(sb.length() - 1);
        sb.append(')');
        return sb.toString();
    }

    /** Method to verify the vailidity of Abstract schema name references
    * within an EJB-QL parsed tree.
    */
    private void checkSchemaReferences(ASTQuery qt, Query query, DataObject dob,
                                       Entity entity) {
        // The visitor is reused; it starts a new reference set at each query root, so removing
        // entries from the returned set below cannot affect later queries.
        if (schemaValidator == null)
            schemaValidator = new EjbQLVisitor();
        qt.jjtAccept(schemaValidator, null);
        Collection refs = schemaValidator.getSchemaRefs();
        // What remains are names not declared by any CMP 2.x bean of this module, e.g. references
        // Order and Customer with only Order in the map leave Customer, reported once because the
        // set holds each name once.
        refs.removeAll(getSchemaEjbMap().keySet());
        for (Iterator itr = refs.iterator(); itr.hasNext(); ){
            String ref = itr.next().toString();
            notifyErrorEvent(EJBModuleBundle.getString("MSG_SchemaNotInModule",
                                                       ref, entity.getEjbName(),
                                                       getMethodName(query.getQueryMethod())),
                             dob.getPrimaryFile());
        }
    }

    /**
     * Every error, whatever its source, clears success; line and column are 0 because descriptor
     * problems have no source position.
     */
    private void notifyErrorEvent(String msg, FileObject fo) {
        success = false;
        fireErrorEvent(new ErrorEvent(this, fo, 0, 0, msg, null));
    }

    private void notifyErrorEvent(String msg) {
        // Errors without an explicit file are attached to the module's primary file.
        notifyErrorEvent(msg, ecc.getEjbModule().getPrimaryFile());
    }

    /** The main start method that parses/compiles the invididual queries and
    * verifies integrity of cmp fields and relationship fields.
    */
    public boolean start() {
        SaveCookie sc;
        for (Iterator itr = compilers.iterator(); itr.hasNext(); ) {
            ecc = (EJBModuleCompiler)itr.next();
            // Clears the cache so getSchemaEjbMap rebuilds it from this compiler's module instead
            // of the previous one.
            schemaMap = null;
            sc = (SaveCookie) ecc.getEjbModule().
                                  getCookie(SaveCookie.class);
            if (sc != null) {  // make sure ejb.jar is saved before verifying.
                try {
                    sc.save();
                } catch (IOException ioe) {
                    // A failed save is rethrown unchecked with only its message, which stops start
                    // before the remaining compilers are checked.
                    throw new RuntimeException(ioe.getMessage());
                }
            }
            schemaCompile(); // check individual schema names/Queries
            verifyFields(); // check integrity of cmp/cmr fields
            // The boolean result is not used here; any run-as error has already cleared success
            // through notifyErrorEvent.
            validateRunas();
            verifyAbstractMethods(); // check abstract methods
        }
        return success;
    }

    /** Compile the EJB-QL queries in the module and verify for syntax and
    * for validity of abstract schema names.
    */
    private void schemaCompile() {
        Entity entity;
        EjbQLParser parser;
        Query[] queries;
        String query;
        ASTQuery qtree;
        // Only CMP 2.x beans are visited, because the map holds no others; one progress event is
        // fired per bean.
        for (Iterator scmItr = getSchemaEjbMap().values().iterator();
             scmItr.hasNext(); ) {
            currentBean = (EntJavaBean)scmItr.next();
            fireProgressEvent(new ProgressEvent(this,
                                                currentBean.getDataObject().getPrimaryFile(), 1));
            entity = (Entity)currentBean.getDDBean();
            queries = entity.getQuery();
            for (int jjj = 0; jjj < queries.length; jjj++) {
                query = queries[jjj].getEjbQl();
                // Query elements without EJB-QL text are skipped.
                if (query != null) {
                    parser = getParser();
                    try {
                        qtree = parser.parseQuery(query);
                        checkSchemaReferences(qtree, queries[jjj], ecc.getEjbModule(),
                                              entity);
                    } catch (ParseException pe) {
                        // A syntax error is printed to standard error and does not pass through
                        // notifyErrorEvent, so it leaves success unchanged and skips the schema
                        // check for that query.
                        pe.printStackTrace();
                    }
                }
            }
        }
    }

    /** For a given cmp-ejb bean, provide a list of Cmr field names.
    * @param ejbName the ejb bean.
    * @return the list of cmr-field names.
    */
    private List getCmrFields(String ejbName) {
        // Collects the cmr field names of every relationship role whose source is the named bean;
        // roles without a cmr field are passed over. The result is a mutable list so addCmpFields
        // can append to it.
        LinkedList cmrFields = new LinkedList();
        Relationships relns = ((EjbJar)(ecc.getEjbModule().
                                            getDDGraph(null))).getRelationships();
        if (relns != null) {
            EjbRelation[] rels = relns.getEjbRelation();
            for (int i = 0; i < rels.length; i++) {
                EjbRelationshipRole[] roles = rels[i].getEjbRelationshipRole();
                for (int j = 0; j < roles.length; j++) {
                    if (roles[j].getCmrField() == null)
                        continue;
                    if (ejbName.equals(roles[j].getRelationshipRoleSource().getEjbName()))
                        cmrFields.add(roles[j].getCmrField().getCmrFieldName());
                }
            }
        }
        return cmrFields;
    }

    /** Adds all cmp field names for a given bean to a given list of names.
    * @param bean the ejb bean.
    * @param fields the referenced list of cmp field names.
    */
    private void addCmpFields(EntJavaBean bean, List fields) {
        // The cast to entity data holds because the only caller passes beans taken from the CMP
        // 2.x schema map.
        EjbStandardData.EntityEjb esd = (EjbStandardData.EntityEjb)bean.getEjbStandardData();
        EjbStandardData.CmpField[] cmpfs = esd.getCmpFieldCategory().getCmpFields();
        for (int i = 0; i < cmpfs.length; i++)
            fields.add(cmpfs[i].getFieldName());
    }

    /** Report abstract methods of the ejb-bean implementation class that do
    * not match an accessor of any of its cmp or cmr fields.
    */
    private void verifyAbstractMethods() {
        EntJavaBean bean;
        ClassElement ce;
        Map methodsMap;
        String name;
        List fields;
        Collection methods;
        for (Iterator itr = getSchemaEjbMap().values().iterator(); itr.hasNext(); ) {
            bean = (EntJavaBean)itr.next();
            ce = bean.getEjbStandardData().getEjbClassElement();

            // Beans whose implementation class element cannot be resolved are skipped.
            if(ce == null)
                continue;

            // The map's keys are compared below with ValidateHelper.methodString(method, false),
            // which is what lets accessor methods be removed by signature.
            methodsMap = ValidateHelper.getUniqueMethodClosure(ce);
            name = bean.getEjbStandardData().getEjbName();
            fields = getCmrFields(name);
            addCmpFields(bean, fields);
            for (Iterator imp = methodsMap.values().iterator(); imp.hasNext(); ) {
                MethodElement me = (MethodElement)imp.next();
                // Only abstract methods that are not ejbSelect methods stay in the map.
                if (!Modifier.isAbstract(me.getModifiers()) ||
                    (me.getName().getName().startsWith("ejbSelect")))
                    imp.remove();
            }
            // Each field accounts for at most a getter and a setter, so the per-field matching
            // runs only when there are more abstract methods than twice the field count; e.g. 3
            // fields with 6 abstract methods are not checked, while 7 are.
            if (methodsMap.size() > 2 * fields.size()) {
                for (Iterator itrf = fields.iterator(); itrf.hasNext(); ) {
                    // Removes the accessor methods CMP finds in the bean class for this field,
                    // leaving only abstract methods that belong to no field.
                    methods = CMP.getCMPMethods(itrf.next().toString(), ce);
                    for (Iterator ittr = methods.iterator(); ittr.hasNext(); ) {
                        String value = ValidateHelper.methodString((MethodElement)ittr.next(), false);
                        methodsMap.remove(value);
                    }
                }
                for (Iterator itrm = methodsMap.values().iterator(); itrm.hasNext(); ) {
                    MemberElement me = (MemberElement)itrm.next();
                    // One error per leftover method, naming the method, its declaring class and
                    // the bean.
                    notifyErrorEvent(EJBModuleBundle.getString("MSG_Unmatched_Abstract_Method",
                                                               ValidateHelper.methodString((MethodElement)me), ((MemberElement)me.getDeclaringClass()).getName().getFullName(), name));
                }
            }
        }
    }

    /** Method to verify field relationships in an ejb-module. Following types
    * of Validations are performed:<P>
    * - Uniquness of relationship names and Role names.<P>
    * - Presence of the ejbs taking part in a relationship.<P>
    * - Type/Assignability of cmr fields.
    */
    private void verifyFields() {
        // A descriptor with no relationships element has nothing to verify.
        Relationships relns = ((EjbJar)(ecc.getEjbModule().getDDGraph(null))).getRelationships();
        if (relns == null)
            return;
        EjbRelation[] rels = relns.getEjbRelation();
        String rname;
        String rolea;
        String roleb;
        HashSet relnames = new HashSet();
        for (int i = 0; i < rels.length; i++) {
            EjbRelation rel = rels[i];
			rname = rel.getEjbRelationName();
			// Unnamed relations are not checked; the second and each later use of a name adds one
			// error.
			if ((rname != null) && (relnames.add(rname) == false))
				notifyErrorEvent(EJBModuleBundle.getString("MSG_DuplicateRelationName",
                                                           rname));
            // Each relation is read as having exactly two roles, at index 0 and 1.
            rolea = rel.getEjbRelationshipRole(0).getEjbRelationshipRoleName();
            roleb = rel.getEjbRelationshipRole(1).getEjbRelationshipRoleName();
            if (rolea != null && roleb != null && rolea.equals(roleb))
                notifyErrorEvent(EJBModuleBundle.getString("MSG_DuplicateRoleName",
                                                           rolea, rname));
            // Each role is checked once as the source side, with the other role as the referenced
            // side.
            for (int j = 0; j < 2; j++) {
                EJBModuleDataObject ejbm = ecc.getEjbModule();
                EjbRelationshipRole rolef = rel.getEjbRelationshipRole(j);
                EjbRelationshipRole roler = rel.getEjbRelationshipRole((j == 0 ?
                                                                        1 : 0));
                String name = rolef.getRelationshipRoleSource().getEjbName();
                EntJavaBean bean = ejbm.getEntJavaBeanByName(name);
                // A source bean absent from the module is reported; otherwise its cmr field is
                // validated against the other role's bean, which may be null.
                if (bean == null) {
                    notifyErrorEvent(EJBModuleBundle.getString("MSG_EjbInRelationshipMissing",
                                                               name, rname, rolef.getEjbRelationshipRoleName()));
                } else {
                    name = roler.getRelationshipRoleSource().getEjbName();
                    cmrFieldValidation(rolef.getCmrField(), bean,
                                       ejbm.getEntJavaBeanByName(name));
                }
            }
        }
    }

    /** Verify the validity of relationship fields namely their existence
    * and their types.
    *
    * @param cmrfield the field to to checked
    * @param bean the ejb bean that should or may have cmrfield references.
    * @param refBean the ejb that bean points too.
    */
    private void cmrFieldValidation(CmrField cmrfield, EntJavaBean bean,
                                    EntJavaBean refBean) {
        // A role without a cmr field has nothing to validate.
        if (cmrfield == null)
            return;
        String type = cmrfield.getCmrFieldType();
        // A missing cmr-field-type means the field refers to a single bean, whose local interface
        // name becomes the expected type; if that bean is missing too, no type can be derived and
        // the check ends.
        if (type == null && refBean == null)
            return;
        if (type == null)
            type = refBean.getLocal();
        Type rtype = Type.parse(type);
        // The bean returns one message per problem with the named field and type, and each message
        // becomes an error.
        Collection coll = bean.cmrFieldValid(cmrfield.getCmrFieldName(), rtype);
        for (Iterator itr = coll.iterator(); itr.hasNext(); )
            notifyErrorEvent(itr.next().toString());
    }

    /**
     * Walks every bean under enterprise-beans and stops at the first run-as with a null or empty
     * role name, so at most one such bean is reported per module. ejbNode is the bean that stopped
     * the loop when result is false.
     */
    private boolean validateRunas() {
        boolean result = true;
        EnterpriseBeans rbs = ((EjbJar)(ecc.getEjbModule().getDDGraph(null))).getEnterpriseBeans();
        EjbNodeIterator iter = null;

        // Without an enterprise-beans element iter stays null and the loop does not run, so the
        // result is true.
        if (rbs != null)
            iter = new EjbNodeIterator(rbs);

        SecurityIdentity si;
        RunAs ra;
        String roleName = null;
        EjbNode ejbNode = null;

        loop: while (iter != null && iter.hasNext()) {
            ejbNode = (EjbNode)iter.next();
            if ((si = ejbNode.getSecurityIdentity()) != null) {
                if ((ra = si.getRunAs()) != null) {
                    roleName = ra.getRoleName();
                    if (roleName == null) {
                        result = false;
                        break loop;
                    }
                    if (roleName.length() == 0) {
                        result = false;
                        break loop;
                    }
                }
            }
        }

        if (!result)
            notifyErrorEvent(EJBModuleBundle.getString("MSG_No_Role_Name_For_Runas",
                                                       ejbNode.getEjbName()));

        return result;
    }

}
