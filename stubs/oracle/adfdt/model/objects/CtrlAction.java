// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.objects;

import oracle.adfdt.model.binding.BindingInfo;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;

/**
 * An action or method action binding.
 */
public class CtrlAction extends ControlBinding {

    CtrlAction(PageDefinition page, String id, NamedDefinition definition, BindingInfo info, IteratorBinding itor) {
        super(page, id, definition, info, itor);
    }

    /**
     * The operation id of the definition the binding was made for, or -1 for any other.
     */
    public int getAction() {
        return (getDefinition() instanceof OperationDefinition) ?
               ((OperationDefinition) getDefinition()).getOperationId() : -1;
    }

    public String getMethodName() {
        return getDefinition().getName();
    }
}
