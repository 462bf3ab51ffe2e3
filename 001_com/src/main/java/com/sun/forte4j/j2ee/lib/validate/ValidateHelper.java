/*
 * Static checks over source-model class elements: whether a type implements an interface or
 * extends a class, what constructors and finalizers it has, whether a method's throws clause
 * covers a set of checked exceptions, whether a field or type qualifies for persistence or remote
 * calls, and which methods and fields a type gathers from its ancestors. Every hierarchy walk
 * resolves names through ClassElement.forName and stops a branch when a name does not resolve.
 * Each walk keeps a HashMap of elements already visited, so a cyclic hierarchy ends instead of
 * looping. Apart from the shared empty type array, nothing is stored between calls. Debug output
 * is built only when LogFlags.debug is set.
 */
package com.sun.forte4j.j2ee.lib.validate;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.Type;

public class ValidateHelper {
    /**
     * Shared zero-length parameter list, passed to getConstructor and getMethod to look up members
     * that take no arguments.
     */
    static Type[] emptyTypeList = new Type[] {};


    /**
     * True if cls is the interface named iName, or reaches it through its interfaces, their
     * superinterfaces or its superclass chain.
     */
    public static boolean implementsIface(ClassElement cls, String iName) {
        return implsIface(cls, iName, true, null);
    }

    /**
     * Looks only at cls itself and the interfaces it names directly, with no walk into ancestors.
     */
    public static boolean implementsIfaceDirectly(ClassElement cls, String iName) {
        return implsIface(cls, iName, false, null);
    }

    /**
     * Tests in three steps: cls itself, when it is an interface, by full name; then the names cls
     * lists as interfaces; then, if recursive, each of those interfaces and finally the
     * superclass. For example, with class A extends B and B implements java.io.Serializable, A
     * fails the first two steps, the walk into B finds the name, and the call returns true.
     */
    protected static boolean implsIface(ClassElement cls, String iName, boolean recursive, HashMap seen) {
        // A null class, or one already visited earlier in the same walk, adds nothing, so shared
        // or cyclic ancestors end here with false.
        if(cls == null || seen != null && seen.get(cls) != null)
            return(false);

        Identifier id[] = cls.getInterfaces();
        Identifier superid = cls.getSuperclass();
        if(LogFlags.debug)
            LogFlags.debug(4, 250, "EJB:VALIATION:implementsIface(cls = " + ((org.openide.src.MemberElement)cls).getName() + ", iName = " + iName + ")");
        if (cls.isInterface()) {
            String name = ((org.openide.src.MemberElement)cls).getName().getFullName();

            if(LogFlags.debug)
                LogFlags.debug(4, 250, "EJB:VALIATION:implementsIface-checking " + name);
            if (name.equals(iName)) {
                if(LogFlags.debug)
                    LogFlags.debug(4, 250, "EJB:VALIATION:implementsIface:" + name + " is equal to " + iName);
                return(true);
            }
        }

        // Direct interfaces are compared by name alone, so a match needs no resolving of the
        // interface.
        for (int i = 0; i < id.length; i++) {

            if(LogFlags.debug)
                LogFlags.debug(4, 250, "EJB:VALIATION:implementsIface-checking " + id[i].getFullName());

            if (id[i].getFullName().equals(iName)) {
                if(LogFlags.debug)
                    LogFlags.debug(4, 250, "EJB:VALIATION:implementsIface:" + ((org.openide.src.MemberElement)cls).getName() + " directly implements " + iName);
                return(true);
            }
        }

        if(! recursive) {
            if(LogFlags.debug)
                LogFlags.debug(4, 250, "EJB:VALIATION:implementsIface - non recursive - returning false");
            return(false);
        }

        // The visited map is created and filled only in recursive mode, because the non-recursive
        // call has already returned.
        if(seen == null)
            seen = new HashMap();
        seen.put(cls, cls);

        // Depth first, interfaces before the superclass; an interface name that does not resolve
        // is skipped.
        for (int i = 0; i < id.length; i++) {
            ClassElement ielem = ClassElement.forName(id[i].getFullName());
            if(ielem != null && implsIface(ielem, iName, true, seen)) {
                return(true);
            }
        }
        if (superid != null) {
            ClassElement def = ClassElement.forName(superid.getFullName());
            if(def != null) {
                // The superclass is the last branch, so its result is returned as is.
                return(implsIface(def, iName, true, seen));
            }
        }
        if(LogFlags.debug)
            LogFlags.debug(4, 250, "EJB:VALIATION:implementsIface returning false");
        return(false);
    }




