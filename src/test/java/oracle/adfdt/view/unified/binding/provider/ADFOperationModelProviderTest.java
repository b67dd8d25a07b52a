/*
 * Tests the operation and method providers: the expression set an operation button gets, and which
 * per-operation flags are on. Navigation with Next needs a partial submit and marks its page
 * binding with the ppr iterator change policy. Rollback needs immediate processing and a reset
 * action listener. Methods get a method-action binding, with a suffixed id when a unique binding
 * is requested.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.ControlBinding;

import org.junit.jupiter.api.Test;

class ADFOperationModelProviderTest {

    private final TestDataControl _dc = new TestDataControl();

    @Test
    void navigationButtonSubmitsPartially() {
        ADFOperationModelProvider next = new ADFOperationModelProvider(_dc.context, _dc.dataControl, _dc.next);
        // The outcome is the page definition id joined to the binding id with a dot: testPageDef
        // plus Next gives testPageDef.Next.
        assertEquals(List.of("#{bindings.Next.outcome}", "#{bindings.Next.execute}", "#{bindings.Next.enabled}",
                             "#{!bindings.Next.enabled}", "testPageDef.Next"),
                     List.of(next.getActionExpression(), next.getActionListenerExpression(),
                             next.getOperationEnabledExpression(), next.getOperationDisabledExpression(),
                             next.getOutcome()));
        assertTrue(next.requiresPartialSubmit());
        // The partial-submit decision is also written into the page binding, which carries the ppr
        // change policy.
        assertEquals("ppr", _dc.page.findControlBinding("Next").getIteratorChangePolicy());
        assertFalse(next.requiresImmediateProcessing());
        assertFalse(next.requiresResetActionListener());
    }

    @Test
    void rollbackIsImmediateAndResets() {
        ADFOperationModelProvider rollback = new ADFOperationModelProvider(_dc.context, _dc.dataControl, _dc.rollback);
        assertTrue(rollback.requiresImmediateProcessing());
        assertTrue(rollback.requiresResetActionListener());
        assertFalse(rollback.requiresPartialSubmit());
        // No partial submit is needed here, so the binding's iterator change policy is left null.
        assertNull(_dc.page.findControlBinding("Rollback").getIteratorChangePolicy());
    }

    @Test
    void methodGetsAMethodActionAndAUniqueBindingWhenAsked() {
        // The plain provider is built first and takes the id findEmp; the provider built with true
        // must then avoid it and gets findEmp1.
        ADFMethodModelProvider method = new ADFMethodModelProvider(_dc.context, _dc.dataControl, _dc.method);
        ADFMethodModelProvider unique = new ADFMethodModelProvider(_dc.context, _dc.dataControl, _dc.method, true);
        assertEquals("#{bindings.findEmp1.execute}", unique.getActionListenerExpression());
        ControlBinding binding = _dc.page.findControlBinding("findEmp");
        assertEquals(DefaultBindingFactory.METHOD_ACTION, binding.getBindingInfo());
        // The operation name uses the page-qualified form, testPageDef.findEmp, as the outcome
        // does for Next.
        assertEquals("testPageDef.findEmp", method.getOperationName());
        assertFalse(method.requiresImmediateProcessing());
    }
}
