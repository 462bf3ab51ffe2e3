package com.sun.forte4j.persistence.internal.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.Type;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.util.NameUtil;
import com.sun.forte4j.persistence.internal.model.jdo.ConcurrencyGroupElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingFieldElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingRelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingTableElement;
import com.sun.forte4j.persistence.internal.model.util.ModelValidationException;

/**
 * The persistence and mapping model of the classes in the IDE's repository. A class is
 * persistence-capable when a mapping file (<code>Class.mapping</code>) stands beside its source;
 * that file holds the class's persistent fields and their mapping to tables and columns. Read
 * classes are kept until removed from the cache; the Java side is read from the sources.
 */
public class Model {

    /** The model of the classes being developed in the IDE. */
    public static final Model DEVELOPMENT = new Model();

    /** Extension of mapping files. */
    public static final String MAPPING_EXTENSION = "mapping"; // NOI18N

    /**
     * Exact full names only. A subtype, or a name with type arguments, is not taken for a
     * collection.
     */
    private static final String[] COLLECTIONS = {
        "java.util.Collection", "java.util.Set", "java.util.List", // NOI18N
        "java.util.HashSet", "java.util.ArrayList", "java.util.Vector", // NOI18N
        "java.util.LinkedList", "java.util.TreeSet" // NOI18N
    };

    /** className -> MappingClassElement (its persistence element attached). */
    private final Hashtable classes = new Hashtable();

    protected Model() {
    }

    // ---- files ----

    /** Returns the file of a class with that extension, or null. */
    protected FileObject findFile(String className, String ext) {
        if (className == null)
            return null;
        // For example, "a.b.C" with "mapping" looks up the resource "a/b/C.mapping".
        String res = className.replace('.', '/') + "." + ext; // NOI18N
        return TopManager.getDefault().getRepository().findResource(res);
    }

    /** Returns the source element of a Java class, or null. */
    protected ClassElement getJavaClass(String className) {
        if (className == null)
            return null;
        return ClassElement.forName(className);
    }

    // ---- classes ----

    /** True if the class is persistence-capable: it has a mapping file or a mapping in memory. */
    public boolean isPersistent(String className) {
        if (className == null)
            return false;
        // Memory is checked first, so a class converted but not yet stored counts as persistent.
        return classes.get(className) != null || findFile(className, MAPPING_EXTENSION) != null;
    }

    /** True if the class may be made persistence-capable: a top level class, not an interface. */
    public boolean isPersistenceCapableAllowed(String className) {
        ClassElement ce = getJavaClass(className);
        if (ce == null || ce.isInterface() || ce.isInner())
            return false;
        // Abstract classes are refused as well.
        return (ce.getModifiers() & Modifier.ABSTRACT) == 0;
    }

    /** True if the field may be persistent: it exists and is neither static nor final. */
    public boolean isPersistentAllowed(String className, String fieldName) {
        FieldElement fe = getJavaField(className, fieldName);
        if (fe == null)
            return false;
        int mod = fe.getModifiers();
        // Transient fields are allowed here. Only convertDefaultFields leaves them out, so
        // convertFields makes a transient field persistent when it is named.
        return (mod & (Modifier.STATIC | Modifier.FINAL)) == 0;
    }

    private FieldElement getJavaField(String className, String fieldName) {
        ClassElement ce = getJavaClass(className);
        return ce == null ? null : ce.getField(Identifier.create(fieldName));
    }

    /** Returns the full type name of a Java field, or null. */
    public String getFieldType(String className, String fieldName) {
        FieldElement fe = getJavaField(className, fieldName);
        return fe == null ? null : fe.getType().getFullString();
    }

    /** True for the collection types a relationship may have. */
    public boolean isCollection(String typeName) {
        for (int i = 0; i < COLLECTIONS.length; i++)
            if (COLLECTIONS[i].equals(typeName))
                return true;
        return false;
    }