    /**
     * Resolves refType by its full string and compares against itype's full string; an
     * unresolvable refType gives false.
     */
    public static boolean implementsIface(Type refType, Type itype) {
        ClassElement ce = ClassElement.forName(refType.getFullString());
        if (ce != null)
            return implementsIface(ce, itype.getFullString());
        return (false);
    }


    public static boolean isAssignableFrom(ClassElement lhs, Identifier id) {
        return isAssignableFrom(lhs, id.getFullName());
    }

    /**
     * True if lhsName equals lhs's own full name, or lhs's full name appears in the superclass
     * chain of the class named lhsName. Interfaces are not followed, and the walk ends when a
     * superclass does not resolve.
     */
    public static boolean isAssignableFrom(ClassElement lhs, String lhsName) {
        String className = ((org.openide.src.MemberElement)lhs).getName().getFullName();

        if(className.equals(lhsName))
            return(true);

        HashMap seen = null;
        ClassElement ce = ClassElement.forName(lhsName);
        // The visited map ends the walk if the chain loops back on itself.
        while(ce != null) {
            if(seen == null)
                seen = new HashMap();
            else if(seen.get(ce) != null)
                return(false);

            seen.put(ce, ce);

            Identifier superid = ce.getSuperclass();
            if(superid != null) {
                if(className.equals(superid.getFullName()))
                    return(true);
                ce = ClassElement.forName(superid.getFullName());
            } else ce = null;

        }
        return(false);
    }


    /**
     * A declared no-argument constructor passes only if it is public. Without one, the class
     * passes only if it declares no constructors at all.
     */
    public static boolean hasNoArgConstructor(ClassElement ce) {
        boolean retval = true;
        if(LogFlags.debug)
            LogFlags.debug(4, 250, "EJB:VALIATION:hasNoArgConstructor(cls = " + ((org.openide.src.MemberElement)ce).getName().getFullName());
        MemberElement constructor = ce.getConstructor(emptyTypeList);
        if (constructor != null) {
            // Only the PUBLIC bit is tested; other modifiers do not matter.
            retval = ((constructor.getModifiers() & Modifier.PUBLIC) != 0);
            if(LogFlags.debug)
                LogFlags.debug(4, 250, "EJB:VALIATION:hasNoArgConstructor:has constructor returning = " + retval);
            return retval;
        }
        ConstructorElement ctrs[] = ce.getConstructors();
        if(LogFlags.debug)
            LogFlags.debug(4, 250, "EJB:VALIATION:hasNoArgConstructor:no no-arg constructor:#of constructors:" + ctrs.length);
        // Declaring any constructor with parameters means the language supplies no implicit
        // no-argument one, so the result is false.
        if(ctrs.length > 0)
            retval = false;
        return retval;
    }


    /**
     * True only if cls itself declares a finalize method with no parameters; inherited ones are
     * not seen here.
     */
    public static boolean hasFinalize(ClassElement cls) {
        MethodElement meth = null;
        Identifier finalizeId = Identifier.create("finalize");
        if(LogFlags.debug)
            LogFlags.debug(4, 250, "EJB:VALIATION:hasFinalize(cls = " + ((org.openide.src.MemberElement)cls).getName().getFullName());
        if ((meth = cls.getMethod(finalizeId, emptyTypeList)) != null) {
            if(LogFlags.debug)
                LogFlags.debug(4, 250, "EJB:VALIATION:hasFinalize returning true");
            return (true);
        }
        if(LogFlags.debug)
            LogFlags.debug(4, 250, "EJB:VALIATION:hasFinalize returning false");

        return (false);
    }


