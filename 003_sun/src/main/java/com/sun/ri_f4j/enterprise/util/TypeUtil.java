package com.sun.ri_f4j.enterprise.util;

import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;

/**
 * Finds the method a deployment descriptor names (by name and parameter types) in a class or
 * interface and the interfaces it extends.
 */
public class TypeUtil {

    /**
     * @param params full type names of the parameters, as in a method-params element
     * @throws NoSuchMethodException when neither the class nor its super-interfaces declare it
     */
    public static MethodElement getMethod(ClassElement cls, ClassLoader loader,
					  String name, String[] params)
	throws NoSuchMethodException {
	if (cls == null)
	    throw new NoSuchMethodException(name);
	// A null parameter list means a method with no parameters.
	if (params == null)
	    params = new String[0];
	MethodElement m = findMethod(cls, name, params, 0);
	if (m == null)
	    throw new NoSuchMethodException(cls.getName().getFullName() + "." + name); // NOI18N
	return m;
    }

    private static MethodElement findMethod(ClassElement cls, String name, String[] params, int depth) {
	MethodElement[] methods = cls.getMethods();
	for (int i = 0; methods != null && i < methods.length; i++) {
	    if (!name.equals(methods[i].getName().getName()))
		continue;
	    MethodParameter[] mp = methods[i].getParameters();
	    // Arity is checked first, so overloads with a different parameter count are skipped before
	    // any type is compared.
	    if (mp.length != params.length)
		continue;
	    boolean same = true;
	    for (int j = 0; j < mp.length && same; j++)
		same = sameType(mp[j].getType().getFullString(), params[j]);
	    if (same)
		return methods[i];
	}
	// Stops climbing super-interfaces past depth 20, so a cyclic interface graph cannot recurse
	// without end.
	if (depth > 20)
	    return null;
	Identifier[] ifaces = cls.getInterfaces();
	// Super-interfaces are searched depth-first in declared order and the first match wins. One
	// that ClassElement cannot find is skipped.
	for (int i = 0; ifaces != null && i < ifaces.length; i++) {
	    ClassElement sup = ClassElement.forName(ifaces[i].getFullName());
	    if (sup != null) {
		MethodElement m = findMethod(sup, name, params, depth + 1);
		if (m != null)
		    return m;
	    }
	}
	return null;
    }

    /** Type names match in full or, for a name written without a package, by simple name. */
    private static boolean sameType(String full, String given) {
	// For example, "String" matches "java.lang.String" or a String in any other package, but a
	// name with a dot matches only itself exactly.
	given = given.trim();
	if (full.equals(given))
	    return true;
	if (given.indexOf('.') < 0)
	    return full.endsWith("." + given); // NOI18N
	return false;
    }
}
