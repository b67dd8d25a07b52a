/*
 * Checks what an iterator provider derives from a definition: for a collection, the iterator id,
 * the find-mode text, the visible form attributes and a cached tree binding with one rule; for a
 * create operation, one writable parameter per key or writable attribute of its structure. It also
 * checks that structured attributes come only from single-row accessors and that navigation and
 * named operations resolve to operation providers named after the page definition.
 */
package oracle.adfdt.view.unified.binding.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.ParameterDefinition;
import oracle.binding.metaimpl.BaseAccessorDefinition;
import oracle.binding.metaimpl.BaseStructureDefinition;

import org.junit.jupiter.api.Test;

class ADFIteratorModelProviderTest {

    private final TestDataControl _dc = new TestDataControl();

    private ADFIteratorModelProvider provider(NamedDefinition definition) {
        return new ADFIteratorModelProvider(_dc.context, _dc.dataControl, definition);
    }

    /**
     * Collects names in iteration order, so the assertions also check ordering.
     */
    static List<String> names(Collection<? extends NamedDefinition> definitions) {
        List<String> names = new ArrayList<String>();
        for (NamedDefinition definition : definitions) {
            names.add(definition.getName());
        }
        return names;
    }

    @Test
    void collectionGivesItsIteratorFormAndTreeBinding() {
        // Hiding Hiredate keeps it out of the form definitions.
        _dc.hiredate.setVisible(false);
        ADFIteratorModelProvider emp = provider(_dc.emp);
        // The iterator id is the accessor name followed by "Iterator", and the find-mode text is a
        // ternary on that iterator's findMode.
        assertEquals("EmpIterator", emp.getIteratorId());
        assertEquals("#{bindings.EmpIterator.findMode ? '* Find Mode' : ''}", emp.getFindModeDisplayText());
        assertEquals(List.of("Empno", "Ename", "Deptno"), names(emp.getFormDefinitions()));
        CtrlHier tree = (CtrlHier) emp.getTreeBinding();
        // The tree binding is made once and then returned again, and it uses the provider's
        // iterator binding.
        assertSame(tree, emp.getTreeBinding());
        assertSame(emp.getItorBinding(), tree.getIteratorBinding());
        assertEquals(1, tree.getTypeBindings().size());
        CtrlHierTypeBinding rule = tree.getTypeBindings().get(0);
        // The single primary rule names the view definition and is called Emp0.
        assertEquals("model.EmpView Emp0", rule.getViewDefName() + " " + rule.getTypebindingName());
    }

    @Test
    void scalarCollectionRuleHasNoViewDefinition() {
        BaseAccessorDefinition tags = _dc.root.addAccessor("Tags", new BaseStructureDefinition("Tag", "model.Tag"), true);
        tags.setScalarCollection(true);
        // Marked as a scalar collection, the accessor's rule gets no view definition name.
        assertNull(((CtrlHier) provider(tags).getTreeBinding()).getTypeBindings().get(0).getViewDefName());
    }

    @Test
    void createOperationGivesAWritableParameterForEachKeyOrWritableAttribute() {
        // Hiredate is read-only and no key; Empno is a read-only key
        Collection<NamedDefinition> parameters = provider(_dc.create).getFormDefinitions();
        assertEquals(List.of("Empno", "Ename", "Deptno"), names(parameters));
        for (NamedDefinition parameter : parameters) {
            ADFIteratorModelProvider.CreateOperationParameter p = (ADFIteratorModelProvider.CreateOperationParameter) parameter;
            assertEquals(70, p.getDefinitionType());
            assertFalse(p.isReadOnly());
            assertEquals(p.getName().equals("Empno"), p.isKey());
            assertSame(_dc.create, p.getDefinitionParent());
            assertEquals(((ParameterDefinition) p).getJavaTypeString(), p.getSourceTypeString());
        }
        // A create operation whose parent is not under an accessor has no attributes to show
        assertEquals(List.of(), names(provider(_dc.root.addOperation("Create", 42)).getFormDefinitions()));
    }

    @Test
    void structuredAttributesComeFromSingleRowAccessorsOnly() {
        BaseStructureDefinition jobView = new BaseStructureDefinition("JobView", "model.JobView");
        jobView.addAttribute("Title", "java.lang.String", false, false);
        _dc.empView.addAccessor("Jobs", jobView, true);
        // Jobs is a collection accessor, so its Title is left out; only Dname, reached through the
        // single-row Dept, appears.
        assertEquals(List.of("Dname"), names(provider(_dc.emp).getFormStructuredAttributeDefinitions()));
        assertEquals(List.of(), names(provider(_dc.create).getFormStructuredAttributeDefinitions()));
    }

    @Test
    void navigationOperationsAndANamedOne() {
        ADFIteratorModelProvider emp = provider(_dc.emp);
        List<String> ops = new ArrayList<String>();
        for (ADFOperationModelProvider op : emp.getOperationModelBindings()) {
            ops.add(op.getOperationName());
        }
        // Operation names carry the page definition name as a prefix.
        assertEquals(List.of("testPageDef.Next"), ops);
        assertEquals("testPageDef.Create", emp.getNamedOperationModelBinding("Create").getOperationName());
        // A missing operation gives null and creates no control binding on the page.
        assertNull(emp.getNamedOperationModelBinding("Delete"));
        assertNull(_dc.page.findControlBinding("Delete"));
    }
}