    /**
     * Returns the full name of the first type, starting at cls and going up the superclass chain,
     * that declares a no-argument finalize, or null if none does.
     */
    public static String inheritsFinalize(ClassElement cls) {

        if(cls == null)
            return(null);

        if(LogFlags.debug)
            LogFlags.debug(4, 250, "EJB:VALIATION:inheritsFinalize(cls = " + ((org.openide.src.MemberElement)cls).getName().getFullName());

        if(hasFinalize(cls))
            return(((org.openide.src.MemberElement)cls).getName().getFullName());
        Identifier idf = cls.getSuperclass();
        HashMap seen = null;
        while(idf != null) {
            // The walk stops before java.lang.Object, so Object's own finalize is never reported.
            if(idf.getFullName().equals("java.lang.Object"))
                return(null);
            ClassElement parent = ClassElement.forName(idf.getFullName());
            // If a superclass name does not resolve, the walk ends and the result is null.
            if(parent == null)
                break;
            if(seen == null)
                seen = new HashMap();
            else if(seen.get(parent) != null)
                return(null);
            seen.put(parent, parent);

            if(hasFinalize(parent))
                return(((org.openide.src.MemberElement)parent).getName().getFullName());
            idf = parent.getSuperclass();
        }
        return(null);
    }


    public static String methodString(MethodElement meth) {
        return(methodString(meth, true));
    }

    public static String methodString(MethodElement meth, boolean includeVarNames) {
        return(methodString(((org.openide.src.MemberElement)meth).getName().getName(), meth, includeVarNames));
    }

    public static String methodString(String methName, MethodElement meth) {
        return(methodString(methName, meth, true));
    }

    /**
     * Builds a signature string such as "find(int id, java.lang.String key)", or "find(int,
     * java.lang.String)" when includeVarNames is false. Each parameter contributes its type's full
     * string.
     */
    public static String methodString(String methName, MethodElement meth, boolean includeVarNames) {
        StringBuffer sb = new StringBuffer();
        MethodParameter params[] = meth.getParameters();
        sb.append(methName);
        sb.append("(");
        // A null parameter array yields an empty list, for example "reset()".
        for(int x = 0; params != null && x < params.length; x++) {
            if(x != 0)
                sb.append(", ");
            sb.append(params[x].getType().getFullString());
            if(includeVarNames) {
                sb.append(" ");
                sb.append(params[x].getName());
            }
        }
        sb.append(")");
        return(sb.toString());
    }


    /**
     * Returns the exceptions whose type is not java.lang.RuntimeException or one of its
     * subclasses, keeping their order. A null or empty input is returned as it came.
     */
    public static Identifier[] removeUncheckedExceptions(Identifier[] exceptions) {

        if(exceptions == null || exceptions.length == 0)
            return(exceptions);

        ClassElement runtimeEx = ClassElement.forName("java.lang.RuntimeException");
        // If RuntimeException cannot be resolved, nothing can be classified, so the input comes
        // back unfiltered.
        if(runtimeEx == null)
            return(exceptions);
        List result = new ArrayList(exceptions.length);
        for(int x = 0; x < exceptions.length; x++) {
            // isAssignableFrom walks up from each exception's own superclass chain. For example,
            // java.lang.IllegalStateException reaches RuntimeException and is dropped, while
            // java.io.IOException is kept.
            if(! isAssignableFrom(runtimeEx, exceptions[x])) {
                result.add(exceptions[x]);
            }
        }
        return((Identifier[])result.toArray(new Identifier[result.size()]));
    }


