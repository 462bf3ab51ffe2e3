/* Stand-in for the host IDE's Java source model: a class or interface, read from a .java file
   (changes are written back into the file; the class of the file's name renamed renames the file), from a
   compiled class, or made by new. */
package org.openide.src;

import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

public final class ClassElement extends MemberElement {

    /** The root of all classes. */
    public static final Identifier ROOT_OBJECT = Identifier.create("java.lang.Object"); // NOI18N

    private static final Hashtable compiled = new Hashtable();

    boolean isInterface;
    Identifier superclass;
    Identifier[] interfaces = new Identifier[0];
    /** Fields, constructors, methods, initializers and inner classes in the order of the file. */
    Vector members = new Vector();
    /** Text between the last member and the closing brace. */
    transient String tail;
    JavaDoc.Klass javadoc;
    /** The compiled class this element was read from, null for source ones. */
    private transient Class compiledClass;
    private transient boolean compiledLoaded = true;

    public ClassElement() {
        name = Identifier.create("NewClass"); // NOI18N
        modifiers = Modifier.PUBLIC;
    }

    // ---------------------------------------------------------------- lookup

    /** The class of the given full name: from its .java file in the repository, else from its
     * compiled class in the repository or the IDE's class path; null when there is none. */
    public static ClassElement forName(String name) {
        if (name == null) {
            return null;
        }
        name = name.trim();
        if (name.length() == 0 || name.endsWith("]")) { // NOI18N
            return null;
        }
        ClassElement c = SourceElement.findSourceClass(name);
        if (c != null) {
            return c;
        }
        try {
            return forClass(Type.parse(name).toClass(org.openide.TopManager.getDefault().currentClassLoader()));
        } catch (Throwable t) {
            return null;
        }
    }

    /** The element of a compiled class. */
    public static ClassElement forClass(Class cl) {
        if (cl == null || cl.isPrimitive() || cl.isArray()) {
            return null;
        }
        synchronized (compiled) {
            ClassElement c = (ClassElement) compiled.get(cl);
            if (c == null) {
                c = new ClassElement();
                c.name = Identifier.create(cl.getName().replace('$', '.'));
                c.modifiers = cl.getModifiers() & ~Modifier.INTERFACE;
                c.isInterface = cl.isInterface();
                c.compiledClass = cl;
                c.compiledLoaded = false;
                compiled.put(cl, c);
            }
            return c;
        }
    }

    /** Reads the members of a compiled class when first asked. */
    private void loadCompiled() {
        if (compiledLoaded) {
            return;
        }
        compiledLoaded = true;
        Class cl = compiledClass;
        try {
            if (cl.getSuperclass() != null && !cl.isInterface()) {
                superclass = Identifier.create(cl.getSuperclass().getName().replace('$', '.'));
            }
            Class[] is = cl.getInterfaces();
            interfaces = new Identifier[is.length];
            for (int i = 0; i < is.length; i++) {
                interfaces[i] = Identifier.create(is[i].getName().replace('$', '.'));
            }
            java.lang.reflect.Field[] fs = cl.getDeclaredFields();
            for (int i = 0; i < fs.length; i++) {
                if (fs[i].isSynthetic()) {
                    continue;
                }
                FieldElement f = new FieldElement();
                f.name = Identifier.create(fs[i].getName());
                f.modifiers = fs[i].getModifiers();
                f.type = Type.createFromClass(fs[i].getType());
                add(f);
            }
            java.lang.reflect.Constructor[] cs = cl.getDeclaredConstructors();
            for (int i = 0; i < cs.length; i++) {
                if (cs[i].isSynthetic()) {
                    continue;
                }
                ConstructorElement c = new ConstructorElement();
                c.modifiers = cs[i].getModifiers();
                c.parameters = params(cs[i].getParameterTypes());
                c.exceptions = ids(cs[i].getExceptionTypes());
                add(c);
            }
            java.lang.reflect.Method[] ms = cl.getDeclaredMethods();
            for (int i = 0; i < ms.length; i++) {
                if (ms[i].isSynthetic() || ms[i].isBridge()) {
                    continue;
                }
                MethodElement m = new MethodElement();
                m.name = Identifier.create(ms[i].getName());
                m.modifiers = ms[i].getModifiers();
                m.returnType = Type.createFromClass(ms[i].getReturnType());
                m.parameters = params(ms[i].getParameterTypes());
                m.exceptions = ids(ms[i].getExceptionTypes());
                add(m);
            }
            Class[] inner = cl.getDeclaredClasses();
            for (int i = 0; i < inner.length; i++) {
                ClassElement ic = forClass(inner[i]);
                ic.parent = this;
                members.addElement(ic);
            }
        } catch (Throwable t) {
            // a class whose members cannot be loaded shows what could be read
        }
    }

