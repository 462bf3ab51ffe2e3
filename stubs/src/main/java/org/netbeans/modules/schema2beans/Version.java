/* Stand-in for the host's schema2beans runtime: the version of the bean generator that made a bean. */
package org.netbeans.modules.schema2beans;

/**
 * Compares and hashes by major, minor and patch; toString joins them with dots.
 */
public class Version implements java.io.Serializable {
    private int major;
    private int minor;
    private int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Version))
            return false;
        Version v = (Version) o;
        return v.major == major && v.minor == minor && v.patch == patch;
    }

    public int hashCode() {
        return (major * 31 + minor) * 31 + patch;
    }

    public String toString() {
        return major + "." + minor + "." + patch;  // NOI18N
    }
}
