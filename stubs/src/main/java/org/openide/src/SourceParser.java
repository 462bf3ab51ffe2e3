/* Stand-in for the host IDE's Java source model: a small reader of the declarations of a
   .java file (package, imports, classes, fields, methods, constructors, initializers). Bodies
   and initial values are kept as text; the text around each declaration is kept so that the
   file can be written back unchanged except for the elements that changed. */
package org.openide.src;

import java.util.Vector;

final class SourceParser {

    private static final int IDENT = 0;
    private static final int SYM = 1;
    private static final int LIT = 2;
    private static final int EOF = 3;

    private static final class Tok {
        int kind;
        String s;
        int start;
        int end;
        String doc;
    }

    private final String text;
    private final Vector toks = new Vector();
    private int p;
    private SourceElement src;
    /** Class names declared in the file (simple name -> full name). */
    private final java.util.Hashtable local = new java.util.Hashtable();

    SourceParser(String text) {
        this.text = text;
        lex();
    }

    /** Names as written in the classes of a source, after its elements were set. */
    SourceParser(SourceElement src, ClassElement[] classes) {
        this(""); // NOI18N
        this.src = src;
        for (int i = 0; i < classes.length; i++) {
            local.put(classes[i].getName().getName(), classes[i].getName().getFullName());
        }
    }

    // ---------------------------------------------------------------- lexer

