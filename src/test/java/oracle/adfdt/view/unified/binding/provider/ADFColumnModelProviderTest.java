/*
 * Checks how a column attaches its attribute to the table's tree binding when configured from a
 * table element carrying the table's iterator expression. A flat attribute joins the binding and
 * its primary rule. A single-row accessor's attribute adds the accessor to the primary rule and a
 * second rule for its structure. Configuring the same attribute again adds nothing, and rejected
 * inputs leave the binding unchanged. Each test gets a fresh data control, and the tree binding is
 * created when the fields are set up.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.view.common.binding.standalone.Widget;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.metaimpl.BaseAttributeDefinition;
import oracle.binding.metaimpl.BaseStructureDefinition;
import oracle.binding.metaimpl.BaseValueObjectDefinition;

import org.junit.jupiter.api.Test;

class ADFColumnModelProviderTest {

    private final TestDataControl _dc = new TestDataControl();
    private final TestDataControl.Table _table = _dc.new Table(_dc.emp);
    private final CtrlHier _tree = _table.getTableBinding();

    private TestDataControl.Column column(NamedDefinition definition) {
        return new TestDataControl.Column(_dc.context, _dc.dataControl, definition);
    }

    /**
     * Returns whether the column accepted the table element.
     */
    private boolean configure(TestDataControl.Column column, String tableValue) throws Exception {
        return column.configureModelFromView(_dc.tableElement(tableValue));
    }

    private TestDataControl.Column configured(NamedDefinition definition) throws Exception {
        TestDataControl.Column column = column(definition);
        assertTrue(configure(column, _table.getIteratorBindingExpression()));
        return column;
    }

    @Test
    void flatAttributeIsAddedToTheBindingAndItsPrimaryRuleOnce() throws Exception {
        TestDataControl.Column ename = configured(_dc.ename);
        // A second column on the same attribute must not add it again.
        configured(_dc.ename);
        // A flat attribute has the prefix bindings.Emp and no root accessor.
        assertEquals("bindings.Emp Ename null", ename.getTableBindingPrefix() + " " + ename.getAttributeId() + " "
                                                 + ename.getRootAccessorId());
        assertEquals(List.of("Ename"), _tree.getAttrNames());
        assertEquals(List.of("Ename"), List.copyOf(_tree.getTypeBindings().get(0).getAttrBinds().keySet()));
    }

    @Test
    void singleRowAccessorAttributeGetsTheAccessorAndARuleForItsStructure() throws Exception {
        // Added before configuring, so Loc sits beside Dname under the Dept accessor.
        BaseAttributeDefinition loc = _dc.deptView.addAttribute("Loc", "java.lang.String", false, false);
        TestDataControl.Column dname = configured(_dc.dname);
        configured(_dc.dname);
        configured(loc);
        assertEquals("Dept", dname.getRootAccessorId());
        List<CtrlHierTypeBinding> rules = _tree.getTypeBindings();
        // Three configurations make only two rules: the primary rule gains Dept once, and Dname
        // and Loc share the rule for model.DeptView.
        assertEquals(2, rules.size());
        assertEquals(List.of("Dept"), rules.get(0).getAccessorNames());
        assertEquals("model.DeptView", rules.get(1).getViewDefName());
        assertEquals(List.of("Dname", "Loc"), List.copyOf(rules.get(1).getAttrBinds().keySet()));
        // Accessor attributes go through the rules, so the tree's flat attribute list stays empty.
        assertTrue(_tree.getAttrNames().isEmpty());
    }

    @Test
    void rejectionsChangeNothing() throws Exception {
        // Creates a non-table binding named Ename, so "#{bindings.Ename.inputValue}" below names
        // an existing binding that is not a table.
        new ADFPrimitiveModelProvider(_dc.context, _dc.dataControl, _dc.ename).getCurrentExpression();
        BaseStructureDefinition otherEmpView = new BaseStructureDefinition("EmpView", "model.OtherEmpView");
        BaseAttributeDefinition otherEname = otherEmpView.addAttribute("Ename", "java.lang.String", false, false);
        _dc.root.addAccessor("Others", otherEmpView, true);
        String table = _table.getIteratorBindingExpression();
        // Rejected cases: a row expression, an unknown binding, a non-table binding, an attribute
        // of another structure that shares the EmpView and Ename names but has a different full
        // name, and a value object definition.
        Map<TestDataControl.Column, String> rejected = Map.of(
            column(_dc.ename), "#{row.Ename}",
            column(_dc.empno), "#{bindings.Nope.collectionModel}",
            column(_dc.deptno), "#{bindings.Ename.inputValue}",
            column(otherEname), table,
            column(new BaseValueObjectDefinition("Bogus", _dc.empView, "model.EmpView.Bogus", "java.lang.String")), table);
        for (Map.Entry<TestDataControl.Column, String> entry : rejected.entrySet()) {
            assertFalse(configure(entry.getKey(), entry.getValue()));
            assertNull(entry.getKey().getAttributeId());
        }
        assertTrue(_tree.getAttrNames().isEmpty());
        assertEquals(Map.of(), _tree.getTypeBindings().get(0).getAttrBinds());
    }

    @Test
    void outsideATableTheColumnHasNoPrefix() {
        TestDataControl.Column ename = column(_dc.ename);
        // A null element means the column is outside a table: it is accepted, takes the attribute
        // id and gets no prefix.
        assertTrue(ename.configureModelFromView(null));
        assertEquals("Ename", ename.getAttributeId());
        assertNull(ename.getTableBindingPrefix());
    }

    @Test
    void filterComponentFollowsTheAttributesWidgets() throws Exception {
        // String attributes get a widget with the filtered-facet usage and Integer attributes one
        // with the form usage; no widget is registered for java.sql.Date.
        _dc.context.addWidget(new Widget("inputText", "java.lang.String", ADFColumnModelProvider.COLUMN_FILTERED_FACET_INCL_CONTEXT));
        _dc.context.addWidget(new Widget("inputNumber", "java.lang.Integer", "form"));
        assertTrue(configured(_dc.ename).requiresFilterComponent());
        // Deptno is an Integer, whose only widget has the form usage, and Hiredate has no widget,
        // so neither needs a filter component.
        assertFalse(configured(_dc.deptno).requiresFilterComponent());
        assertFalse(configured(_dc.hiredate).requiresFilterComponent());
    }
}
