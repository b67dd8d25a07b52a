/*
 * Checks that PrimitivesUtils classifies type names: fully qualified date and number class names
 * are accepted, while other classes and null are rejected.
 */
package oracle.adfdt.view.unified.binding.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PrimitivesUtilsTest {

    @Test
    void classifiesDateAndNumberTypesByExactName() {
        assertTrue(PrimitivesUtils.isDateType("java.sql.Date"));
        assertTrue(PrimitivesUtils.isDateType("java.sql.Timestamp"));
        assertFalse(PrimitivesUtils.isDateType("java.lang.String"));
        assertFalse(PrimitivesUtils.isDateType(null));
        assertTrue(PrimitivesUtils.isNumberType("java.math.BigDecimal"));
        assertTrue(PrimitivesUtils.isNumberType("java.lang.Integer"));
        // Short is rejected though it is a java.lang.Number, and primitive "int" is rejected too.
        assertFalse(PrimitivesUtils.isNumberType("java.lang.Short"));
        assertFalse(PrimitivesUtils.isNumberType("int"));
    }
}
