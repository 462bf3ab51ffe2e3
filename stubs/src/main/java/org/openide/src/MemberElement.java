/* Stand-in for the host IDE's Java source model: an element with a name and modifiers that a
   class declares (field, method, constructor, inner class). */
package org.openide.src;

public abstract class MemberElement extends Element implements Cloneable {

    /** Implementation of a member. */
    public interface Impl extends Element.Impl {
        public int getModifiers();
        public void setModifiers(int mod) throws SourceException;
        public Identifier getName();
        public void setName(Identifier name) throws SourceException;
    }

    int modifiers;
    Identifier name;

    protected MemberElement() {
    }

    protected MemberElement(Impl impl, ClassElement declaringClass) {
        super(impl);
        parent = declaringClass;
    }

    public int getModifiers() {
        if (impl instanceof Impl) {
            return ((Impl) impl).getModifiers();
        }
        return modifiers;
    }

    /** The modifiers this kind of member may have. */
    public abstract int getModifiersMask();

    public void setModifiers(int mod) throws SourceException {
        if (impl instanceof Impl) {
            ((Impl) impl).setModifiers(mod);
            return;
        }
        int old = modifiers;
        modifiers = mod;
        changed(PROP_MODIFIERS, new Integer(old), new Integer(mod));
    }

    public Identifier getName() {
        if (impl instanceof Impl) {
            return ((Impl) impl).getName();
        }
        return name;
    }

    public void setName(Identifier name) throws SourceException {
        if (impl instanceof Impl) {
            ((Impl) impl).setName(name);
            return;
        }
        Identifier old = this.name;
        this.name = name;
        changed(PROP_NAME, old, name);
    }

    public ClassElement getDeclaringClass() {
        return parent instanceof ClassElement ? (ClassElement) parent : null;
    }

    /** A copy standing alone (not in any class or file). */
    public Object clone() {
        try {
            MemberElement m = (MemberElement) super.clone();
            m.parent = null;
            m.lead = null;
            m.decl = null;
            m.valid = true;
            m.impl = null;
            m.support = null;
            m.name = getName();
            m.modifiers = getModifiers();
            m.cloneState();
            return m;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    /** Lets subclasses copy their mutable state into a clone. */
    void cloneState() {
    }

    void copyFrom(Element e) {
        super.copyFrom(e);
        MemberElement m = (MemberElement) e;
        modifiers = m.modifiers;
        name = m.name;
    }

    public String toString() {
        Identifier n = getName();
        return n == null ? super.toString() : n.getSourceName();
    }
}
