/*
 * Tests that a method-iterator provider for a data-control operation shares the page's parameter
 * iterator, and that the operation model it hands out is a method or plain operation provider
 * depending on the operation. Each test reads the page bindings that building the provider leaves
 * behind.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.adfdt.model.binding.DefaultBindingFactory;

import org.junit.jupiter.api.Test;

class ADFMethodIteratorModelProviderTest {

    /**
     * JUnit Jupiter creates a new test instance per test method, so each test starts from a fresh
     * data control and an empty page.
     */
    private final TestDataControl _dc = new TestDataControl();

    @Test
    void methodRunsOnThePagesParametersIterator() {
        // The parameter must be added before the provider is built so that the form definitions
        // below list it.
        _dc.method.addParameter("deptno", "java.lang.Integer");
        ADFMethodIteratorModelProvider method = new ADFMethodIteratorModelProvider(_dc.context, _dc.dataControl, _dc.method);
        assertEquals("variables", method.getIteratorId());
        // A provider built for a different operation on the same page is expected to return the
        // identical iterator binding, so the parameters iterator is shared per page rather than
        // per operation.
        assertSame(method.getItorBinding(),
                   new ADFMethodIteratorModelProvider(_dc.context, _dc.dataControl, _dc.create).getItorBinding());
        assertEquals(List.of("deptno"), ADFIteratorModelProviderTest.names(method.getFormDefinitions()));
        ADFOperationModelProvider op = method.getOperationModel();
        assertTrue(op instanceof ADFMethodModelProvider);
        // A second call must return the same instance, so the operation model is created once and
        // kept.
        assertSame(op, method.getOperationModel());
        assertSame(DefaultBindingFactory.METHOD_ACTION, _dc.page.findControlBinding("findEmp").getBindingInfo());
    }

    @Test
    void anyOtherOperationGetsAnOperationProvider() {
        ADFOperationModelProvider op =
            new ADFMethodIteratorModelProvider(_dc.context, _dc.dataControl, _dc.create).getOperationModel();
        assertFalse(op instanceof ADFMethodModelProvider);
        assertSame(DefaultBindingFactory.ACTION, _dc.page.findControlBinding("Create").getBindingInfo());
    }
}
