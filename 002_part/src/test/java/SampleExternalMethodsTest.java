import java.io.File;
import java.sql.Date;

import com.pointbase.jdbc.jdbcInOutDoubleWrapper;

import org.junit.Test;
import static org.junit.Assert.*;

public class SampleExternalMethodsTest {

    @Test
    public void dateConvertReadsDayMonthYear() {
        // The input is day-month-year. Date.valueOf takes year-month-day.
        assertEquals(Date.valueOf("2002-12-25"), SampleExternalMethods.dateConvert("25-12-2002"));
    }

    @Test
    public void showQuantityJoinsLabelAndQuantity() {
        assertEquals("Apples: 3", SampleExternalMethods.showQuantity("Apples", 3));
    }

    @Test
    public void getCostAddsTheStatesRateFromTheSampleDatabase() throws Exception {
        // the sample database as the database's install lays it out, opened embedded as PUBLIC
        File home = File.createTempFile("pbhome", "");
        // Only the unique name is kept. The directory itself is laid out by layOut.
        home.delete();
        com.pointbase.net.ServerInstall.layOut(home, "9092");
        System.setProperty("database.home", new File(home, "pointbase/databases").getPath());
        jdbcInOutDoubleWrapper price = new jdbcInOutDoubleWrapper(100.0);
        SampleExternalMethods.getCost("embedded", "CA", price);
        // 100 plus California's 7.25 percent gives 107.25.
        assertEquals(107.25, price.get(), 0.001);
        // an unknown state code leaves the price as it was
        SampleExternalMethods.getCost("embedded", "ZZ", price);
        assertEquals(107.25, price.get(), 0.001);
    }
}