    /** Returns the collection classes a field of that type may hold. */
    public List getSupportedCollectionClasses(String typeName) {
        ArrayList l = new ArrayList();
        // The first entry is the default. Collection and Set give HashSet and List gives
        // ArrayList. A concrete collection type gives itself, and any other type gives an empty
        // list, so getDefaultCollectionClass returns null.
        if ("java.util.Collection".equals(typeName)) { // NOI18N
            l.add("java.util.HashSet"); // NOI18N
            l.add("java.util.ArrayList"); // NOI18N
            l.add("java.util.Vector"); // NOI18N
        } else if ("java.util.Set".equals(typeName)) { // NOI18N
            l.add("java.util.HashSet"); // NOI18N
            l.add("java.util.TreeSet"); // NOI18N
        } else if ("java.util.List".equals(typeName)) { // NOI18N
            l.add("java.util.ArrayList"); // NOI18N
            l.add("java.util.Vector"); // NOI18N
            l.add("java.util.LinkedList"); // NOI18N
        } else if (isCollection(typeName))
            l.add(typeName);
        return l;
    }

    /** Returns the collection class used for a field of that type. */
    public String getDefaultCollectionClass(String typeName) {
        List l = getSupportedCollectionClasses(typeName);
        return l.isEmpty() ? null : (String) l.get(0);
    }

    /** Returns the class a relationship refers to: the element class of a collection, else the
     * field's type. */
    public String getRelatedClass(RelationshipElement rel) {
        if (rel == null)
            return null;
        String type = rel.getDeclaringClass() == null ? null
            : getFieldType(rel.getDeclaringClass().getName(), rel.getName());
        // The element class is also used when the declaring class or the Java field can't be
        // found.
        if (type == null || isCollection(type))
            return rel.getElementClass();
        return type;
    }

    /** Returns the persistence element of a persistence-capable class, or null. */
    public PersistenceClassElement getPersistenceClass(String className) {
        MappingClassElement mce = getMappingClass(className);
        return mce == null ? null : mce.getPersistenceElement();
    }

    /** Returns the mapping of a persistence-capable class, read from its mapping file (once, when
     * several threads ask for it at a time), or null. */
    public synchronized MappingClassElement getMappingClass(String className) {
        if (className == null)
            return null;
        MappingClassElement mce = (MappingClassElement) classes.get(className);
        if (mce != null)
            return mce;
        FileObject fo = findFile(className, MAPPING_EXTENSION);
        if (fo == null)
            return null;
        try {
            // An empty mapping file gives a default mapping: application identity, no fields and
            // no tables.
            if (fo.getSize() == 0)
                mce = createDefault(className);
            else {
                InputStream in = fo.getInputStream();
                try {
                    mce = read(in, className);
                } finally {
                    // Closed even when parsing fails.
                    in.close();
                }
            }
        } catch (Exception e) {
            // Any failure to read gives null. Nothing is cached, so the next call reads the file
            // again. A stack trace is printed only when the system property
            // netbeans.debug.exceptions is true.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                e.printStackTrace();
            return null;
        }
        // Cached only after a successful read, so later calls return this same element.
        classes.put(className, mce);
        return mce;
    }

    private MappingClassElement createDefault(String className) throws ModelException {
        PersistenceClassElement pce = new PersistenceClassElement(className);
        pce.setObjectIdentityType(PersistenceClassElement.APPLICATION_IDENTITY);
        return new MappingClassElement(className, pce);
    }

    // ---- conversion ----

