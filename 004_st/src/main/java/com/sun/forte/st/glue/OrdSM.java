/*
 * Lists ten GType entries in a fixed slot order and lazily builds a TypeInfo over them, passing
 * OrdCommon's TypeInfo as its second argument.
 */
package com.sun.forte.st.glue;

class OrdSM {
    private static TypeInfo typeinfo;
    private static GType[] typeinfo_items;
    public GType svc_register;
    public GType svc_address;
    public GType svc_address_or_auto_start;
    public GType dump;
    public GType synchronous_halt;
    public GType dump_reply;
    public GType svc_ready;
    public GType EnvVar;
    public GType ClientInfo;
    public GType ExeInfo;

    /**
     * Each GType gets this instance and its name, and the array slot fixes where that name sits in
     * the TypeInfo.
     */
    private OrdSM() {
        typeinfo_items = new GType[10];
        typeinfo_items[0] = new GType(this, "svc_register", 0, 0);
        typeinfo_items[1] = new GType(this, "svc_address", 0, 0);
        typeinfo_items[2] = new GType(this, "svc_address_or_auto_start", 0, 0);
        typeinfo_items[3] = new GType(this, "dump", 0, 0);
        typeinfo_items[4] = new GType(this, "synchronous_halt", 0, 0);
        typeinfo_items[5] = new GType(this, "dump_reply", 0, 0);
        typeinfo_items[6] = new GType(this, "svc_ready", 0, 0);
        typeinfo_items[7] = new GType(this, "EnvVar", 0, 0);
        typeinfo_items[8] = new GType(this, "ClientInfo", 0, 0);
        typeinfo_items[9] = new GType(this, "ExeInfo", 0, 0);
    }

    public static TypeInfo typeinfo() {
        if (typeinfo == null) {
            // Calling OrdCommon.typeinfo() here creates and caches OrdCommon's table first if it
            // does not exist yet.
            typeinfo = new TypeInfo(typeinfo_items, OrdCommon.typeinfo());
        }
        return typeinfo;
    }

    /**
     * Created during class initialisation, which fills typeinfo_items before any typeinfo() call
     * reads it.
     */
    static OrdSM o = new OrdSM();
}
