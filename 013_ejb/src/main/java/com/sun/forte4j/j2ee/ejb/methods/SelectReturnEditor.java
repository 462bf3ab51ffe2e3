/*
 * Offers as tags the result strings of the owning property's select method, so the return type is
 * chosen from that list.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.beans.PropertyEditorSupport;

class SelectReturnEditor extends PropertyEditorSupport {

  private final SelectReturnProperty property;

  SelectReturnEditor(SelectReturnProperty property) {
    super();
    this.property = property;
  }

  public String[] getTags() {
    return property.select.resultTypes.getResultStrings();
  }
}
