// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.objects;

import oracle.binding.meta.NamedDefinition;

/**
 * An iterator over what a method returns, run through the method's action binding.
 */
public class MethodIteratorBinding extends IteratorBinding {

    private final CtrlAction _methodAction;

    public MethodIteratorBinding(String id, String voName, NamedDefinition definition, CtrlAction methodAction) {
        super(id, voName, definition);
        _methodAction = methodAction;
    }

    public CtrlAction getMethodAction() {
        return _methodAction;
    }
}
