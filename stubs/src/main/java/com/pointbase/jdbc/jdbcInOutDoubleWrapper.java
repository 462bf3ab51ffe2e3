/* Stand-in for the database's IN/OUT parameter holder of a double, handed to external Java
   methods called from SQL procedures: the method reads the value in and sets the value out. */
package com.pointbase.jdbc;

public class jdbcInOutDoubleWrapper {

    private double value;

    public jdbcInOutDoubleWrapper() {
    }

    public jdbcInOutDoubleWrapper(double value) {
        this.value = value;
    }

    public double get() {
        return value;
    }

    public void set(double value) {
        this.value = value;
    }
}
