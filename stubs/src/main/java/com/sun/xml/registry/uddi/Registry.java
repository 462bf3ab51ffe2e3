/* Stand-in for the UDDI registry provider behind JAXR: one in-memory registry (kept for the life
 * of the VM, per query manager URL). Registry objects (organizations, services, bindings,
 * concepts, classifications, ...) are plain property holders made for the javax.xml.registry
 * infomodel interfaces; the life cycle manager makes and saves them, the query manager finds the
 * saved ones by name pattern ('%' and '_' wildcards), classification, identifier and key. */
package com.sun.xml.registry.uddi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.RegistryService;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalIdentifier;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

class Registry {

    private static final Hashtable registries = new Hashtable();
    private static int keys;

    /** key id -> saved registry object */
    private final Hashtable objects = new Hashtable();
    /** saved objects in the order saved */
    private final List saved = new ArrayList();

    static synchronized Registry forURL(String url) {
        Registry r = (Registry) registries.get(url);
        if (r == null) {
            r = new Registry();
            r.predefine();
            registries.put(url, r);
        }
        return r;
    }

    // ---- registry objects ----

    /** A new object of the infomodel interface type (e.g. "Organization"), owned by lcm. */
    static Object newObject(String type, Object lcm) throws JAXRException {
        Class c;
        try {
            c = Class.forName("javax.xml.registry.infomodel." + type);  // NOI18N
        } catch (ClassNotFoundException e) {
            throw new InvalidRequestException("Unknown object type " + type);  // NOI18N
        }
        Bean b = new Bean(type, lcm);
        Object o = Proxy.newProxyInstance(Registry.class.getClassLoader(), new Class[] {c}, b);
        b.self = o;
        return o;
    }

    static Bean bean(Object o) {
        if (o != null && Proxy.isProxyClass(o.getClass()) && Proxy.getInvocationHandler(o) instanceof Bean)
            return (Bean) Proxy.getInvocationHandler(o);
        return null;
    }

    static InternationalString string(String s, Object lcm) throws JAXRException {
        InternationalString is = (InternationalString) newObject("InternationalString", lcm);  // NOI18N
        bean(is).props.put("Value", s == null ? "" : s);  // NOI18N
        return is;
    }

    /** The holder of one registry object's properties and lists. */
    static class Bean implements InvocationHandler {
        final String type;
        final Object lcm;
        final Hashtable props = new Hashtable();
        final Hashtable lists = new Hashtable();
        Object self;

        Bean(String type, Object lcm) {
            this.type = type;
            this.lcm = lcm;
        }

        List list(String name) {
            List l = (List) lists.get(name);
            if (l == null) {
                l = new ArrayList();
                lists.put(name, l);
            }
            return l;
        }

        Object get(String name) {
            return props.get(name);
        }

        String text(String name) {
            Object o = props.get(name);
            if (o instanceof InternationalString)
                return (String) bean(o).props.get("Value");  // NOI18N
            return o == null ? null : o.toString();
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            String n = m.getName();
            int argc = args == null ? 0 : args.length;
            if (n.equals("equals") && argc == 1)  // NOI18N
                return proxy == args[0] ? Boolean.TRUE : Boolean.FALSE;
            if (n.equals("hashCode") && argc == 0)  // NOI18N
                return new Integer(System.identityHashCode(proxy));
            if (n.equals("toString") && argc == 0)  // NOI18N
                return type + "[" + (props.get("Key") == null ? "" : bean(props.get("Key")).props.get("Id")) + "] " + text("Name");  // NOI18N
            if (n.equals("getLifeCycleManager"))  // NOI18N
                return lcm;
            if (type.equals("InternationalString") || type.equals("LocalizedString")) {  // NOI18N
                if (n.equals("getValue"))  // NOI18N
                    return props.get("Value") == null ? "" : props.get("Value");  // NOI18N
                if (n.equals("setValue")) {  // NOI18N
                    props.put("Value", args[argc - 1] == null ? "" : args[argc - 1]);  // NOI18N
                    return null;
                }
            }
            if (n.startsWith("get") && argc == 0)
                return get(n.substring(3), m.getReturnType());
            if (n.startsWith("is") && argc == 0)
                return Boolean.valueOf(Boolean.TRUE.equals(props.get(n.substring(2))));
            if (n.startsWith("set") && argc == 1) {
                props.put(n.substring(3), args[0] == null ? (Object) "" : args[0]);
                if (args[0] == null)
                    props.remove(n.substring(3));
                return null;
            }
            if (n.startsWith("add") && argc == 1) {
                add(n.substring(3), args[0]);
                return null;
            }
            if (n.startsWith("remove") && argc == 1) {
                Object a = args[0];
                String name = n.substring(6);
                if (a instanceof Collection)
                    list(name).removeAll((Collection) a);
                else
                    list(name + "s").remove(a);  // NOI18N
                return null;
            }
            if (n.equals("getValue") && argc == 1)  // NOI18N
                return get("Value", String.class);  // NOI18N
            return defaultValue(m.getReturnType());
        }

