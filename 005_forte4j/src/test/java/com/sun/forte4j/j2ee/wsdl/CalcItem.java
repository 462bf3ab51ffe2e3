package com.sun.forte4j.j2ee.wsdl;

/** A bean passed to and from the test service. */
public class CalcItem {
    /**
     * a no-argument constructor and get/set pairs let it map to an XML type and back; the client
     * gets its own generated CalcItem
     */
    private String name;
    private int count;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
