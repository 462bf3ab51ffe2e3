/*
 * Keeps the list of UDDI registries a user can pick from, plus the index of the default one, and
 * builds a starting list on construction. initRegistries fills the list with a local registry when
 * one is available and two fixed public registries; later edits go through the index-based add,
 * set and remove methods. remove keeps the default index on the same entry, and clone copies each
 * registry so the copy can be edited separately. Each UDDIRegistry holds names, endpoint URLs,
 * login data and default business details as plain strings.
 */
package com.sun.forte4j.webdesigner.globaloptions;

import com.sun.forte4j.webdesigner.uddi.nodes.jwsdp.JWSDPUDDIServer;
import com.sun.forte4j.webdesigner.xmlservice.LogFlags;

import java.util.ArrayList;
import java.util.Iterator;

import org.openide.util.NbBundle;

/** Holds the list of known UDDI registries and which one is the default.
 */
public class UDDIRegistries implements java.io.Serializable, Cloneable
  {
  private ArrayList registries = new ArrayList();
  /**
   * Index into registries, or -1 when no default is set; remove adjusts it so it keeps pointing at
   * the same entry.
   */
  private int defaultRegistry = -1;

  public UDDIRegistries()
    {
    // After initRegistries the list has at least two entries, so 0 is a valid default here.
    initRegistries();
    defaultRegistry = 0;
    }


  /**
   * Clears the list first, so a later call drops any edited entries and restores the built-in
   * ones; defaultRegistry is left unchanged.
   */
  public final void initRegistries()
    {
    registries.clear();
    JWSDPUDDIServer localRegistry = JWSDPUDDIServer.getInstance();
    // The local entry is added only when getInstance returns non-null, and only then is it at
    // index 0; before adding it, the JVM-wide http.nonProxyHosts property is set to localhost,
    // replacing any earlier value for the whole process.
    if (localRegistry != null)
      {
      // add the local JWSDP registry, reached without a proxy
      System.setProperty("http.nonProxyHosts","localhost");
			String url = localRegistry.getServerURL();
			// Inquiry and publish both use the server's one URL; tools URL, business name and
			// business key are empty strings.
			registries.add(new UDDIRegistry(NbBundle.getMessage(getClass(), "JWSDP_Registry_msg"), url, url, "", "testuser", "testuser", "", ""));
      }

    // The four trailing empty strings leave login and default business blank for the public
    // entries.
    registries.add(new UDDIRegistry(  NbBundle.getMessage(getClass(), "IBM_Registry_msg"),
                                      "http://uddi.ibm.com/ubr/inquiryapi",
                                      "https://uddi.ibm.com/ubr/publishapi",
                                      "http://uddi.ibm.com", "", "", "", "") );

    registries.add(new UDDIRegistry(  NbBundle.getMessage(getClass(), "MS_Registry_msg"),
                                      "http://uddi.microsoft.com/inquire",
                                      "https://uddi.microsoft.com/publish",
                                      "http://uddi.microsoft.com", "", "", "", "") );

    }

  /**
   * Returns one display name per entry in list order, so element i matches getRegistryAt(i); a
   * null or empty name falls back to the tools URL, e.g. a registry named "" shows its tools URL,
   * which may itself be null.
   */
  public String [] getRegistryNames()
    {
    String [] regNames = new String[registries.size()];
    for (int i=0; i<registries.size(); i++)
      {
      UDDIRegistry registry = (UDDIRegistry)registries.get(i);
      String registryName = registry.getRegistryName();
      if (registryName == null  ||  registryName.equals(""))
        {
        registryName = registry.getToolsURL();
        if (LogFlags.debug) System.out.println("UDDIRegistries.getRegistryNames(): row " + (new Integer(i)) + " has no registryName");
        }
      regNames[i] = registryName;
      }
    return regNames;
    }

  public Object clone()
    {
    try
      {
      // super.clone copies defaultRegistry but shares the list reference, so a fresh list is built
      // below.
      UDDIRegistries r = (UDDIRegistries) super.clone();
      // Clone all the UDDIRegistry instances .....
      r.registries = new ArrayList();
      Iterator it = registries.iterator();
      while (it.hasNext())
        {
        UDDIRegistry reg = (UDDIRegistry) it.next();
        // Each registry is cloned; since all its fields are Strings, the copies can be edited
        // independently.
        r.registries.add(reg.clone());
        }
      return r;
      }
    catch(CloneNotSupportedException e)
      {
      throw new Error("Assertion failure");
      }
    }


  public int size()
    {
    return registries.size();
    }

  public void setDefaultRegistry(int number)
    {
    defaultRegistry = number;
    }

  public int getDefaultRegistry()
    {
    return defaultRegistry;
    }

  /**
   * Checks 0 to size()-1 itself and throws with a localized message; e.g. position 2 in a
   * two-entry list fails here.
   */
  public UDDIRegistry getRegistryAt(int position)
    {
    if ( position < 0  ||  position >= registries.size())
      {
      String mess = NbBundle.getMessage(getClass(), "BadRegistryNumber_msg", new Integer(position));
      throw new ArrayIndexOutOfBoundsException(mess);
      }
    return (UDDIRegistry) registries.get(position);
    }

  /**
   * Returns the first entry whose name equals the argument exactly, skipping entries with a null
   * name; a null argument or no match gives null.
   */
  public UDDIRegistry findRegistryByName(String registryName)
    {
    Iterator it = registries.iterator();
    while (it.hasNext())
      {
      UDDIRegistry registry = (UDDIRegistry) it.next();
      if (registry.getRegistryName() != null  &&  registry.getRegistryName().equals(registryName))
        {
        return registry;
        }
      }
    return null;
    }

  public void add(int position, UDDIRegistry reg)
    {
    registries.add(position, reg);
    }

  public boolean add(UDDIRegistry reg)
    {
    return registries.add(reg);
    }

  public Object remove(int position)
    {
    // ArrayList.remove throws for a bad position before the default index is touched.
    Object removed = registries.remove(position);
    // With default 2, removing 0 makes it 1, removing 2 clears it to -1, and removing 3 leaves it
    // at 2.
    if (position == defaultRegistry)
      defaultRegistry = -1;
    else if (position < defaultRegistry)
      defaultRegistry--;
    return removed;
    }

  public UDDIRegistry set(int position, UDDIRegistry reg)
    {
    return (UDDIRegistry) registries.set(position, reg);
    }

  public Iterator iterator()
    {
    return registries.iterator();
    }

  public boolean isExecutable(String executableName)
    {
    return false;
    }

  public String toString()
    {
    StringBuffer sb = new StringBuffer();
    // A header with the count and default index, then each registry's text with no separator.
    sb.append("Number Registries=" + registries.size() +
                ", default=" + defaultRegistry + "\n");
    Iterator it = registries.iterator();
    while (it.hasNext())
      {
      UDDIRegistry reg = (UDDIRegistry) it.next();
      sb.append(reg.toString());
      }
    return sb.toString();
    }


  /**
   * Value holder for one registry; the no-argument constructor leaves every field null.
   */
  public static class UDDIRegistry implements java.io.Serializable, Cloneable
    {
    private String registryName = null;
    private String inquiryURL = null;
    private String publishURL = null;
    private String toolsURL = null;
    private String loginName = null;
    private String loginPassword = null;
    private String defaultBusinessName = null;
    private String defaultBusinessKey  = null;

    public UDDIRegistry()
      {}

    /**
     * Arguments are taken in the order name, inquiry, publish, tools, login, password, business
     * name, business key, and each is stored as given.
     */
    public UDDIRegistry(String name, String inquiry, String publish, String tools,
                        String login, String loginPass,
                        String business, String busKey)
      {
      registryName = name;
      inquiryURL = inquiry;
      publishURL = publish;
      toolsURL = tools;
      loginName = login;
      loginPassword = loginPass;
      defaultBusinessName = business;
      defaultBusinessKey = busKey;
      }

    public String getRegistryName()
      {
      return registryName;
      }

    public String getInquiryURL()
      {
      return inquiryURL;
      }
    
    public String getPublishURL()
      {
      return publishURL;
      }
    
    public String getToolsURL()
      {
      return toolsURL;
      }
    
    public String getLoginName()
      {
      return loginName;
      }
    
    public String getLoginPassword()
      {
      return loginPassword;
      }

    public String getDefaultBusinessName()
      {
      return defaultBusinessName;
      }

    public String getDefaultBusinessKey()
      {
      return defaultBusinessKey;
      }

    public Object clone()
      {
      try
        {
        // Object.clone copies all eight String fields, which is enough because Strings are
        // immutable.
        return super.clone();
        }
      catch(CloneNotSupportedException e)
        {
        throw new Error ("Assertion failure");
        }
      }

    public void setRegistryName(String s)
      {
      registryName = s;
      }
    
    public void setInquiryURL(String s)
      {
      inquiryURL = s;
      }
    
    public void setPublishURL(String s)
      {
      publishURL = s;
      }
    
    public void setToolsURL(String s)
      {
      toolsURL = s;
      }
    
    public void setLoginName(String s)
      {
      loginName = s;
      }
    
    public void setLoginPassword(String s)
      {
      loginPassword = s;
      }

    public void setDefaultBusinessName(String s)
      {
      defaultBusinessName = s;
      }

    public void setDefaultBusinessKey(String s)
      {
      defaultBusinessKey = s;
      }

    
    /**
     * The login password is the one field left out of this text.
     */
    public String toString()
      {
      // The overall textual representation of this object
      String s = "desc=" + registryName +
                         ", inq=" + inquiryURL +
                         ", pub=" + publishURL +
                         ", tools=" + toolsURL +
                         ", login=" + loginName +
                         ", business=" + defaultBusinessName +
                         ", busKey=" + defaultBusinessKey;
      return s;
      }

    }
  }