        private void add(String name, Object a) throws JAXRException {
            if (a instanceof Collection) {
                for (Iterator it = ((Collection) a).iterator(); it.hasNext();)
                    add(name.endsWith("s") ? name.substring(0, name.length() - 1) : name, it.next());  // NOI18N
                return;
            }
            list(name + "s").add(a);  // NOI18N
            Bean b = bean(a);
            if (b == null)
                return;
            // the other side of the link
            if (name.equals("Service"))  // NOI18N
                b.props.put("ProvidingOrganization", self);  // NOI18N
            else if (name.equals("ServiceBinding"))  // NOI18N
                b.props.put("Service", self);  // NOI18N
            else if (name.equals("SpecificationLink"))  // NOI18N
                b.props.put("ServiceBinding", self);  // NOI18N
            else if (name.equals("Classification") || name.equals("ExternalIdentifier"))  // NOI18N
                b.props.put(name.equals("Classification") ? "ClassifiedObject" : "RegistryObject", self);  // NOI18N
            else if (name.equals("ChildConcept")) {  // NOI18N
                b.props.put("Parent", self);  // NOI18N
                if (type.equals("ClassificationScheme"))  // NOI18N
                    b.props.put("ClassificationScheme", self);  // NOI18N
            }
        }

        private Object get(String name, Class rt) throws JAXRException {
            // Both names give only the direct children in this stub, while JAXR's
            // getDescendantConcepts also returns the children's children at every depth.
            if (name.equals("ChildrenConcepts") || name.equals("DescendantConcepts"))  // NOI18N
                return new ArrayList(list("ChildConcepts"));  // NOI18N
            if (name.equals("ChildConceptCount"))  // NOI18N
                return new Integer(list("ChildConcepts").size());  // NOI18N
            Object v = props.get(name);
            if (v == null) {
                if (name.equals("ClassificationScheme")) {  // NOI18N
                    Object c = props.get("Concept");  // NOI18N
                    if (c == null)
                        c = props.get("Parent");  // NOI18N
                    if (c instanceof Concept)
                        return ((Concept) c).getClassificationScheme();
                    return c instanceof ClassificationScheme ? c : null;
                }
                if ((name.equals("Value") || name.equals("Name")) && props.get("Concept") != null) {  // NOI18N
                    Concept c = (Concept) props.get("Concept");  // NOI18N
                    return name.equals("Value") ? (Object) c.getValue() : c.getName();  // NOI18N
                }
                if (name.equals("Id") && type.equals("Key"))  // NOI18N
                    return null;
                if (name.equals("Path") && props.get("Value") != null) {  // NOI18N
                    Object p = props.get("Parent");  // NOI18N
                    String parent = p instanceof Concept ? ((Concept) p).getPath()
                        : p instanceof RegistryObject && ((RegistryObject) p).getKey() != null ? "/" + ((RegistryObject) p).getKey().getId() : "";  // NOI18N
                    return parent + "/" + props.get("Value");  // NOI18N
                }
                if (rt == InternationalString.class)
                    return string("", lcm);  // NOI18N
            }
            if (v == null && Collection.class.isAssignableFrom(rt))
                return new ArrayList(list(name));
            if (v == null)
                return defaultValue(rt);
            return v;
        }
    }

    static Object defaultValue(Class rt) {
        if (rt == Boolean.TYPE)
            return Boolean.FALSE;
        if (rt == Integer.TYPE)
            return new Integer(0);
        if (rt == Long.TYPE)
            return new Long(0);
        if (rt == Collection.class)
            return new ArrayList();
        return null;
    }

    // ---- managers ----

    Object newManager(Class intf, RegistryService service, String publishURL) {
        Manager m = new Manager(service, publishURL);
        Object o = Proxy.newProxyInstance(Registry.class.getClassLoader(), new Class[] {intf}, m);
        m.self = o;
        return o;
    }

