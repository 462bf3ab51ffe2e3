/*
 * Holds one GType per common name in a fixed slot order and, on first request, builds a TypeInfo
 * over them with no parent.
 */
package com.sun.forte.st.glue;

/**
  * GType ordinals for common types.
  */

class OrdCommon {
    private static TypeInfo typeinfo;
    private static GType[] typeinfo_items;
    public GType raw_rcv;
    public GType raw_rcv_sync;
    public GType shutdown;
    public GType halt;
    public GType inet_address;
    public GType raw_snd;
    public GType raw_snd_sync;
    public GType error;
    public GType NetAddr;

    private OrdCommon() {
        typeinfo_items = new GType[9];
        typeinfo_items[0] = new GType(this, "raw_rcv", 0, 0);
        typeinfo_items[1] = new GType(this, "raw_rcv_sync", 0, 0);
        typeinfo_items[2] = new GType(this, "shutdown", 0, 0);
        typeinfo_items[3] = new GType(this, "halt", 0, 0);
        typeinfo_items[4] = new GType(this, "inet_address", 0, 0);
        typeinfo_items[5] = new GType(this, "raw_snd", 0, 0);
        typeinfo_items[6] = new GType(this, "raw_snd_sync", 0, 0);
        typeinfo_items[7] = new GType(this, "error", 0, 0);
        typeinfo_items[8] = new GType(this, "NetAddr", 0, 0);
    }

    /**
     * Calling this static method first initialises the class, which runs the constructor through
     * o, so typeinfo_items is filled before the TypeInfo is built and cached.
     */
    public static TypeInfo typeinfo() {
        if (typeinfo == null) {
            typeinfo = new TypeInfo(typeinfo_items, null);
        }
        return typeinfo;
    }

    static OrdCommon o = new OrdCommon();
}
