/* Stand-in for the host IDE's Java source model: a field of a class. */
package org.openide.src;

import java.lang.reflect.Modifier;

public class FieldElement extends MemberElement {

    /** Implementation of a field. */
    public interface Impl extends MemberElement.Impl {
        public Type getType();
        public void setType(Type type) throws SourceException;
        public String getInitValue();
        public void setInitValue(String value) throws SourceException;
        public JavaDoc.Field getJavaDoc();
    }

    Type type = Type.INT;
    String initValue = ""; // NOI18N
    JavaDoc.Field javadoc;

    public FieldElement() {
        name = Identifier.create("field"); // NOI18N
    }

    public FieldElement(Impl impl, ClassElement declaringClass) {
        super(impl, declaringClass);
    }

    public int getModifiersMask() {
        return Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE | Modifier.STATIC
            | Modifier.FINAL | Modifier.TRANSIENT | Modifier.VOLATILE;
    }

    public Type getType() {
        if (impl instanceof Impl) {
            return ((Impl) impl).getType();
        }
        return type;
    }

    public void setType(Type type) throws SourceException {
        if (impl instanceof Impl) {
            ((Impl) impl).setType(type);
            return;
        }
        Type old = this.type;
        this.type = type;
        changed(PROP_TYPE, old, type);
    }

    public String getInitValue() {
        if (impl instanceof Impl) {
            return ((Impl) impl).getInitValue();
        }
        return initValue;
    }

    public void setInitValue(String value) throws SourceException {
        if (impl instanceof Impl) {
            ((Impl) impl).setInitValue(value);
            return;
        }
        String old = initValue;
        initValue = value == null ? "" : value; // NOI18N
        changed(PROP_INIT_VALUE, old, initValue);
    }

    public JavaDoc.Field getJavaDoc() {
        if (impl instanceof Impl) {
            return ((Impl) impl).getJavaDoc();
        }
        if (javadoc == null) {
            javadoc = new JavaDoc.Field(""); // NOI18N
        }
        javadoc.owner = this;
        return javadoc;
    }

    boolean sameKey(Element e) {
        return e instanceof FieldElement && ((FieldElement) e).getName().equals(getName());
    }

    void cloneState() {
        FieldElement f = this;
        if (javadoc != null) {
            f.javadoc = new JavaDoc.Field(javadoc.getText());
        }
    }

    public Object clone() {
        FieldElement src = this;
        Type t = getType();
        String iv = getInitValue();
        JavaDoc.Field jd = impl instanceof Impl ? ((Impl) impl).getJavaDoc() : javadoc;
        FieldElement f = (FieldElement) super.clone();
        f.type = t;
        f.initValue = iv == null ? "" : iv; // NOI18N
        f.javadoc = jd == null ? null : new JavaDoc.Field(jd.getText());
        return f;
    }

    void copyFrom(Element e) {
        super.copyFrom(e);
        FieldElement f = (FieldElement) e;
        type = f.type;
        initValue = f.initValue;
        javadoc = f.javadoc;
    }

    void print(StringBuffer sb, String ind) {
        if (lead == null) {
            lead = newLead(javadoc, ind);
        }
        if (decl == null) {
            lead = leadBeforeLine(lead);
            String iv = getInitValue();
            decl = ind + modifierString(getModifiers()) + getType().getSourceString() + " " // NOI18N
                + getName().getName() + (iv != null && iv.trim().length() > 0 ? " = " + iv.trim() : "") + ";"; // NOI18N
        }
        sb.append(lead).append(decl);
    }
}
