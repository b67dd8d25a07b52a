/*
 * Checks ProviderUtils.isAccessorDefinitionCompatibleWithBinding, which decides whether a
 * definition fits a tree binding made earlier. Each tree comes from an ADFIteratorModelProvider
 * over the shared TestDataControl. The cases cover plain accessors, the same view object under
 * another accessor, method returns and a definition of another type.
 */
package oracle.adfdt.view.unified.binding.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.view.unified.binding.provider.ADFIteratorModelProvider;
import oracle.adfdt.view.unified.binding.provider.TestDataControl;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.metaimpl.BaseAccessorDefinition;
import oracle.binding.metaimpl.BaseStructureDefinition;

import org.junit.jupiter.api.Test;

class ProviderUtilsTest {

    /**
     * JUnit 5 makes a new test instance per method by default, so each test gets fresh fixtures.
     */
    private final TestDataControl _dc = new TestDataControl();

    private CtrlHier treeOf(NamedDefinition definition) {
        return (CtrlHier) new ADFIteratorModelProvider(_dc.context, _dc.dataControl, definition).getTreeBinding();
    }

    @Test
    void matchesAnAccessorToTheTreeBindingMadeForIt() {
        CtrlHier empTree = treeOf(_dc.emp);
        assertTrue(ProviderUtils.isAccessorDefinitionCompatibleWithBinding(_dc.emp, empTree));
        assertFalse(ProviderUtils.isAccessorDefinitionCompatibleWithBinding(_dc.dept, empTree));
    }

    @Test
    void attributeAccessorMustShareTheIteratorsViewObjectUnlessItHasNone() {
        // same view definition under another accessor
        BaseAccessorDefinition allEmps = _dc.root.addAccessor("AllEmps",
            new BaseStructureDefinition("EmpView", "model.EmpView"), true);
        // Sharing the view object "model.EmpView" is not enough when the iterator was made for
        // another accessor.
        assertFalse(ProviderUtils.isAccessorDefinitionCompatibleWithBinding(allEmps, treeOf(_dc.emp)));
        // The override gives the tree an iterator with no view object name and no definition, and
        // then the same accessor is accepted.
        CtrlHier noVoTree = (CtrlHier) new ADFIteratorModelProvider(_dc.context, _dc.dataControl, allEmps) {
            @Override
            protected IteratorBinding createItorBinding() {
                return new IteratorBinding("rows", null, null);
            }
        }.getTreeBinding();
        assertTrue(ProviderUtils.isAccessorDefinitionCompatibleWithBinding(allEmps, noVoTree));
    }

    @Test
    void methodReturnMatchesOnlyTheIteratorOfItsMethod() {
        BaseAccessorDefinition result = new BaseAccessorDefinition("result", _dc.method, 100,
            new BaseStructureDefinition("EmpView", "model.EmpView"), true);
        BaseAccessorDefinition otherResult = new BaseAccessorDefinition("result",
            _dc.root.addOperation("findOther", 999), 100, new BaseStructureDefinition("EmpView", "model.EmpView"), true);
        CtrlHier resultTree = treeOf(result);
        assertTrue(ProviderUtils.isAccessorDefinitionCompatibleWithBinding(result, resultTree));
        // otherResult has the same name and structure as result; only its parent operation,
        // findOther, differs, and that alone makes it fail.
        assertFalse(ProviderUtils.isAccessorDefinitionCompatibleWithBinding(otherResult, resultTree));
        // a method return against an ordinary iterator, and a definition of another type
        assertFalse(ProviderUtils.isAccessorDefinitionCompatibleWithBinding(result, treeOf(_dc.emp)));
        assertFalse(ProviderUtils.isAccessorDefinitionCompatibleWithBinding(_dc.empView, treeOf(_dc.empView)));
    }
}
