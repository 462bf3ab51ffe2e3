/*
 * Builds and writes back an EJB module's container-transaction settings as one editable property.
 * getValue builds a ContainerTransactionTree in two steps. First, each bean with container-managed
 * demarcation gets nodes: an S3 node for each kept interface method, a single onMessage node for a
 * message-driven bean, or a bean-wide S1 node when nothing else was added. Then the assembly
 * descriptor's entries are laid over those nodes, and entries for beans not collected are deleted.
 * setValue walks the tree and replaces the descriptor's whole container-transaction array with one
 * entry per node that has a transaction type. getNodeStyle decides the S1, S2 or S3 form in both
 * directions, and Assert turns failed checks into RuntimeExceptions.
 */
package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.EJBProperties;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.editors.ContainerTransactionEditor;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.openide.nodes.PropertySupport;
import org.openide.src.ClassElement;

/**
* Read/write property holding the container-transaction settings
* of the EJB module.
* <p>
* The property is an extension of PropertySupport. This class
* implements the setters and getters, it also returns the PropertyEditor.
*
* @see com.sun.forte4j.j2ee.ejbmodule.editors.ContainerTransactionEditor
*/
public class PropertyContainerTransaction extends PropertySupport.ReadWrite
implements EJBModuleProperties, EJBProperties {

    /**
     * Data object that both getValue and setValue work against; it supplies the beans, the
     * overrides and the assembly descriptor.
     */
    EJBModuleDataObject moduleDO;

    // Methods not considered for transaction settings
    public static final Set
    sessionComponentMethodsDiscard = new HashSet(),
                                     entityComponentMethodsDiscard = new HashSet(),
                                                                     entityHomeMethodsDiscard = new HashSet();
    /**
     * Parameter-type list for the message-driven onMessage node: one JMS Message parameter, passed
     * where other nodes get their interface method's parameter types.
     */
    private final String mdbMethodIntf[] = {
        "javax.jms.Message"
    };

    static {
        // Discard methods on EJB objects
        sessionComponentMethodsDiscard.add("getEJBHome");
        sessionComponentMethodsDiscard.add("getHandle");
        sessionComponentMethodsDiscard.add("getPrimaryKey");
        sessionComponentMethodsDiscard.add("isIdentical");
        // "remove" is discarded only for session beans; the entity component set does not hold it,
        // so an entity's remove methods stay listed as S3 nodes.
        sessionComponentMethodsDiscard.add("remove");
        sessionComponentMethodsDiscard.add("getEJBLocalHome");
        entityComponentMethodsDiscard.add("getEJBHome");
        entityComponentMethodsDiscard.add("getHandle");
        entityComponentMethodsDiscard.add("getPrimaryKey");
        entityComponentMethodsDiscard.add("isIdentical");
        entityComponentMethodsDiscard.add("getEJBLocalHome");

        // Exclude methods on EJB Homes
        entityHomeMethodsDiscard.add("getEJBMetaData");
        // The same home set filters both the Home and the LocalHome interface of an entity bean.
        entityHomeMethodsDiscard.add("getHomeHandle");
    }

    // Bean typenames, and type category in ejb-jar
    static final String
    BT_SESSION = "Session",
                 BT_ENTITY = "Entity",
                             BT_MDB = "MessageDriven";

    // Three styles of method nodes
    public static final String S1_NODE = "Style 1";
    /**
     * getValue compares the result of getNodeStyle with == against these constants, which works
     * because getNodeStyle returns these very objects; an equal string built elsewhere would match
     * none of the branches.
     */
    public static final String S2_NODE = "Style 2";
    public static final String S3_NODE = "Style 3";

    /**
    * Construct property for the container-transaction info.
    */
    public PropertyContainerTransaction(EJBModuleDataObject moduleDO) {
        super("container-transaction", EnvEntryOverrideList.class,
                EJBModuleBundle.getString("PROP_container-transaction"),
                EJBModuleBundle.getString("PROP_HINT_container-transaction"));
        this.moduleDO = moduleDO;
    }


    /**
     * Reading this property also changes the model, because stored entries whose bean is not in
     * listEjbNames are removed from the assembly descriptor while the tree is built.
     */
    public Object getValue() throws InvocationTargetException {
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                2, 1, "***PropertyContainerTransaction: getVal");
        }

        // Any exception below is passed on, so the caller gets an error rather than a partly built
        // tree that would lose the settings not read when it is set back.
        ContainerTransactionTree tree = new ContainerTransactionTree
        (EJBModuleBundle.getString("CONT_Label_Default_Tran_Desc"), null);


        try {
            moduleDO.getOverrides().getEnterpriseBeans();

            // Each bean is examined independently; its nodes are keyed by its ejb name, which is
            // also the key the stored entries are matched on below.
            EntJavaBean[] ejbs = moduleDO.getEntJavaBeanArray();
            // names of beans with container managed transaction demarcation
            final Set listEjbNames = new HashSet();
            for (int i
                    = 0; i < ejbs.length; i++) {
                final EntJavaBean ejb = ejbs[i];
                EjbNode ejbNode = ejb.getDDBean();
                final String e = ejb.getEjbName();
                if (LogFlags.debug) {
                    LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                        "PCT.getVal look at bean=" + e);
                }

                // Beans without container-managed demarcation get no node at all, so the user
                // cannot set a transaction attribute for them.
                if (!EJBModuleDataObject.usesCMTransactionDemarcation(ejbNode)) {
                    if (LogFlags.debug) {
                        LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                            "PCT.getVal for bean=" + e + " no CM demaraction");
                    }
                }
                else {
                    // The drop-down list is computed once per bean and handed to every node of
                    // that bean.
                    final String dropDown[] = ContainerTransactionNode.getDropDownList(ejb);

                    listEjbNames.add(e);
                    // Counts the nodes added for this bean, so that a bean whose interfaces yield
                    // no usable methods still gets one node to carry a setting.
                    int countMeths = 0;
                    if (ejbNode instanceof Session) {
                        // Add an S3 node for every method defined in Remote and Local intfs
                        // The S3 nodes added here are not rolled back on failure
                        ClassElement remoteIface = ejb.getRemoteInterfaceElement();
                        // A bean without a remote interface passes null here, and
                        // getMethodElements then returns an empty set, so the call adds 0.
                        countMeths += addS3Elements(tree, e, BT_SESSION, remoteIface, "Remote", sessionComponentMethodsDiscard,dropDown);

                        remoteIface = ejb.getLocalInterfaceElement();
                        countMeths += addS3Elements(tree, e, BT_SESSION, remoteIface, "Local", sessionComponentMethodsDiscard,dropDown);
                    }
                    else
                        if (ejbNode instanceof Entity) {
                            // Add an S3 node for every method defined in Remote, Home,
                            // Local and LocalHome intfs
                            // The S3 nodes added here are not rolled back on failure
                            ClassElement remoteIface = ejb.getRemoteInterfaceElement();
                            countMeths += addS3Elements(tree, e, BT_ENTITY, remoteIface, "Remote", entityComponentMethodsDiscard,
                                        dropDown);

                            ClassElement homeIface = ejb.getHomeInterfaceElement();
                            // Home-side interfaces use the home discard set, component-side
                            // interfaces the component set.
                            countMeths += addS3Elements(tree, e, BT_ENTITY, homeIface, "Home", entityHomeMethodsDiscard,dropDown);

                            remoteIface = ejb.getLocalInterfaceElement();
                            countMeths += addS3Elements(tree, e, BT_ENTITY, remoteIface, "Local", entityComponentMethodsDiscard,
                                         dropDown);

                            homeIface = ejb.getLocalHomeInterfaceElement();
                            countMeths += addS3Elements(tree, e, BT_ENTITY, homeIface, "LocalHome", entityHomeMethodsDiscard,dropDown);
                        } else if (ejbNode instanceof MessageDriven) {
                            // do not inspect bean class, tran takes msg object in as param
                            countMeths++;
                            // The message-driven node is tagged BT_MDB and has a null
                            // interface, as a message-driven bean has no client interface.
                            tree.addS3node(e, null, BT_MDB, "onMessage",
                                    mdbMethodIntf,null,dropDown);
                        } else {
                            // Assert(false) always throws; the exception is caught below and
                            // rethrown as InvocationTargetException, so an unknown bean kind fails
                            // the whole read.
                            Assert(false, "Bean is not of type Session, Entity, or Message." +
                                " Found " + ejbNode.getClass().getName());
                        }

                    // For example, a session bean whose remote interface declares only the
                    // discarded EJBObject methods and which has no local interface adds 0 nodes,
                    // so it falls back to an S1 node.
                    if (0 == countMeths) {
                        if (LogFlags.debug) {
                            LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                                "PCT.getVal ejb=" + e + " has no methods needing"
                                    + " (allowing) transaction"
                                    + " settings. Add default S1 node");
                        }
                        // The S1 node stands for the whole bean (method name "*" when written back
                        // by setValue).
                        tree.addS1node(e,dropDown);
                    }
                }
            }




            AssemblyDescriptor assemblyDes = moduleDO.getAssemblyDescriptor();

            // A module without an assembly descriptor makes the read fail instead of returning a
            // tree with no stored settings.
            Assert(null != assemblyDes, "No AssemDesecriptor: Module too old?");

            // Second pass: each stored entry is matched to one node, by ejb name and then by the
            // node style its method has.
            ContainerTransaction trans[] = assemblyDes.getContainerTransaction();
            for (int i
                    = 0; i < trans.length; i++) {
                final ContainerTransaction tran = trans[i];


                final String tranSetting = tran.getTransAttribute();
                // Every stored entry must carry an attribute; a null one aborts the read through
                // the exception wrapper below.
                Assert(null != tranSetting, "tran setting in overrides file cannot be null");

                final Method method = EJBModuleDataObject.singularMethodFromContainerTran(tran);

                final String e = method.getEjbName();
                final String desc = method.getDescription();
                final String m = method.getMethodName();
                method.getMethodParams();
                final String meth_intf = method.getMethodIntf();
                // When the entry has no method-params element this yields the single placeholder
                // "NO ARGS", which is what the S3 lookup and the log line receive.
                final String methParamsStrings[] = getMethodParametersAsString(method);
                if (listEjbNames.contains(e) == false) {
                    // settings for beans no longer in the module are removed
                    if (LogFlags.debug) {
                        LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                            "PCT.getVal bean=" + e + " is not in module - delete "
                                + " method=" + m);
                    }
                    // The entry is removed from the descriptor itself, not just left out of the
                    // tree, so the deletion stands even if setValue is never called.
                    assemblyDes.removeContainerTransaction(tran);
                }
                else {
                    // determine which style of node the method belongs to
                    String hasName = getNodeStyle(method);

                    ContainerTransactionNode nodeToUpdate = null;
                    // Exactly one branch runs for any result of getNodeStyle, since it only
                    // returns one of the three constants or throws.
                    if (hasName == S1_NODE) {
                        ContainerTransactionNode S1 = tree.getS1Node(e);
                        Assert(S1 != null, "can't find s1 node for e=" + e.toString());
                        Assert(e.equals(S1.getEjbName()), "ejb name mismatch");
                        // The node must still be unset, so two stored wildcard entries for the
                        // same bean make the read fail instead of one silently overriding the
                        // other.
                        Assert(S1.getTransactionType() == null, "tran type set");

                        nodeToUpdate = S1;
                    }
                    else
                        if (hasName == S2_NODE) {
                            // The S2 lookup uses bean and method name only; a stored name-only
                            // entry with no matching S2 node in the tree fails the assertion
                            // below.
                            ContainerTransactionTree.S2 S2 = tree.getS2Node(e, m);
                            Assert(S2 != null, "can't find s2 node for m=" + m.toString() + " e=" + e.toString());
                            Assert(e.equals(S2.getEjbName()), "ejb name mismatch");
                            Assert(S2.getTransactionType() == null, "tran type set");
                            Assert(m.equals(S2.getMethodName()), "method name mismatch");

                            nodeToUpdate = S2;
                        }
                        else
                            if (hasName == S3_NODE) {
                                // The S3 lookup also matches parameter strings and interface;
                                // unlike S1 and S2 there is no check that the node is still unset,
                                // so a later duplicate entry overwrites an earlier one.
                                ContainerTransactionNode S3 = tree.getS3Node(e, m, methParamsStrings,meth_intf);
                                Assert(S3 != null, "can't find s3 node for m=" + m.toString() + " e=" + e.toString());

                                nodeToUpdate = S3;
                            }

                    // The stored attribute and the method's description are copied onto the node;
                    // setValue later writes the description back onto the method, not onto the
                    // transaction.
                    nodeToUpdate.setTransactionType(tranSetting);
                    nodeToUpdate.setDescription(desc);

                    if (LogFlags.debug) {
                        LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                            "PCT.getVal override method: ejb=" + e + " method=" + m
                                + " interface=" + meth_intf
                                + " params="
                                + printMethodParams(methParamsStrings)
                                + " tran set=" + tranSetting
                                + " type of node=" + hasName);
                    }
                }
            }
        } catch (Exception ex) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                    "PropertyContainerTransaction.getVal: exception" + ex);
            }
            ex.printStackTrace();
            // Wrapping in InvocationTargetException is how a property getter reports a failed read
            // to its caller.
            throw new InvocationTargetException(ex);
        }

        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                "***PropertyContainerTransaction: getVal rets " + tree + " childcount=" + tree.getChildCount());
        }

        return tree;
    }


    /**
     * Rebuilds the whole container-transaction array from the tree, so any stored entry that no
     * tree node represents is dropped.
     */
    public void setValue(Object o) throws IllegalArgumentException,
        IllegalAccessException, InvocationTargetException {
        AssemblyDescriptor assemblyDes
        = moduleDO.getAssemblyDescriptor();

        Object oo = null;
        // collect the transactions in an ArrayList until all nodes are processed
        ArrayList transactions = new ArrayList();

        ContainerTransactionTree tree;
        try {
            // A value of any other type is rejected with the localized bad-argument message below.
            tree = (ContainerTransactionTree)o;
        }
        catch (ClassCastException cce) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                    "PropertyContainerTransaction: caught =" + cce);
            }
            throw new IllegalArgumentException(EJBModuleBundle.getString("BadSetValueArg_msg", o));
        }

        // The tree iterator yields ContainerTransactionNode objects, each becoming at most one
        // descriptor entry.
        Iterator iter = tree.treeIterator();
        while (iter.hasNext()) {
            ContainerTransactionNode node = (ContainerTransactionNode)iter.next();
            String trans = node.getTransactionType();
            String ejb = node.getEjbName();
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                    "PCT.setVal ejb=" + ejb + " tran=" + trans +
                        " node class=" + node.getClass());
            }

            // A node without a transaction type produces no entry, leaving that method or bean
            // without a stored setting.
            if (null == trans)
                continue;
            // An empty string is treated as impossible; it throws a RuntimeException that is not
            // caught in this method.
            Assert(!trans.equals(""), "this can never happen :-(");


            // build a method for use in all nodes
            Method method = new Method();
            // Each node gets its own Method and ContainerTransaction, so every written entry holds
            // exactly one method.
            method.setEjbName(ejb);

            ContainerTransaction tran = new ContainerTransaction();
            tran.setTransAttribute(trans);
            // The transaction's description is a fixed bundle text; the node's own description
            // goes onto the method, which is where getValue reads it from.
            tran.setDescription(EJBModuleBundle.getString("CONT_AutoAddDescription"));

            // now add in the fields specific to the different node types

            if (node instanceof ContainerTransactionTree.S3) {
                // S3 writes name, interface and parameters, so getNodeStyle classifies the entry
                // as S3 again on the next read.
                ContainerTransactionTree.S3 s3 = (ContainerTransactionTree.S3)node;
                String trm
                = s3.getMethodName();
                method.setMethodName(trm);

                String methodIntfFromNode = s3.getMethodIntf();
                method.setMethodIntf(methodIntfFromNode);
                String[] params = s3.getMethodParms();
                MethodParams mparams = new MethodParams();
                String desc = s3.getDescription();
                method.setDescription(desc);
                // For the message-driven node the interface is null and the params are
                // {"javax.jms.Message"}; getNodeStyle sees a name, no interface and params, and
                // still returns S3.
                mparams.setMethodParam(params);
                method.setMethodParams(mparams);

                if (LogFlags.debug) {
                    LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                        "PCT.setVal S3 ejb=" + ejb + " tran=" + trans +
                            " node class=" + node.getClass() + " methName=" + trm + " interface=" + methodIntfFromNode +
                            " params=" + printMethodParams(params) + " desc=" + desc);
                }
            }
            else
                if (node instanceof ContainerTransactionTree.S2) {
                    // S2 writes only the method name, with no interface and no params, which
                    // getNodeStyle maps back to S2.
                    ContainerTransactionTree.S2 s2 = (ContainerTransactionTree.S2)node;
                    String trm = s2.getMethodName();
                    method.setMethodName(trm);
                    String desc = s2.getDescription();
                    method.setDescription(desc);

                    if (LogFlags.debug) {
                        LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                            "PCT.setVal S2 ejb=" + ejb + " tran=" + trans +
                                " node class=" + node.getClass() + " methName=" + trm + " desc=" + desc);
                    }
                }
                else {
                    // Any node that is neither S3 nor S2 is cast to S1; a node of another class
                    // would throw ClassCastException here.
                    ContainerTransactionTree.S1 s1 = (ContainerTransactionTree.S1)node;
                    // getNodeStyle turns "*" back into a null name, so this entry reads back as
                    // S1.
                    method.setMethodName("*");
                    // the singular transaction element can have description elements
                    String desc = s1.getDescription();
                    method.setDescription(desc);
                    if (LogFlags.debug) {
                        LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                            "PCT.setVal S1 ejb=" + ejb + " tran=" + trans +
                                " node class=" + node.getClass() + " desc=" + desc);
                    }
                }


            // all nodes
            tran.addMethod(method);

            // add to existing trans
            transactions.add(tran);
        }

        ContainerTransaction finalTransactions[]
        = new ContainerTransaction[transactions.size()];
        transactions.toArray(finalTransactions);
        // The collected entries replace the descriptor's array in tree order, after every node has
        // been processed; then the data object is told its descriptor changed.
        assemblyDes.setContainerTransaction(finalTransactions);

        ((J2eeDataObject)moduleDO).DDPropHasChanged();

        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                "###PCT: setVal done #settings=" + transactions.size());
        }
    }



    /**
     * Returning null when the module cannot be modified leaves the property with no editor to
     * open.
     */
    public PropertyEditor getPropertyEditor() {
        // editor only when the module can be modified
        if (((J2eeDataObject)moduleDO).canBeModified()) {
            return new ContainerTransactionEditor();
        }
        else
            return null;
    }


    /**
    * Check if property can be written to.
    */
    public boolean canWrite() {
        // disallow if multiple selection or no selection
        if (UtilityMethods.getSelectedNodes().length != 1)
            return false;
        else
            return super.canWrite();
    }


    // static returns S1_NODE, S2_NODE or S3_NODE based on presence of
    // method and iface strings in ContainerTran
    public static String getNodeStyle(Method me) {
        String nm = null;
        String ret = null;
        Object objs = null;

        // The ejb name, method name, interface and params are read first; only the name, interface
        // and params decide the style.
        nm = me.getMethodName();
        String e = me.getEjbName();
        Assert(null != e, "illegal null ejb name");
        MethodParams mp = me.getMethodParams();
        String mi = me.getMethodIntf();
        final String mps[] = getMethodParametersAsString(me);

        // The wildcard "*" is treated the same as an absent name, so both lead to S1.
        if (nm.equals("*"))
            nm = null;

        // Rules: no name gives S1 with no interface and no params; name alone gives S2 with no
        // params; name and interface give S3 and require params, and so do name and params with
        // no interface (a message-driven bean's onMessage). Any other mix throws.
        if (null == nm) {
            ret = S1_NODE;
            Assert(null == mi, "null method, non null interface");
            Assert(null == mp, "null method, non null params");
        }
        else {
            // For example name "foo" with no interface and no params gives S2, while "onMessage"
            // with params {"javax.jms.Message"} and no interface gives S3.
            if (null == mi && null == mp) {
                ret = S2_NODE;
            }
            else {
                // A name with an interface but no method-params element fails the assertion below.
                ret = S3_NODE;
                Assert(null != mp, "meth and iface given, no params");
            }
        }

        Assert(null != ret, "unknown node type");

        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                "PCT.getNodeStyle look at method: ejb=" + e + " method=" + nm
                    + " interface=" + mi
                    + " params="
                    + printMethodParams(mps)
                    + " type=" + ret);
        }

        return ret;
    }

    /**
     * Converts a source method's parameters to full type strings in declaration order; a method
     * with no parameters gives an empty array.
     */
    public static String[]
    getMethodElementParametersAsStrings(org.openide.src.MethodElement me) {
        org.openide.src.MethodParameter mps[] = me.getParameters();
        String ret[] = new String[mps.length];
        for (int i
                = 0; i < mps.length; i++) {
            ret[i] = mps[i].getType().getFullString();
        }

        return ret;
    }

    static String[]
    getMethodParametersAsString(Method m) {
        // A descriptor method without a method-params element is reported as {"NO ARGS"}, so
        // callers always get a non-null array to look up and print.
        MethodParams mp = m.getMethodParams();
        String params[] = null;
        if (null != mp) {
            params = mp.getMethodParam();
        }
        else {
            params = new String[1];
            params[0] = "NO ARGS";
        }
        return params;
    }

    /**
     * Formats parameters for log lines: {"int","java.lang.String"} becomes
     * "(int,java.lang.String)" and an empty array becomes "()".
     */
    static String
    printMethodParams(final String mp[]) {
        StringBuffer sb = new StringBuffer("(");
        for (int i
                = 0; i < mp.length; i++) {
            String p = mp[i];
            sb.append(p);
            if (i != mp.length - 1)
                sb.append(",");
        }
        sb.append(")");

        return sb.toString();
    }


    /**
     * Collects the interface's own methods plus those of its directly listed superinterfaces; the
     * superinterfaces' own parents are not followed.
     */
    public static java.util.Set getMethodElements(ClassElement ce) {
        Set methods = new HashSet();
        // A missing interface (null) yields an empty set, so callers add no nodes for it.
        if (null == ce)
            return methods;
        methods.addAll(Arrays.asList(ce.getMethods()));
        org.openide.src.Identifier superinterfaces[] = ce.getInterfaces();
        for (int i
                = 0; i < superinterfaces.length; i++) {
            org.openide.src.Identifier id = superinterfaces[i];
            String name = id.getFullName();
            // Each superinterface is resolved by its full name before its methods are read.
            ClassElement clazz = ClassElement.forName(name);
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 2, 100,
                    "Found clazz " + clazz + " for identifier=" + name);
                LogFlags.lgr.putLine(7, LogFlags.module, 2, 100,
                    "sourcename=" + id.getSourceName() + " for identifier=" +
                        name + " isQualified=" + id.isQualified());
                LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                    "PCT.getMethodElements for " + ce.getName() +
                        " has superinterface " + clazz.getName());
            }

            // Adding to the set drops any element that equals one already collected.
            Set meths = new HashSet(Arrays.asList(clazz.getMethods()));
            methods.addAll(meths);
        }
        return methods;
    }

    /**
    * Add S3 nodes for the methods of the given interface,
    * skipping the methods whose names are in the discard set.
    *
    * @param s3intf the interface to use in S3 node.
    * @return the number of S3 nodes added
    */
    static int addS3Elements(ContainerTransactionTree tree, String e,
        String beanType, ClassElement remoteIface, String s3intf,
        Set discard, String[] dropDown) {

        // Returned to getValue so it can tell whether the bean needs a fallback S1 node.
        int count = 0;

        // Methods come from getMethodElements, so inherited methods of direct superinterfaces are
        // candidates too, and are then filtered by the discard set.
        Set meths2 = getMethodElements(remoteIface);
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                "PCT.addS3 for " + beanType + " bean=" + e + " # meths on rem=" + meths2.size());
        }

        Iterator iter2 = meths2.iterator();
        while (iter2.hasNext()) {
            org.openide.src.MethodElement me = (org.openide.src.MethodElement)iter2.next();
            // Only the simple name is compared with the discard set, so every overload of a
            // discarded name is dropped.
            String meth = ((org.openide.src.MemberElement)me).getName().getName();
            boolean discarded = discard.contains(meth);

            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                    "PCT.addS3 for " + beanType + " bean=" + e + " method " + meth
                        + " discard=" + discarded
                        + " iFace=" + ((org.openide.src.MemberElement)remoteIface).getName());
            }

            // discard methods defined on EJB objects
            if (true == discarded) {
                continue;
            }

            // The node's parameter strings are full type names, which is what setValue writes out
            // as method-param values.
            final String mps[] = getMethodElementParametersAsStrings(me);
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                    "PCT.addS3 for " + beanType + " bean=" + e + " method " + meth
                        + printMethodParams(mps)
                        + " type=" + s3intf + " drop=" + dropDown);
            }

            // beanType only reaches the debug output here; the node is added with null where the
            // message-driven call passes BT_MDB, and with s3intf as its interface.
            tree.addS3node(e, null, null, meth, mps, s3intf,dropDown);
            count++;
        }
        return count;
    }


    /**
     * Throws an unchecked RuntimeException; in getValue it is wrapped as
     * InvocationTargetException, while in setValue it reaches the caller unchanged.
     */
    static void Assert(boolean b, String s) {
        if (false == b) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 2, 1,
                    "PCT.assertion failed: " + s);
            }

            throw new RuntimeException("Assertion Failed: " + s);
        }
    }

}
