/*
 * Checks the boolean selection providers: a check box creates a list binding on its attribute with
 * the button binding info, and a check box column configured inside a table maps its attribute in
 * the table's primary rule to that selection binding's id. The nested subclasses fill in the
 * abstract hooks just far enough for the tests.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.CtrlList;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.unified.binding.provider.api.TableModelProvider;
import oracle.binding.meta.NamedDefinition;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class ADFBoolSelectionModelProviderTest {

    private final TestDataControl _dc = new TestDataControl();

    /**
     * Answers null to both table lookups, so it always acts as if it sits outside any table.
     */
    static class CheckBox extends ADFBoolSelectionModelProvider {

        CheckBox(ADFDesignTimeContext dtContext, DataControl dataControl, NamedDefinition definition) {
            super(dtContext, dataControl, definition);
        }

        @Override
        protected TableModelProvider getTableModelProvider(ADFDesignTimeContext c, PageDefinition p, String id) {
            return null;
        }

        @Override
        protected Element getParentTable(Node insertParent) {
            return null;
        }
    }

    /**
     * Column whose selection model is a CheckBox and which treats any element with local name
     * table as the table.
     */
    static class CheckBoxColumn extends ADFBoolSelectionColumnModelProvider {

        CheckBoxColumn(ADFDesignTimeContext dtContext, DataControl dataControl, NamedDefinition definition) {
            super(dtContext, dataControl, definition);
        }

        @Override
        protected ADFSelectionModelProvider createSelectionProvider(ADFDesignTimeContext dtContext,
                                                                    DataControl dataControl, NamedDefinition definition) {
            return new CheckBox(dtContext, dataControl, definition);
        }

        @Override
        protected boolean isTableComponent(Element element) {
            return "table".equals(element.getLocalName());
        }
    }

    @Test
    void checkBoxGetsAButtonBinding() {
        // Asking for the selection expression creates the Ename binding on the page.
        assertEquals("#{bindings.Ename.inputValue}",
                     new CheckBox(_dc.context, _dc.dataControl, _dc.ename).getSelectionExpression());
        CtrlList binding = (CtrlList) _dc.page.findControlBinding("Ename");
        // The binding has the button binding info and no select-item value mode.
        assertEquals(DefaultBindingFactory.BUTTON, binding.getBindingInfo());
        assertNull(binding.getSelectItemValueMode());
    }

    @Test
    void checkBoxColumnBindsTheAttributeToTheSelectionsBinding() throws Exception {
        // Table is an inner class, so it is built on this test's data control instance.
        TestDataControl.Table table = _dc.new Table(_dc.emp);
        CheckBoxColumn column = new CheckBoxColumn(_dc.context, _dc.dataControl, _dc.ename);
        column.configureModelFromView(_dc.tableElement(table.getIteratorBindingExpression()));
        // The primary rule maps the attribute name to the id of the binding the check box created.
        assertEquals(Map.of("Ename", column.getSelectionModel().getControlBinding().getId()),
                     table.getTableBinding().getTypeBindings().get(0).getAttrBinds());
        assertEquals(DefaultBindingFactory.BUTTON, _dc.page.findControlBinding("Ename").getBindingInfo());
    }
}
