package com.sun.forte4j.webdesigner.globaloptions;

import java.util.MissingResourceException;

import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

/**
 * A utility class to handle accessing the UDDI Registries system option data.
 * Note: All methods are static
 *
 */


public class UDDIRegistriesUtilities {


    /** Disables creating new instances of this class outside of this class.
    */
    private UDDIRegistriesUtilities() {
    }

    /**
     * Return the collection of registries from the UDDIRegistriesSystemOption
     * @return UDDI Registries collection from the UDDIRegistriesSystemOption
     */
    public static UDDIRegistries getRegistryData() {

        // The true argument asks SharedClassObject to create the shared instance if none exists
        // yet.
        UDDIRegistriesSystemOption opt = (UDDIRegistriesSystemOption)SharedClassObject.findObject(
                UDDIRegistriesSystemOption.class, true);
        if (opt != null) {
            return opt.getRegistries();
        } else {
            // A missing option is reported as a MissingResourceException naming the option class,
            // not as a null return.
            throw new MissingResourceException(
                NbBundle.getMessage(UDDIRegistriesUtilities.class,
                                  "RegistriesSystemOptionMissing_msg"),
                                  "com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption",null);
        }
    }

    public static UDDIRegistries.UDDIRegistry getDefaultRegistry() {
        UDDIRegistries registryData = getRegistryData();
        // A negative index means no default has been chosen, so the first registry is used.
        int defaultRegistryIndex = registryData.getDefaultRegistry();
        if (defaultRegistryIndex < 0)
            defaultRegistryIndex = 0;
        // With an empty collection, index zero may not exist; what getRegistryAt does then decides
        // the result.
        return registryData.getRegistryAt(defaultRegistryIndex);
    }

    /**
     * Returns the collection of categories from the UDDIRegistriesSystemOption
     * @return UDDI Categories collection from the UDDIRegistriesSystemOption
     */
    public static UDDICategories getCategoryData() {

        // Same lookup as getRegistryData, creating the shared option if needed.
        UDDIRegistriesSystemOption opt = (UDDIRegistriesSystemOption)SharedClassObject.findObject(
                UDDIRegistriesSystemOption.class, true);
        if (opt != null) {
            return opt.getCategories();
        } else {
            throw new MissingResourceException(
                NbBundle.getMessage(UDDIRegistriesUtilities.class,
                                  "RegistriesSystemOptionMissing_msg"),
                                  "com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption",null);
        }
    }

    /**
     * Returns the collection of identifiers from the UDDIRegistriesSystemOption
     * @return UDDI Identifiers collection from the UDDIRegistriesSystemOption
     */
    public static UDDIIdentifiers getIdentifierData() {

        // Same lookup as getRegistryData, creating the shared option if needed.
        UDDIRegistriesSystemOption opt = (UDDIRegistriesSystemOption)SharedClassObject.findObject(
                UDDIRegistriesSystemOption.class, true);
        if (opt != null) {
            return opt.getIdentifiers();
        } else {
            throw new MissingResourceException(
                NbBundle.getMessage(UDDIRegistriesUtilities.class,
                                  "RegistriesSystemOptionMissing_msg"),
                                  "com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption",null);
        }
    }

    /**
     * Returns the UDDIRegistriesSystemOption
     * @return UDDIRegistriesSystemOption
     */
    public static UDDIRegistriesSystemOption getRegistriesSystemOption() {

        // Callers get the shared instance itself, so changes made through it act on the live
        // settings.
        UDDIRegistriesSystemOption opt = (UDDIRegistriesSystemOption)SharedClassObject.findObject(
                UDDIRegistriesSystemOption.class, true);
        if (opt != null) {
            return opt;
        } else {
            throw new MissingResourceException(
                NbBundle.getMessage(UDDIRegistriesUtilities.class,
                                  "RegistriesSystemOptionMissing_msg"),
                                  "com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption",null);
        }
    }

}
