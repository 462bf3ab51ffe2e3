package com.sun.forte4j.webdesigner.jaxrpc;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

/** 
 * Utility class for writing Java classes with correct nested indentation, and
 * propagating some type information.
 */
class JavaWriter extends PrintWriter {
    
    /** The current level of indentation */
    int indent = 0;
    
    /** Constructor.
     *  @param character-output stream
     */
    public JavaWriter(Writer out) {
        super(out);
    }
    
    /** Write code to implement methods of an interface. */
    public void implementInterface(ClassIntf interfaceType, MethodImplementor emitter) {
        // Each method gets a declaration with no extra throws entries and then a body from the
        // emitter, so the emitter must write the whole body, braces included.
        comment("Implementation of interface "+interfaceType.getName()+"...");
        
        MethodIntf[] methods = interfaceType.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            methodDeclare(methods[i], null);
            emitter.implementMethod(methods[i], this);
        }
        
        comment("...end of implementation of interface "+interfaceType.getName());
    }
    
    /** Encloses the requested package import.
     * @param name of requested package
     */
    public void importPackage(String packageName) {
        println("import "+packageName+";");
    }

    /** Write code to list the interfaces implemented by a class. */
    public void classImplements(String[] interfaceNames) {
        indent();
        print("implements ");
        for (int i = 0; i < interfaceNames.length; i++) {
            print(interfaceNames[i]);
            if (i < interfaceNames.length-1)
                print(", ");
        }
        println("");
    }

    /** Encloses this class' super class
     * @param super clss name
     */
    public void classExtends(String superClassName) {
        indent();
        print("extends " + superClassName);
        println("");
    }
    
	/** Encloses this class' super interface
     * @param super interface name
	 */
	public void classImplementsInterface(String interfaceName) {
		println(interfaceName);
	}	
	
    /** Write the declaration for a delegate for a remote method. */
    public void remotedDelegateDeclaration(MethodIntf method, boolean isRemote) {
        // Methods declared on javax.ejb.EJBObject itself are skipped, so the servant interface
        // only carries the bean's own business methods.
        if (method.getDeclaringClass().equals(javax.ejb.EJBObject.class)) return;
        
        // When the source interface does not extend java.rmi.Remote, RemoteException is added to
        // the throws clause, because the generated interface always extends Remote.
        methodDeclare(method, isRemote ? null : new String[] { "java.rmi.RemoteException" });
        println(";");
    }
    
    /** Write the implementation of a delegated remote method.
     */
    public void delegatedEJBMethodImplementation(ClassIntf home, ClassIntf remote, MethodIntf method, String lookupName, boolean isRemote) {
        // Same EJBObject filter as remotedDelegateDeclaration, so the class and its interface
        // declare the same set of methods.
        if (method.getDeclaringClass().equals(javax.ejb.EJBObject.class)) return;

        methodDeclare(method, isRemote ? null : new String[] { "java.rmi.RemoteException" });
        ClassIntf[] paramTypes = method.getParameterTypes();
        
        
        // From here the method writes a full generated body: look up the home via JNDI, create the
        // bean, call it, and remove it in a finally block.
        println("{");
        in();
        {
            println(home.getName()+" home = null;");
            println(remote.getName()+" remote = null;");
            
            tryBlock();
            {
                println("Context ic = new InitialContext();");
                println("Context jenv = (Context) ic.lookup(\"java:comp/env\");");
                println("Object objref = jenv.lookup(\""+lookupName+"\");");
                println("home = ("+home.getName()+") PortableRemoteObject.narrow(objref, "+home.getName()+".class);");
                println("remote = ("+remote.getName()+") home.create();");
                // A "return " prefix is written only for non-void methods; the call itself follows
                // on the same line because print does not indent.
                if (method.getReturnType() != null && !method.getReturnType().equals(void.class)) {
                    indent();
                    print("return ");
                }
                print("remote."+method.getName()+"(");
                println();
                in();
                {
                    // Arguments are passed as arg0, arg1, ..., matching the parameter names
                    // written by methodDeclare.
                    for (int i = 0; i < paramTypes.length; i++) {
                        indent();
                        print(" arg"+i);
                        if (i < paramTypes.length-1)
                            print(",");
                        println();
                    }
                }
                out();
                println(");");
                
                // KomodoException is left out of the generated throws clause, so it is wrapped here
                ClassIntf[] exceptions = method.getExceptionTypes();
                // Only exceptions named exactly like KomodoException get a catch clause here;
                // NamingException, CreateException and RemoteException are excluded by name first,
                // so they never get a duplicate catch.
                for (int i = 0; i < exceptions.length; i++) {
                    ClassIntf exception = exceptions[i];
                    if (! exception.getName().equals(javax.naming.NamingException.class.getName())
                        && ! exception.getName().equals(javax.ejb.CreateException.class.getName())
                        && ! exception.getName().equals(java.rmi.RemoteException.class.getName())
                        && exception.getName().equals(com.sun.forte4j.webdesigner.basecomponent.KomodoException.class.getName())) {
                        
                        String excVar = "e"+i;
                        // catchClause closes the previous scope (the try or the prior catch), so
                        // each catch follows directly after the block before it.
                        catchClause(exception.getName(), excVar);
                        beginScope();
                        println("throw new java.rmi.RemoteException(\"Wrapped Exception\", "+excVar+");");
                    }
                }
                // NamingException and CreateException are always caught, since the lookup and
                // create calls can throw them whatever the business method declares.
                catchClause("javax.naming.NamingException", "ne");
                beginScope();
                {
                    println("ne.printStackTrace();");
                    println("throw new java.rmi.RemoteException(\"Naming Exception\", ne);");
                }
                
                catchClause("javax.ejb.CreateException", "ce");
                beginScope();
                {
                    println("ce.printStackTrace();");
                    println("throw new java.rmi.RemoteException(\"Create Exception\", ce);");
                }
                
                // The finally block wraps remove() in its own try, so a RemoveException becomes a
                // RemoteException; the null check covers failures before create returned.
                finallyClause();
                beginScope();
                {
                    tryBlock();
                    {
                        println("if (remote != null) remote.remove();");
                        catchClause("javax.ejb.RemoveException", "re");
                        beginScope(); {
                            println("re.printStackTrace();");
                            println("throw new java.rmi.RemoteException(\"Remove Exception\", re);");
                        }
                        endScope();
                    }
                    // The first endScope closes the inner catch block and this one closes the
                    // finally block; the out below then balances the in after the method's opening
                    // brace.
                    endScope();
                }
                out();
            }
        }
        println("}");
    }
    
    /** Write a package declaration. */
    public void declarePackage(String name) {
        println("package "+name+";");
    }
    
    /** Start the declaration of a class. */
    public void startDeclareClass(String name, String[] implementedInterfaces) {
        println("public class "+name);
        if (implementedInterfaces != null) {
            in();
            println("implements");
            in();
            for (int i = 0; i < implementedInterfaces.length; i++) {
                println(implementedInterfaces[i]);
            }
            out();
            out();
        }
    }
    
    /** End the class declaration. */
    public void endDeclareClass() {
        // The closing of the declaration only opens the class body; finishClass writes the
        // matching '}'.
        beginScope();
    }
    
    /** Start the declaration of an interface. */
    public void startDeclareInterface(String name, String[] superInterfaces) {
        println("public interface "+name);
        if (superInterfaces != null) {
            in();
            println("extends");
            in();
            for (int i = 0; i < superInterfaces.length; i++) {
                println(superInterfaces[i]);
            }
            out();
            out();
        }
    }
    
    /** End the interface declaration. */
    public void endDeclareInterface() {
        beginScope();
    }
    
    /** Finish the interface. */
    public void finishInterface() {
        // Mirrors endDeclareInterface's beginScope; equivalent to endScope.
        out();
        println("}");
    }
    
    /** Finish the class. */
    public void finishClass() {
        endScope();
    }
    
    /** Write a one-line comment */
    public void comment(String text) {
        println("// "+text);
    }

    /** Start a scope, write a '{' and indent. */
    protected void beginScope() {
        println("{");
        in();
    }
    
    /** Close a scope and write a '}' */
    protected void endScope() {
        out();
        println("}");
    }
    
    /** Start a try block. */
    protected void tryBlock() {
        println("try");
        beginScope();
    }
    
    /** Start a catch block. */
    protected void catchClause(String exceptionType, String variable) {
        // Closes the preceding try or catch body before writing the catch header, so a catch must
        // always follow an open scope.
        endScope();
        println("catch ("+exceptionType+" "+variable+")");
    }
    
    /** Start a finally block */
    protected void finallyClause() {
        // Like catchClause, it ends the open try/catch scope; the caller must then call beginScope
        // for the finally body.
        endScope();
        println("finally");
    }
    
    /** Insert a field declaration. */
    protected void declareField(ClassIntf type, String name) {
        println(typeDecl(type)+" "+name+";");
    }
    
    /** Write a method declaration. */
    protected void methodDeclare(MethodIntf method, String[] extraExceptions) {
        // Parameters are named arg0..argN-1, one per line at one extra indentation level.
        println("public "+ typeDecl(method.getReturnType())+" "+method.getName()+"(");
        in();
        {
            ClassIntf[] paramTypes = method.getParameterTypes();
            
            for (int i = 0; i < paramTypes.length; i++) {
                indent();
                print(typeDecl(paramTypes[i])+" arg"+i);
                if (i < paramTypes.length-1)
                    print(",");
                println("");
            }
        }
        out();
        println(")");
        
        ClassIntf[] thrownExceptions = getThrownExceptions(method);
        // extra and count are computed but not used below.
        int extra = ( extraExceptions != null ) ? extraExceptions.length : 0;
        int count = ( thrownExceptions != null ) ? thrownExceptions.length : 0;
        // A throws clause is written only when there is at least one extra or declared exception;
        // extra names come first, then declared ones, comma-separated, e.g. "throws
        // java.rmi.RemoteException, java.io.IOException".
        if (( ( extraExceptions != null && extraExceptions.length > 0 ) || thrownExceptions.length > 0 )) {
            indent();
            print("throws ");
            if ( extraExceptions != null ) {
                for ( int i = 0; i < extraExceptions.length; i ++ ) {
                    print (extraExceptions [ i ]);
                    if (i < extraExceptions.length-1)
                        print(", ");
                }
                if (thrownExceptions.length > 0) print(", ");
            }
            for (int i = 0; i < thrownExceptions.length; i++) {
                print(thrownExceptions[i].getName());
                if (i < thrownExceptions.length-1)
                    print(", ");
            }
        }
        // super.println ends the throws line without indenting, since the line was already
        // started.
        super.println();
    }
    
    /** Return a type's name suitable for use in a declaration. */
    public String typeDecl(ClassIntf clazz) {
        if (clazz.isArray()) {
            // Each array level adds "[]" to the declared name of its component type, so an int[][]
            // type is written as "int[][]".
            return typeDecl(clazz.getComponentType())+"[]";
        } else
            return clazz.getName();
    }
    
    /** Return an array of the Exception types thrown by a method */
    private ClassIntf[] getThrownExceptions(MethodIntf method) {
        // KomodoException is dropped from declared throws; delegatedEJBMethodImplementation wraps
        // it in RemoteException instead.
        ClassIntf[] exceptions = method.getExceptionTypes();
        Vector v = new Vector(exceptions.length);
        for (int i = 0; i < exceptions.length; i++) {
            if (!exceptions[i].getName().equals(com.sun.forte4j.webdesigner.basecomponent.KomodoException.class.getName())) {
                v.add(exceptions[i]);
            }
        }
        return (ClassIntf[]) v.toArray(new ClassIntf[v.size()]);
    }
    
    /** Increase indentation. */
    protected void in() {
        indent++;
    }
    
    /** Decrease identation. */
    protected void out() {
        indent--;
    }
    
    /** Write 4 spaces for each unit of indentation. */
    private void indent() {
        // Indentation is written only by println and explicit indent() calls, never by print, so
        // multi-part lines must start with indent().
        for (int i = 0; i < indent; i++)
            print("    ");
    }
    
    /** Write a line, with indentation */
    public void println(String x) {
        // Overrides PrintWriter.println(String) so every line written this way is indented to the
        // current level.
        indent();
        super.println(x);
    }
    
    /** Terminate the current line by writing the line separator string, with indentation. */
    public void println() {
        indent();
        super.println();
    }

    /** Implementations of this interface become factories for producing the
     * impl of a method.
     */
    public static interface MethodImplementor {
        /** Write the body of a method. */
        public void implementMethod(MethodIntf method, JavaWriter out);
    }
}
