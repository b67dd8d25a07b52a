// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.model.binding.BindingInfo;
import oracle.binding.meta.NamedDefinition;

/**
 * A tree binding: the attributes it shows and its rules, the first being the primary one.
 */
public class CtrlHier extends ControlBinding {

    private final List<String> _attrNames = new ArrayList<String>();

    CtrlHier(PageDefinition page, String id, NamedDefinition definition, BindingInfo info, IteratorBinding itor) {
        super(page, id, definition, info, itor);
    }

    public List<CtrlHierTypeBinding> getTypeBindings() {
        return getChildren();
    }

    public boolean containsAttribute(String attrName) {
        return _attrNames.contains(attrName);
    }

    public void addAttrName(String attrName) {
        _attrNames.add(attrName);
    }

    public List<String> getAttrNames() {
        return _attrNames;
    }
}