    /** A life cycle manager and a query manager of this registry. */
    class Manager implements InvocationHandler {
        final RegistryService service;
        final String publishURL;
        Object self;

        Manager(RegistryService service, String publishURL) {
            this.service = service;
            this.publishURL = publishURL;
        }

        public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
            String n = m.getName();
            int argc = a == null ? 0 : a.length;
            try {
                if (n.equals("equals") && argc == 1)  // NOI18N
                    return proxy == a[0] ? Boolean.TRUE : Boolean.FALSE;
                if (n.equals("hashCode"))  // NOI18N
                    return new Integer(System.identityHashCode(proxy));
                if (n.equals("toString"))  // NOI18N
                    return "registry manager";  // NOI18N
                if (n.equals("getRegistryService"))  // NOI18N
                    return service;
                if (n.equals("createObject"))  // NOI18N
                    return newObject((String) a[0], self);
                if (n.equals("createInternationalString") || n.equals("createLocalizedString"))  // NOI18N
                    return string((String) a[argc - 1], self);
                if (n.equals("createKey")) {  // NOI18N
                    Object k = newObject(LifeCycleManager.KEY, self);
                    bean(k).props.put("Id", a[0]);  // NOI18N
                    return k;
                }
                if (n.startsWith("create"))  // NOI18N
                    return create(n.substring(6), m.getParameterTypes(), a);
                if (n.startsWith("save"))  // NOI18N
                    return save((Collection) a[0]);
                if (n.startsWith("delete"))  // NOI18N
                    return delete((Collection) a[0]);
                if (n.equals("getRegistryObject"))  // NOI18N
                    return find((String) a[0]);
                // With no argument this gives every saved object of this registry, whoever saved
                // it, while JAXR's getRegistryObjects() gives only the objects the caller owns.
                if (n.equals("getRegistryObjects"))  // NOI18N
                    return new BulkResponseImpl(select(argc == 0 ? null : (String) a[0], null, null, null, null), null);
                // Only the qualifiers, names, classifications, specifications and identifiers are
                // used: the external link argument is ignored, and sort qualifiers have no effect,
                // so results come in save order rather than sorted as JAXR allows.
                if (n.equals("findOrganizations"))  // NOI18N
                    return new BulkResponseImpl(offering(select("Organization", (Collection) a[0], (Collection) a[1], (Collection) a[2], (Collection) a[4]), (Collection) a[3]), null);  // NOI18N
                // The specifications argument of findServices is ignored here, unlike JAXR, where
                // it narrows the result; findServiceBindings below likewise uses only the service
                // key and ignores its qualifiers, classifications and specifications.
                if (n.equals("findServices"))  // NOI18N
                    return new BulkResponseImpl(services((Key) a[0], (Collection) a[1], (Collection) a[2], (Collection) a[3]), null);
                if (n.equals("findServiceBindings"))  // NOI18N
                    return new BulkResponseImpl(bindings((Key) a[0]), null);
                if (n.equals("findConcepts"))  // NOI18N
                    return new BulkResponseImpl(select("Concept", (Collection) a[0], (Collection) a[1], (Collection) a[2], (Collection) a[3]), null);  // NOI18N
                if (n.equals("findClassificationSchemes"))  // NOI18N
                    return new BulkResponseImpl(select("ClassificationScheme", (Collection) a[0], (Collection) a[1], (Collection) a[2], null), null);  // NOI18N
                if (n.equals("findClassificationSchemeByName") || n.equals("findConceptByPath")) {  // NOI18N
                    List l = new ArrayList();
                    l.add(a[1]);
                    Collection r = n.equals("findConceptByPath") ? byPath((String) a[0]) : select("ClassificationScheme", (Collection) a[0], l, null, null);  // NOI18N
                    if (r.size() > 1)
                        throw new InvalidRequestException("More than one match for " + a[1]);  // NOI18N
                    return r.isEmpty() ? null : r.iterator().next();
                }
                // Any other finder, such as findAssociations or findCallerAssociations, always
                // returns an empty response in this stub, while JAXR's business query manager
                // searches the registry for them.
                if (n.startsWith("find"))  // NOI18N
                    return new BulkResponseImpl(new ArrayList(), null);
                throw new UnsupportedCapabilityException(n);
            } catch (ClassCastException e) {
                throw new InvalidRequestException("Wrong argument to " + n + ": " + e.getMessage());  // NOI18N
            }
        }

