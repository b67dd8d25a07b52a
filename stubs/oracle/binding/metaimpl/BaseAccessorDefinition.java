// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.metaimpl;

import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

/**
 * Leads to the rows, or the single row, of its structure, which it owns: the structure's parent
 * is this accessor. Type 40 for an accessor of a structure, 100 for a method's return.
 */
public class BaseAccessorDefinition extends BaseDefinition implements AccessorDefinition {

    private final BaseStructureDefinition _structure;
    private final boolean _collection;
    private boolean _scalarCollection;

    public BaseAccessorDefinition(String name, Definition parent, int definitionType,
                                  BaseStructureDefinition structure, boolean collection) {
        super(name, parent, definitionType);
        _structure = structure;
        _collection = collection;
        if (structure != null) {
            structure.setDefinitionParent(this);
        }
    }

    public StructureDefinition getStructure() {
        return _structure;
    }

    public boolean isCollection() {
        return _collection;
    }

    public boolean isScalarCollection() {
        return _scalarCollection;
    }

    public void setScalarCollection(boolean scalarCollection) {
        _scalarCollection = scalarCollection;
    }

    public AccessorDefinition getParentAccessor() {
        for (Definition p = getDefinitionParent(); p instanceof NamedDefinition;
             p = ((NamedDefinition) p).getDefinitionParent()) {
            if (p instanceof AccessorDefinition) {
                return (AccessorDefinition) p;
            }
        }
        return null;
    }
}
