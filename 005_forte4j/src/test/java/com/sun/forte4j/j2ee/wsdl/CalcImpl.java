/*
 * The servant behind the generated tie: add sums, describe returns a new item with "!" appended
 * and the count doubled, split cuts at commas.
 */
package com.sun.forte4j.j2ee.wsdl;

/** The servant of the test service. */
public class CalcImpl implements Calc {
    public int add(int a, int b) {
        return a + b;
    }

    public CalcItem describe(CalcItem item) {
        CalcItem r = new CalcItem();
        r.setName(item.getName() + "!");
        r.setCount(item.getCount() * 2);
        return r;
    }

    public String[] split(String s) {
        return s.split(",");
    }
}
