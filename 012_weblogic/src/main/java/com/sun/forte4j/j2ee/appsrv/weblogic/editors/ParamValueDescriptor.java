package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

/**
 * Describes one parameter a parameter panel offers: its type, whether its value may be typed in,
 * its default, the int range and the allowed values, and whether the parameter is already used
 * (selected) in the edited descriptor.
 */
public class ParamValueDescriptor {
    /**
     * These are the values for setType. The type field starts at 0, so a descriptor whose type was
     * never set counts as TYPE_INT.
     */
    public static final int TYPE_INT = 0;
    public static final int TYPE_TEXT = 1;

    private String name;
    private int type;
    private boolean isEditable;
    private String defaultValue;
    /**
     * Until their setters run, fields keep the Java defaults: min and max are 0, the default value
     * and values are null, and editable and selected are false.
     */
    private int minValue;
    private int maxValue;
    private String[] values;
    private boolean isSelected;

    /**
     * Only the name is fixed at construction and it has no setter; every other attribute is set
     * afterwards.
     */
    public ParamValueDescriptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Returns the stored array itself, so changes to its elements show through this descriptor.
     */
    public String[] getParamValues() {
        return values;
    }

    public void setParamValues(String[] values) {
        this.values = values;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
