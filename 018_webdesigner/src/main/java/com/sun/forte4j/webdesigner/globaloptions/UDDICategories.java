/*
 * Keeps an ordered, serializable list of UDDI category entries and lets callers index, add,
 * replace, remove and filter them. Each entry is a UDDICategory holding a scheme name, name, value
 * and three flags for whether it applies to a business, a service or a tModel, and UDDIIdentifier
 * adds a tModel UUID. The filter methods walk the list and return the entries whose flag is set.
 * clone copies the list entry by entry, so the copy can be edited apart from the original, and
 * subclasses hook into construction through init.
 */
package com.sun.forte4j.webdesigner.globaloptions;

import com.sun.forte4j.webdesigner.xmlservice.LogFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.openide.util.NbBundle;

/**
 * Holds a list of UDDI categories.
 */
public class UDDICategories implements java.io.Serializable, Cloneable
  {
  /**
   * Holds entries in insertion order; clone, getCategoryAt, the filters and toString cast each
   * element back to UDDICategory, so anything else added here would raise ClassCastException
   * there.
   */
  protected ArrayList categories = new ArrayList();


  /**
   * init runs last, after the clear, so an override starts from an empty list; because it is
   * called from this constructor, a subclass override runs before that subclass's own field
   * initializers.
   */
  public UDDICategories()
    {
    categories.clear();
    init();
    }

  /**
   * Hook called once from the constructor; a subclass can override it to fill the list.
   */
  protected void init()
    {
    // do nothing here; it's a template method
    }


  public Object clone()
    {
    try
      {
      // super.clone copies only the reference to the same list, so it is replaced below; without
      // that both objects would share and edit one list.
      UDDICategories c = (UDDICategories) super.clone();

      // Clone all the category instances .....
      c.categories = new ArrayList();
      Iterator i = categories.iterator();
      while (i.hasNext())
        {
        UDDICategory category = (UDDICategory) i.next();
        // Each entry is cloned as well, so changing a flag on the copy leaves the original's
        // entries untouched.
        c.categories.add(category.clone());
        }
      return c;
      }
    catch(CloneNotSupportedException e)
      {
      // Cannot occur because the class implements Cloneable; it is rethrown as an Error so callers
      // need not handle a checked exception.
      throw new Error("Assertion failure: " + e);
      }
    }


  public int size()
    {
    return categories.size();
    }

  public UDDICategory getCategoryAt(int position)
    {
    // Valid positions are 0 to size()-1; with 3 entries, position 3 or -1 throws here with a
    // localized message carrying the bad number, while add, set and remove leave the check to
    // ArrayList.
    if ( position < 0  ||  position >= categories.size())
      {
      String mess = NbBundle.getMessage(getClass(), "BadCategoryNumber_msg", new Integer(position));
      throw new ArrayIndexOutOfBoundsException(mess);
      }
    return (UDDICategory) categories.get(position);
    }

  public void add(int position, UDDICategory category)
    {
    categories.add(position, category);
    }

  public boolean add(UDDICategory category)
    {
    return categories.add(category);
    }

  public UDDICategory set(int position, UDDICategory category)
    {
    return (UDDICategory) categories.set(position, category);
    }

  public Iterator iterator()
    {
    return categories.iterator();
    }

  public Object remove(int position)
    {
    return categories.remove(position);
    }

  public Collection getUseForServiceRows()
    {
    Collection cols = new ArrayList();
    // Builds a new collection of the same entry objects, not copies, in list order; an empty list
    // yields an empty collection.
    for (int i=0; i<categories.size(); i++)
      {
      UDDICategory category = (UDDICategory) categories.get(i);
      if (category.isUseForService())
        cols.add(categories.get(i));
      }
    // The two counts show how many rows passed the filter, e.g. 5 rows with 2 flagged logs "number
    // rows=5, number rows added=2".
    if (LogFlags.debug)
      {
      String mess = "UDDICategories.getUseForServiceRows(): number rows=" + categories.size() +
                        ", number rows added=" + cols.size();
      LogFlags.lgr.putLine(7, LogFlags.module, 2, 50, mess);
      }
    return cols;
    }

  /**
   * Same filter as getUseForServiceRows, but on the tModel flag.
   */
  public Collection getUseForTModelRows()
    {
    Collection cols = new ArrayList();
    for (int i=0; i<categories.size(); i++)
      {
      UDDICategory category = (UDDICategory) categories.get(i);
      if (category.isUseForTModel())
        cols.add(categories.get(i));
      }
    if (LogFlags.debug)
      {
      String mess = "UDDICategories.getUseForTModelRows(): number rows=" + categories.size() +
                        ", number rows added=" + cols.size();
      LogFlags.lgr.putLine(7, LogFlags.module, 2, 50, mess);
      }
    return cols;
    }

  public String toString()
    {
    StringBuffer sb = new StringBuffer();
    // A header line, then each entry's text appended with no separator between entries.
    sb.append("Number Categories=" + categories.size() + ", class=" + this.getClass().getName() + "\n");
    Iterator it = categories.iterator();
    while (it.hasNext())
      {
      UDDICategory category = (UDDICategory) it.next();
      sb.append(category.toString());
      }
    return sb.toString();
    }


  /**
   * Value holder for one category; a default-built entry has null strings and all flags false, so
   * neither filter selects it.
   */
  public static class UDDICategory implements java.io.Serializable, Cloneable
    {
    private String schemeName = null;
    private String name       = null;
    private String value      = null;
    private boolean useForBusiness = false;
    private boolean useForService = false;
    private boolean useForTModel  = false;

    public UDDICategory()
      {
      super();
      }

    public UDDICategory(String scheme, String name, String value, 
                boolean useForBusiness, boolean useForService, boolean useForTModel)
      {
      this.schemeName = scheme;
      this.name = name;
      this.value = value;
      this.useForBusiness = useForBusiness;
      this.useForService = useForService;
      this.useForTModel = useForTModel;
      }

    public Object clone()
      {
      try
        {
        // Object.clone copies every field; the String fields are immutable, so sharing them still
        // gives an independent copy.
        return super.clone();
        }
      catch(CloneNotSupportedException e)
        {
        throw new Error("Assertion failure: " + e);
        }
      }

    public String toString()
      {
      String s = "schemeName=" + schemeName +
                 ", name=" + name +
                 ", value=" + value +
                 ", useForBusiness=" + useForBusiness +
                 ", useForService=" + useForService +
                 ", useForTMode=" + useForTModel;
      return s;
      }

    public String getSchemeName()
      {
      return schemeName;
      }
    
    public String getName()
      {
      return name;
      }
    
    public String getValue()
      {
      return value;
      }
    
    public boolean isUseForBusiness()
      {
      return useForBusiness;
      }
    
    public boolean isUseForService()
      {
      return useForService;
      }

    public boolean isUseForTModel()
      {
      return useForTModel;
      }
    
    public void setSchemeName(String s)
      {
      schemeName = s;
      }
    
    public void setName(String s)
      {
      name = s;
      }
    
    public void setValue(String s)
      {
      value = s;
      }
    
    public void setUseForBusiness(boolean b)
      {
      useForBusiness = b;
      }
    
    public void setUseForService(boolean b)
      {
      useForService = b;
      }
    
    public void setUseForTModel(boolean b)
      {
      useForTModel = b;
      }
    }


    /** A category that also carries the UUID of its registered tModel.
     */ 
    public static class UDDIIdentifier extends UDDICategory implements java.io.Serializable, Cloneable
      {
      private String tmodelUUID = null;

      /**
       * The UUID is the second argument, placed before name and value, unlike the parent
       * constructor's order.
       */
      public UDDIIdentifier(String scheme, String uuid, String name, String value,
                boolean useForBusiness, boolean useForService, boolean useForTModel)
        {
        super(scheme, name, value, useForBusiness, useForService, useForTModel);
        tmodelUUID = uuid;
        }

      /**
       * super.clone ends in Object.clone, which returns a UDDIIdentifier with tmodelUUID already
       * copied, so nothing more is needed here.
       */
      public Object clone()
        {
        return super.clone();
        }

      public String toString()
        {
        return super.toString() + ", tmodelUUID=" + tmodelUUID;
        }

      public String getTModelUUID()
        {
        return tmodelUUID;
        }


      public void setTModelUUID(String s)
        {
        tmodelUUID = s;
        }
      }
  }