        private Object create(String type, Class[] pt, Object[] a) throws JAXRException {
            if (a == null)
                a = new Object[0];
            if (type.equals("Classification") && a.length == 1) {  // NOI18N
                Object c = newObject(type, self);
                bean(c).props.put("Concept", a[0]);  // NOI18N
                return c;
            }
            // createClassificationScheme(Concept) hands back the same Concept proxy rather than a
            // new ClassificationScheme made from it, so the result does not implement
            // ClassificationScheme, unlike JAXR.
            if (type.equals("ClassificationScheme") && a.length == 1)  // NOI18N
                return a[0];
            Object o = newObject(type, self);
            Bean b = bean(o);
            String[] names;
            if (type.equals("Concept"))  // NOI18N
                names = new String[] {"Parent", "Name", "Value"};  // NOI18N
            else if (type.equals("Classification"))  // NOI18N
                names = new String[] {"ClassificationScheme", "Name", "Value"};  // NOI18N
            else if (type.equals("ExternalIdentifier"))  // NOI18N
                names = new String[] {"IdentificationScheme", "Name", "Value"};  // NOI18N
            else if (type.equals("ExternalLink"))  // NOI18N
                names = new String[] {"ExternalURI", "Description"};  // NOI18N
            else if (type.equals("ClassificationScheme") || type.equals("RegistryPackage") || type.equals("Association"))  // NOI18N
                names = new String[] {"Name", "Description"};  // NOI18N
            else if (type.equals("TelephoneNumber") || type.equals("EmailAddress") || type.equals("Slot"))  // NOI18N
                names = new String[] {"Address", "Type"};  // NOI18N
            else
                names = new String[] {"Name", "Description"};  // NOI18N
            for (int i = 0; i < a.length && i < names.length; i++) {
                Object v = a[i];
                if (v instanceof String && (names[i].equals("Name") || names[i].equals("Description")))  // NOI18N
                    v = string((String) v, self);
                if (v != null)
                    b.props.put(names[i], v);
            }
            if (type.equals("Concept") && a[0] != null && bean(a[0]) != null)  // NOI18N
                bean(a[0]).add("ChildConcept", o);  // NOI18N
            return o;
        }

        /**
         * Objects are kept by reference, not sent anywhere, so changes made to them after saving
         * show up in later queries without another save; a real registry holds only what was last
         * saved.
         */
        private BulkResponse save(Collection objs) throws JAXRException {
            if (publishURL == null || publishURL.length() == 0)
                throw new InvalidRequestException("No javax.xml.registry.lifeCycleManagerURL to publish to");  // NOI18N
            List ks = new ArrayList();
            for (Iterator it = objs.iterator(); it.hasNext();) {
                RegistryObject ro = (RegistryObject) it.next();
                store(ro);
                ks.add(ro.getKey());
            }
            return new BulkResponseImpl(ks, null);
        }

        private void store(RegistryObject ro) throws JAXRException {
            if (ro == null)
                return;
            Key k = ro.getKey();
            if (k == null || k.getId() == null) {
                synchronized (Registry.class) {
                    k = (Key) newObject(LifeCycleManager.KEY, self);
                    bean(k).props.put("Id", "uuid:" + java.util.UUID.randomUUID().toString().toUpperCase());  // NOI18N
                }
                ro.setKey(k);
            }
            synchronized (Registry.this) {
                if (!objects.containsKey(k.getId()))
                    saved.add(ro);
                else
                    saved.set(saved.indexOf(objects.get(k.getId())), ro);
                objects.put(k.getId(), ro);
            }
            // the parts saved with their owner
            if (ro instanceof Organization)
                for (Iterator it = ((Organization) ro).getServices().iterator(); it.hasNext();)
                    store((RegistryObject) it.next());
            if (ro instanceof Service)
                for (Iterator it = ((Service) ro).getServiceBindings().iterator(); it.hasNext();)
                    store((RegistryObject) it.next());
            if (ro instanceof ClassificationScheme)
                for (Iterator it = ((ClassificationScheme) ro).getChildrenConcepts().iterator(); it.hasNext();)
                    store((RegistryObject) it.next());
        }

        private BulkResponse delete(Collection ks) throws JAXRException {
            List done = new ArrayList();
            List errors = new ArrayList();
            for (Iterator it = ks.iterator(); it.hasNext();) {
                Key k = (Key) it.next();
                synchronized (Registry.this) {
                    Object o = objects.remove(k.getId());
                    if (o == null) {
                        errors.add(new InvalidRequestException("No object with key " + k.getId()));  // NOI18N
                        continue;
                    }
                    saved.remove(o);
                }
                done.add(k);
            }
            return new BulkResponseImpl(done, errors);
        }