    private void add(Element e) {
        e.parent = this;
        members.addElement(e);
    }

    private static MethodParameter[] params(Class[] cls) {
        MethodParameter[] p = new MethodParameter[cls.length];
        for (int i = 0; i < cls.length; i++) {
            p[i] = new MethodParameter("p" + i, Type.createFromClass(cls[i]), false); // NOI18N
        }
        return p;
    }

    private static Identifier[] ids(Class[] cls) {
        Identifier[] r = new Identifier[cls.length];
        for (int i = 0; i < cls.length; i++) {
            r[i] = Identifier.create(cls[i].getName().replace('$', '.'));
        }
        return r;
    }

    /** Brings the element up to date with its file, or loads a compiled class. */
    void current() {
        if (compiledClass != null) {
            loadCompiled();
            return;
        }
        SourceElement s = findSource();
        if (s != null) {
            s.refresh();
        }
    }

    // ---------------------------------------------------------------- properties

    public int getModifiersMask() {
        return Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE | Modifier.STATIC
            | Modifier.FINAL | Modifier.ABSTRACT | Modifier.STRICT;
    }

    /** Full name (package and outer classes), written as the simple name. */
    public Identifier getName() {
        if (parent instanceof ClassElement) {
            String simple = name.getName();
            return Identifier.create(((ClassElement) parent).getName().getFullName() + "." + simple, simple); // NOI18N
        }
        if (parent instanceof SourceElement) {
            String simple = name.getName();
            Identifier pkg = ((SourceElement) parent).getPackage();
            return Identifier.create((pkg == null || pkg.getFullName().length() == 0
                ? "" : pkg.getFullName() + ".") + simple, simple); // NOI18N
        }
        return name;
    }

    public void setName(Identifier name) throws SourceException {
        Identifier old = getName();
        this.name = name;
        for (int i = 0; i < members.size(); i++) {
            if (members.elementAt(i) instanceof ConstructorElement
                    && !(members.elementAt(i) instanceof MethodElement)) {
                ((Element) members.elementAt(i)).decl = null;
            }
        }
        changed(PROP_NAME, old, getName());
        // the class of the file's name takes the file with it, as a public class must
        org.openide.filesystems.FileObject fo = parent instanceof SourceElement ? ((SourceElement) parent).getFileObject() : null;
        if (fo != null && fo.getName().equals(old.getName()) && !old.getName().equals(name.getName())) {
            try {
                org.openide.loaders.DataObject.find(fo).rename(name.getName());
            } catch (java.io.IOException e) {
                throw new SourceException.IO(e);
            }
        }
    }

    /** Name of the class in the VM: package.Outer$Inner. */
    public String getVMName() {
        if (compiledClass != null) {
            return compiledClass.getName();
        }
        if (parent instanceof ClassElement) {
            return ((ClassElement) parent).getVMName() + "$" + name.getName(); // NOI18N
        }
        return getName().getFullName();
    }

    public SourceElement getSource() {
        SourceElement s = findSource();
        if (s == null && compiledClass != null) {
            // a compiled class (as one from a class file in the host) has a source element too;
            // it stands alone: no file, no data object
            if (compiledSource == null)
                compiledSource = new SourceElement();
            return compiledSource;
        }
        return s;
    }

    private transient SourceElement compiledSource;

    public boolean isInterface() {
        return isInterface;
    }

    public boolean isClass() {
        return !isInterface;
    }

    public void setClassOrInterface(boolean isClass) throws SourceException {
        boolean old = !isInterface;
        isInterface = !isClass;
        changed(PROP_CLASS_OR_INTERFACE, Boolean.valueOf(old), Boolean.valueOf(isClass));
    }

    public boolean isInner() {
        return parent instanceof ClassElement;
    }

    public Identifier getSuperclass() {
        current();
        return superclass;
    }

    public void setSuperclass(Identifier sc) throws SourceException {
        Identifier old = superclass;
        superclass = sc;
        changed(PROP_SUPERCLASS, old, sc);
    }

    public Identifier[] getInterfaces() {
        current();
        return (Identifier[]) interfaces.clone();
    }

