/* Stand-in for the JAX-RPC tool's web-service model: a member (bean property) of a Java structure type. */
package com.sun.xml.rpc.processor.model.java;

public class JavaStructureMember {
    private String name;
    private JavaType type;
    private Object owner;
    private boolean isPublic;
    private boolean inherited;
    private String readMethod;
    private String writeMethod;

    public JavaStructureMember(String name, JavaType type, Object owner) {
        this.name = name;
        this.type = type;
        this.owner = owner;
        String cap = name.length() == 0 ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        readMethod = ("boolean".equals(type.getName()) ? "is" : "get") + cap; // NOI18N
        writeMethod = "set" + cap; // NOI18N
    }

    public String getName() {
        return name;
    }

    public JavaType getType() {
        return type;
    }

    public Object getOwner() {
        return owner;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public boolean isInherited() {
        return inherited;
    }

    public void setInherited(boolean inherited) {
        this.inherited = inherited;
    }

    public String getReadMethod() {
        return readMethod;
    }

    public void setReadMethod(String readMethod) {
        this.readMethod = readMethod;
    }

    public String getWriteMethod() {
        return writeMethod;
    }

    public void setWriteMethod(String writeMethod) {
        this.writeMethod = writeMethod;
    }
}