    // Returns the checked exceptions of refList not covered by the throws clause of meth, or null if all are covered.
    public static Identifier[] throwsAll(MethodElement meth, Identifier refList[]) {
        Vector missing = null;
        // The exceptions this method declares; the later sort acts directly on this array.
        Identifier chkList[] = (Identifier[])meth.getExceptions();
        ClassElement chkClass[] = null;

        // Unchecked exceptions need no declaration, so they are removed before any matching.
        refList = removeUncheckedExceptions(refList);

        if(LogFlags.debug) {
            LogFlags.debug(5, 100, "EJB:VALIDEXCEP:throwsAll:method = " + meth + ", refList length = " + refList.length + ", chkList length = " + chkList.length);
            if(LogFlags.test(5, 250)) {
                for(int x = 0; x < chkList.length; x++)
                LogFlags.debug(5, 250, "\tCHKLIST[ " + x +"] = " + chkList[x]);
                for(int x = 0; x < refList.length; x++) {
                    LogFlags.debug(5, 250, "\tREFLIST[ " + x + "] = " + refList[x]);
                }
            }
        }

        Comparator icmp;
        // Sorting and binarySearch must use the same comparator, or the search results are
        // undefined.
        Arrays.sort(chkList, icmp = new IdCompare());

        for(int i = 0; i < refList.length; i++) {
            // The fast path is an exact full-name match against a declared exception.
            int found = Arrays.binarySearch(chkList, refList[i], icmp);
            if(found >= 0)
                continue;

            // Otherwise a reference exception is covered when it is a subclass of any declared
            // exception.
            found = 0;
            for(int j = 0; j < chkList.length; j++) {
                if(chkClass == null)
                    chkClass = new ClassElement[chkList.length];

                // Declared exceptions are resolved lazily, and each resolved element is reused for
                // later reference entries; one that does not resolve stays null and is skipped.
                if(chkClass[j] == null) {
                    chkClass[j] = ClassElement.forName(chkList[j].getFullName());
                }

                // For example, a declared java.io.IOException covers a reference
                // java.io.FileNotFoundException once the subclass's chain resolves up to
                // IOException.
                if(chkClass[j] != null && isAssignableFrom(chkClass[j], refList[i])) {
                    found = 1;
                    break;
                }
            }
            if(found != 1) {
                if(missing == null)
                    missing = new Vector();
                missing.addElement(refList[i]);
            }
        }

        if(missing != null) {
            Identifier mlist[] = new Identifier[missing.size()];
            missing.copyInto(mlist);
            return(mlist);
        }

        // Null rather than an empty array signals that every checked exception is covered.
        return(null);
    }


    /**
     * A field qualifies when both its modifiers and its type pass; a null field fails.
     */
    public static boolean isValidCMPField(org.openide.src.FieldElement fe) {
        if(fe == null)
            return(false);
        return(isValidCMPModifiers(fe) && isValidCMPType(fe.getType()));
    }



    /** Java keywords and literals, which no field may be named. */
    private static final String[] JAVA_KEYWORDS = {
        "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", // NOI18N
        "const", "continue", "default", "do", "double", "else", "extends", "false", "final", // NOI18N
        "finally", "float", "for", "goto", "if", "implements", "import", "instanceof", "int", // NOI18N
        "interface", "long", "native", "new", "null", "package", "private", "protected", // NOI18N
        "public", "return", "short", "static", "strictfp", "super", "switch", "synchronized", // NOI18N
        "this", "throw", "throws", "transient", "true", "try", "void", "volatile", "while" // NOI18N
    };

    /**
     * A CMP field name is a Java identifier that is no keyword and starts with a lowercase letter
     * (its accessors are get/set followed by the name with the first letter uppercased).
     */
    public static boolean isValidCMPFieldName(String name) {
        // A null or empty name fails before any character is read.
        if (name == null || name.length() == 0)
            return(false);
        // The first character must be both a legal identifier start and lowercase, so "orderId"
        // can pass while "OrderId" and "_id" fail.
        if (!Character.isJavaIdentifierStart(name.charAt(0)) || !Character.isLowerCase(name.charAt(0)))
            return(false);
        // Each remaining character must be a legal identifier part, so "order-id" fails at the
        // hyphen.
        for (int i = 1; i < name.length(); i++) {
            if (!Character.isJavaIdentifierPart(name.charAt(i)))
                return(false);
        }
        // A keyword or literal such as "class" or "null" passes the character checks, so it is
        // rejected here by exact match.
        for (int i = 0; i < JAVA_KEYWORDS.length; i++) {
            if (JAVA_KEYWORDS[i].equals(name))
                return(false);
        }
        return(true);
    }


