/*
 * Holds one EJB reference row and works out which beans in the module it may legally link to. The
 * row carries the referring bean, reference name, type, home and remote interface names,
 * description, and override and original link names. Rows order by referring bean, then reference
 * name, and getKey joins the same pair, so that pair acts as the row's identity. The legal link
 * list and the invalid flag are computed once, lazily: setEJBArray must supply the candidate beans
 * before getEJBRefArray, isInvalid or dump is first called, and lazyInitialize then filters them
 * through findLegalLinks. The UI-prefixed accessors wrap the plain ones through UIFilter.
 */
package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.util.UIFilter;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.openide.src.ClassElement;
import org.openide.src.MemberElement;

public class EJBModuleRef implements Comparable {
    // binding fields
    private String referringEJB = null;
    private String ejbRefName = null;
    private String ejbRefType = null;
    private String description = null;
    private String home = null;
    private String remote = null;
    private String overrideEJBRef = null;
                
    private String originalEJBRef = null;

    // other fields
    private String[] ejbRefArray = null; // legal link names
    /**
     * Set to true by lazyInitialize when the override link is not among the legal links; apart
     * from that, only UIsetInvalid changes it, and it can set either value.
     */
    private boolean invalid = false;
    /**
     * Set through setOverride or UIsetEJBRefIsOverride, and stored separately from whether
     * overrideEJBRef holds a value.
     */
    private boolean override = false;
    
    /**
     * Set at the end of lazyInitialize. While it is true, later calls reuse ejbRefArray and
     * invalid even if home, remote, the type or the bean array change afterwards.
     */
    boolean lazyDone; // lazy initialization done


    /**
     * Chooses which interface pair findLegalLinks checks. REMOTE uses home and remote, LOCAL uses
     * local home and local, and any other value makes findLegalLinks throw
     * IncorrectRefTypeException once it meets a bean of matching kind.
     */
    private PropertyEjbModuleRef.RefType refType;
    // type specific reference, either local reference or remote reference
    
    EntJavaBean[] entJavaBeanArray; // sent in through setEJBArray, so we have for later.

    
    /**
     * The reference kind is fixed here; the class offers no setter for it.
     */
    public EJBModuleRef(PropertyEjbModuleRef.RefType type)
        {
            refType = type;
        }
          
    /**
     * Example: referringEJB "Cart" and ejbRefName "ejb/Item" give "Cart:ejb/Item". A null field
     * appears as the text "null", because StringBuffer.append writes null that way.
     */
    public String getKey()

        {
            return new StringBuffer().append(referringEJB)
                    .append(":").append(ejbRefName).toString();
        }

    /**
     * Orders by referring bean name, with the reference name as tie-break: ("Cart","ejb/A") sorts
     * before ("Cart","ejb/B"), and both sort before ("Order","ejb/A"). The fields read must be
     * non-null on this object, or a NullPointerException is thrown, and rhs must be an
     * EJBModuleRef, or a ClassCastException is thrown.
     */
    public int compareTo(Object rhs)
    {
        int compareValue =  getReferringEJB().compareTo(((EJBModuleRef)rhs).getReferringEJB());
                
        if(compareValue == 0) // if "equals" can compare on something else
        {
                compareValue = getEJBRefName().compareTo(((EJBModuleRef)rhs).getEJBRefName());
        }
        return compareValue;
    }
    // binding methods

    public void setReferringEJB(String s) {
        referringEJB = s;
    }

    public void UIsetReferringEJB(String s) {
        setReferringEJB(UIFilter.emptyToNull(s));
    }

    public String getReferringEJB() {
        return referringEJB;
    }

    public String UIgetReferringEJB() {
        return UIFilter.nullToEmpty(getReferringEJB());
    }

    public void setEJBRefName(String s) {
        ejbRefName = s;
    }

    public void UIsetEJBRefName(String s) {
        setEJBRefName(UIFilter.emptyToNull(s));
    }

    public String getEJBRefName() {
        return ejbRefName;
    }

    public String UIgetEJBRefName() {
        return UIFilter.nullToEmpty(getEJBRefName());
    }

