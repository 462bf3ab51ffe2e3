package com.sun.forte4j.persistence.internal.enhancer.meta;

import java.io.PrintWriter;

import com.sun.forte4j.persistence.internal.model.Model;

/**
 * What the enhancer knows about classes: which are persistence-capable. In the IDE it asks the
 * model; at run time (the persistence launcher) a class is persistence-capable when its mapping
 * file (<code>Name.mapping</code>) is found beside it by the class loader.
 */
public class JDOMetaDataModelImpl {

    private Model model;
    private ClassLoader loader;
    private PrintWriter out;

    public JDOMetaDataModelImpl(Model model, PrintWriter out) {
        this.model = model;
        this.out = out;
    }

    public JDOMetaDataModelImpl(ClassLoader loader, PrintWriter out) {
        this.loader = loader;
        this.out = out;
    }

    /** True if the class (dotted name; nested classes with '$') is persistence-capable. */
    public boolean isPersistenceCapableClass(String className) {
        // Nested classes, whose names contain '$', are never persistence-capable, whichever source
        // is used.
        if (className.indexOf('$') >= 0)
            return false;
        // Each constructor sets only one of model and loader. The model is used when present.
        if (model != null)
            return model.isPersistent(className);
        // For example com.x.Emp is looked up as com/x/Emp plus "." plus the mapping extension.
        // With neither model nor loader the answer is false.
        return loader != null
            && loader.getResource(className.replace('.', '/') + "." + Model.MAPPING_EXTENSION) != null; // NOI18N
    }

    PrintWriter getOut() {
        return out;
    }
}