    public static boolean isValidCMPModifiers(org.openide.src.FieldElement fe) {

        if(fe == null)
            return(false);

        int mods = ((org.openide.src.MemberElement)fe).getModifiers();

        // The field must be public and must not be transient, final or static; failing any one of
        // these rejects it.
        if(Modifier.isPublic(mods) &&
            !Modifier.isTransient(mods) &&
            !Modifier.isFinal(mods) &&
            !Modifier.isStatic(mods)) {
            return(true);
        }

        return(false);
    }


    /**
     * A type qualifies if it is serializable, or if it implements javax.ejb.EJBHome or
     * javax.ejb.EJBObject.
     */
    public static boolean isValidCMPType(Type type) {

        boolean retval = false;
        ClassElement fldClsElem = null;

        // One array level is removed first, so String[] is judged as String.
        if(type.isArray()) {
            type = type.getElementType();
        }

        // For a primitive this may be null; implementsIface then returns false, and primitives
        // already pass through isSerializable.
        fldClsElem = ClassElement.forName(type.getFullString());

        // The home and object interface checks run only when the serializable test fails.
        if(isSerializable(type))
            retval = true;
        else if(implementsIface(fldClsElem, "javax.ejb.EJBHome"))
            retval = true;
        else if(implementsIface(fldClsElem, "javax.ejb.EJBObject"))
            retval = true;

        return(retval);
    }


    /**
     * Primitives pass, and arrays are judged by their element type, recursively. A class type
     * passes only if it resolves and implements java.io.Serializable somewhere in its hierarchy.
     */
    public static boolean isSerializable(Type ftype) {
        if(ftype.isPrimitive())
            return(true);

        if(ftype.isArray()) {
            return(isSerializable(ftype.getElementType()));
        }

        ClassElement elem = ClassElement.forName(ftype.getClassName().getFullName());

        return(elem != null && implementsIface(elem, java.io.Serializable.class.getName()));
    }


    /**
     * Primitives pass, and arrays are judged by their element type. A resolved interface passes
     * outright. A class passes if it implements java.rmi.Remote or java.io.Serializable. An
     * unresolvable type fails.
     */
    public static boolean checkRMI(Type ftype) {
        if(ftype.isPrimitive())
            return(true);

        if(ftype.isArray()) {
            return(checkRMI(ftype.getElementType()));
        }

        ClassElement elem = ClassElement.forName(ftype.getClassName().getFullName());

        boolean retval = false;
        if(elem != null) {
            if(elem.isInterface())
                retval = true;
            else if(implementsIface(elem, "java.rmi.Remote"))
                retval = true;
            else if(implementsIface(elem, "java.io.Serializable"))
                retval = true;
        }
        return(retval);
    }


    /**
     * Orders identifiers by full name as plain string comparison, giving the sort order the binary
     * search depends on.
     */
    static class IdCompare implements Comparator {
        public int compare(Object id1, Object id2) {
            Identifier i1 = (Identifier)id1;
            Identifier i2 = (Identifier)id2;
            return(i1.getFullName().compareTo(i2.getFullName()));
        }
    }


    /**
     * Gathers methods from cls and its ancestors into a TreeMap keyed by the signature without
     * parameter names, so iteration follows signature string order.
     */
    public static Map getUniqueMethodClosure(org.openide.src.ClassElement cls, String exclude) {
        Map closureMap = new TreeMap();
        getUnqMethClsImpl(cls, exclude, closureMap, null);
        return(closureMap);
    }

