/* Stand-in for the JAX-RPC tool's web-service model: a Java type (name, whether it exists already, holder). */
package com.sun.xml.rpc.processor.model.java;

public abstract class JavaType {
    private String name;
    private boolean present;
    private boolean holder;
    private String initString;

    protected JavaType(String name, boolean present, String initString) {
        this.name = name;
        this.present = present;
        this.initString = initString;
    }

    public String getName() {
        return name;
    }

    /** The name as written in Java source. */
    public String getRealName() {
        return name;
    }

    /** True when the class exists already and no source is generated for it. */
    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public boolean isHolder() {
        return holder;
    }

    public void setHolder(boolean holder) {
        this.holder = holder;
    }

    /** Java text of the initial value of a variable of this type. */
    public String getInitString() {
        return initString;
    }

    public String toString() {
        return getRealName();
    }
}
