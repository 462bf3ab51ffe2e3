/*
 * Holds one bean environment entry and the module's optional override of its value as plain fields
 * with two sets of accessors. The plain getters and setters pass null through, while the UI
 * accessors turn null into an empty string on read and an empty string into null on write. Entries
 * order by name alone, so a sorted list can find one with a key entry that carries only the name.
 */
package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.util.UIFilter;

/**
 * One environment entry of a bean as the module sees it: the bean's own name, type, value and
 * description, and whether the module overrides the value (and with what).
 */
public class EnvEntryOverride implements Comparable {

    private String envEntryName;
    private String envEntryType;
    private String envEntryValue;
    private String description;
    private boolean envEntryOverridden;
    private String envOverrideValue;

    public EnvEntryOverride(String name, String type, String value, String description,
                            boolean overridden, String overrideValue) {
        this.envEntryName = name;
        this.envEntryType = type;
        this.envEntryValue = value;
        this.description = description;
        this.envEntryOverridden = overridden;
        this.envOverrideValue = overrideValue;
    }

    /** @return the key of the entry in a list: its name */
    public String getKey() {
        return envEntryName;
    }

    /**
     * Only the names are compared, with null treated as empty, so a null name and "" are equal and
     * an entry built with just a name matches any entry of that name; type, value and override
     * take no part.
     */
    public int compareTo(Object rhs) {
        return UIFilter.nullToEmpty(envEntryName).compareTo(
            UIFilter.nullToEmpty(((EnvEntryOverride) rhs).envEntryName));
    }

    public String getEnvEntryName() { return envEntryName; }
    public void setEnvEntryName(String s) { envEntryName = s; }
    public String getEnvEntryType() { return envEntryType; }
    public void setEnvEntryType(String s) { envEntryType = s; }
    public String getEnvEntryValue() { return envEntryValue; }
    public void setEnvEntryValue(String s) { envEntryValue = s; }
    public String getDescription() { return description; }
    public void setDescription(String s) { description = s; }
    public boolean isEnvEntryOverridden() { return envEntryOverridden; }
    public void setEnvEntryOverridden(boolean b) { envEntryOverridden = b; }
    public String getEnvOverrideValue() { return envOverrideValue; }
    public void setEnvOverrideValue(String s) { envOverrideValue = s; }

    //**** UI Methods: null shown as "", "" stored as null ****

    public String UIgetEnvEntryName() { return UIFilter.nullToEmpty(envEntryName); }
    public void UIsetEnvEntryName(String s) { envEntryName = UIFilter.emptyToNull(s); }
    public String UIgetEnvEntryType() { return UIFilter.nullToEmpty(envEntryType); }
    public void UIsetEnvEntryType(String s) { envEntryType = UIFilter.emptyToNull(s); }
    public String UIgetEnvEntryValue() { return UIFilter.nullToEmpty(envEntryValue); }
    public void UIsetEnvEntryValue(String s) { envEntryValue = UIFilter.emptyToNull(s); }
    public String UIgetDescription() { return UIFilter.nullToEmpty(description); }
    public void UIsetDescription(String s) { description = UIFilter.emptyToNull(s); }
    public String UIgetEnvOverrideValue() { return UIFilter.nullToEmpty(envOverrideValue); }
    public void UIsetEnvOverrideValue(String s) { envOverrideValue = UIFilter.emptyToNull(s); }
    public Boolean UIisEnvEntryOverridden() { return envEntryOverridden ? Boolean.TRUE : Boolean.FALSE; }
    /**
     * A null Boolean counts as false, so the flag always ends up set to true or false.
     */
    public void UIsetEnvEntryOverridden(Boolean b) { envEntryOverridden = b != null && b.booleanValue(); }

    /**
     * The override value is appended in parentheses only when the flag is set; for example name
     * "max", value "10", overridden with "20" gives "max=10 (20)", and null fields print as
     * "null".
     */
    public String toString() {
        return envEntryName + "=" + envEntryValue // NOI18N
            + (envEntryOverridden ? " (" + envOverrideValue + ")" : ""); // NOI18N
    }
}
