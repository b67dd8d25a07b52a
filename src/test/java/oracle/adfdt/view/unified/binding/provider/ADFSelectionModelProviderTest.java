/*
 * Tests the single-selection list provider through the host subclass from the shared data control.
 * Asking for the selection expression creates the list binding and sends it once to the binding
 * editor. A false editor result cancels the whole drop with a CancellationException. No population
 * happens when the attribute already defaults to a list binding or when population is switched
 * off. Inside a table column the provider addresses the row for values and the table's hints for
 * mandatory and tooltip. A list-typed attribute in a table leaves its entry in the tree's type
 * binding without a rule.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.CtrlList;

import org.junit.jupiter.api.Test;

class ADFSelectionModelProviderTest {

    private final TestDataControl _dc = new TestDataControl();

    @Test
    void listGetsAListBindingPopulatedInTheEditor() {
        // The second argument turns on MRU support, which the created binding is expected to
        // carry.
        TestDataControl.Selection list = _dc.new Selection(_dc.deptno, true);
        assertEquals("#{bindings.Deptno.inputValue}", list.getSelectionExpression());
        CtrlList binding = (CtrlList) _dc.page.findControlBinding("Deptno");
        assertTrue(binding.isSupportsMRU());
        assertEquals("ListObject", binding.getSelectItemValueMode());
        assertEquals(List.of(binding), _dc.context.getEditedBindings());
        // createInverseExpression negates the named property of the list's own binding, so
        // inputValue gives #{!bindings.Deptno.inputValue}.
        assertEquals(List.of("#{bindings.Deptno.items}", "#{bindings.Deptno.validator}", "#{bindings.Deptno.label}",
                             "#{bindings.Deptno.hints.mandatory}", "#{bindings.Deptno.hints.tooltip}",
                             "#{!bindings.Deptno.inputValue}"),
                     List.of(list.getChildIteratorExpression(), list.getValidatorExpression(), list.getLabelExpression(),
                             list.getRequiredExpression(), list.getShortDescExpression(),
                             list.createInverseExpression("inputValue")));
        // The many getters above must not send the binding to the editor again; it is populated
        // only once.
        assertEquals(1, _dc.context.getEditedBindings().size());
        assertFalse(list.isBoundToIterator());
    }

    @Test
    void cancellingTheEditorCancelsTheDrop() {
        _dc.context.setBindingEditorResult(false);
        // The editor is set to decline before the provider asks for its expression, so the first
        // expression request raises the cancellation.
        assertThrows(CancellationException.class, () -> _dc.new Selection(_dc.deptno, false).getSelectionExpression());
    }

    @Test
    void noPopulationForAListDefinitionOrWhenIgnored() {
        // With LIST as the default binding type the attribute already describes a list, so the
        // editor step is skipped.
        _dc.deptno.setDefaultBindingType(DefaultBindingFactory.LIST);
        TestDataControl.Selection listDefined = _dc.new Selection(_dc.deptno, false);
        TestDataControl.Selection ignored = _dc.new Selection(_dc.ename, false);
        // Population is switched off before the first expression request, which is the step that
        // would otherwise populate.
        ignored.setIgnorePopulation(true);
        listDefined.getSelectionExpression();
        ignored.getSelectionExpression();
        assertFalse(listDefined.requiresEditorPopulation());
        assertEquals(Collections.emptyList(), _dc.context.getEditedBindings());
        // The Deptno binding is still created even though nothing is sent to the editor.
        assertFalse(((CtrlList) _dc.page.findControlBinding("Deptno")).isSupportsMRU());
    }

    @Test
    void listInAColumnAddressesTheRowAndTheTableHints() throws Exception {
        TestDataControl.Table table = _dc.new Table(_dc.emp);
        TestDataControl.Column column = new TestDataControl.Column(_dc.context, _dc.dataControl, _dc.dname);
        // The column has to be configured against the table's iterator expression before the list
        // can take the column as its parent.
        column.configureModelFromView(_dc.tableElement(table.getIteratorBindingExpression()));
        TestDataControl.Selection list = _dc.new Selection(_dc.dname, false);
        list.initializeFromParent(column);
        // Row-side expressions run through the Dept accessor on the row variable, while mandatory
        // and tooltip come from the table's hints, Emp then Dept then Dname.
        assertEquals(List.of("#{row.Dept.bindings.Dname.inputValue}", "#{row.Dept.bindings.Dname.label}",
                             "#{!row.Dept.bindings.Dname.inputValue}", "#{bindings.Emp.hints.Dept.Dname.mandatory}",
                             "#{bindings.Emp.hints.Dept.Dname.tooltip}", "#{row.Dept != null}"),
                     List.of(list.getSelectionExpression("row"), list.getLabelExpression("row"),
                             list.createInverseExpression("row", "inputValue"), list.getRequiredExpression(),
                             list.getShortDescExpression(), list.getRenderedExpression("row")));
        assertNull(_dc.page.findControlBinding("Dname"));
    }

    @Test
    void listDefinitionInAColumnLeavesThePrimaryRuleUnbound() throws Exception {
        _dc.deptno.setDefaultBindingType(DefaultBindingFactory.LIST);
        TestDataControl.Table table = _dc.new Table(_dc.emp);
        TestDataControl.Selection list = _dc.new Selection(_dc.deptno, false);
        assertTrue(list.configureModelFromView(_dc.tableElement(table.getIteratorBindingExpression())));
        // The attribute stays listed in the tree's type binding but maps to null, so no list rule
        // is bound to it.
        assertEquals(Collections.singletonMap("Deptno", null),
                     table.getTableBinding().getTypeBindings().get(0).getAttrBinds());
        assertNull(_dc.page.findControlBinding("Deptno"));
        // outside a table nothing is taken from one
        TestDataControl.Selection outside = _dc.new Selection(_dc.ename, false);
        // A Document is passed instead of an element; getParentTable starts at that node and finds
        // no table, since a document node has no parent.
        assertTrue(outside.configureModelFromView(_dc.tableElement("#{x}").getOwnerDocument()));
        assertFalse(outside.isBoundToIterator());
    }
}
