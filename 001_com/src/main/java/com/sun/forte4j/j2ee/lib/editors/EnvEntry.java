package com.sun.forte4j.j2ee.lib.editors;

/**
 * An env-entry of a deployment descriptor, as the environment entry editors edit it.
 */
public interface EnvEntry extends BaseBeanDelegate {
    public String getDescription();
    public void setDescription(String value);
    public String getEnvEntryName();
    public void setEnvEntryName(String value);
    public String getEnvEntryType();
    public void setEnvEntryType(String value);
    public String getEnvEntryValue();
    public void setEnvEntryValue(String value);
}
