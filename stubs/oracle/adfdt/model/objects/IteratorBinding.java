// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.objects;

import oracle.binding.meta.NamedDefinition;

/**
 * An iterator of the page definition over the rows of a definition.
 */
public class IteratorBinding {

    private final String _id;
    private final String _voName;
    private final NamedDefinition _definition;

    public IteratorBinding(String id, String voName, NamedDefinition definition) {
        _id = id;
        _voName = voName;
        _definition = definition;
    }

    public String getId() {
        return _id;
    }

    public String getVOName() {
        return _voName;
    }

    public NamedDefinition getDefinition() {
        return _definition;
    }
}