    public static Map getUniqueMethodClosure(org.openide.src.ClassElement cls) {
        return(getUniqueMethodClosure(cls, null));
    }

    /**
     * cls is visited before its ancestors, and only the first method stored under a key is kept. A
     * method declared here therefore hides an inherited one with the same name and parameter
     * types.
     */
    protected static void getUnqMethClsImpl(ClassElement cls, String exclude, Map inList, HashMap seen) {
        if(cls == null)
            return;

        if(seen != null) {
            if(seen.get(cls) != null)
                return;
        } else seen = new HashMap();

        seen.put(cls, cls);

        // A type whose full name equals exclude contributes no methods, but its ancestors are
        // still walked.
        if(exclude == null || ! exclude.equals(((org.openide.src.MemberElement)cls).getName().getFullName())) {
            MethodElement meths[] = cls.getMethods();
            for(int x = 0; meths != null && x < meths.length; x++) {
                String uniqueMethName = methodString(meths[x], false);
                if(inList.get(uniqueMethName) == null) {
                    inList.put(uniqueMethName, meths[x]);
                }
            }
        }

        // Interfaces are followed through their superinterfaces, and classes only through their
        // superclass chain; a class's implemented interfaces are not visited.
        if(cls.isInterface()) {
            Identifier ids[] = cls.getInterfaces();
            for(int y = 0; y < ids.length; y++) {
                ClassElement cid;
                if((cid = ClassElement.forName(ids[y].getFullName())) != null) {
                    getUnqMethClsImpl(cid, exclude, inList, seen);
                }
            }
        } else {
            Identifier idf = cls.getSuperclass();
            if(idf != null) {
                ClassElement cid = ClassElement.forName(idf.getFullName());
                if(cid != null) {
                    getUnqMethClsImpl(cid, exclude, inList, seen);
                }
            }
        }
    }

    /**
     * Gathers fields into a TreeMap keyed by simple field name, in name order.
     */
    public static Map getFieldClosure(org.openide.src.ClassElement cls) {
        Map closureMap = new TreeMap();
        getFldClsImpl(cls, closureMap, null);
        return(closureMap);
    }


    public static void getFldClsImpl(org.openide.src.ClassElement cls, Map inList, HashMap seen) {

        if(cls == null)
            return;

        if(seen != null) {
            if(seen.get(cls) != null)
                return;
        } else seen = new HashMap();
        seen.put(cls, cls);

        FieldElement flds[] = cls.getFields();

        for(int x = 0; flds != null && x < flds.length; x++) {
            // put overwrites, and ancestors are visited after the type itself. A field in an
            // ancestor therefore replaces a same-named field of a subtype, the reverse of the
            // method closure.
            inList.put(((org.openide.src.MemberElement)flds[x]).getName().getName(), flds[x]);
        }

        if(cls.isInterface()) {
            Identifier[] ids = cls.getInterfaces();
            for(int y = 0; y < ids.length; y++) {
                ClassElement cid;
                if((cid = ClassElement.forName(ids[y].getFullName())) != null) {
                    getFldClsImpl(cid, inList, seen);
                }
            }
        } else {
            Identifier idf = cls.getSuperclass();
            if(idf != null) {
                ClassElement cid = ClassElement.forName(idf.getFullName());
                if(cid != null) {
                    getFldClsImpl(cid, inList, seen);
                }
            }
        }
    }


    public static MethodElement findMethod(ClassElement srcCls, String methodName, Type params[]) {
        return(findMethodImpl(srcCls, org.openide.src.Identifier.create(methodName), params, null));
    }

    /**
     * Copies the parameter types of meth and looks up a method with the same name and types in
     * srcCls's hierarchy; a null srcCls or meth gives null.
     */
    public static org.openide.src.MethodElement findMethod(org.openide.src.ClassElement srcCls, org.openide.src.MethodElement meth) {
        if(meth == null || srcCls == null)
            return(null);

        MethodParameter mparams[] = meth.getParameters();
        org.openide.src.Type params[] = new org.openide.src.Type[mparams.length];
        for(int x = 0; x < params.length; x++)
            params[x] = mparams[x].getType();
        return(findMethod(srcCls, ((org.openide.src.MemberElement)meth).getName(), params));
    }