    public void setInterfaces(Identifier[] ids) throws SourceException {
        Identifier[] old = interfaces;
        interfaces = ids == null ? new Identifier[0] : (Identifier[]) ids.clone();
        changed(PROP_INTERFACES, old, getInterfaces());
    }

    public void addInterface(Identifier id) throws SourceException {
        addInterfaces(new Identifier[] { id });
    }

    public void addInterfaces(Identifier[] ids) throws SourceException {
        Vector v = new Vector(java.util.Arrays.asList(interfaces));
        for (int i = 0; i < ids.length; i++) {
            if (!v.contains(ids[i])) {
                v.addElement(ids[i]);
            }
        }
        Identifier[] n = new Identifier[v.size()];
        v.copyInto(n);
        setInterfaces(n);
    }

    public void removeInterface(Identifier id) throws SourceException {
        removeInterfaces(new Identifier[] { id });
    }

    public void removeInterfaces(Identifier[] ids) throws SourceException {
        Vector v = new Vector(java.util.Arrays.asList(interfaces));
        for (int i = 0; i < ids.length; i++) {
            v.removeElement(ids[i]);
        }
        Identifier[] n = new Identifier[v.size()];
        v.copyInto(n);
        setInterfaces(n);
    }

    public JavaDoc.Klass getJavaDoc() {
        if (javadoc == null) {
            javadoc = new JavaDoc.Klass(""); // NOI18N
        }
        javadoc.owner = this;
        return javadoc;
    }

    // ---------------------------------------------------------------- members

    private Vector membersOf(Class kind) {
        current();
        Vector v = new Vector();
        for (int i = 0; i < members.size(); i++) {
            Object m = members.elementAt(i);
            if (m.getClass() == kind) {
                v.addElement(m);
            }
        }
        return v;
    }

    public MethodElement[] getMethods() {
        Vector v = membersOf(MethodElement.class);
        MethodElement[] r = new MethodElement[v.size()];
        v.copyInto(r);
        return r;
    }

    public MethodElement getMethod(Identifier name, Type[] args) {
        MethodElement[] ms = getMethods();
        for (int i = 0; i < ms.length; i++) {
            if (ms[i].getName().getName().equals(name.getName())
                    && ConstructorElement.sameTypes(ms[i].paramTypes(), args)) {
                return ms[i];
            }
        }
        return null;
    }

    /** Whether the class has a method public static void main(String[]). */
    public boolean hasMainMethod() {
        MethodElement m = getMethod(Identifier.create("main"), // NOI18N
            new Type[] { Type.createArray(Type.createClass(Identifier.create("java.lang.String"))) }); // NOI18N
        return m != null && Type.VOID.equals(m.getReturn())
            && (m.getModifiers() & (Modifier.PUBLIC | Modifier.STATIC)) == (Modifier.PUBLIC | Modifier.STATIC);
    }

    public ConstructorElement[] getConstructors() {
        Vector v = membersOf(ConstructorElement.class);
        ConstructorElement[] r = new ConstructorElement[v.size()];
        v.copyInto(r);
        return r;
    }

    public ConstructorElement getConstructor(Type[] args) {
        ConstructorElement[] cs = getConstructors();
        for (int i = 0; i < cs.length; i++) {
            if (ConstructorElement.sameTypes(cs[i].paramTypes(), args)) {
                return cs[i];
            }
        }
        return null;
    }

    public FieldElement[] getFields() {
        Vector v = membersOf(FieldElement.class);
        FieldElement[] r = new FieldElement[v.size()];
        v.copyInto(r);
        return r;
    }

    public FieldElement getField(Identifier name) {
        FieldElement[] fs = getFields();
        for (int i = 0; i < fs.length; i++) {
            if (fs[i].getName().getName().equals(name.getName())) {
                return fs[i];
            }
        }
        return null;
    }

    public InitializerElement[] getInitializers() {
        Vector v = membersOf(InitializerElement.class);
        InitializerElement[] r = new InitializerElement[v.size()];
        v.copyInto(r);
        return r;
    }

    public ClassElement[] getClasses() {
        Vector v = membersOf(ClassElement.class);
        ClassElement[] r = new ClassElement[v.size()];
        v.copyInto(r);
        return r;
    }

