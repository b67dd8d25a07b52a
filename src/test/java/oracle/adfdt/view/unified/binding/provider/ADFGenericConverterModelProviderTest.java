/*
 * Checks that the converter takes its format expression from a primitive parent and ignores a
 * column parent, leaving the format null.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ADFGenericConverterModelProviderTest {

    private final TestDataControl _dc = new TestDataControl();

    @Test
    void converterTakesTheFormatOfAPrimitiveParentOnly() {
        ADFGenericConverterModelProvider converter =
            new ADFGenericConverterModelProvider(_dc.context, _dc.dataControl, _dc.hiredate);
        // A column parent leaves the format null; the primitive parent that follows sets it.
        converter.initializeFromParent(new TestDataControl.Column(_dc.context, _dc.dataControl, _dc.hiredate));
        assertNull(converter.getFormat());
        converter.initializeFromParent(new ADFPrimitiveModelProvider(_dc.context, _dc.dataControl, _dc.hiredate));
        assertEquals("#{bindings.Hiredate.format}", converter.getFormat());
    }
}
