/*
 * Tests the provider for a single attribute value in three settings: stand-alone, inside a table
 * column, and below a table that a registered hierarchy-child override claims. Stand-alone fields
 * get their own attribute binding and address it with bindings.<id> expressions. Fields under a
 * table read label and format from the table binding's hints and read the value through the row
 * variable, guarded by a null check on the accessor. The override registry is reached through
 * static calls, so every override a test registers is removed after that test.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.unified.binding.provider.api.HierarchyChildOverride;
import oracle.adfdt.view.unified.binding.util.ProviderOverrides;
import oracle.binding.meta.VariableDefinition;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class ADFPrimitiveModelProviderTest {

    private final TestDataControl _dc = new TestDataControl();
    /**
     * Holds the override registered by the current test so that the after-each step can remove it.
     */
    private HierarchyChildOverride _override;

    private ADFPrimitiveModelProvider field(VariableDefinition definition) {
        return new ADFPrimitiveModelProvider(_dc.context, _dc.dataControl, definition);
    }

    /**
     * The override registry is static and would otherwise leak into later tests.
     */
    @AfterEach
    void unregister() {
        ProviderOverrides.unregisterHierarchyChildOverride(_override);
    }

    @Test
    void standAloneFieldGetsANewAttributeBinding() {
        ADFPrimitiveModelProvider ename = field(_dc.ename);
        assertEquals(List.of("#{bindings.Ename.inputValue}", "#{bindings.Ename.hints.label}",
                             "#{bindings.Ename.hints.mandatory}", "#{bindings.Ename.hints.displayWidth}",
                             "#{bindings.Ename.hints.precision}", "#{bindings.Ename.hints.tooltip}",
                             "#{bindings.Ename.validator}", "#{!bindings.Ename.updateable}", "#{bindings.Ename.format}"),
                     List.of(ename.getCurrentExpression(), ename.getLabelExpression(), ename.getRequiredExpression(),
                             ename.getColumnsExpression(), ename.getMaxLengthExpression(),
                             ename.getShortDescExpression(), ename.getValidatorBindingExpression(),
                             ename.getDisabledExpression(), ename.getFormat()));
        // The binding id equals the attribute name, Ename, because the page starts empty and
        // nothing collides.
        assertEquals("Ename", _dc.page.findControlBinding("Ename").getId());
        assertFalse(ename.isBoundToRowCurrency());
        // A stand-alone field has no row to guard against, so it has no rendered expression.
        assertNull(ename.getRenderedExpression("row"));
    }

    @Test
    void discoveredBindingIdIsUsedAsItIs() {
        ADFPrimitiveModelProvider ename = field(_dc.ename);
        // A binding id found in the existing page is used verbatim: it gets no suffix and no new
        // binding is created.
        ename.setDiscoveredBindingId("EnameOld");
        assertEquals("#{bindings.EnameOld.inputValue}", ename.getCurrentExpression());
        assertTrue(_dc.page.getControlBindings().isEmpty());
    }

    @Test
    void fieldInAColumnIsTableDriven() throws Exception {
        TestDataControl.Table table = _dc.new Table(_dc.emp);
        TestDataControl.Column column = new TestDataControl.Column(_dc.context, _dc.dataControl, _dc.dname);
        // The column must be configured against a table whose value is the table's own iterator
        // expression so that the field can find its table parent.
        column.configureModelFromView(_dc.tableElement(table.getIteratorBindingExpression()));
        ADFPrimitiveModelProvider dname = field(_dc.dname);
        dname.initializeFromParent(column);
        // Dname sits behind the Dept accessor of EmpView, so the hints path runs Emp, then Dept,
        // then Dname.
        assertEquals("#{bindings.Emp.hints.Dept.Dname.label}", dname.getLabelExpression());
        assertEquals("#{bindings.Emp.hints.Dept.Dname.format}", dname.getFormat());
        assertEquals("#{row.Dept.bindings.Dname.inputValue}", dname.createCurrentExpression("row"));
        // The rendered guard hides the cell when the row has no Dept, which keeps the inputValue
        // path from being read on a null accessor.
        assertEquals("#{row.Dept != null}", dname.getRenderedExpression("row"));
        assertTrue(dname.isBoundToRowCurrency());
        // A field driven by the table gets no binding of its own on the page.
        assertNull(_dc.page.findControlBinding("Dname"));
    }

    @Test
    void dateAndNumberFlagsFollowTheJavaType() {
        ADFPrimitiveModelProvider hiredate = field(_dc.hiredate);
        ADFPrimitiveModelProvider deptno = field(_dc.deptno);
        // The four flags are joined into one string so a single assertion reports all of them:
        // Hiredate is a java.sql.Date, so it is a date and not a number, and Deptno is an Integer,
        // so the reverse holds.
        assertEquals("true false false true", hiredate.isDate() + " " + hiredate.isNumber() + " " + deptno.isDate()
                                              + " " + deptno.isNumber());
    }

    /**
     * Returns the innermost of depth nested panel elements under root; with depth 0 it returns
     * root itself.
     */
    private Element nest(Element root, int depth) {
        Element e = root;
        for (int i = 0; i < depth; i++) {
            e = (Element) e.appendChild(root.getOwnerDocument().createElementNS("urn:test:faces", "panel"));
        }
        return e;
    }

    /**
     * Registers an override for table elements in the test namespace; with answers false its
     * descriptor factory returns null, so the override matches by name but declines.
     */
    private void register(final boolean answers) {
        _override = new HierarchyChildOverride() {
            public String getNamespace() {
                return "urn:test:faces";
            }

            public String getLocalName() {
                return "table";
            }

            public HierarchyChildDescriptor createDescriptor(ADFDesignTimeContext context, PageDefinition pageDef,
                                                             ModelProvider hcmp, VariableDefinition var, Element data) {
                // The descriptor names the iterator variable item, the binding prefix
                // bindings.Tree, the attribute, and the Dept accessor; the test below expects
                // these in the label expression and the discovered variable.
                return answers ? new HierarchyChildDescriptor("item", "bindings.Tree", var.getName(), "Dept") : null;
            }
        };
        ProviderOverrides.registerHierarchyChildOverride(_override);
    }

    @Test
    void overrideOnAnAncestorWithinTwelveLevelsMakesTheFieldTableDriven() throws Exception {
        register(true);
        ADFPrimitiveModelProvider dname = field(_dc.dname);
        // The field sits 11 panels below the table, and the test expects the override on that
        // ancestor to be found.
        assertTrue(dname.configureModelFromView(nest(_dc.tableElement("#{x}"), 11)));
        assertEquals("#{bindings.Tree.hints.Dept.Dname.label}", dname.getLabelExpression());
        assertEquals("item", dname.getDiscoveredIteratorVariable());
    }

    @Test
    void overrideThatAnswersNullOrLiesTooHighIsNotApplied() throws Exception {
        register(true);
        ADFPrimitiveModelProvider far = field(_dc.dname);
        // At 12 panels deep configuration still reports true, but the field is expected not to be
        // row-bound, so the override on the table is out of reach.
        assertTrue(far.configureModelFromView(nest(_dc.tableElement("#{x}"), 12)));
        assertFalse(far.isBoundToRowCurrency());
        // The first override is removed before the refusing one is registered, so only the
        // refusing one is active; the field is reassigned so that the after-each step removes the
        // second one.
        ProviderOverrides.unregisterHierarchyChildOverride(_override);
        register(false);
        ADFPrimitiveModelProvider refused = field(_dc.dname);
        refused.configureModelFromView(_dc.tableElement("#{x}"));
        assertFalse(refused.isBoundToRowCurrency());
        assertNull(refused.getDiscoveredIteratorVariable());
    }
}
