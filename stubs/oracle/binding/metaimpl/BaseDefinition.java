// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.metaimpl;

import oracle.adfdt.model.binding.BindingInfo;
import oracle.binding.meta.Definition;
import oracle.binding.meta.NamedDefinition;

/**
 * A named definition as its describer set it up, with the flags that the designer reads:
 * visible and queriable (both true unless set), and the binding kind it is shown with by default.
 * Structures and operations have type 0, as no caller gives their type a meaning.
 */
public class BaseDefinition implements NamedDefinition {

    private final String _name;
    private final int _definitionType;
    private Definition _parent;
    private boolean _visible = true;
    private boolean _queriable = true;
    private BindingInfo _defaultBindingType;

    public BaseDefinition(String name, Definition parent, int definitionType) {
        _name = name;
        _parent = parent;
        _definitionType = definitionType;
    }

    public String getName() {
        return _name;
    }

    public int getDefinitionType() {
        return _definitionType;
    }

    public Definition getDefinitionParent() {
        return _parent;
    }

    void setDefinitionParent(Definition parent) {
        _parent = parent;
    }

    public boolean isVisible() {
        return _visible;
    }

    public void setVisible(boolean visible) {
        _visible = visible;
    }

    public boolean isQueriable() {
        return _queriable;
    }

    public void setQueriable(boolean queriable) {
        _queriable = queriable;
    }

    public BindingInfo getDefaultBindingType() {
        return _defaultBindingType;
    }

    public void setDefaultBindingType(BindingInfo defaultBindingType) {
        _defaultBindingType = defaultBindingType;
    }
}
