/*
 * Reflection-backed node property whose writability follows the owning ReturnArrayNode's read-only
 * flag rather than the setter alone.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;

class ReturnArrayReflectionProperty extends PropertySupport.Reflection {
  private final ReturnArrayNode node;

  ReturnArrayReflectionProperty(ReturnArrayNode node, Object instance, Class valueType,
    Method getter, Method setter) {
    super(instance, valueType, getter, setter);
    this.node = node;
  }

  /**
   * Checked on every call, so writability tracks the node's current state.
   */
  public boolean canWrite() { return !node.isReadOnly(); }
}
