package com.sun.forte4j.replacements;

import java.util.HashMap;

import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.Type;

/**
 * Assignability checks done on source-model class names rather than loaded classes.
 */
public class ReflectionHelper {
    
    public static boolean isAssignableFrom(ClassElement cls1, Identifier cls2){
        return isAssignableFrom(cls1, cls2.getFullName());
    }
    
    public static boolean isAssignableFrom(ClassElement cls1, ClassElement cls2){
        //Compare by class names, so interfaces and classes can be compared as well.
        return isAssignableFrom(((MemberElement) cls1).getName().getFullName(), ((MemberElement) cls2).getName().getFullName());
    }
    
    public static boolean isAssignableFrom(ClassElement cls1, String cls2Name){
        return isAssignableFrom(((MemberElement) cls1).getName().getFullName(), cls2Name);
    }
    
    public static boolean isAssignableFrom(String cls1Name, ClassElement cls2){
        return isAssignableFrom(cls1Name, ((MemberElement) cls2).getName().getFullName());
    }
    
    /**
     * Equal names return true before any lookup, so this works even when neither class can be
     * resolved.
     */
    public static boolean isAssignableFrom(String cls1Name, String cls2Name){
        //Check to see whether the 2 class names match, if they do, then
        //it can be assigned.
        if (cls1Name.equals(cls2Name)){
            return true;
        }
        //If the first class is an interface, then cls2Name may be an
        //implementation of it ...
        ClassElement cls1 = ClassElement.forName(cls1Name);
        // An unresolvable target type is treated as not assignable.
        if (cls1 == null) return false;
        if (cls1.isInterface()){
            ClassElement cls2 = ClassElement.forName(cls2Name);
            if (cls2 == null){
                return false;
            }
            // A null map starts a fresh cycle guard for the interface search.
            boolean assignable = implsIface(cls2, cls1Name, true,null);
            return assignable;
        }
        
        return isAssignableForClass(cls1Name, cls2Name);
    }
    
    /**
     * Walks only the superclass chain, so interfaces implemented by cls2 are never matched here.
     */
    public static boolean isAssignableForClass(String cls1Name, String cls2Name){
        
        //Check to see whether the 2 class names match, if they do, then
        //it can be assigned.
        if (cls1Name.equals(cls2Name)){
            return true;
        }
        
        
        ClassElement cls = ClassElement.forName(cls2Name);
        HashMap checked = null;
        //Traverse the superclass hierarchy, checking if we find the cls1Name
        //if we do, then return true, otherwise false
        while (cls != null){
            //we need to break out if there is a circular reference to cls objects.
            if (checked == null){
                // The map is created lazily on the first pass; the first class is recorded right
                // after.
                checked = new HashMap();
            } else if (checked.get(cls) != null){
                // A class seen twice means the hierarchy loops, and the walk gives up with false.
                return false;
            }
            checked.put( cls, cls );
            Identifier id = cls.getSuperclass();
            if (id != null){
                if (cls1Name.equals(id.getFullName())){
                    return true;
                }
                // An unresolvable superclass ends the loop with false.
                cls = ClassElement.forName(id.getFullName());
            } else {
                cls = null;
            }
        }
        return false;
    }
    
    /**
     * Depth-first search through interfaces and superclasses; checked records visited elements so
     * cyclic hierarchies end with false.
     */
    protected static boolean implsIface(ClassElement cls,
        String iName,
        boolean checkSuperclass,
        HashMap checked)
    {
        //This keeps us from entering an infinite recursion if we ever get
        //into a pathalogical state where the object we're looking for 
        //depends on itself somehow
        if (checked != null && checked.get(cls) != null){
            return false;
        }

        Identifier[] ifaces = cls.getInterfaces();
        Identifier superCls = cls.getSuperclass();

        //Check if the specified class directly implements the interface
        if (Logger.debug) Logger.println(Logger.EJBSQL, 210, "ReflectionHelper:implementsIface(cls = " +
            ((MemberElement) cls).getName() +
            ", iName = " + iName + ")");
        // An interface counts as implementing itself, so asking about iName on iName returns true.
        if (cls.isInterface()){
            String checkName = ((MemberElement) cls).getName().getFullName();
            if (Logger.debug) Logger.println(Logger.EJBSQL, 210, "ReflectionHelper:implementsIface-checking " + checkName);
            if (checkName.equals(iName)){
                if (Logger.debug) Logger.println(Logger.EJBSQL, 210, "ReflectionHelper:implementsIface:" +
                    checkName + " is equal to " + iName);
                return true;
            }
        }
        for (int i=0; i < ifaces.length; i++){
            if (Logger.debug) Logger.println(Logger.EJBSQL, 210, "ReflectionHelper:implementsIface-checking " +
                ifaces[i].getFullName());
            if (ifaces[i].getFullName().equals(iName)){
                if (Logger.debug) Logger.println(Logger.EJBSQL, 210, "ReflectionHelper:implementsIface:" +
                    ((MemberElement) cls).getName() + " directly implements " + iName);
                return true;
            }
        }

        //Otherwise, we examine its superclass and/or the interfaces implemented
        //by its superclass and/or the interfaces extended by the interfaces
        //that it implements.
        if (!checkSuperclass){
            if (Logger.debug) Logger.println(Logger.EJBSQL, 210, "ReflectionHelper:implementsIface - non recursive - returning false");
            // With checkSuperclass false only direct declarations are considered.
            return false;
        }

        //Recurse through the implemented interfaces and the superclass.
        if (checked == null){
            checked = new HashMap();
        }
        // Marked before recursing so a cycle back to this element stops.
        checked.put(cls, cls);
        ClassElement ifaceCls;
        for (int i=0; i < ifaces.length; i++){
            ifaceCls =
                ClassElement.forName(ifaces[i].getFullName());
            if (ifaceCls == null){
                // Interfaces that cannot be resolved are skipped rather than failing the search.
                continue;
            }

            if (implsIface(ifaceCls, iName, true, checked)){
                return true;
            }
        }
        if (superCls != null){
            ClassElement superClassElem =
                ClassElement.forName(
                    superCls.getFullName());
            if (superClassElem != null){
                return implsIface(superClassElem,
                    iName,
                    checkSuperclass,
                    checked);
            }
        }
        if (Logger.debug) Logger.println(Logger.EJBSQL, 210, "ReflectionHelper:implementsIface returning false");
        return false;
    }

    
    public static Class getClass(org.openide.src.Type type){
        try{
            return type.toClass();
        }catch(ClassNotFoundException ce){
            // Wraps the checked lookup failure, keeping only its message.
            throw new java.lang.IllegalArgumentException(ce.getMessage());
        }
    }

    
    public static org.openide.src.Type getType(String string)
    {
	return org.openide.src.Type.createClass(Identifier.create(string));
    }
    public static org.openide.src.Type[] getParameterTypes(MethodElement methElem)
    {
        // The cast requires that the MethodElement is also a ConstructorElement.
        MethodParameter[] params = ((ConstructorElement)methElem).getParameters();
        org.openide.src.Type[] retValue = new org.openide.src.Type[params.length];
        
        for(int i = 0; i < params.length; i++)
        {
	    retValue[i] = params[i].getType();
        }
        return retValue;
    }
}