        private Object find(String id) {
            return objects.get(id);
        }
    }

    // ---- queries ----

    /** The saved objects of type whose names match one of the patterns and that have the classifications and identifiers. */
    synchronized Collection select(String type, Collection qualifiers, Collection names, Collection classifications, Collection ids) throws JAXRException {
        boolean caseSensitive = qualifiers != null && qualifiers.contains(FindQualifier.CASE_SENSITIVE_MATCH);
        boolean exact = qualifiers != null && qualifiers.contains(FindQualifier.EXACT_NAME_MATCH);
        List ret = new ArrayList();
        for (Iterator it = saved.iterator(); it.hasNext();) {
            RegistryObject ro = (RegistryObject) it.next();
            Bean b = bean(ro);
            if (type != null && (b == null || !b.type.equals(type)))
                continue;
            if (!nameMatches(b.text("Name"), names, caseSensitive, exact))  // NOI18N
                continue;
            if (!hasAll(ro.getClassifications(), classifications) || !hasAll(ro.getExternalIdentifiers(), ids))
                continue;
            ret.add(ro);
        }
        return ret;
    }

    /** Those of the organizations whose service bindings link to each of the specifications (tModels). */
    static Collection offering(Collection orgs, Collection specs) throws JAXRException {
        List ret = new ArrayList();
        for (Iterator it = orgs.iterator(); it.hasNext();) {
            Organization o = (Organization) it.next();
            List have = new ArrayList();
            for (Iterator s = o.getServices().iterator(); s.hasNext();)
                for (Iterator b = ((Service) s.next()).getServiceBindings().iterator(); b.hasNext();)
                    for (Iterator l = ((ServiceBinding) b.next()).getSpecificationLinks().iterator(); l.hasNext();)
                        have.add(((SpecificationLink) l.next()).getSpecificationObject());
            if (hasAll(have, specs))
                ret.add(o);
        }
        return ret;
    }

    synchronized Collection services(Key org, Collection qualifiers, Collection names, Collection classifications) throws JAXRException {
        List ret = new ArrayList();
        for (Iterator it = select("Service", qualifiers, names, classifications, null).iterator(); it.hasNext();) {  // NOI18N
            Service s = (Service) it.next();
            Organization o = s.getProvidingOrganization();
            if (org == null || (o != null && o.getKey() != null && org.getId().equals(o.getKey().getId())))
                ret.add(s);
        }
        return ret;
    }

    synchronized Collection bindings(Key service) throws JAXRException {
        RegistryObject s = (RegistryObject) objects.get(service.getId());
        return s instanceof Service ? ((Service) s).getServiceBindings() : new ArrayList();
    }

    synchronized Collection byPath(String path) throws JAXRException {
        List ret = new ArrayList();
        for (Iterator it = saved.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof Concept && path.equals(((Concept) o).getPath()))
                ret.add(o);
        }
        return ret;
    }

    static boolean nameMatches(String name, Collection patterns, boolean caseSensitive, boolean exact) {
        if (patterns == null || patterns.isEmpty())
            return true;
        for (Iterator it = patterns.iterator(); it.hasNext();) {
            Object p = it.next();
            String pat = p instanceof InternationalString ? value((InternationalString) p) : (String) p;
            if (pat == null)
                return true;
            if (name == null)
                continue;
            String nm = caseSensitive ? name : name.toLowerCase();
            pat = caseSensitive ? pat : pat.toLowerCase();
            if (exact ? nm.equals(pat) : like(nm, pat, 0, 0, !(pat.indexOf('%') >= 0 || pat.indexOf('_') >= 0)))
                return true;
        }
        return false;
    }

    private static String value(InternationalString s) {
        try {
            return s.getValue();
        } catch (JAXRException e) {
            return null;
        }
    }

    /** SQL LIKE: '%' any run, '_' one character; a pattern without wildcards matches names that start with it. */
    private static boolean like(String s, String p, int i, int j, boolean prefix) {
        if (prefix)
            return s.startsWith(p);
        if (j == p.length())
            return i == s.length();
        char c = p.charAt(j);
        if (c == '%') {
            for (int k = i; k <= s.length(); k++)
                if (like(s, p, k, j + 1, false))
                    return true;
            return false;
        }
        return i < s.length() && (c == '_' || c == s.charAt(i)) && like(s, p, i + 1, j + 1, false);
    }

    /** True when have holds, for each wanted classification or identifier, one with the same scheme and value (for a tModel, the same tModel). */
    private static boolean hasAll(Collection have, Collection wanted) throws JAXRException {
        if (wanted == null)
            return true;
        for (Iterator w = wanted.iterator(); w.hasNext();) {
            Object want = w.next();
            boolean found = false;
            for (Iterator h = have.iterator(); h.hasNext() && !found;)
                found = same(h.next(), want);
            if (!found)
                return false;
        }
        return true;
    }

    private static boolean same(Object a, Object b) throws JAXRException {
        RegistryObject sa, sb;
        String va, vb;
        if (a instanceof Classification && b instanceof Classification) {
            sa = ((Classification) a).getClassificationScheme();
            sb = ((Classification) b).getClassificationScheme();
            va = ((Classification) a).getValue();
            vb = ((Classification) b).getValue();
        } else if (a instanceof ExternalIdentifier && b instanceof ExternalIdentifier) {
            sa = ((ExternalIdentifier) a).getIdentificationScheme();
            sb = ((ExternalIdentifier) b).getIdentificationScheme();
            va = ((ExternalIdentifier) a).getValue();
            vb = ((ExternalIdentifier) b).getValue();
        } else if (a instanceof Concept && b instanceof Concept) {
            return sameScheme((Concept) a, (Concept) b);
        } else {
            return false;
        }
        return va != null && va.equals(vb) && sameScheme(sa, sb);
    }

    private static boolean sameScheme(RegistryObject a, RegistryObject b) throws JAXRException {
        if (a == b)
            return true;
        if (a == null || b == null)
            return false;
        if (a.getKey() != null && b.getKey() != null && a.getKey().getId() != null)
            return a.getKey().getId().equalsIgnoreCase(b.getKey().getId());
        String na = bean(a) == null ? null : bean(a).text("Name");  // NOI18N
        String nb = bean(b) == null ? null : bean(b).text("Name");  // NOI18N
        return na != null && na.equals(nb);
    }

    // ---- the classification schemes every registry has ----

    private void predefine() {
        try {
            // Each registry starts with only these three schemes and a handful of concepts each,
            // whereas a real UDDI registry offers the full taxonomies.
            Object lcm = newManager(javax.xml.registry.BusinessLifeCycleManager.class, null, "predefined");  // NOI18N
            scheme(lcm, "uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4", "uddi-org:types",  // NOI18N
                new String[] {"wsdlSpec", "WSDL service description", "specification", "Specification"});  // NOI18N
            scheme(lcm, "uuid:C0B9FE13-179F-413D-8A5B-5004DB8E5BB2", "ntis-gov:naics:1997",  // NOI18N
                new String[] {"51", "Information", "5112", "Software Publishers", "54", "Professional, Scientific, and Technical Services"});  // NOI18N
            scheme(lcm, "uuid:4E49A8D6-D5A2-4FC2-93A0-0411D8D19E88", "iso-ch:3166:1999",  // NOI18N
                new String[] {"US", "United States", "DE", "Germany", "FR", "France", "JP", "Japan"});  // NOI18N
        } catch (JAXRException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    private void scheme(Object lcm, String id, String name, String[] valueNames) throws JAXRException {
        ClassificationScheme s = (ClassificationScheme) newObject(LifeCycleManager.CLASSIFICATION_SCHEME, lcm);
        bean(s).props.put("Name", string(name, lcm));  // NOI18N
        Key k = (Key) newObject(LifeCycleManager.KEY, lcm);
        bean(k).props.put("Id", id);  // NOI18N
        s.setKey(k);
        for (int i = 0; i + 1 < valueNames.length; i += 2) {
            Concept c = (Concept) newObject(LifeCycleManager.CONCEPT, lcm);
            bean(c).props.put("Value", valueNames[i]);  // NOI18N
            bean(c).props.put("Name", string(valueNames[i + 1], lcm));  // NOI18N
            bean(s).add("ChildConcept", c);  // NOI18N
            Key ck = (Key) newObject(LifeCycleManager.KEY, lcm);
            bean(ck).props.put("Id", id + "/" + valueNames[i]);  // NOI18N
            c.setKey(ck);
            // Predefined concepts can be fetched by key through getRegistryObject but are never
            // added to saved, so findConcepts and findConceptByPath do not return them, unlike a
            // real registry's built-in taxonomies.
            objects.put(ck.getId(), c);
        }
        objects.put(id, s);
        saved.add(s);
    }
}
