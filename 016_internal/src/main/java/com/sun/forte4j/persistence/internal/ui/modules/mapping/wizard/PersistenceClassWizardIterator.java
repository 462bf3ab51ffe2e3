/*
 * Creates a class from a Java template and then passes every field the user added beyond the
 * template's own fields to the development model for conversion. sharedInstance hands out one
 * reused iterator, resetting the superclass's initialization state before each reuse. After the
 * superclass creates the objects, instantiate compares field names of the first class in the
 * template with those of the first class in the first created object.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.persistence.internal.model.Model;

import java.util.ArrayList;
import java.util.Set;

import org.netbeans.modules.java.ui.wizard.JavaWizardIterator;
import org.openide.cookies.SourceCookie;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.MemberElement;

public class PersistenceClassWizardIterator extends JavaWizardIterator {
    private static PersistenceClassWizardIterator _instance = null;
    
    public static synchronized PersistenceClassWizardIterator sharedInstance(){
        if(_instance == null){
            _instance = new PersistenceClassWizardIterator();
        } else {
            // The superclass's private "initialized" flag is cleared through reflection so the
            // reused iterator initializes again; if that fails, a new iterator replaces the shared
            // one.
            try{
                // reset the "initialized" flag in the superclass
                java.lang.reflect.Field f =  JavaWizardIterator.class
                        .getDeclaredField("initialized");
                f.setAccessible(true);
                f.set(_instance, Boolean.FALSE);
            } catch (Exception e){
                // one last try at resetting the singleton.
                _instance = new PersistenceClassWizardIterator();
            }
        }
        return _instance;
    }
    
    public Set instantiate(TemplateWizard tw) throws java.io.IOException {
        
        Set createdObjs = super.instantiate(tw);

        // now... we have the common template, as well as the template filled with the user's customization
        // compute the delta between the two and generate model changes from them

        FieldElement[] templateFields = getFields(tw.getTemplate());
        FieldElement[] newFields = getFields(getFirstDataObject(createdObjs));
        
        convertNewFields(newFields, templateFields);

        return createdObjs;
    }

    private DataObject getFirstDataObject(Set s){
        DataObject retVal = null;
        if(s != null && !s.isEmpty()) retVal = (DataObject) s.iterator().next();
        return retVal;
    }
    
    /**
     * Only the first class in the source is examined; null comes back when there is no object, no
     * source cookie or no class.
     */
    private FieldElement[] getFields(DataObject dObj){
        FieldElement[] retVal = null;
        if(dObj != null){
            SourceCookie sc = (SourceCookie) dObj.getCookie(SourceCookie.class);
            if(sc != null){
                ClassElement[] theClasses = sc.getSource().getClasses();
                if(theClasses != null && theClasses.length > 0){
                    retVal = theClasses[0].getFields();
                }
            }
        }
        return retVal;
    }
    
    private void convertNewFields(FieldElement[] nFields, FieldElement[] tFields){
        // any fields of the new class that are not in the template
        // must be passed to the model for conversion.
        if(nFields != null){
            ArrayList newNames = new ArrayList();

            // Example: template fields x and y with new fields x, y and z give convertFields(name,
            // [z]); with no template fields every new field is passed.
            for( int i=0; i< nFields.length; i++ ){
                String fName = ((MemberElement)nFields[i]).getName().getName();
                if(! isTemplateField(fName, tFields) ){
                    newNames.add(fName);
                }
            }
            if(! newNames.isEmpty() ){
                // The fully qualified class name comes from the first field's declaring class, the
                // same first class the fields were read from.
                String cName = ((MemberElement) ((MemberElement) nFields[0]).getDeclaringClass()).getName().getFullName();
                Model.DEVELOPMENT.convertFields(cName, newNames);
            }
        }
    }
    
    private boolean isTemplateField(String fName, FieldElement[] tFields){
        boolean retVal = false;
        if((tFields != null) && (fName != null)){
            for( int i=0;i < tFields.length; i++){
                String fName2 = ((MemberElement)tFields[i]).getName().getName();
                // Matching is by simple field name only, so field types are not compared.
                if(fName2 != null && fName.equals(fName2)){
                    retVal = true;
                    break;
                }
            }
        }
        return retVal;
    }
}
