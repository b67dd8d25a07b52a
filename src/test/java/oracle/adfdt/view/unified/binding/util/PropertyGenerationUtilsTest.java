/*
 * Checks the EL strings built for table column values, their negations and attribute hints, with
 * and without a root accessor.
 */
package oracle.adfdt.view.unified.binding.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PropertyGenerationUtilsTest {

    @Test
    void buildsColumnAndHintExpressions() {
        // With a null root accessor the order is variable, "bindings", attribute, property: row,
        // Ename, inputValue gives #{row.bindings.Ename.inputValue}.
        assertEquals("#{row.bindings.Ename.inputValue}",
                     PropertyGenerationUtils.buildColumnAttributeExpression("row", "Ename", null, "inputValue"));
        assertEquals("#{bindings.Emp.hints.Ename.label}",
                     PropertyGenerationUtils.buildHintProperty("bindings.Emp", "Ename", "label"));
        assertEquals("#{bindings.Ename.hints.label}", PropertyGenerationUtils.buildBaseHintProperty("Ename", "label"));
        // The inverse is the same column expression with "!" placed inside the braces.
        assertEquals("#{!row.bindings.Ename.inputValue}",
                     ProviderUtils.buildInverseColumnAttributeExpression("row", "Ename", null, "inputValue"));
    }

    @Test
    void rootAccessorGoesBeforeBindingsButAfterHints() {
        // A root accessor such as Dept goes between the row variable and "bindings", but in a hint
        // it follows "hints", ahead of the attribute name.
        assertEquals("#{row.Dept.bindings.Dname.inputValue}",
                     PropertyGenerationUtils.buildColumnAttributeExpression("row", "Dname", "Dept", "inputValue"));
        assertEquals("#{bindings.Emp.hints.Dept.Dname.label}",
                     PropertyGenerationUtils.buildHintProperty("bindings.Emp", "Dname", "Dept", "label"));
        assertEquals("#{!row.Dept.bindings.Dname.inputValue}",
                     ProviderUtils.buildInverseColumnAttributeExpression("row", "Dname", "Dept", "inputValue"));
    }
}
