/*
 * Tests the table provider built on the Emp accessor: its collection expressions, its column
 * providers and how both change the underlying tree binding. Each attribute of EmpView yields a
 * column whose header and sort property come from the table's hints. Columns are cached by
 * attribute and recreated after the table binding is reset. A list inside a table column binds
 * through the tree's type binding and is populated on first use. Filtering depends on the
 * attribute being queriable and on the column having a table parent.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlList;

import org.junit.jupiter.api.Test;

class ADFTableModelProviderTest {

    private final TestDataControl _dc = new TestDataControl();
    /**
     * This initializer uses _dc, so it must stay below that field; Table is an inner class, so it
     * needs the outer instance.
     */
    private final TestDataControl.Table _table = _dc.new Table(_dc.emp);

    @Test
    void tableOnACollectionGivesItsExpressionsAndColumns() {
        assertEquals("bindings.Emp", _table.getTableBindingPrefix());
        // The currency selection and selection state expressions are expected to be identical,
        // both pointing at collectionModel.selectedRow.
        assertEquals(Arrays.asList("#{bindings.Emp.collectionModel}", "#{bindings.Emp.rangeSize}",
                                   "#{bindings.Emp.rangeStart}", "#{bindings.Emp.collectionModel.selectedRow}",
                                   "#{bindings.Emp.collectionModel.selectedRow}",
                                   "#{bindings.Emp.collectionModel.makeCurrent}",
                                   "#{bindings.Emp.viewable ? 'No data to display.' : 'Access Denied.'}"),
                     Arrays.asList(_table.getIteratorBindingExpression(), _table.getRowSizeExpression(),
                                   _table.getRowStartIndexExpression(), _table.getCurrencySelectionExpression(),
                                   _table.getSelectionStateExpression(), _table.getSelectionListenerExpression(),
                                   _table.getEmptyTextDescriptionExpression()));
        assertEquals("EmpIterator", _table.getIteratorBinding().getId());
        List<String> columns = new ArrayList<String>();
        for (ADFColumnModelProvider column : _table.getColumnModelBindings()) {
            columns.add(column.getColumnHeaderExpression() + " " + column.getSortProperty());
        }
        // Columns follow the order in which the attributes were added to EmpView; the Dept
        // accessor is not an attribute and gets no column.
        assertEquals(Arrays.asList("#{bindings.Emp.hints.Empno.label} #{bindings.Emp.hints.Empno.name}",
                                   "#{bindings.Emp.hints.Ename.label} #{bindings.Emp.hints.Ename.name}",
                                   "#{bindings.Emp.hints.Hiredate.label} #{bindings.Emp.hints.Hiredate.name}",
                                   "#{bindings.Emp.hints.Deptno.label} #{bindings.Emp.hints.Deptno.name}"), columns);

        // Initializing the same column twice must not list Ename twice in the tree's attribute
        // names.
        _table.initializeColumnModel(_table.getBaseColumnModelBinding(_dc.ename));
        _table.initializeColumnModel(_table.getBaseColumnModelBinding(_dc.ename));
        CtrlHier tree = _table.getTableBinding();
        assertEquals(List.of("Ename"), tree.getAttrNames());
        // The type binding is keyed by the view definition's full name, model.EmpView, taken from
        // the structure behind the Emp accessor.
        assertEquals("model.EmpView", tree.getTypeBindings().get(0).getViewDefName());
        assertEquals(List.of("Ename"), List.copyOf(tree.getTypeBindings().get(0).getAttrBinds().keySet()));
    }

    @Test
    void columnsAreKeptUntilResetAndFoundByAttributeName() {
        ADFColumnModelProvider ename = (ADFColumnModelProvider) _table.getBaseColumnModelBinding(_dc.ename);
        assertSame(ename, _table.getBaseColumnModelBinding(_dc.ename));
        assertSame(_table, ename.getParentModelProvider());
        // Dname belongs to DeptView, not EmpView, so no base column exists for it.
        assertNull(_table.getBaseColumnModelBinding(_dc.dname));
        _table.resetTableBinding();
        // After the reset the cached column is discarded and the next lookup builds a new
        // provider.
        assertNotSame(ename, _table.getBaseColumnModelBinding(_dc.ename));
    }

    @Test
    void listInATableColumnBindsOnThePrimaryRuleAndIsPopulatedOnFirstUse() throws Exception {
        TestDataControl.Selection list = _dc.new Selection(_dc.deptno, false);
        // The first child is the column element; the host's getParentTable walks up from it to the
        // table.
        assertTrue(list.configureModelFromView(_dc.tableElement(_table.getIteratorBindingExpression()).getFirstChild()));
        CtrlList binding = (CtrlList) _dc.page.findControlBinding("Deptno");
        // The attribute maps to its own name here, while a list-typed attribute in a table maps to
        // null.
        assertEquals(Map.of("Deptno", "Deptno"), _table.getTableBinding().getTypeBindings().get(0).getAttrBinds());
        // Configuring alone creates the binding but does not send it to the editor; the next call
        // does.
        assertTrue(_dc.context.getEditedBindings().isEmpty());
        assertEquals("#{row.bindings.Deptno.inputValue}", list.getSelectionExpression("row"));
        assertEquals(List.of(binding), _dc.context.getEditedBindings());
        assertEquals("#{row.bindings.Deptno.items}", list.getChildIteratorExpression("row"));
        // The second expression request must not populate again.
        assertEquals(1, _dc.context.getEditedBindings().size());
        assertEquals("row", list.getIteratorVar());
        assertTrue(list.isBoundToIterator());
    }

    @Test
    void columnIsFilterableUnderTheTableWhenItsAttributeIsQueriable() {
        // Only Hiredate is made non-queriable, so Ename stays filterable and Hiredate does not.
        _dc.hiredate.setQueriable(false);
        assertTrue(((ADFColumnModelProvider) _table.getBaseColumnModelBinding(_dc.ename)).isFilterable());
        assertFalse(((ADFColumnModelProvider) _table.getBaseColumnModelBinding(_dc.hiredate)).isFilterable());
        TestDataControl.Column standalone = new TestDataControl.Column(_dc.context, _dc.dataControl, _dc.ename);
        // Configured with no element the column has no table above it, so it is not filterable
        // even though Ename is queriable.
        standalone.configureModelFromView(null);
        assertFalse(standalone.isFilterable());
    }
}