    /**
     * Makes a class persistence-capable (<code>toPC</code>): a new, empty persistence element and
     * mapping (the mapping file is written by storeMappingClass); or takes that away: forgets
     * the class and deletes its mapping file.
     */
    public void convertToPersistenceCapable(String className, boolean toPC) throws IOException {
        if (toPC) {
            // A class needs its Java source to be converted.
            if (getJavaClass(className) == null)
                throw new java.io.FileNotFoundException(className);
            // A mapping already in memory is kept with its contents. Nothing is written to disk
            // until storeMappingClass.
            if (classes.get(className) == null) {
                try {
                    classes.put(className, createDefault(className));
                } catch (ModelException e) {
                    throw new IOException(e.getMessage());
                }
            }
        } else {
            unlockFile(className);
            // The class is forgotten before the file is deleted. If locking or deleting fails, the
            // file stays, and the class is read from it again on the next getMappingClass.
            classes.remove(className);
            FileObject fo = findFile(className, MAPPING_EXTENSION);
            if (fo != null) {
                FileLock lock = fo.lock();
                try {
                    fo.delete(lock);
                } finally {
                    // Released even when the delete fails.
                    lock.releaseLock();
                }
            }
        }
    }

    /** Makes every field that may be persistent a persistent field of the class. */
    public void convertDefaultFields(String className) {
        ClassElement ce = getJavaClass(className);
        PersistenceClassElement pce = getPersistenceClass(className);
        if (ce == null || pce == null)
            return;
        FieldElement[] f = ce.getFields();
        ArrayList names = new ArrayList();
        for (int i = 0; i < f.length; i++) {
            String n = f[i].getName().getName();
            // Unlike isPersistentAllowed, transient fields are left out too.
            if ((f[i].getModifiers() & (Modifier.STATIC | Modifier.FINAL | Modifier.TRANSIENT)) == 0)
                names.add(n);
        }
        convertFields(className, names);
    }

    /** Makes the named fields persistent fields of the class. */
    public void convertFields(String className, Collection fieldNames) {
        PersistenceClassElement pce = getPersistenceClass(className);
        if (pce == null)
            return;
        for (Iterator it = fieldNames.iterator(); it.hasNext(); ) {
            String n = (String) it.next();
            // Fields already persistent are skipped, so calling this twice adds nothing twice.
            if (pce.getField(n) == null && isPersistentAllowed(className, n))
                addFieldElement(pce, n);
        }
    }

    /** Adds a persistent field for a Java field: a relationship if its type is a
     * persistence-capable class or a collection, else a plain field. */
    public PersistenceFieldElement addFieldElement(PersistenceClassElement pce, String fieldName) {
        if (pce == null)
            return null;
        String type = getFieldType(pce.getName(), fieldName);
        PersistenceFieldElement pfe;
        try {
            // A field whose type is a collection, or a class with a mapping, becomes a
            // relationship. A collection gets its default collection class; a single reference
            // gets upper bound 1.
            if (type != null && (isCollection(type) || isPersistent(type))) {
                RelationshipElement re = new RelationshipElement(fieldName, pce);
                if (isCollection(type))
                    re.setCollectionClass(getDefaultCollectionClass(type));
                else
                    re.setUpperBound(1);
                pfe = re;
            } else
                pfe = new PersistenceFieldElement(fieldName, pce);
            pce.addField(pfe);
        } catch (ModelException e) {
            // On failure, null is returned and the mapping is not marked modified.
            return null;
        }
        MappingClassElement mce = getMappingClass(pce.getName());
        // Marked modified so removeFromCache keeps the unwritten change.
        if (mce != null)
            mce.setModified(true);
        return pfe;
    }

