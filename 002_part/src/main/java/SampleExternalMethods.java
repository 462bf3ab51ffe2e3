/*
 * Static helpers: one turns a day-first date string into a java.sql.Date, one looks up a tax rate
 * by state code over JDBC and overwrites an in/out price holder with the taxed amount, and three
 * print labelled values to standard output. The methods share no state, so each call stands alone.
 */
import com.pointbase.jdbc.jdbcInOutDoubleWrapper;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

public class SampleExternalMethods
{
	// --------------------------------------------------------------------------
	// Convert date string of format dd-mm-yyyy to a date object
	// --------------------------------------------------------------------------
	public static Date dateConvert (String dateString)
	{
		String da,mo,ye;
		da = new String(dateString.substring(0,2));
		// The month slice also keeps both separators, so joining year, month and day yields the
		// yyyy-mm-dd form that Date.valueOf parses; input shorter than ten characters throws.
		mo = new String(dateString.substring(2,6));
		ye = new String(dateString.substring(6,10));
		String tmpString = ye+mo+da;
		return (Date.valueOf(tmpString));
	}

 
	// --------------------------------------------------------------------------
	// Calculate cost with tax. Tax is being retrieved from database and applied
	// --------------------------------------------------------------------------
	public static void getCost (String hostName, String taxCode, jdbcInOutDoubleWrapper price)
	{
		try
		{
			String url = "jdbc:pointbase:embedded:sample";
			// Any host name other than "embedded", case ignored, switches to a server URL for the
			// sample database.
			if (!hostName.equalsIgnoreCase ("embedded"))
				url = "jdbc:pointbase:server://" + hostName + "/sample";
			Class driver =
				Class.forName("com.pointbase.jdbc.jdbcUniversalDriver");
			driver.newInstance();
			Connection conn = DriverManager.getConnection(url,"public","public");

			String sqlString = "SELECT rate FROM public.sales_tax_code_tbl " +
				"WHERE state_code = ?";
			PreparedStatement stmt = conn.prepareStatement(sqlString);
			stmt.setString (1, taxCode);

			ResultSet rslts = stmt.executeQuery ();
			// The result of next() is not checked; with no matching row, getFloat throws, and the
			// catch leaves price unchanged.
			rslts.next();
			float rate = rslts.getFloat(1);
			// The rate is a percentage: a price of 100 at rate 8 becomes 100 * 1.08 = 108.
			float taxedCost = (float) price.get() * (1.0f + (rate / 100.0f));
			price.set (taxedCost);

			rslts.close();
			stmt.close();
			conn.close();
		}
		catch (Exception e)
		{
			// Failures are only printed, so the caller cannot tell them apart from a zero rate.
			e.printStackTrace();
		}
	}

	// --------------------------------------------------------------------------
	// Displays msg on the standard out
	// --------------------------------------------------------------------------
	public static void showMessage (String message)
	{
		System.out.println (message);
	}

	// --------------------------------------------------------------------------
	// Appends the quantity to label and displays it on standard out
	// --------------------------------------------------------------------------
	public static String showQuantity (String label, int quantity)
	{
		String msg = label + ": " + quantity;
		System.out.println (msg);
		return (msg);
	}

	// --------------------------------------------------------------------------
	// Appends label to time and displays it on standard out
	// --------------------------------------------------------------------------
	public static void showTime (String label, Timestamp time)
	{
		// Unlike showQuantity, the time comes first and the label second.
		String msg = time + ": " + label;
		System.out.println (msg);
	}

}
