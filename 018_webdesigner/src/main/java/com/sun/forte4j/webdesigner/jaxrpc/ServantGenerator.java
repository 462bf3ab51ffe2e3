/*
 * Generates two Java sources from the settings a controller supplies. The first is a remote
 * interface named after the servant class plus "Interface". The second is a servant class that
 * implements that interface and ServiceLifecycle; each of its business methods looks up the EJB
 * home through JNDI, creates a bean, calls the same method on it and removes the bean. The
 * interface is written completely before the class, each through its own JavaWriter, and both
 * writers are closed at the end, which flushes their output.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

/** This class generates a JAX-RPC servant that delegates to an existing EJB.
 */

public class ServantGenerator {
    /**
     * Created lazily under the class lock by getGenerator, so all callers share one generator,
     * which holds no other state.
     */
    private static ServantGenerator instance = null;
    
    /** Factory method for ServantGenerator instances.
     * Creates a ServantGenerator, if necessary.
     * @return ServantGenerator to be used
     */
    
    public static synchronized ServantGenerator getGenerator() {
        if (instance == null) {
            instance = new ServantGenerator();
        }
        return instance;
    }
    
    /** Generates a JAX-RPC servant from any class
     *
     * @param controller  The controller for the ServantGenerator to use.
     * @return A ServantGeneratorResult that describes the outcome of the generation.
     */
    
    public ServantGeneratorResult generate(final ServantGeneratorController controller) {
        JavaWriter w = new JavaWriter(controller.getServantOutputFile());
        JavaWriter interfaceWriter = new JavaWriter(controller.getServantInterfaceOutputFile());
        ClassIntf intf = controller.getServantInterface();
        
        // When this is false, the writer adds java.rmi.RemoteException to the throws clause of
        // each generated method; when it is true, nothing extra is added.
        boolean isRemote = intf.isAssignableTo(java.rmi.Remote.class);
        
        String packageName = controller.getPackageName();
        
        interfaceWriter.declarePackage(packageName);
        interfaceWriter.importPackage("javax.naming.Context");
        interfaceWriter.importPackage("javax.naming.InitialContext");
        interfaceWriter.importPackage("javax.rmi.PortableRemoteObject");

        interfaceWriter.startDeclareInterface(controller.getServantClassName()+"Interface",
            new String[] { java.rmi.Remote.class.getName() } );
        
        // Writes the opening brace and indents, so the method declarations below land inside the
        // interface body; finishInterface removes this indent and closes the brace.
        interfaceWriter.endDeclareInterface();
        
        MethodIntf[] methods = intf.getMethods();
        for (int i = 0; i < methods.length; i++) {
            MethodIntf method = methods[i];
            if (controller.includeMethod(method)) {
                interfaceWriter.remotedDelegateDeclaration(method, isRemote);
            }
        }
        
        interfaceWriter.finishInterface();
        
        w.declarePackage(packageName);
        w.importPackage("javax.naming.Context");
        w.importPackage("javax.naming.InitialContext");
        w.importPackage("javax.rmi.PortableRemoteObject");
        
        w.startDeclareClass(controller.getServantClassName(), null);

        w.classImplements(new String[] { controller.getServantClassName() + "Interface", "javax.xml.rpc.server.ServiceLifecycle" });
        
        w.endDeclareClass();
        
        w.declareField(new ClassImpl(javax.xml.rpc.server.ServiceLifecycle.class), "serviceContext");

        // Supplies bodies for the ServiceLifecycle methods: init gets an empty block and destroy
        // clears the serviceContext field. Any other method name gets no body.
        JavaWriter.MethodImplementor emitter = new JavaWriter.MethodImplementor() {
            public void implementMethod(MethodIntf method, JavaWriter out) {
                if(method.getName().equals("init"))
                {
                    out.beginScope();
                    out.endScope();
                }
                else if (method.getName().equals("destroy")){
                    out.beginScope();
                    out.println("this.serviceContext = null;");
                    out.endScope();
                }
            }
        };
        
        w.implementInterface(new ClassImpl(javax.xml.rpc.server.ServiceLifecycle.class), emitter);
        
        methods = intf.getMethods();
        for (int i = 0; i < methods.length; i++) {
            // The servant interface also serves as the bean's remote interface type, and the EJB
            // name is the lookup name under java:comp/env.
            if (controller.includeMethod(methods[i]))
                w.delegatedEJBMethodImplementation(controller.getHomeInterface(),
                                               controller.getServantInterface(), methods[i],
                controller.getEjbName(), isRemote);
        }
        
        w.finishClass();
        
        w.close();        
        interfaceWriter.close();
        
        // Return a result indicating success.
        return new ServantGeneratorResult() {
            // Always true, because reaching this point means both files were written and closed
            // without an exception escaping.
            public boolean isSuccess() { return true; }
        };

    }
}
