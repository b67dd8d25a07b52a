// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.metaimpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.NamedDefinition;

/**
 * Named definitions in the order they were added.
 */
public class BaseDefinitionContainer implements DefinitionContainer {

    private final List<Definition> _definitions = new ArrayList<Definition>();

    public <T extends Definition> T add(T definition) {
        _definitions.add(definition);
        return definition;
    }

    public Iterator<Definition> iterator() {
        return _definitions.iterator();
    }

    public Definition find(String name) {
        for (Definition definition : _definitions) {
            if (((NamedDefinition) definition).getName().equals(name)) {
                return definition;
            }
        }
        return null;
    }
}
