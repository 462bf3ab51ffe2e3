/*
 * Manages the ejbSelect methods of an entity bean by pairing each abstract select method in the
 * bean class with an EJB-QL Query held in the bean's Entity deployment descriptor. Create, paste,
 * rename, edit and delete act on both sides. The query is registered before the method is added to
 * the bean class and is taken out again if that fails, and removing a method removes its query
 * first. Queries are found by the signature string of ValidateHelper.methodString through
 * CMP.getQueryMap. The inner ResultTypes class lays out the return types offered in the dialogs
 * and translates between a method's return type and its query's Remote or Local result-type
 * mapping.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.types.EJBEntityBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.CMP;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Component;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;

import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

public class EJBMethodSelect extends EJBBeanMethod {

    private static final String nodeLabelKey = "NODE_SelectMethod"; // NOI18N
    private static final String menuLabelKey = "MENU_SelectMethod"; // NOI18N
    /**
     * Returned by ResultTypes.getResultIndex when neither the type nor the mapping matches any
     * entry; getResultMapping gives null for it.
     */
    private static final int NO_RESULT_INDEX = -1;

    /**
     * Collection types a select method may return; for each one, ResultTypes adds one entry with
     * no mapping and one entry per interface mapping.
     */
    public static final Type[] collReturns = new Type[] {
        Type.createClass(Identifier.create("java.util.Collection")), // NOI18N
        Type.createClass(Identifier.create("java.util.Set")) // NOI18N
    };

    /** Default actions to display for the method node. */
    private static final SystemAction[] DEFAULT_ACTIONS = new SystemAction[] {
	SystemAction.get(org.openide.actions.OpenAction.class), //NOI18N
	null,
	SystemAction.get(org.openide.actions.CutAction.class), //NOI18N
	SystemAction.get(org.openide.actions.CopyAction.class), //NOI18N
        null,
        SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction.class), //NOI18N
        SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementAction.class), //NOI18N
	null,
	SystemAction.get(org.openide.actions.ToolsAction.class), //NOI18N
        SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class), //NOI18N
        SystemAction.get(org.openide.actions.PropertiesAction.class), //NOI18N
    };


    /**
     * Result type table built once in the constructor from the bean's interfaces, then shared by
     * paste, rename, the customizer and the create dialog.
     */
    ResultTypes resultTypes;

    public EJBMethodSelect(EJBClass cls, EJBClass remInt, EJBClass locInt, boolean hasRemote, boolean hasLocal, EntJavaBeanImpl b) {
        super(cls, b);
        // interfaceSetting becomes 2 when both views exist, 0 for remote only and 1 otherwise;
        // createEJBMethodElement passes it on when no application server items are needed.
        if (hasRemote) {
            if (hasLocal) {
                interfaceSetting = 2;
            } else {
                interfaceSetting = 0;
            }
        } else {
            interfaceSetting = 1;
        }
        resultTypes = new ResultTypes(remInt, locInt, hasRemote, hasLocal);
    }

    /** get the exceptions this method should have in it. */
    protected Identifier[] getExceptions() {
        // stdExceps is filled on the first call and reused afterwards; its single row holds only
        // FINDER_EXCEP.
        if (stdExceps == null) {
            stdExceps = new Identifier[1][];
            stdExceps[0] = new Identifier[] { EJBMethodFind.FINDER_EXCEP };
        }
        return stdExceps[0];
    }

    protected int getModifiers() {
        return Modifier.PUBLIC | Modifier.ABSTRACT;
    }

    protected SystemAction[] getDefaultActions() {
        return DEFAULT_ACTIONS;
    }

    protected String getMethodName() {
        return "ejbSelect"; // NOI18N
    }

    protected String getNodeLabelKey() {
        return nodeLabelKey;
    }

    protected String getMenuLabelKey() {
        return menuLabelKey;
    }

    public boolean sameType(EJBMethod meth){
        if (meth instanceof EJBMethodSelect)
            return true;
        else
            return false;
    }

    /**
     * Select methods can be created only once a bean class exists.
     */
    public boolean canCreateNewMethod() {
        if (beanClass == null)
            return false;
        else
            return true;
    }

    protected boolean methodNameMatches(MethodElement ref, MethodElement newMeth) {
        // Prefix test: with a reference named ejbSelect, a new method named ejbSelectByCity
        // matches, while selectAll does not.
        return newMeth.getName().getName().startsWith(ref.getName().getName());
    }

    public boolean canPaste(MethodElement elem) {
        return isBeanClassMethod(elem);
    }

    public boolean canChangeParameters() {
        return true;
    }

    public boolean canAddExceptions() {
        return true;
    }

    public void pasteBeanMethod(MethodElement elem) {
        pasteBeanMethod(elem, null);
    }

    public void pasteBeanMethod(EJBMethodElement ejbElem) {
        MethodElement elem = ejbElem.getMethodElement();
        pasteBeanMethod(elem, ejbElem);
    }

    private void pasteBeanMethod(MethodElement elem, EJBMethodElement ejbElem) {
        // A clone of elem is pasted. When the source is an EJBQLMethodElement with a query, that
        // query is cloned too and keeps its result-type mapping as long as the return type and
        // mapping still identify an entry.
        MethodElement newElem = (MethodElement) elem.clone();
        Query newQuery = null;
        String mapping = null;
        String ejbql = null;

        if (ejbElem != null && ejbElem instanceof EJBQLMethodElement) { // get orig query
            EJBQLMethodElement qElem = (EJBQLMethodElement)ejbElem;
            Query q = qElem.getQuery();
            if (q != null) {
                newQuery = (Query)q.clone();
                mapping = q.getResultTypeMapping();
            }
        }
        // NO_RESULT_INDEX means neither the type nor the mapping was found. The clone then gets
        // entry 0's value, which is the remote interface when one exists and the local one
        // otherwise, and it also gets entry 0's mapping.
        int idx = resultTypes.getResultIndex(elem.getReturn().toString(), mapping);
        try {
            if (idx == NO_RESULT_INDEX) {
                newElem.setReturn(Type.parse(resultTypes.getResultValues()[0]));
                mapping = resultTypes.getResultMapping(0);
                if (newQuery != null)
                    newQuery.setResultTypeMapping(mapping);
            }
            // The query is registered in the descriptor before the method is added to the bean
            // class.
            Entity dd = (Entity)theBean.getDDBean();
            dd.addQuery(newQuery);
            beanClass.addMethod(newElem);
        } catch (SourceException se) {
            // On failure the query is taken out of the descriptor again, so no query remains
            // without a matching method.
            NotifyDescriptor d = new NotifyDescriptor.Message(se.getMessage(),
							      NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(d);
            Entity dd = (Entity)theBean.getDDBean();
            dd.removeQuery(newQuery); // no change to bean class
        }
    }


    /** Updates the query of the old method so that it matches the new method.
        I return whether I handled the method or not */
    public boolean handlesMethodElement(MethodElement oElem,
                                        MethodElement nElem,
                                        EJBClass cls) {

        boolean handledMethod = false;

        // Only methods of this bean class that pass isBeanClassMethod, including its exception
        // check, are handled here; anything else returns false.
        if (!isBeanClassMethod(oElem) || (cls != beanClass))
            return handledMethod;

        if (!isBeanClassMethod(nElem)) {
            return false;
        }

        Map m = CMP.getQueryMap((Entity)theBean.getDDBean());
        // The query is looked up by the old signature, because the descriptor still names the
        // method as it was before the change.
        Query q = (Query)m.get(ValidateHelper.methodString(oElem, false));
        int idx;
        if (q != null && q.getQueryMethod() != null) {
            // Name and parameters are copied from the new element, each parameter as its full type
            // string; a method without parameters gets an empty MethodParams.
            q.getQueryMethod().setMethodName(nElem.getName().getName());
            MethodParams mParams = new MethodParams();
            MethodParameter[] params = nElem.getParameters();
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    mParams.addMethodParam(params[i].getType().getFullString());
                }
            }
            q.getQueryMethod().setMethodParams(mParams);
            // The mapping is recomputed only when the return type changes: the mapping the query
            // holds is kept when an entry of the new type has it (the sheet writes the mapping
            // picked before the type). An unknown type falls back to entry 0.
            if (!oElem.getReturn().toString().equals(nElem.getReturn().toString())) {
                idx = resultTypes.getResultIndex(nElem.getReturn().toString(), q.getResultTypeMapping());
                if (idx == NO_RESULT_INDEX) idx = 0;
                q.setResultTypeMapping(resultTypes.getResultMapping(idx));
            }
        }
        // methodNameChanged runs only when nodes exist and the name really changed. The result is
        // true whether or not a query was found.
        if (methNodes != null && methNodes.size() > 0)
            if (!oElem.getName().getName().equals(nElem.getName().getName()))
                methodNameChanged(null);
        return true;
    }

    /** Create a single method element for the given method, attaching its EJB-QL query.
        @return the method just created */
    protected EJBMethodElement createEJBMethodElement(MethodElement m, Identifier[] exceps, Map otherMap, boolean needAppSrvItems) {
        // otherMap is the query map supplied by getMethodNodes and is keyed by signature string; q
        // stays null for a method without a query.
        Query q = (Query)otherMap.get(ValidateHelper.methodString(m, false));

        if (needAppSrvItems)
            return new EJBQLMethodElement(this, m, exceps, q, theBean);
        else
            return new EJBQLMethodElement(m, exceps, q, interfaceSetting, theBean);
    }

    public synchronized Node[] getMethodNodes() {
        // The query map is read fresh from the descriptor on each call.
        return getMethodNodes(CMP.getQueryMap((Entity)theBean.getDDBean()));
    }

    void addOtherNodes(Vector methNodes, Map otherMap) { }

    protected boolean hasValidReturn(MethodElement mElem) {
        // Any return type is accepted here; paste and edit map an unknown type to entry 0 when
        // they need a mapping.
        return true;
    }

    protected boolean checkForNoExceptions() {
        return false;
    }

    protected boolean isBeanClassMethod(MethodElement mElem) {
        // Adds to the inherited test the requirement that the method's exceptions contain the
        // standard ones, so a select method lacking the finder exception is not treated as a bean
        // class method.
        if (!super.isBeanClassMethod(mElem))
            return false;
        if (!beanClassMethod.containsStdExceptions(mElem.getExceptions()))
            return false;
        return true;
    }

    String getAdditionalDeleteStrings(List stringsToDisplay,
                                      List itemsToDelete,
                                      EJBMethodElement iElem,
                                      EJBMethodElement bElem) {
        // Only methods with an EJB-QL query have an extra item. stringsToDisplay must hold at
        // least one entry; its text is wrapped in the TXT_DeleteQuery message, and the query is
        // queued so deleteAdditionalItem removes it later.
        if (!(bElem instanceof EJBQLMethodElement))
            return null;
        EJBQLMethodElement qElem = (EJBQLMethodElement)bElem;
        String curString = stringsToDisplay.get(0).toString();
        stringsToDisplay.clear();
        stringsToDisplay.add(NbBundle.getMessage(EJBMethodSelect.class, "TXT_DeleteQuery", curString));  //NOI18N
        itemsToDelete.add(qElem.getQuery());
        return null;
    }

    void deleteAdditionalItem(Object o) {
        // Items that are not queries are ignored; queries are removed through removeEjbql on the
        // entity bean.
        if (!(o instanceof Query))
            return;
        Query q = (Query)o;
        ((EJBEntityBean)theBean).removeEjbql(q);
    }

    public boolean showRenameDialog(EJBMethodElement elem) {
        // The dialog starts with the current name. An unchanged name does nothing, an empty or
        // non-identifier name shows MSG_NotValidIdentifier, and a SourceException from setName is
        // only reported. True is returned in every case, cancel included.
        NotifyDescriptor.InputLine dlg = new SelectMethodRenameInputLine(this, getResourceString("CTL_RenameLabel"),  // NOI18N
									getResourceString("CTL_RenameTitle")); // NOI18N
        dlg.setInputText(elem.getMethodElement().getName().getName());
        if (DialogDisplayer.getDefault().notify(dlg).equals(NotifyDescriptor.OK_OPTION)) {
            String newname = dlg.getInputText();
            if (newname != null && newname.length() > 0 && Utilities.isJavaIdentifier(newname)) {
                if (!newname.equals(elem.getMethodElement().getName().getName())) {
                    try {
                        elem.getMethodElement().setName(Identifier.create(newname));
                    } catch (SourceException se) {
                        ErrorManager.getDefault().notify(se);
                    }
                }
            } else {
		DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(EJBMethodSelect.class, "MSG_NotValidIdentifier", newname), NotifyDescriptor.ERROR_MESSAGE));  // NOI18N
            }
        }
        return true;
    }

    
    HelpCtx getCategoryHelpCtx() {
        return theBean.getHelp().getSelectMethodCategoryHelpCtx();
    }

    HelpCtx getElementHelpCtx(EJBMethodElement elem) {
        return theBean.getHelp().getSelectMethodHelpCtx();
    }

    public void setHelp(Sheet.Set s, EJBMethodElement elem) {
        theBean.getHelp().setSelectMethodHelp(s);
    }

    protected void addBeanClassProps(Sheet.Set ps, EJBMethodElement elem, boolean canW, EJBMethodElementNode n) {
        if(elem instanceof EJBQLMethodElement) {
            EJBQLMethodElement qlme = (EJBQLMethodElement)elem;
            ps.put(qlme.createEJBQLProperty(canW, n));
        }
    }

    boolean canRenameMethod(int type) {
        // The type argument is not consulted; renaming is allowed unless the bean is read-only.
        if (isReadOnly())
            return false;
        else
            return true;
    }

    boolean hasCustomizer() {
        return true;
    }

    public Component getCustomizer(EJBMethodElement home, EJBMethodElement bean, int methLoc) {

        String mapping = null;
        String ejbql = null;
        Query q = null;

        // The panel is preselected with the entry that matches the return type and the query's
        // mapping. idx can be NO_RESULT_INDEX when nothing matches. bean must not be null, because
        // its method element is read.
        if (bean instanceof EJBQLMethodElement) { // get orig query
            EJBQLMethodElement qlme = (EJBQLMethodElement)bean;
            q = qlme.getQuery();
            if (q != null)
                mapping = q.getResultTypeMapping();
        }
        int idx = resultTypes.getResultIndex(bean.getMethodElement().getReturn().toString(), mapping);
        FinderMethodPanel p = new FinderMethodPanel(bean.getMethodElement(),
						    resultTypes.getResultValues(),
						    resultTypes.getResultStrings(),
						    false,
						    "ejbSelect", // NOI18N
						    q,
						    idx);
        p.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_SelectCustomizer")); // NOI18N
        return p;
    }

    public void create() {
        // Nothing happens when the bean refuses another select method.
        if (!theBean.canAddSelectMethod())
            return;     

        // The template method is cloned so the dialog edits a fresh element; the panel fills the
        // empty Query and starts on entry 0.
        MethodElement newSelectMethod = (MethodElement)beanClassMethod.clone();
        Query newQuery = new Query();

        FinderMethodPanel selectPanel = new FinderMethodPanel(newSelectMethod,
							      resultTypes.getResultValues(),
							      resultTypes.getResultStrings(),
							      true,
							      "ejbSelect",  // NOI18N
							      newQuery,
							      0);
        selectPanel.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_SelectDialog")); //NOI18N
        NotifyDescriptor dd = new NotifyDescriptor (
						    selectPanel,
						    bundle.getString("TTL_SelectMethod"), //NOI18N
						    NotifyDescriptor.OK_CANCEL_OPTION,
						    NotifyDescriptor.PLAIN_MESSAGE,
						    null, null);

        JButton cancel = new JButton(bundle.getString("LBL_Cancel"));
        // With input verification turned off for the cancel button, an invalid field in the panel
        // cannot block a click on it.
        cancel.setVerifyInputWhenFocusTarget(false);
        dd.setOptions(new Object[] {NotifyDescriptor.OK_OPTION, cancel});
        Object ret;
        // The dialog is shown again until the panel accepts the name. Any answer other than OK
        // leaves both the bean class and the descriptor unchanged.
        do {
            ret = DialogDisplayer.getDefault().notify(dd);

            if (ret != NotifyDescriptor.OK_OPTION)
                return;
				
        } while (!selectPanel.nameOK());

        try {
            // The chosen index picks the mapping. For example, with both interfaces, entry 1 (the
            // local interface) stores Local, while an RMI entry or a plain collection entry stores
            // null.
            int idx = selectPanel.getResultTypeIndex();
            ((EJBEntityBean)theBean).addEjbql(newSelectMethod, newQuery, resultTypes.getResultMapping(idx));
            beanClass.addMethod(newSelectMethod);
        } catch (SourceException se) {
            // Undoes the descriptor change when the method cannot be added to the bean class.
            NotifyDescriptor d = new NotifyDescriptor.Message(se.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(d);
            ((EJBEntityBean)theBean).removeEjbql(newQuery); // no change to bean class
        }
    }

    public int getMethodType() {
        return 5;
    }

    /** create Bean Class property for the name of the method element. The property is based on
        one MethodElement in the bean class. The other element is ignored. */
    public Node.Property createEJBNameProperty(final EJBMethodElement elem, EJBMethodElement parentElem, boolean canW) {
        return new SelectMethodNameProperty(this,
					"name", // NOI18N
					elem,
					String.class, //NOI18N
					canW);
    }

    /** create the return type property for the MethodElementsNode. */
    public Node.Property createEJBReturnProperty(EJBMethodElement elem,
                                                 EJBMethodElement parentElem,
                                                 boolean canW,
                                                 int idx) {

        return new SelectMethodReturnProperty(this,
					"return", // NOI18N
					elem,
					Type.class,  //NOI18N
					canW);
    }

    /** Also removes the EJB-QL query of the method. */
    public void removeBeanClassMethod(EJBMethodElement elem) {
        // The query goes first; the inherited removal then deletes the method itself.
        if(elem instanceof EJBQLMethodElement) {
            EJBQLMethodElement qElem = (EJBQLMethodElement)elem;
            Query q = qElem.getQuery();
            if (q != null)
                ((EJBEntityBean)theBean).removeEjbql(q);
        }
        super.removeBeanClassMethod(elem);
    }

    public String getMethodTypeString() {
        return bundle.getString("TXT_SelectMethod"); // NOI18N
    }

    Collection validateMethod(EJBMethodElementNode methNode, ValidateError compError, boolean briefCheck) {
        // Query checks are skipped in this form.
        return validateMethod(methNode, compError, briefCheck, false);
    }
    Collection validateMethod(EJBMethodElementNode methNode, ValidateError compError, boolean briefCheck, boolean checkQuery) {
        EJBMethodElement beanMeth = methNode.getBeanEJBMethod();
        // The method check always runs. The query check runs only when checkQuery is set and a
        // query exists; that branch needs a CMP validator and an errors collection that accepts
        // addAll.
        Collection errors = theBean.getBeanValidator().checkSelectMethod(compError, beanMeth.getMethodElement());
        if (checkQuery && beanMeth instanceof EJBQLMethodElement) {
            EJBQLMethodElement qMeth = (EJBQLMethodElement)beanMeth;
            if (qMeth.getQuery() != null) {
                Collection qErrors = ((CMP)theBean.getBeanValidator()).checkSelectMethodQuery(compError, qMeth.getQuery());
                errors.addAll(qErrors);
            }
        }
        return errors;
    }


    // the result types offered for select methods, with their Local/Remote mappings
    class ResultTypes {

        /**
         * Interface class names, remote then local when both exist, otherwise the single
         * interface; defaultResMap holds their mappings in the same order.
         */
        private String[] locRemReturns;
        private String[] resultStrings; // human-readable strings of result types
        private String[] resultValues;  // fully qualified value names matching the strings
        private String[] resultMappings; // mapping of each string to Local or Remote

        private static final String remMapping = "Remote"; // NOI18N
        private static final String locMapping = "Local";  // NOI18N

        public ResultTypes(EJBClass remInt, EJBClass locInt, boolean hasRemote, boolean hasLocal) {
            String[] defaultResMap;
            if (hasRemote)
                if (hasLocal){
                    locRemReturns = new String[] { remInt.getJavaClassName(),
                                                   locInt.getJavaClassName()};
                    defaultResMap = new String[] {remMapping, locMapping};
                }
                else {
                    locRemReturns = new String[] { remInt.getJavaClassName()};
                    defaultResMap = new String[] {remMapping};
                }
            else {
                locRemReturns = new String[] { locInt.getJavaClassName() };
                defaultResMap = new String[] {locMapping};
            }
            // With N interfaces, R RMI_RETURN entries and two collection types there are N + R +
            // (N + 1) * 2 entries, for example 2 + R + 6 when both interfaces exist.
            int nEntries = locRemReturns.length + EJBConstants.RMI_RETURN.length + // the well known ones
                (locRemReturns.length + 1) * collReturns.length; // collection + 1 for each qualified type, e.g. Collection<FooBean>
            resultStrings = new String[nEntries];
            resultValues = new String[nEntries];
            resultMappings = new String[nEntries];

            int i;
            for (i = 0; i < locRemReturns.length; i++) {
                resultStrings[i] = locRemReturns[i];
                resultMappings[i] = defaultResMap[i];
                resultValues[i] = resultStrings[i];
            }
            // RMI_RETURN entries keep a null mapping, because resultMappings is never set for
            // them.
            for (i = 0; i < EJBConstants.RMI_RETURN.length; i++) {
                resultStrings[locRemReturns.length + i] = EJBConstants.RMI_RETURN[i];
                resultValues[locRemReturns.length + i] = resultStrings[locRemReturns.length + i];
            }
		    
            // idx counts within the collection block, which starts at index N + R. With both
            // interfaces it runs: Collection with no mapping, Collection of Remote, Collection of
            // Local, then the same three for Set.
            int idx = 0;
            for (i = 0; i < collReturns.length; i++) {
                int newIdx = locRemReturns.length + EJBConstants.RMI_RETURN.length + idx++;
                // The plain collection entry is labelled as a collection of CMP field values and
                // has no mapping.
                resultStrings[newIdx] = NbBundle.getMessage(EJBMethodSelect.class, //NOI18N
							    "LBL_CollReturn", // NOI18N
							    collReturns[i].getFullString(),
							    NbBundle.getMessage(EJBMethodSelect.class, //NOI18N
										"LBL_CMPFieldReturn")); // NOI18N
                resultValues[newIdx] = collReturns[i].getFullString();
                // Each per-interface entry has the same value as the plain collection entry and
                // differs only in its label and mapping, so the mapping is what tells them apart.
                for (int j = 0; j < locRemReturns.length; j++) {
                    newIdx = locRemReturns.length + EJBConstants.RMI_RETURN.length + idx++;
                    resultStrings[newIdx] = NbBundle.getMessage(FinderMethodPanel.class, //NOI18N
								"LBL_CollReturn",  // NOI18N
								collReturns[i].getFullString(),
                                locRemReturns[j]);
                    resultValues[newIdx] = collReturns[i].getFullString();
                    resultMappings[newIdx] = defaultResMap[j];
                }
            }
        }


	String[] getResultValues() {
            return resultValues;
        }

        String[] getResultStrings() {
            return resultStrings;
        }

        String getResultMapping(int i) {
            // Out-of-range indexes, NO_RESULT_INDEX included, give null, as do entries without a
            // mapping.
            if (i < 0 || i >= resultMappings.length)
		return null;
            return resultMappings[i];
        }

        int getResultStringIndex(String result) {
            // Looks up a display label, not a type name; gives -1 when the label is absent.
            List l = Arrays.asList(resultStrings);
            return l.indexOf(result);
        }
	
        /**
         * Preference order: first, an entry whose value equals retType and whose mapping equals
         * the requested one (both null counts as equal). Next, the first entry with that value.
         * Then the first entry of any value with the requested mapping. Otherwise NO_RESULT_INDEX.
         * Example with both interfaces: the local interface name with mapping Remote returns 1,
         * since entry 1 is the first value match.
         */
        int getResultIndex(String retType, String mapping) {
            int firstPossibleReturn = NO_RESULT_INDEX;
            int firstMappingMatch = NO_RESULT_INDEX;
            for (int i = 0; i < resultValues.length; i++) {
                if (resultValues[i].equals(retType)) { // possible match
                    if (resultMappings[i] == null) {
                        if (mapping == null)
                            return i;
                    } else
                        if (mapping != null && mapping.equals(resultMappings[i]))
                            return i;
                    // Keeps the first value match as the fallback for when no entry has both the
                    // value and the mapping.
                    if (firstPossibleReturn == NO_RESULT_INDEX) // make the first the default if mapping not found
                        firstPossibleReturn = i;
                } else { // keep track of the first entry with the requested mapping
                    // Entries with a different value still count toward the last fallback. A type
                    // found nowhere with mapping Local therefore returns 1 when both interfaces
                    // exist, and NO_RESULT_INDEX when the mapping is null.
                    if (firstMappingMatch == NO_RESULT_INDEX && mapping != null && mapping.equals(resultMappings[i]))
                        firstMappingMatch = i;

                }
            }
            return firstPossibleReturn != NO_RESULT_INDEX ? firstPossibleReturn : firstMappingMatch;
        }
    }  // end ResultTypes class
}
