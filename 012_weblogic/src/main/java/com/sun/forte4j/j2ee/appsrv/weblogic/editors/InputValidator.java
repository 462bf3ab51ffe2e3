package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.util.HashMap;
import java.util.ResourceBundle;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

/**
 * Input Validator performs validation for user entered values.
 */
public class InputValidator implements WeblogicConstants {

    /**
     * The bundle we use for localization.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle
                (InputValidator.class);

    private static String resourceName = "com/sun/forte4j/j2ee/appsrv/weblogic/editors/WeblogicProperties.properties";
    private static HashMap paramValueMap;

    private static ParamValueDescriptor getParamValueDescriptor(
								String paramName) {
	// The map is loaded lazily on first lookup and then cached for the life of the class. The
	// check is unsynchronised, so concurrent first calls may each load it.
	if (paramValueMap == null) {
	    paramValueMap  = ParamValueHelper.getParamValueMap(resourceName);
	}
	// Returns null for an unknown parameter name; validate then returns true for empty input and
	// throws NullPointerException for non-empty input.
	return (ParamValueDescriptor)paramValueMap.get(paramName);
    }

    /**
      * Look up the Param Value Descriptor for the named parameter and
      * verify that the input value matches its restrictions.
      *
      *  @param paramName name of node for which value is being set.
      *  @param propValue string to check against validation restrictions.
      * @return false if value is outside validation range.
      */
      public static boolean validate(String paramName, String propValue) {
	  ParamValueDescriptor pvDesc = getParamValueDescriptor(paramName);
	  return validate(pvDesc, propValue);
      }

    /**
      * Verify that the input value matches the restrictions
      * specified and is non-null.
      *  @param pvDesc Param Value Descriptor used to test input.
      *  @param propValue string to check against validation restrictions.
      * @return false if value is outside validation range or null.
      */
    public static boolean validateNonNull(ParamValueDescriptor pvDesc,
					  String propValue) {
	// Unlike validate, null or empty input is rejected here and an error dialog is shown.
	if ((propValue == null) || propValue.equals("")) {
	    reportError(NbBundle.getMessage(
			    InputValidator.class, "MSG_NullValue"));
	    return false;
	}
	return validate(pvDesc, propValue);
    }

    /**
      * Verify that the input value matches the restrictions
      * specified. Empty or null values are always valid.
      *  @param pvDesc Param Value Descriptor used to test input.
      *  @param propValue string to check against validation restrictions.
      * @return false if value is outside validation range.
      */
    public static boolean validate(ParamValueDescriptor pvDesc,
				   String propValue) {
	// Empty or null input is accepted before pvDesc is touched, so pvDesc may be null only in that
	// case.
	if ((propValue == null) || propValue.equals("")) {
	    return true;
	}
	// Use the Param Value Descriptor to test input vs. range.
	int type = pvDesc.getType();
	if (type == ParamValueDescriptor.TYPE_INT) {
	    return validateInt(propValue, pvDesc.getMinValue(),
			       pvDesc.getMaxValue());
	}
	// Only TYPE_INT descriptors are range-checked; every other type accepts any non-empty text.
	return true;
    }

    /**
      * Verify that the input value is an int within specified range.
      *  @param propValue string to check against validation restrictions.
      *  @param min smallest allowed value.
      *  @param max largest allowed value.
      * @return false if value is outside validation range.
      */
    public static boolean validateInt(String propValue, int min, int max) {
	int intValue;
	try {
	    // parseInt accepts a leading sign but not whitespace or decimals; values beyond the int
	    // range also fail here and are reported as invalid integers rather than out of range.
	    intValue = Integer.parseInt(propValue);
	} catch (NumberFormatException e) {
	    reportError(NbBundle.getMessage(InputValidator.class, 
                                    "MSG_InvalidInteger", propValue));
	    return false;
	}
	// Now check for valid range
	if (intValue < min) {
	    reportError(NbBundle.getMessage(
			    InputValidator.class,
                                    "MSG_IntegerLessThanMinValue",
				    new Integer(min)));
		return false;
	}
	if (intValue > max) {
	    reportError(NbBundle.getMessage(
			    InputValidator.class, "MSG_IntegerGreaterThanMaxValue", new Integer(max)));
		return false;
	}
	return true;
    }

    /**
      * Shows the message to the user as an error.
      *  @param msg message to show.
      */
    public static void reportError(String msg) {
        TopManager.getDefault().
	    notify(new NotifyDescriptor.Message(msg,
						NotifyDescriptor.ERROR_MESSAGE));
    }
}