    public void setEJBRefType(String s) {
        ejbRefType = s;
    }

    public void UIsetEJBRefType(String s) {
        setEJBRefType(UIFilter.emptyToNull(s));
    }

    public String getEJBRefType() {
        return ejbRefType;
    }

    public String UIgetEJBRefType() {
        return UIFilter.nullToEmpty(getEJBRefType());
    }

    public void setDescription(String s) {
        description = s;
    }

    public void UIsetDescription(String s) {
        setDescription(UIFilter.emptyToNull(s));
    }

    public String getDescription() {
        return description;
    }

    public String UIgetDescription() {
        return UIFilter.nullToEmpty(getDescription());
    }

    // setHome() does not call setInvalid(false).

    public void setHome(String s) {
        home = s;
    }

    public void UIsetHome(String s) {
        setHome(UIFilter.emptyToNull(s));
    }

    public String getHome() {
        return home;
    }

    public String UIgetHome() {
        return UIFilter.nullToEmpty(getHome());
    }

    public void setRemote(String s) {
        remote = s;
    }

    public void UIsetRemote(String s) {
        setRemote(UIFilter.emptyToNull(s));
    }

    public String getRemote() {
        return remote;
    }

    public String UIgetRemote() {
        return UIFilter.nullToEmpty(getRemote());
    }

    public void setOverrideEJBRef(String s) {
        overrideEJBRef = s;
    }

    public void UIsetOverrideEJBRef(String s) {
        setOverrideEJBRef(UIFilter.emptyToNull(s));
    }

    public String getOverrideEJBRef() {
        return overrideEJBRef;
    }

    public String UIgetOverrideEJBRef() {
        return UIFilter.nullToEmpty(getOverrideEJBRef());
    }

    public void setOriginalEJBRef(String s) {
        originalEJBRef = s;
    }

    public void UIsetOriginalEJBRef(String s) {
        setOriginalEJBRef(UIFilter.emptyToNull(s));
    }

    public String getOriginalEJBRef() {
        return originalEJBRef;
    }

    public String UIgetOriginalEJBRef() {
        return UIFilter.nullToEmpty(getOriginalEJBRef());
    }

    /**
     * Only stores the array; the legal links are not derived until lazyInitialize runs. If that
     * has already run, the new array is not consulted again.
     */
    public void setEJBArray(EntJavaBean[] pEntJavaBeanArray) { 
        // not populated yet, but set
        entJavaBeanArray = pEntJavaBeanArray;
    }

    /**
     * Triggers the one-time computation, then returns the sorted names of the beans that passed
     * findLegalLinks. The internal array itself is returned, so callers share it.
     */
    public String[] getEJBRefArray() { // valid EJB reference strings only
        lazyInitialize();
        return ejbRefArray;
    }

    /**
     * True once lazyInitialize finds a non-null override link that is absent from the legal names,
     * or when UIsetInvalid has set it.
     */
    public boolean isInvalid() { // calculated
        lazyInitialize();
        return invalid;
    }

    public Boolean UIisInvalid() {
        return new Boolean(isInvalid());
    }

    private void setInvalid(boolean inv) {
        invalid = inv;
    }

    /**
     * A null Boolean throws NullPointerException on unboxing. If this is called before the lazy
     * computation runs, a later lazyInitialize can still turn the flag to true.
     */
    public void UIsetInvalid(Boolean inv) {
        setInvalid(inv);
    }

    public boolean isOverride() {
        return override;
    }

    public Boolean UIgetEJBRefIsOverride() {
        return new Boolean(isOverride());
    }

    public void setOverride(boolean bflag) {
        override = bflag;
    }

    /**
     * A null value throws NullPointerException.
     */
    public void UIsetEJBRefIsOverride(Boolean value) {
        setOverride(value.booleanValue());
    }

