/*
 * Tests the multi-select list provider: building it for an attribute adds a list binding to the
 * page and registers it as edited at once. The expressions it returns all address that binding by
 * id. A second test turns on unique binding ids and passes false as the fourth constructor
 * argument, which leaves the editor untouched.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.adfdt.model.objects.CtrlList;

import org.junit.jupiter.api.Test;

class ADFMultiSelectionModelProviderTest {

    private final TestDataControl _dc = new TestDataControl();

    @Test
    void multiSelectListGetsAListBindingInMultiSelectMode() {
        // Construction alone creates the binding, which the next line finds on the page before any
        // expression is asked for.
        ADFMultiSelectionModelProvider list = new ADFMultiSelectionModelProvider(_dc.context, _dc.dataControl, _dc.deptno);
        CtrlList binding = (CtrlList) _dc.page.findControlBinding("Deptno");
        // The test expects list operation mode 2 and the ListObject select-item mode for a
        // multi-selection binding.
        assertEquals(2, binding.getListOperMode());
        assertEquals("ListObject", binding.getSelectItemValueMode());
        assertEquals(List.of(binding), _dc.context.getEditedBindings());
        // Asking again for the unpopulated binding must return the binding already made rather
        // than a second one.
        assertSame(binding, list.getOrCreateUnpopulatedBinding());
        assertEquals(List.of("#{bindings.Deptno.inputValue}", "#{bindings.Deptno.items}",
                             "#{bindings.Deptno.validator}", "#{bindings.Deptno.label}"),
                     List.of(list.getSelectionExpression(), list.getChildIteratorExpression(),
                             list.getValidatorExpression(), list.getLabelExpression()));
    }

    @Test
    void unpopulatedAndUniqueWhenAsked() {
        // The unique flag is set on the context before construction, so the id collides with
        // nothing and still gets the suffix 1 (Deptno1).
        _dc.context.setCreateUniqueBinding(true);
        ADFMultiSelectionModelProvider list =
            new ADFMultiSelectionModelProvider(_dc.context, _dc.dataControl, _dc.deptno, false);
        assertEquals("#{bindings.Deptno1.items}", list.getChildIteratorExpression());
        // With false as the fourth argument nothing is handed to the binding editor.
        assertTrue(_dc.context.getEditedBindings().isEmpty());
    }
}
