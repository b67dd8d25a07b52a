/*
 * Tests the static helpers that build EL binding expressions and those that read binding ids back
 * out of expressions. The builders join their segments with dots and bracket only names that are
 * not plain identifiers. The readers accept both the #{ and ${ forms, return null or an empty set
 * for no match, and keep ids in discovery order without duplicates.
 */
package oracle.adfdt.view.unified.binding.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ExpressionUtilsTest {

    @Test
    void buildsBindingExpressions() {
        assertEquals("#{bindings.Emp}", ExpressionUtils.createBaseExpression("Emp"));
        assertEquals("#{bindings.Emp.hints.label}", ExpressionUtils.createBaseExpression("Emp", "hints", "label"));
        assertEquals("#{!bindings.Next.enabled}", ExpressionUtils.createInverseBaseExpression("Next", "enabled"));
        // The four-argument ternary inserts its operands as given, so the quotes in 'a' and '' are
        // passed in by the caller.
        assertEquals("#{bindings.Emp.findMode ? 'a' : ''}",
                     ExpressionUtils.createBaseTernaryExpression("Emp", "findMode", "'a'", "''"));
        // The three-argument form quotes its two operands itself: a and b become 'a' and 'b'.
        assertEquals("#{bindings.isNew ? 'a' : 'b'}", ExpressionUtils.createBaseTernaryExpression("isNew", "a", "b"));
        // The ternary tail is stripped so that only the dotted path row.Dept.name is compared.
        assertEquals("#{row.Dept.name}", ExpressionUtils.createTernaryExpression("row", "Dept", "name", "x", "y")
                                                         .replace(" ? x : y", ""));
        // A plain expression is not bracketed, so the space in b c passes through.
        assertEquals("#{a.b c}", ExpressionUtils.createPlainExpression("a", "b c"));
        assertEquals("a.b", ExpressionUtils.createSubExpression("a", "b"));
    }

    @Test
    void bracketsOnlyNamesThatAreNotPlainIdentifiers() {
        assertEquals("#{bindings['Dept Name']}", ExpressionUtils.createBaseExpression("Dept Name"));
        assertEquals("#{row['a-b'].c}", ExpressionUtils.createExpression("row", "a-b", "c"));
        assertEquals("#{!row['a-b'].c}", ExpressionUtils.createInverseExpression("row", "a-b", "c"));
        assertEquals("#{!row['a b']}", ExpressionUtils.createInverseExpression("row", "a b"));
        // The property path is appended verbatim, dots, underscore and index included.
        assertEquals("base.a.b_1[0]", ExpressionUtils.createPropertyExpression("base", "a.b_1[0]"));
        assertEquals(".x", ExpressionUtils.createReferencedProperty("x"));
    }

    @Test
    void findsBindingIdsInExpressions() {
        assertEquals("Ename", ExpressionUtils.getBindingIdFromExpression("#{bindings.Ename.inputValue}"));
        // The ${ delimiter and the bracketed id form are read the same way as #{ with a dotted id.
        assertEquals("Ename", ExpressionUtils.getBindingIdFromExpression("${bindings['Ename'].label}"));
        assertEquals(List.of("A", "B", "C"), List.copyOf(ExpressionUtils.getAllBindingIdsFromExpression(
            "#{bindings.A.inputValue} #{bindings.B.label} #{bindings['C'].x}")));
    }

    @Test
    void bindingIdRulesAndAbsentIds() {
        // a dotted reference wins over an earlier bracketed one; the set lists dotted ids first
        String mixed = "#{bindings['A'].x and bindings.B.y}";
        assertEquals("B", ExpressionUtils.getBindingIdFromExpression(mixed));
        assertEquals(List.of("B", "A"), List.copyOf(ExpressionUtils.getAllBindingIdsFromExpression(mixed)));
        // The same id used twice across lines is reported once.
        assertEquals(List.of("A"), List.copyOf(ExpressionUtils.getAllBindingIdsFromExpression(
            "#{bindings.A.x}\n#{bindings.A.y}")));
        assertNull(ExpressionUtils.getBindingIdFromExpression("#{row.Ename}"));
        // Without an expression delimiter the text is not read as an expression, so no id is
        // found.
        assertNull(ExpressionUtils.getBindingIdFromExpression("bindings.Ename"));
        assertNull(ExpressionUtils.getBindingIdFromExpression(null));
        assertTrue(ExpressionUtils.getAllBindingIdsFromExpression(null).isEmpty());
        assertTrue(ExpressionUtils.getAllBindingIdsFromExpression("#{row.Ename}").isEmpty());
    }
}