    public ClassElement getClass(Identifier name) {
        ClassElement[] cs = getClasses();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i].name.getName().equals(name.getName())) {
                return cs[i];
            }
        }
        return null;
    }

    /** Adds copies of the members (after the last member of the same kind), then writes the file. */
    private void addMembers(Element[] es, String prop) throws SourceException {
        current();
        for (int i = 0; i < es.length; i++) {
            for (int j = 0; j < members.size(); j++) {
                Element m = (Element) members.elementAt(j);
                if (m.getClass() == es[i].getClass() && es[i].sameKey(m)) {
                    throw new SourceException(es[i] + " already exists in " + getName().getName()); // NOI18N
                }
            }
        }
        for (int i = 0; i < es.length; i++) {
            Element copy = copyOf(es[i]);
            copy.parent = this;
            copy.lead = null;
            copy.decl = null;
            members.insertElementAt(copy, insertIndex(copy));
        }
        written(prop, null, null);
    }

    private static Element copyOf(Element e) {
        if (e instanceof MemberElement) {
            return (Element) ((MemberElement) e).clone();
        }
        InitializerElement ie = new InitializerElement();
        ie.stat = ((InitializerElement) e).stat;
        ie.body = ((InitializerElement) e).body;
        return ie;
    }

    private int insertIndex(Element e) {
        int order = order(e);
        int at = -1;
        for (int i = 0; i < members.size(); i++) {
            if (order((Element) members.elementAt(i)) <= order) {
                at = i;
            }
        }
        return at + 1;
    }

    private static int order(Element e) {
        if (e instanceof FieldElement) {
            return 0;
        }
        if (e instanceof InitializerElement) {
            return 1;
        }
        if (e instanceof MethodElement) {
            return 3;
        }
        if (e instanceof ConstructorElement) {
            return 2;
        }
        return 4;
    }

    private void removeMembers(Element[] es, String prop) throws SourceException {
        current();
        for (int i = 0; i < es.length; i++) {
            int at = members.indexOf(es[i]);
            if (at < 0) {
                for (int j = 0; j < members.size(); j++) {
                    Element m = (Element) members.elementAt(j);
                    if (m.getClass() == es[i].getClass() && es[i].sameKey(m)) {
                        at = j;
                        break;
                    }
                }
            }
            if (at < 0) {
                throw new SourceException(es[i] + " is not in " + getName().getName()); // NOI18N
            }
            Element m = (Element) members.elementAt(at);
            members.removeElementAt(at);
            m.valid = false;
            m.parent = null;
            m.lead = null;
            m.decl = null;
            m.firePropertyChange(PROP_VALID, Boolean.TRUE, Boolean.FALSE);
        }
        written(prop, null, null);
    }

    private void setMembers(Element[] es, Class kind, String prop) throws SourceException {
        Vector old = membersOf(kind);
        Element[] o = new Element[old.size()];
        old.copyInto(o);
        if (o.length > 0) {
            removeMembers(o, prop);
        }
        if (es != null && es.length > 0) {
            addMembers(es, prop);
        }
    }

    public void addMethod(MethodElement m) throws SourceException {
        addMembers(new Element[] { m }, PROP_METHODS);
    }

    public void addMethods(MethodElement[] m) throws SourceException {
        addMembers(m, PROP_METHODS);
    }

    public void removeMethod(MethodElement m) throws SourceException {
        removeMembers(new Element[] { m }, PROP_METHODS);
    }

    public void removeMethods(MethodElement[] m) throws SourceException {
        removeMembers(m, PROP_METHODS);
    }

    public void setMethods(MethodElement[] m) throws SourceException {
        setMembers(m, MethodElement.class, PROP_METHODS);
    }

    public void addConstructor(ConstructorElement c) throws SourceException {
        addMembers(new Element[] { c }, PROP_CONSTRUCTORS);
    }

    public void addConstructors(ConstructorElement[] c) throws SourceException {
        addMembers(c, PROP_CONSTRUCTORS);
    }

    public void removeConstructor(ConstructorElement c) throws SourceException {
        removeMembers(new Element[] { c }, PROP_CONSTRUCTORS);
    }

    public void removeConstructors(ConstructorElement[] c) throws SourceException {
        removeMembers(c, PROP_CONSTRUCTORS);
    }

    public void setConstructors(ConstructorElement[] c) throws SourceException {
        setMembers(c, ConstructorElement.class, PROP_CONSTRUCTORS);
    }

    public void addField(FieldElement f) throws SourceException {
        addMembers(new Element[] { f }, PROP_FIELDS);
    }

    public void addFields(FieldElement[] f) throws SourceException {
        addMembers(f, PROP_FIELDS);
    }

    public void removeField(FieldElement f) throws SourceException {
        removeMembers(new Element[] { f }, PROP_FIELDS);
    }

    public void removeFields(FieldElement[] f) throws SourceException {
        removeMembers(f, PROP_FIELDS);
    }

    public void setFields(FieldElement[] f) throws SourceException {
        setMembers(f, FieldElement.class, PROP_FIELDS);
    }

    public void addInitializer(InitializerElement e) throws SourceException {
        addMembers(new Element[] { e }, PROP_INITIALIZERS);
    }

    public void removeInitializer(InitializerElement e) throws SourceException {
        removeMembers(new Element[] { e }, PROP_INITIALIZERS);
    }

    public void addClass(ClassElement c) throws SourceException {
        addMembers(new Element[] { c }, PROP_CLASSES);
    }

    public void removeClass(ClassElement c) throws SourceException {
        removeMembers(new Element[] { c }, PROP_CLASSES);
    }

    // ---------------------------------------------------------------- copies, text

    boolean sameKey(Element e) {
        return e instanceof ClassElement && ((ClassElement) e).name.getName().equals(name.getName());
    }

    public Object clone() {
        current();
        ClassElement c = (ClassElement) super.clone();
        c.compiledClass = null;
        c.compiledLoaded = true;
        c.tail = null;
        c.interfaces = (Identifier[]) interfaces.clone();
        c.javadoc = javadoc == null ? null : new JavaDoc.Klass(javadoc.getText());
        c.members = new Vector();
        for (int i = 0; i < members.size(); i++) {
            Element m = copyOf((Element) members.elementAt(i));
            m.parent = c;
            c.members.addElement(m);
        }
        return c;
    }

    void copyFrom(Element e) {
        super.copyFrom(e);
        ClassElement c = (ClassElement) e;
        isInterface = c.isInterface;
        superclass = c.superclass;
        interfaces = c.interfaces;
        tail = c.tail;
        javadoc = c.javadoc;
        // members: keep the objects of members that are still there
        Vector nm = new Vector();
        boolean same = c.members.size() == members.size();
        for (int i = 0; i < c.members.size(); i++) {
            Element fresh = (Element) c.members.elementAt(i);
            Element keep = null;
            for (int j = 0; j < members.size(); j++) {
                Element old = (Element) members.elementAt(j);
                if (old.getClass() == fresh.getClass() && !nm.contains(old)
                        && (fresh.sameKey(old) || (old instanceof InitializerElement && i == j))) {
                    keep = old;
                    break;
                }
            }
            if (keep == null) {
                same = false;
                keep = fresh;
            } else {
                keep.copyFrom(fresh);
            }
            keep.parent = this;
            nm.addElement(keep);
        }
        for (int j = 0; j < members.size(); j++) {
            Element old = (Element) members.elementAt(j);
            if (!nm.contains(old)) {
                old.valid = false;
            }
        }
        members = nm;
        if (!same) {
            firePropertyChange(PROP_FIELDS, null, null);
            firePropertyChange(PROP_METHODS, null, null);
            firePropertyChange(PROP_CONSTRUCTORS, null, null);
        }
    }

    String header(String ind) {
        StringBuffer sb = new StringBuffer(ind);
        sb.append(modifierString(modifiers)).append(isInterface ? "interface " : "class ").append(name.getName()); // NOI18N
        if (!isInterface && superclass != null && !superclass.getFullName().equals(ROOT_OBJECT.getFullName())) {
            sb.append(" extends ").append(superclass.getSourceName()); // NOI18N
        }
        for (int i = 0; i < interfaces.length; i++) {
            sb.append(i > 0 ? ", " : isInterface ? " extends " : " implements ").append(interfaces[i].getSourceName()); // NOI18N
        }
        sb.append(" {"); // NOI18N
        return sb.toString();
    }

    void print(StringBuffer sb, String ind) {
        if (lead == null) {
            lead = newLead(javadoc, ind);
        }
        if (decl == null) {
            lead = leadBeforeLine(lead);
            decl = header(ind);
        }
        sb.append(lead).append(decl);
        for (int i = 0; i < members.size(); i++) {
            ((Element) members.elementAt(i)).print(sb, ind + "    "); // NOI18N
        }
        if (tail == null) {
            tail = "\n" + ind; // NOI18N
        }
        sb.append(tail).append('}');
    }

    public String toString() {
        return getName().getFullName();
    }
}