    public static MethodElement findMethod(ClassElement srcCls, Identifier method, Type params[]) {
        return(findMethodImpl(srcCls, method, params, null));
    }


    /**
     * Looks in cls first, then searches superinterfaces depth first for an interface, or the
     * superclass chain iteratively for a class. The first match is returned.
     */
    protected static MethodElement findMethodImpl(ClassElement cls, Identifier method, Type[] paramType, HashMap seen) {
        if(cls == null)
            return(null);
        MethodElement me = null;

        if(seen != null) {
            if(seen.get(cls) != null)
                return(null);
        } else seen = new HashMap();
        seen.put(cls, cls);

        if((me = cls.getMethod(method, paramType)) != null) {
            return(me);
        }

        Identifier idf = cls.getSuperclass();

        if(cls.isInterface()) {
            Identifier ids[] = cls.getInterfaces();
            for(int x = 0; x < ids.length; x++) {
                ClassElement cid;
                if((cid = ClassElement.forName(ids[x].getFullName())) != null) {
                    me = findMethodImpl(cid, method, paramType, seen);
                    if(me != null) {
                        return(me);
                    }
                }
            }
        } else if(idf != null) {
            while(idf != null) {
                ClassElement parent = ClassElement.forName(idf.getFullName());
                // An unresolved superclass ends the search; me is still null at this point, so
                // null is returned.
                if(parent == null)
                    return(me);

                // A superclass already seen means the chain loops, and the search gives up with
                // null.
                if(seen.get(parent) != null)
                    return(null);
                seen.put(parent, parent);

                if((me = parent.getMethod(method, paramType)) != null) {
                    return(me);
                }
                idf = parent.getSuperclass();
            }
        }
        return(me);
    }

    /**
     * A null name gives null without searching; otherwise the name is turned into an Identifier
     * for the lookup.
     */
    public static FieldElement findField(org.openide.src.ClassElement srcCls, String fieldName) {
        if(fieldName == null)
            return(null);
        return(findFieldImpl(srcCls, org.openide.src.Identifier.create(fieldName), null));
    }

    public static FieldElement findField(ClassElement srcCls, Identifier id) {
        return(findFieldImpl(srcCls, id, null));
    }


    /**
     * Same search order as findMethodImpl, but matching a field by identifier in each type.
     * Superinterfaces are searched for interfaces and the superclass chain for classes, and the
     * first hit wins.
     */
    protected static FieldElement findFieldImpl(ClassElement cls, Identifier field, HashMap seen) {
        FieldElement fe = null;

        if(cls == null)
            return(null);

        if(seen != null) {
            if(seen.get(cls) != null)
                return(null);
        } else seen = new HashMap();
        seen.put(cls, cls);

        if((fe = cls.getField(field)) != null) {
            return(fe);
        }

        Identifier idf = cls.getSuperclass();

        if(cls.isInterface()) {
            Identifier ids[] = cls.getInterfaces();
            for(int x = 0; x < ids.length; x++) {
                ClassElement cid;
                if((cid = ClassElement.forName(ids[x].getFullName())) != null) {
                    fe = findFieldImpl(cid, field, seen);
                    if(fe != null) {
                        return(fe);
                    }
                }
            }
        } else if(idf != null) {
            while(idf != null) {
                ClassElement parent = ClassElement.forName(idf.getFullName());
                if(parent == null)
                    return(fe);
                // A loop in the superclass chain stops the search with null, as in the method
                // lookup.
                if(seen.get(parent) != null)
                    return(null);
                seen.put(parent, parent);

                if((fe = parent.getField(field)) != null) {
                    return(fe);
                }
                idf = parent.getSuperclass();
            }
        }
        return(fe);
    }
}