    private void lex() {
        int i = 0;
        int n = text.length();
        String doc = null;
        while (true) {
            while (i < n) {
                char c = text.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '/' && i + 1 < n && text.charAt(i + 1) == '/') {
                    while (i < n && text.charAt(i) != '\n') {
                        i++;
                    }
                } else if (c == '/' && i + 1 < n && text.charAt(i + 1) == '*') {
                    int e = text.indexOf("*/", i + 2); // NOI18N
                    e = e < 0 ? n : e + 2;
                    if (text.startsWith("/**", i) && e - i > 4) { // NOI18N
                        doc = text.substring(i, e);
                    }
                    i = e;
                } else {
                    break;
                }
            }
            Tok t = new Tok();
            t.start = i;
            t.doc = doc;
            doc = null;
            if (i >= n) {
                t.kind = EOF;
                t.s = ""; // NOI18N
                t.end = n;
                toks.addElement(t);
                return;
            }
            char c = text.charAt(i);
            if (Character.isJavaIdentifierStart(c)) {
                int e = i + 1;
                while (e < n && Character.isJavaIdentifierPart(text.charAt(e))) {
                    e++;
                }
                t.kind = IDENT;
                t.end = e;
            } else if (Character.isDigit(c)) {
                int e = i + 1;
                while (e < n && (Character.isLetterOrDigit(text.charAt(e)) || text.charAt(e) == '.')) {
                    e++;
                }
                t.kind = LIT;
                t.end = e;
            } else if (c == '"' || c == '\'') {
                int e = i + 1;
                while (e < n && text.charAt(e) != c && text.charAt(e) != '\n') {
                    if (text.charAt(e) == '\\') {
                        e++;
                    }
                    e++;
                }
                t.kind = LIT;
                t.end = Math.min(n, e + 1);
            } else {
                t.kind = SYM;
                t.end = i + 1;
            }
            t.s = text.substring(t.start, t.end);
            toks.addElement(t);
            i = t.end;
        }
    }

    private Tok tok() {
        return (Tok) toks.elementAt(p);
    }

    private Tok tok(int ahead) {
        int i = Math.min(p + ahead, toks.size() - 1);
        return (Tok) toks.elementAt(i);
    }

    private boolean is(String s) {
        return tok().s.equals(s) && tok().kind != LIT;
    }

    private Tok next() {
        Tok t = tok();
        if (t.kind != EOF) {
            p++;
        }
        return t;
    }

    private Tok expect(String s) throws SourceException {
        if (!is(s)) {
            throw error("'" + s + "' expected"); // NOI18N
        }
        return next();
    }

    private String ident() throws SourceException {
        if (tok().kind != IDENT) {
            throw error("identifier expected"); // NOI18N
        }
        return next().s;
    }

    private SourceException error(String msg) {
        int line = 1;
        int at = tok().start;
        for (int i = 0; i < at && i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                line++;
            }
        }
        return new SourceException(msg + " at line " + line + ": " + tok().s); // NOI18N
    }

    /** Skips a balanced group that starts at the current token (one of ( [ { <). Returns its last token. */
    private Tok skipGroup() throws SourceException {
        String open = tok().s;
        String close = open.equals("(") ? ")" : open.equals("[") ? "]" : open.equals("{") ? "}" : ">"; // NOI18N
        int depth = 0;
        while (true) {
            Tok t = next();
            if (t.kind == EOF) {
                throw error("'" + close + "' expected"); // NOI18N
            }
            if (t.kind == SYM && t.s.equals(open)) {
                depth++;
            } else if (t.kind == SYM && t.s.equals(close)) {
                depth--;
                if (depth == 0) {
                    return t;
                }
            }
        }
    }

    // ---------------------------------------------------------------- parser

    private static final String[] MODIFIERS = {
        "public", "protected", "private", "static", "final", "abstract", "native", // NOI18N
        "synchronized", "transient", "volatile", "strictfp", "default" }; // NOI18N
    private static final int[] MODIFIER_BITS = {
        java.lang.reflect.Modifier.PUBLIC, java.lang.reflect.Modifier.PROTECTED,
        java.lang.reflect.Modifier.PRIVATE, java.lang.reflect.Modifier.STATIC,
        java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.ABSTRACT,
        java.lang.reflect.Modifier.NATIVE, java.lang.reflect.Modifier.SYNCHRONIZED,
        java.lang.reflect.Modifier.TRANSIENT, java.lang.reflect.Modifier.VOLATILE,
        java.lang.reflect.Modifier.STRICT, 0 };

    private int modifiers() throws SourceException {
        int m = 0;
        while (true) {
            if (is("@") && !tok(1).s.equals("interface")) { // NOI18N
                next();
                qualifiedName();
                if (is("(")) { // NOI18N
                    skipGroup();
                }
                continue;
            }
            boolean found = false;
            for (int i = 0; i < MODIFIERS.length; i++) {
                if (tok().kind == IDENT && tok().s.equals(MODIFIERS[i])) {
                    m |= MODIFIER_BITS[i];
                    next();
                    found = true;
                    break;
                }
            }
            if (!found) {
                return m;
            }
        }
    }

    private String qualifiedName() throws SourceException {
        StringBuffer sb = new StringBuffer(ident());
        while (is(".") && tok(1).kind == IDENT) { // NOI18N
            next();
            sb.append('.').append(next().s);
        }
        return sb.toString();
    }

    /** Reads a type as written: a name or primitive, generic arguments dropped, then [] pairs. */
    private String typeText() throws SourceException {
        String n = qualifiedName();
        if (is("<")) { // NOI18N
            skipGroup();
            if (is(".")) { // NOI18N
                next();
                n = n + "." + qualifiedName(); // NOI18N
            }
        }
        return n + dims();
    }

    private String dims() throws SourceException {
        StringBuffer sb = new StringBuffer();
        while (is("[") && tok(1).s.equals("]")) { // NOI18N
            next();
            next();
            sb.append("[]"); // NOI18N
        }
        return sb.toString();
    }

    /** Parses the whole file into src. */
    void parse(SourceElement src) throws SourceException {
        this.src = src;
        int prevEnd = 0;
        int declStart = tok().start;
        if (is("package")) { // NOI18N
            next();
            src.pkg = Identifier.create(qualifiedName());
            prevEnd = expect(";").end; // NOI18N
        }
        while (is("import")) { // NOI18N
            next();
            boolean stat = false;
            if (is("static")) { // NOI18N
                next();
                stat = true;
            }
            String n = qualifiedName();
            boolean pkg = false;
            if (is(".")) { // NOI18N
                next();
                expect("*"); // NOI18N
                pkg = true;
            }
            prevEnd = expect(";").end; // NOI18N
            src.imports.addElement(new Import(Identifier.create(n), pkg || stat));
        }
        if (prevEnd > 0) {
            src.prefix = text.substring(0, declStart);
            src.importsText = text.substring(declStart, prevEnd);
        } else {
            src.prefix = ""; // NOI18N
            src.importsText = ""; // NOI18N
        }
        collectLocalNames();
        while (tok().kind != EOF) {
            if (is(";")) { // NOI18N
                next();
                continue;
            }
            ClassElement c = classDecl(prevEnd, null);
            c.parent = src;
            src.classes.addElement(c);
            prevEnd = lastEnd;
        }
        src.suffix = text.substring(prevEnd);
    }

    /** Records the names of all classes declared in the file, for resolving names. */
    private void collectLocalNames() {
        String pkg = src.pkg == null ? "" : src.pkg.getFullName() + "."; // NOI18N
        Vector outer = new Vector();
        int depth = 0;
        Vector depths = new Vector();
        for (int i = 0; i < toks.size() - 1; i++) {
            Tok t = (Tok) toks.elementAt(i);
            if (t.kind == SYM && t.s.equals("{")) { // NOI18N
                depth++;
            } else if (t.kind == SYM && t.s.equals("}")) { // NOI18N
                depth--;
                if (!depths.isEmpty() && ((Integer) depths.lastElement()).intValue() == depth) {
                    depths.removeElementAt(depths.size() - 1);
                    outer.removeElementAt(outer.size() - 1);
                }
            } else if (t.kind == IDENT && (t.s.equals("class") || t.s.equals("interface"))) { // NOI18N
                Tok nt = (Tok) toks.elementAt(i + 1);
                if (nt.kind == IDENT) {
                    String full = outer.isEmpty() ? pkg + nt.s : outer.lastElement() + "." + nt.s; // NOI18N
                    if (!local.containsKey(nt.s)) {
                        local.put(nt.s, full);
                    }
                    outer.addElement(full);
                    depths.addElement(new Integer(depth));
                }
            }
        }
    }

    private int lastEnd;

    /** Parses a class declaration starting at the current token; text from prevEnd is its lead. */
    private ClassElement classDecl(int prevEnd, ClassElement outer) throws SourceException {
        Tok first = tok();
        ClassElement c = new ClassElement();
        c.lead = text.substring(prevEnd, first.start);
        c.javadoc = first.doc == null ? null : new JavaDoc.Klass(docText(first.doc));
        c.modifiers = modifiers();
        if (is("interface") || (is("@") && tok(1).s.equals("interface"))) { // NOI18N
            if (is("@")) { // NOI18N
                next();
            }
            next();
            c.isInterface = true;
        } else if (is("class") || is("enum")) { // NOI18N
            next();
        } else {
            throw error("class or interface expected"); // NOI18N
        }
        c.name = Identifier.create(ident());
        c.parent = outer;
        if (is("<")) { // NOI18N
            skipGroup();
        }
        Vector ifaces = new Vector();
        while (!is("{")) { // NOI18N
            if (is("extends")) { // NOI18N
                next();
                if (c.isInterface) {
                    ifaces.addElement(resolve(typeText()));
                    while (is(",")) { // NOI18N
                        next();
                        ifaces.addElement(resolve(typeText()));
                    }
                } else {
                    c.superclass = resolve(typeText());
                }
            } else if (is("implements")) { // NOI18N
                next();
                ifaces.addElement(resolve(typeText()));
                while (is(",")) { // NOI18N
                    next();
                    ifaces.addElement(resolve(typeText()));
                }
            } else {
                throw error("'{' expected"); // NOI18N
            }
        }
        c.interfaces = new Identifier[ifaces.size()];
        ifaces.copyInto(c.interfaces);
        Tok open = expect("{"); // NOI18N
        c.decl = text.substring(first.start, open.end);
        int prev = open.end;
        while (!is("}")) { // NOI18N
            if (tok().kind == EOF) {
                throw error("'}' expected"); // NOI18N
            }
            if (is(";")) { // NOI18N
                next();
                continue;
            }
            Element[] ms = member(prev, c);
            for (int i = 0; i < ms.length; i++) {
                ms[i].parent = c;
                c.members.addElement(ms[i]);
            }
            prev = lastEnd;
        }
        Tok close = next();
        c.tail = text.substring(prev, close.start);
        lastEnd = close.end;
        return c;
    }

    private Element[] member(int prevEnd, ClassElement c) throws SourceException {
        Tok first = tok();
        String lead = text.substring(prevEnd, first.start);
        String doc = first.doc == null ? null : docText(first.doc);
        int save = p;
        int mods = modifiers();
        if (is("{")) { // NOI18N
            InitializerElement ie = new InitializerElement();
            ie.stat = (mods & java.lang.reflect.Modifier.STATIC) != 0;
            Tok open = tok();
            Tok close = skipGroup();
            ie.body = text.substring(open.end, close.start);
            return done(ie, lead, first, close);
        }
        if (is("class") || is("interface") || is("enum") || (is("@") && tok(1).s.equals("interface"))) { // NOI18N
            p = save;
            ClassElement inner = classDecl(prevEnd, c);
            return new Element[] { inner };
        }
        if (is("<")) { // NOI18N
            skipGroup();
        }
        String type = typeText();
        if (is("(") && type.equals(c.name.getName())) { // NOI18N
            ConstructorElement ce = new ConstructorElement();
            ce.modifiers = mods;
            ce.name = Identifier.create(type);
            ce.javadoc = doc == null ? null : new JavaDoc.Method(doc);
            Tok end = rest(ce);
            return done(ce, lead, first, end);
        }
        String n = ident();
        if (is("(")) { // NOI18N
            MethodElement me = new MethodElement();
            me.modifiers = mods;
            me.name = Identifier.create(n);
            me.returnType = resolveType(type);
            me.javadoc = doc == null ? null : new JavaDoc.Method(doc);
            Tok end = rest(me);
            return done(me, lead, first, end);
        }
        // one or more fields
        Vector fs = new Vector();
        while (true) {
            FieldElement f = new FieldElement();
            f.modifiers = mods;
            f.name = Identifier.create(n);
            f.type = resolveType(type + dims());
            f.javadoc = doc == null ? null : new JavaDoc.Field(doc);
            if (is("=")) { // NOI18N
                Tok eq = next();
                int depth = 0;
                while (true) {
                    Tok t = tok();
                    if (t.kind == EOF) {
                        throw error("';' expected"); // NOI18N
                    }
                    if (t.kind == SYM && depth == 0 && (t.s.equals(",") || t.s.equals(";"))) { // NOI18N
                        break;
                    }
                    if (t.kind == SYM && "([{".indexOf(t.s) >= 0) { // NOI18N
                        depth++;
                    } else if (t.kind == SYM && ")]}".indexOf(t.s) >= 0) { // NOI18N
                        depth--;
                    }
                    next();
                }
                f.initValue = text.substring(eq.end, tok().start).trim();
            }
            fs.addElement(f);
            if (is(",")) { // NOI18N
                next();
                n = ident();
                continue;
            }
            break;
        }
        Tok end = expect(";"); // NOI18N
        lastEnd = end.end;
        Element[] res = new Element[fs.size()];
        fs.copyInto(res);
        if (res.length == 1) {
            res[0].lead = lead;
            res[0].decl = text.substring(first.start, end.end);
        } else {
            // several fields in one declaration: each is written as a declaration of its own
            res[0].lead = lead;
            for (int i = 1; i < res.length; i++) {
                res[i].lead = "\n"; // NOI18N
            }
        }
        return res;
    }

    private Element[] done(Element e, String lead, Tok first, Tok end) {
        e.lead = lead;
        e.decl = text.substring(first.start, end.end);
        lastEnd = end.end;
        return new Element[] { e };
    }

    /** Parameters, throws clause and body of a method or constructor; returns its last token. */
    private Tok rest(ConstructorElement ce) throws SourceException {
        expect("("); // NOI18N
        Vector params = new Vector();
        while (!is(")")) { // NOI18N
            int m = modifiers();
            String t = typeText();
            if (is(".")) { // NOI18N varargs
                next();
                next();
                next();
                t = t + "[]"; // NOI18N
            }
            String pn = ident();
            t = t + dims();
            params.addElement(new MethodParameter(pn, resolveType(t),
                (m & java.lang.reflect.Modifier.FINAL) != 0));
            if (is(",")) { // NOI18N
                next();
            } else if (!is(")")) { // NOI18N
                throw error("')' expected"); // NOI18N
            }
        }
        next();
        String d = dims();
        if (d.length() > 0 && ce instanceof MethodElement) {
            MethodElement me = (MethodElement) ce;
            me.returnType = resolveType(me.returnType.getSourceString() + d);
        }
        ce.parameters = new MethodParameter[params.size()];
        params.copyInto(ce.parameters);
        Vector ex = new Vector();
        if (is("throws")) { // NOI18N
            next();
            ex.addElement(resolve(qualifiedName()));
            while (is(",")) { // NOI18N
                next();
                ex.addElement(resolve(qualifiedName()));
            }
        }
        ce.exceptions = new Identifier[ex.size()];
        ex.copyInto(ce.exceptions);
        if (is("default")) { // NOI18N
            while (!is(";")) { // NOI18N
                next();
            }
        }
        if (is(";")) { // NOI18N
            ce.body = null;
            return next();
        }
        Tok open = tok();
        if (!is("{")) { // NOI18N
            throw error("'{' expected"); // NOI18N
        }
        Tok close = skipGroup();
        ce.body = text.substring(open.end, close.start);
        return close;
    }

    static String docText(String comment) {
        String s = comment;
        if (s.startsWith("/**")) { // NOI18N
            s = s.substring(3);
        }
        if (s.endsWith("*/")) { // NOI18N
            s = s.substring(0, s.length() - 2);
        }
        StringBuffer sb = new StringBuffer();
        String[] lines = s.split("\n"); // NOI18N
        for (int i = 0; i < lines.length; i++) {
            String l = lines[i].trim();
            if (l.startsWith("*")) { // NOI18N
                l = l.substring(1);
                if (l.startsWith(" ")) { // NOI18N
                    l = l.substring(1);
                }
            }
            if (sb.length() > 0 || l.length() > 0) {
                sb.append(l).append('\n');
            }
        }
        return sb.toString().trim();
    }

    // ---------------------------------------------------------------- names

    private Type resolveType(String t) {
        Type raw = Type.parse(t);
        return resolveType(raw);
    }

    private Type resolveType(Type raw) {
        if (raw.isArray()) {
            return Type.createArray(resolveType(raw.getElementType()));
        }
        if (raw.isPrimitive()) {
            return raw;
        }
        return Type.createClass(resolve(raw.getClassName().getFullName()));
    }

    /** A type set by a simple class name, with the full name it has in the source, as when its
     * text is read; a name found nowhere else is one of the source's package. */
    Type resolveSet(Type t) {
        if (t.isArray()) {
            return Type.createArray(resolveSet(t.getElementType()));
        }
        if (t.isPrimitive() || t.getClassName().isQualified()) {
            return t;
        }
        Identifier id = resolve(t.getClassName().getSourceName());
        if (id.getResolutionStatus() == Identifier.UNRESOLVED && src.pkg != null && src.pkg.getFullName().length() > 0) {
            id = Identifier.create(src.pkg.getFullName() + "." + id.getName(), id.getSourceName()); // NOI18N
        }
        return Type.createClass(id);
    }

    /** The identifier of a name as written in this file, with its full name when it can be found. */
    Identifier resolve(String n) {
        String first = n;
        String restPart = ""; // NOI18N
        int dot = n.indexOf('.');
        if (dot > 0) {
            first = n.substring(0, dot);
            restPart = n.substring(dot);
        }
        String full = null;
        if (local.get(first) != null) {
            full = (String) local.get(first);
        }
        if (full == null) {
            for (int i = 0; i < src.imports.size(); i++) {
                Import im = (Import) src.imports.elementAt(i);
                if (!im.isPackage() && im.getIdentifier().getName().equals(first)) {
                    full = im.getIdentifier().getFullName();
                    break;
                }
            }
        }
        if (full == null && dot > 0 && Character.isLowerCase(first.charAt(0))) {
            // a qualified name
            return Identifier.create(n, n);
        }
        if (full == null && src.samePackageHas(first)) {
            full = (src.pkg == null ? "" : src.pkg.getFullName() + ".") + first; // NOI18N
        }
        if (full == null && classExists("java.lang." + first)) { // NOI18N
            full = "java.lang." + first; // NOI18N
        }
        if (full == null) {
            for (int i = 0; i < src.imports.size(); i++) {
                Import im = (Import) src.imports.elementAt(i);
                if (im.isPackage()) {
                    String cand = im.getIdentifier().getFullName() + "." + first; // NOI18N
                    if (classExists(cand) || SourceElement.sourceExists(cand)) {
                        full = cand;
                        break;
                    }
                }
            }
        }
        if (full == null) {
            return Identifier.createUnresolved(n);
        }
        return Identifier.create(full + restPart, n);
    }

    static boolean classExists(String name) {
        try {
            Type.parse(name).toClass(null);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
