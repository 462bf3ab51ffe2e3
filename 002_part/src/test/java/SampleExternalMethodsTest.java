import java.sql.Date;

import org.junit.Test;
import static org.junit.Assert.*;

public class SampleExternalMethodsTest {

    @Test
    public void dateConvertReadsDayMonthYear() {
        assertEquals(Date.valueOf("2002-12-25"), SampleExternalMethods.dateConvert("25-12-2002"));
    }

    @Test
    public void showQuantityJoinsLabelAndQuantity() {
        assertEquals("Apples: 3", SampleExternalMethods.showQuantity("Apples", 3));
    }
}
