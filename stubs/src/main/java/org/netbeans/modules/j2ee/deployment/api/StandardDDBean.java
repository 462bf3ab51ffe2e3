/* Stand-in for the host's deployment API: a read view of one element of a standard deployment
 * descriptor, addressed by its xpath. */
package org.netbeans.modules.j2ee.deployment.api;

public interface StandardDDBean {

    /** @return the xpath of this element, e.g. "/ejb-jar/relationships". */
    public String getXpath();

    /** @return the texts of the descendants at <code>xpath</code> (relative, '/' separated). */
    public String[] getText(String xpath);

    /** @return the descendant elements at <code>xpath</code> (relative). */
    public StandardDDBean[] getChildBean(String xpath);

    /** <code>l</code> is told when elements at <code>xpath</code> (relative) are added, removed or changed. */
    public void addXpathListener(String xpath, XpathListener l);

    public void removeXpathListener(String xpath, XpathListener l);
}
