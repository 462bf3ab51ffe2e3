package com.sun.forte4j.persistence.internal.enhancer;

/**
 * Marks the classes the enhancer has made persistence-capable: their class files declare that
 * they implement this interface.
 */
public interface PersistenceCapable {
}