    /**
     * Writes an indented multi-line description. The header line uses idt, then each field goes on
     * its own line one space deeper, with descriptions and names trimmed and null shown as "null".
     */
    public void dump(StringBuffer ses, String idt) {
        ses.append(idt + toString() + "\n");
        idt += " ";
        ses.append(idt);

        ses.append("ReferringEJB   <");
        ses.append(referringEJB != null ? referringEJB : (idt + "\null"));
        ses.append(">\n");
            
        ses.append(idt);
        ses.append("Description    <");
        ses.append((getDescription() == null ? "null" 
                      : getDescription().trim()));
        ses.append(">\n");
            
        ses.append(idt);
        ses.append("EJBRefName     <");
        ses.append(getEJBRefName() == null ? "null" : getEJBRefName().trim());
        ses.append(">\n");

         ses.append(idt);
        ses.append("EJBRefType     <");
        ses.append(getEJBRefType() == null ? "null" : getEJBRefType().trim());
        ses.append(">\n");  


        ses.append(idt);
        ses.append("Home           <");
        ses.append(getHome() == null ? "null" : getHome().trim());
        ses.append(">\n");
        
         ses.append(idt);
        ses.append("Remote         <");
        ses.append(getRemote() == null ? "null" : getRemote().trim());
        ses.append(">\n");           

        ses.append(idt);
        ses.append("OverrideEJBRef  <");
        ses.append(getOverrideEJBRef() == null 
                       ? "null" : getOverrideEJBRef().trim());
        ses.append(">\n"); 
        
        ses.append(idt);
        ses.append("OriginalEJBRef  <");
        ses.append(getOriginalEJBRef() == null 
                       ? "null" : getOriginalEJBRef().trim());
        ses.append(">\n");     

        ses.append(idt);
        ses.append("EJBRefArray  <");
        // Links are separated by single spaces, and the trailing space is removed only when at
        // least one link was written, so {"A","B"} prints as <A B>.
        for(int i = 0; i < ejbRefArray.length; i++)
        ses.append(ejbRefArray[i]+" ");
        if(ejbRefArray.length > 0)
            ses.deleteCharAt(ses.length()-1);
        ses.append(">\n");

        ses.append(idt);
        ses.append("invalid            ");
        // Calling isInvalid here may run lazyInitialize as a side effect.
        ses.append((isInvalid() ? "true" : "false") + "\n");
        
    }

