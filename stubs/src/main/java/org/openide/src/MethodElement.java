/* Stand-in for the host IDE's Java source model: a method of a class or interface. */
package org.openide.src;

import java.lang.reflect.Modifier;

public class MethodElement extends ConstructorElement {

    Type returnType = Type.VOID;

    public MethodElement() {
        name = Identifier.create("method"); // NOI18N
    }

    public int getModifiersMask() {
        return Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE | Modifier.STATIC | Modifier.FINAL
            | Modifier.ABSTRACT | Modifier.NATIVE | Modifier.SYNCHRONIZED;
    }

    public Type getReturn() {
        return returnType;
    }

    public void setReturn(Type ret) throws SourceException {
        Type old = returnType;
        returnType = ret;
        changed(PROP_RETURN, old, ret);
    }

    void copyFrom(Element e) {
        super.copyFrom(e);
        returnType = ((MethodElement) e).returnType;
    }

    String declText(String ind) {
        return ind + modifierString(getModifiers()) + returnType.getSourceString() + " " // NOI18N
            + signatureText() + bodyText(ind);
    }
}