    /** Removes a persistent field and its mapping. */
    public void removeFieldElement(PersistenceFieldElement pfe) {
        if (pfe == null || pfe.getDeclaringClass() == null)
            return;
        PersistenceClassElement pce = pfe.getDeclaringClass();
        try {
            // If this throws, the mapping field stays as it was.
            pce.removeField(pfe);
            MappingClassElement mce = getMappingClass(pce.getName());
            if (mce != null) {
                // The mapping field of the same name goes too, so no field stays mapped without
                // being persistent.
                MappingFieldElement mfe = mce.getField(pfe.getName());
                if (mfe != null)
                    mce.removeField(mfe);
                mce.setModified(true);
            }
        } catch (ModelException e) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                e.printStackTrace();
        }
    }

    /**
     * Brings the persistence element in line with the Java class: persistent fields whose Java
     * field is gone or may no longer be persistent are removed. Returns false if the class can't
     * be found.
     */
    public boolean parse(String className) {
        PersistenceClassElement pce = getPersistenceClass(className);
        if (pce == null || getJavaClass(className) == null)
            return false;
        PersistenceFieldElement[] f = pce.getFields();
        for (int i = 0; i < f.length; i++)
            if (!isPersistentAllowed(className, f[i].getName()))
                removeFieldElement(f[i]);
        return true;
    }

    // ---- cache and files ----

    /** Forgets a class, so that it is read from its files again. A mapping with changes not yet
     * written is kept: its file does not hold them (a new mapping file is recognised while the
     * conversion that made it still has to write it). */
    public void removeFromCache(String className) {
        if (className == null)
            return;
        MappingClassElement mce = (MappingClassElement) classes.get(className);
        // A modified mapping stays cached. Otherwise its file, read again, would lose the
        // unwritten changes.
        if (mce == null || !mce.isModified())
            classes.remove(className);
    }

    /**
     * Moves a mapping kept under an old class name to its current name; with no mapping, forgets
     * the old class (its changes are dropped).
     */
    public void updateKeyForClass(MappingClassElement mce, String oldClassName) {
        // The entry under the old name is always removed, even when no new mapping is given.
        MappingClassElement kept = oldClassName == null ? null : (MappingClassElement) classes.remove(oldClassName);
        // a class renamed with changes not yet written (also a field's, which leaves the mapping
        // unmarked): its renamed file, read for the new name, does not hold them
        if (mce != null && kept != null && kept != mce) {
            try {
                kept.setName(mce.getName());
                mce = kept;
            } catch (ModelException e) {
            }
        }
        if (mce != null) {
            classes.put(mce.getName(), mce);
            // The persistence element is renamed to match, so both elements carry the class name
            // that is the cache key.
            if (mce.getPersistenceElement() != null && !mce.getName().equals(mce.getPersistenceElement().getName())) {
                try {
                    mce.getPersistenceElement().setName(mce.getName());
                } catch (ModelException e) {
                }
            }
        }
    }

    /**
     * Tells (FileAlreadyLockedException) when another writer holds the mapping file of a class.
     * No lock is kept: the class's own rename, delete and save take the file's lock.
     */
    public void lockFile(String className) throws IOException {
        FileObject fo = findFile(className, MAPPING_EXTENSION);
        if (fo != null)
            fo.lock().releaseLock();
    }

    /** lockFile keeps no lock: nothing to release. */
    public void unlockFile(String className) {
    }

    /** Writes the mapping of a class (kept in memory) to its mapping file. */
    public void storeMappingClass(String className) throws IOException {
        MappingClassElement mce = getMappingClass(className);
        if (mce == null)
            throw new java.io.FileNotFoundException(className);
        storeMappingClass(mce);
    }

    /** Writes a mapping to the mapping file beside its class's source. */
    public void storeMappingClass(MappingClassElement mce) throws IOException {
        if (mce == null)
            return;
        String className = mce.getName();
        FileObject fo = findFile(className, MAPPING_EXTENSION);
        // A new mapping file is made in the folder of the Java source with the same base name, for
        // example C.java gives C.mapping. Without the source, FileNotFoundException is thrown.
        if (fo == null) {
            FileObject java = findFile(className, "java"); // NOI18N
            if (java == null)
                throw new java.io.FileNotFoundException(className);
            fo = java.getParent().createData(java.getName(), MAPPING_EXTENSION);
        }
        // kept first: a data object told of the file's change reads the class again from it
        classes.put(className, mce);
        FileLock lock = fo.lock();
        try {
            OutputStream os = fo.getOutputStream(lock);
            try {
                // Every written file carries the current version number. The mapping in memory is
                // changed as well.
                mce.setVersionNumber(MappingClassElement.CURRENT_VERSION_NO);
                write(mce, os);
            } finally {
                os.close();
            }
        } finally {
            lock.releaseLock();
        }
        // Cleared only after a successful write. On an exception the mapping stays marked, so
        // removeFromCache keeps it.
        mce.setModified(false);
    }

    // ---- validation ----

    /**
     * Checks a persistence-capable class and its mapping: the Java class and its persistent fields
     * exist, there is a key field, the schema, tables and columns named exist. Returns the
     * problems found (ModelValidationException).
     */
    public Collection validate(String className) {
        ArrayList errors = new ArrayList();
        MappingClassElement mce = getMappingClass(className);
        PersistenceClassElement pce = mce == null ? null : mce.getPersistenceElement();
        // Without a mapping or persistence element, this single error is the whole result.
        if (pce == null) {
            errors.add(new ModelValidationException(className, "Class " + className + " is not persistence-capable.")); // NOI18N
            return errors;
        }
        ClassElement ce = getJavaClass(className);
        if (ce == null) {
            errors.add(new ModelValidationException(pce, "Class " + className + " is not found.")); // NOI18N
            return errors;
        }
        PersistenceFieldElement[] f = pce.getFields();
        boolean hasKey = false;
        for (int i = 0; i < f.length; i++) {
            if (f[i].isKey())
                hasKey = true;
            if (getJavaField(className, f[i].getName()) == null)
                errors.add(new ModelValidationException(f[i], "Field " + f[i].getName() + " is not found in class " + className + ".")); // NOI18N
        }
        // A missing key field is only a warning, and only with application identity.
        if (pce.getObjectIdentityType() == PersistenceClassElement.APPLICATION_IDENTITY && !hasKey)
            errors.add(new ModelValidationException(ModelValidationException.WARNING, pce,
                "Class " + className + " has no key field.")); // NOI18N
        // Without tables, the schema, tables and columns are not checked.
        if (mce.getTables().isEmpty()) {
            errors.add(new ModelValidationException(ModelValidationException.WARNING, mce,
                "Class " + className + " is not mapped to a table.")); // NOI18N
            return errors;
        }
        SchemaElement schema = SchemaElement.forName(mce.getDatabaseRoot());
        if (schema == null) {
            errors.add(new ModelValidationException(mce, "Schema " + mce.getDatabaseRoot() + " is not found.")); // NOI18N
            return errors;
        }
        for (int i = 0; i < mce.getTables().size(); i++) {
            String t = ((MappingTableElement) mce.getTables().get(i)).getName();
            if (TableElement.forName(t) == null)
                errors.add(new ModelValidationException(mce, "Table " + t + " is not found.")); // NOI18N
        }
        for (int i = 0; i < mce.getFields().size(); i++) {
            MappingFieldElement mfe = (MappingFieldElement) mce.getFields().get(i);
            if (pce.getField(mfe.getName()) == null)
                errors.add(new ModelValidationException(mfe, "Mapped field " + mfe.getName() + " is not persistent.")); // NOI18N
            for (int j = 0; j < mfe.getColumns().size(); j++) {
                String c = (String) mfe.getColumns().get(j);
                int semi = c.indexOf(';');
                // An entry may be a pair "a;b". Both names are checked, so one entry can give two
                // errors.
                String[] cols = semi < 0 ? new String[] { c } : new String[] { c.substring(0, semi), c.substring(semi + 1) };
                for (int k = 0; k < cols.length; k++)
                    if (findColumn(cols[k]) == null)
                        errors.add(new ModelValidationException(mfe, "Column " + cols[k] + " of field " + mfe.getName() + " is not found.")); // NOI18N
            }
        }
        return errors;
    }

    /** Returns the column of an absolute name, or null. */
    public static ColumnElement findColumn(String absoluteName) {
        TableElement t = TableElement.forName(NameUtil.getTableName(absoluteName));
        // Null when the table derived from the name is not found.
        return t == null ? null : t.getColumn(com.sun.forte4j.modules.dbmodel.DBIdentifier.create(absoluteName));
    }

    // ---- mapping files ----

    /** Reads a mapping file. */
    public static MappingClassElement read(InputStream in, String className) throws Exception {
        // Parse errors are thrown to the caller; getMappingClass turns them into null.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        Element root = doc.getDocumentElement();
        PersistenceClassElement pce = new PersistenceClassElement(className);
        MappingClassElement mce = new MappingClassElement(className, pce);
        String v = root.getAttribute("version"); // NOI18N
        // A missing version attribute means version 1. A value that isn't a number throws
        // NumberFormatException.
        mce.setVersionNumber(v.length() == 0 ? 1 : Integer.parseInt(v));
        if (root.getAttribute("database-root").length() > 0) // NOI18N
            mce.setDatabaseRoot(root.getAttribute("database-root")); // NOI18N
        // child searches all descendants, not only direct children, and takes the first match.
        Element pe = child(root, "persistence"); // NOI18N
        if (pe != null) {
            pce.setObjectIdentityType(intAttr(pe, "identity", PersistenceClassElement.APPLICATION_IDENTITY)); // NOI18N
            if (pe.getAttribute("key-class").length() > 0) // NOI18N
                pce.setKeyClass(pe.getAttribute("key-class")); // NOI18N
            NodeList nl = pe.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                if (!(nl.item(i) instanceof Element))
                    continue;
                Element e = (Element) nl.item(i);
                String tag = e.getTagName();
                PersistenceFieldElement f = null;
                if ("field".equals(tag)) // NOI18N
                    f = new PersistenceFieldElement(e.getAttribute("name"), pce); // NOI18N
                else if ("relationship".equals(tag)) { // NOI18N
                    RelationshipElement r = new RelationshipElement(e.getAttribute("name"), pce); // NOI18N
                    // Defaults for missing attributes: upper bound Integer.MAX_VALUE, lower bound
                    // 0, both actions 0, no prefetch.
                    r.setUpperBound(intAttr(e, "upper", Integer.MAX_VALUE)); // NOI18N
                    r.setLowerBound(intAttr(e, "lower", 0)); // NOI18N
                    r.setUpdateAction(intAttr(e, "update-action", 0)); // NOI18N
                    r.setDeleteAction(intAttr(e, "delete-action", 0)); // NOI18N
                    r.setPrefetch("true".equals(e.getAttribute("prefetch"))); // NOI18N
                    if (e.getAttribute("collection-class").length() > 0) // NOI18N
                        r.setCollectionClass(e.getAttribute("collection-class")); // NOI18N
                    if (e.getAttribute("element-class").length() > 0) // NOI18N
                        r.setElementClass(e.getAttribute("element-class")); // NOI18N
                    if (e.getAttribute("inverse").length() > 0) // NOI18N
                        r.setInverseRelationshipName(e.getAttribute("inverse")); // NOI18N
                    f = r;
                } else if ("concurrency-group".equals(tag)) { // NOI18N
                    ConcurrencyGroupElement g = new ConcurrencyGroupElement(e.getAttribute("name"), pce); // NOI18N
                    pce.addConcurrencyGroup(g);
                    NodeList ml = e.getElementsByTagName("member"); // NOI18N
                    for (int j = 0; j < ml.getLength(); j++) {
                        // Members are found among the fields added so far. A member naming a field
                        // not yet read, or no field at all, is dropped. write puts groups after
                        // all fields, so its own files read back whole.
                        PersistenceFieldElement m = pce.getField(((Element) ml.item(j)).getAttribute("name")); // NOI18N
                        if (m != null)
                            g.addField(m);
                    }
                }
                // A concurrency group leaves f null, so it is not also added as a field.
                if (f != null) {
                    f.setPersistenceType(intAttr(e, "persistence", PersistenceFieldElement.PERSISTENT)); // NOI18N
                    f.setKey("true".equals(e.getAttribute("key"))); // NOI18N
                    pce.addField(f);
                }
            }
        }
        // Only direct children of the root are read here. Tables are added in file order, and the
        // first one is taken as the primary table.
        NodeList nl = root.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            if (!(nl.item(i) instanceof Element))
                continue;
            Element e = (Element) nl.item(i);
            String tag = e.getTagName();
            if ("table".equals(tag)) { // NOI18N
                MappingTableElement t = mce.addTable(e.getAttribute("name")); // NOI18N
                // Finds nested reference elements at any depth below the table.
                NodeList rl = e.getElementsByTagName("reference"); // NOI18N
                for (int j = 0; j < rl.getLength(); j++)
                    t.getReferenceKey().add(((Element) rl.item(j)).getAttribute("pair")); // NOI18N
            } else if ("field-mapping".equals(tag) || "relationship-mapping".equals(tag)) { // NOI18N
                boolean rel = "relationship-mapping".equals(tag); // NOI18N
                MappingFieldElement f = rel
                    ? new MappingRelationshipElement(e.getAttribute("name"), mce) // NOI18N
                    : new MappingFieldElement(e.getAttribute("name"), mce); // NOI18N
                f.setFetchGroup(intAttr(e, "fetch-group", MappingFieldElement.GROUP_DEFAULT)); // NOI18N
                f.setReadOnly("true".equals(e.getAttribute("read-only"))); // NOI18N
                NodeList cl = e.getElementsByTagName("column"); // NOI18N
                for (int j = 0; j < cl.getLength(); j++)
                    f.addColumn(((Element) cl.item(j)).getAttribute("name")); // NOI18N
                if (rel) {
                    cl = e.getElementsByTagName("associated-column"); // NOI18N
                    for (int j = 0; j < cl.getLength(); j++)
                        ((MappingRelationshipElement) f).addAssociatedColumn(((Element) cl.item(j)).getAttribute("name")); // NOI18N
                }
                mce.addField(f);
            }
        }
        // A mapping just read counts as unmodified, whatever the setters above did.
        mce.setModified(false);
        return mce;
    }

    /** Writes a mapping file. */
    public static void write(MappingClassElement mce, OutputStream os) throws IOException {
        // UTF-8 to agree with the encoding declared on the next line.
        PrintWriter w = new PrintWriter(new OutputStreamWriter(os, "UTF-8")); // NOI18N
        w.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); // NOI18N
        // Names are escaped. Numbers and booleans are written as they are, so intAttr and
        // "true".equals read them back.
        w.println("<mapping version=\"" + mce.getVersionNumber() + "\" class=\"" + esc(mce.getName()) + "\"" // NOI18N
            + (mce.getDatabaseRoot() != null ? " database-root=\"" + esc(mce.getDatabaseRoot()) + "\"" : "") + ">"); // NOI18N
        PersistenceClassElement pce = mce.getPersistenceElement();
        if (pce != null) {
            w.println("  <persistence identity=\"" + pce.getObjectIdentityType() + "\"" // NOI18N
                + (pce.getKeyClass() != null ? " key-class=\"" + esc(pce.getKeyClass()) + "\"" : "") + ">"); // NOI18N
            PersistenceFieldElement[] f = pce.getFields();
            for (int i = 0; i < f.length; i++) {
                StringBuffer sb = new StringBuffer();
                boolean rel = f[i] instanceof RelationshipElement;
                sb.append(rel ? "    <relationship" : "    <field"); // NOI18N
                sb.append(" name=\"").append(esc(f[i].getName())).append("\""); // NOI18N
                sb.append(" persistence=\"").append(f[i].getPersistenceType()).append("\""); // NOI18N
                sb.append(" key=\"").append(f[i].isKey()).append("\""); // NOI18N
                if (rel) {
                    RelationshipElement r = (RelationshipElement) f[i];
                    sb.append(" lower=\"").append(r.getLowerBound()).append("\""); // NOI18N
                    sb.append(" upper=\"").append(r.getUpperBound()).append("\""); // NOI18N
                    sb.append(" update-action=\"").append(r.getUpdateAction()).append("\""); // NOI18N
                    sb.append(" delete-action=\"").append(r.getDeleteAction()).append("\""); // NOI18N
                    sb.append(" prefetch=\"").append(r.isPrefetch()).append("\""); // NOI18N
                    if (r.getCollectionClass() != null)
                        sb.append(" collection-class=\"").append(esc(r.getCollectionClass())).append("\""); // NOI18N
                    if (r.getElementClass() != null)
                        sb.append(" element-class=\"").append(esc(r.getElementClass())).append("\""); // NOI18N
                    if (r.getInverseRelationshipName() != null)
                        sb.append(" inverse=\"").append(esc(r.getInverseRelationshipName())).append("\""); // NOI18N
                }
                sb.append("/>"); // NOI18N
                w.println(sb.toString());
            }
            ConcurrencyGroupElement[] g = pce.getConcurrencyGroups();
            for (int i = 0; i < g.length; i++) {
                w.println("    <concurrency-group name=\"" + esc(g[i].getName()) + "\">"); // NOI18N
                PersistenceFieldElement[] m = g[i].getFields();
                for (int j = 0; j < m.length; j++)
                    w.println("      <member name=\"" + esc(m[j].getName()) + "\"/>"); // NOI18N
                w.println("    </concurrency-group>"); // NOI18N
            }
            w.println("  </persistence>"); // NOI18N
        }
        for (int i = 0; i < mce.getTables().size(); i++) {
            MappingTableElement t = (MappingTableElement) mce.getTables().get(i);
            w.println("  <table name=\"" + esc(t.getName()) + "\">"); // NOI18N
            for (int j = 0; j < t.getReferenceKey().size(); j++)
                w.println("    <reference pair=\"" + esc((String) t.getReferenceKey().get(j)) + "\"/>"); // NOI18N
            w.println("  </table>"); // NOI18N
        }
        for (int i = 0; i < mce.getFields().size(); i++) {
            MappingFieldElement f = (MappingFieldElement) mce.getFields().get(i);
            boolean rel = f instanceof MappingRelationshipElement;
            String tag = rel ? "relationship-mapping" : "field-mapping"; // NOI18N
            w.println("  <" + tag + " name=\"" + esc(f.getName()) + "\" fetch-group=\"" + f.getFetchGroup() // NOI18N
                + "\" read-only=\"" + f.isReadOnly() + "\">"); // NOI18N
            for (int j = 0; j < f.getColumns().size(); j++)
                w.println("    <column name=\"" + esc((String) f.getColumns().get(j)) + "\"/>"); // NOI18N
            if (rel) {
                ArrayList a = ((MappingRelationshipElement) f).getAssociatedColumns();
                for (int j = 0; j < a.size(); j++)
                    w.println("    <associated-column name=\"" + esc((String) a.get(j)) + "\"/>"); // NOI18N
            }
            w.println("  </" + tag + ">"); // NOI18N
        }
        w.println("</mapping>"); // NOI18N
        w.flush();
        // PrintWriter does not throw IOExceptions; checkError reports them after the flush. The
        // stream is left open for the caller to close.
        if (w.checkError())
            throw new IOException("Error writing mapping of " + mce.getName()); // NOI18N
    }

    private static Element child(Element e, String tag) {
        NodeList nl = e.getElementsByTagName(tag);
        return nl.getLength() == 0 ? null : (Element) nl.item(0);
    }

    private static int intAttr(Element e, String name, int def) {
        String s = e.getAttribute(name);
        // A missing or empty attribute gives the default. Anything else must be an int, or
        // NumberFormatException is thrown.
        return s.length() == 0 ? def : Integer.parseInt(s);
    }

    /**
     * Escapes the characters that would break a double-quoted attribute value, for example "a<b"
     * gives "a&lt;b". Apostrophes need no escape inside double quotes.
     */
    private static String esc(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break; // NOI18N
                case '>': sb.append("&gt;"); break; // NOI18N
                case '&': sb.append("&amp;"); break; // NOI18N
                case '"': sb.append("&quot;"); break; // NOI18N
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