    public String toString() {
        return new StringBuffer().append("EJBModuleRef:   Key=")
                   .append(getKey()).toString();
    }

    
    /**
     * Sorting must come before the lookup, because Arrays.binarySearch gives defined results only
     * on a sorted array.
     */
    void lazyInitialize() { // gets valid EJB names and computes invalid
        
        if(lazyDone) return;
        
        if(LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                        "EjbModuleRef.lazyInitialize");

        // entJavaBeanArray must be non-null here, since findLegalLinks loops over its length.
        ejbRefArray = findLegalLinks(entJavaBeanArray); // get EJB legal strings
        Arrays.sort(ejbRefArray);
        if(getOverrideEJBRef() != null) {
            // A negative result means not found. With the sorted array {"Cart","Order"} and an
            // override of "Item", the search returns a negative index, so the reference is marked
            // invalid. A null override leaves the flag untouched.
            if(Arrays.binarySearch(ejbRefArray, getOverrideEJBRef()) < 0) {
                setInvalid(true); // calculate isInvalid()
                if(LogFlags.debug)
                    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                                new StringBuffer().append("EjbModuleRef: getVal link=")
                                    .append(getOverrideEJBRef()).append(" is invalid").toString());
            }
        }
        // Set only after the work completes. If findLegalLinks throws, lazyDone stays false and
        // the next call retries.
        lazyDone = true;
    }


    // This routine matches the Bean Type and Reference Type, then
    // returns all Matching EJBLinks.
    // @param beans - a collection of known EJB Link Names

    
    private String[] findLegalLinks(EntJavaBean[] beans) { 
    
        
        // The reference's declared interface names, which are tested against each candidate bean's
        // interfaces.
        String remArg = getRemote();
        String homeArg = getHome();

        ArrayList result = new ArrayList();

        if(LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                        new StringBuffer().append(
                                      "EjbModuleRef.findLegal  [ref=")
                            .append(getEJBRefName()).append("]").toString());

        for(int i = 0; i < beans.length; i++) {
            EntJavaBean bean = beans[i];

            // A session bean matches only when the reference type is exactly "Session", and an
            // entity bean only when it is exactly "Entity"; beans of any other kind never match.
            // The type string is read only for session or entity beans, and a null type then
            // throws NullPointerException.
            if((bean.isSession() && getEJBRefType().equals("Session")) 
               || (bean.isEntity() && getEJBRefType().equals("Entity"))) {

                ClassElement homeCls = null;
                ClassElement remoteCls = null;
                // Picks the remote home or the local home to check, according to the reference
                // kind.
                if (refType == PropertyEjbModuleRef.RefType.REMOTE) {
                  homeCls = bean.getHomeInterfaceElement();
                } else if (refType == PropertyEjbModuleRef.RefType.LOCAL) {
                  homeCls = bean.getLocalHomeInterfaceElement();
                } else {
                  throw new PropertyEjbModuleRef.IncorrectRefTypeException();
                }

                // A bean with no home interface of the chosen kind is dropped without any debug
                // message.
                if(homeCls != null) { 
                    // The bean's home must implement the reference's declared home, or the bean is
                    // skipped.
                    if(!ValidateHelper.implementsIface(homeCls, homeArg)) {
                        if(LogFlags.debug)
                            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                                        new StringBuffer().append(
                                                      "EjbModuleRef.findLegal "
                                                      + "bean ").append(bean.getEjbName())
                                            .append(" and ref ").append(getEJBRefName())
                                            .append(" ref home=").append(homeArg)
                                            .append(" doesn't match bean home=")
                                            .append((((MemberElement)homeCls).getName()))
                                            .toString()); 
                        continue; // skip 
                    }
                    
                    // Picks the matching business interface: remote for REMOTE, local for LOCAL.
                    if (refType == PropertyEjbModuleRef.RefType.REMOTE) {
                      remoteCls= bean.getRemoteInterfaceElement();
                    } else if (refType == PropertyEjbModuleRef.RefType.LOCAL) {
                      remoteCls= bean.getLocalInterfaceElement();
                     } else {
                      throw new PropertyEjbModuleRef.IncorrectRefTypeException();
                    }
                    // remoteCls is passed on without a null check.
                    if(!ValidateHelper.implementsIface(remoteCls, remArg)) {
                        if(LogFlags.debug)
                            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                                        new StringBuffer().append(
                                                      "EjbModuleRef.findLegal "
                                                      + "bean ").append(bean.getEjbName())
                                            .append(" and ref ").append(getEJBRefName())
                                            .append(" ref rem=").append(remArg)
                                            .append(" doesn't match "
                                                    + "bean remote=")
                                            .append(((((MemberElement)remoteCls)).getName()))
                                            .toString()); 
                        continue; // skip 
                    }

                    // Names are added in bean-array order; lazyInitialize sorts them afterwards.
                    result.add(bean.getEjbName());
                    
                    if(LogFlags.debug)
                        LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                                    new StringBuffer().append(
                                            "EjbModuleRef.findLegalLinks:  found "
                                            + "legal bean=")
                                        .append(bean.getEjbName()).append(" [ref=")
                                        .append(getEJBRefName()).append("]")
                                        .toString()); 
                }
            } else 
                if (LogFlags.debug)
                    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                                new StringBuffer().append(
                                              "EjbModuleRef.findLegal bean ")
                                    .append(bean.getEjbName())
                                    .append(" and ref ")
                                    .append(getEJBRefName())
                                    .append(" are of differing type ")
                                    .append("ref type=").append(getEJBRefType())
                                    .append(" bean type=")
                                    .append(((Object) bean.getDDBean()).getClass().getName())
                                    .toString());
        }
        // Copies the names into an array of exact size. An empty result gives a zero-length array,
        // in which every override link is then not found and so marked invalid.
        String[] stringArray = new String[result.size()];
        result.toArray(stringArray);
        return stringArray;
    }
}
