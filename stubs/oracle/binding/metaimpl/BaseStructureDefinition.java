// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.metaimpl;

import oracle.binding.meta.DefinitionContainer;

/**
 * The shape of a row, described by adding its attributes, accessors and operations. A data
 * control's root structure has no parent; any other belongs to the accessor that leads to it.
 */
public class BaseStructureDefinition extends BaseDefinition implements oracle.binding.meta.StructureDefinition {

    private final String _fullName;
    private final BaseDefinitionContainer _attributes = new BaseDefinitionContainer();
    private final BaseDefinitionContainer _accessors = new BaseDefinitionContainer();
    private final BaseDefinitionContainer _operations = new BaseDefinitionContainer();

    public BaseStructureDefinition(String name, String fullName) {
        super(name, null, 0);
        _fullName = fullName;
    }

    public String getFullName() {
        return _fullName;
    }

    public DefinitionContainer getAttributeDefinitions() {
        return _attributes;
    }

    public DefinitionContainer getAccessorDefinitions() {
        return _accessors;
    }

    public DefinitionContainer getOperationDefinitions() {
        return _operations;
    }

    public BaseAttributeDefinition addAttribute(String name, String javaType, boolean key, boolean readOnly) {
        return _attributes.add(new BaseAttributeDefinition(name, this, javaType, key, readOnly));
    }

    public BaseAccessorDefinition addAccessor(String name, BaseStructureDefinition structure, boolean collection) {
        return _accessors.add(new BaseAccessorDefinition(name, this, 40, structure, collection));
    }

    public BaseOperationDefinition addOperation(String name, int operationId) {
        return _operations.add(new BaseOperationDefinition(name, this, operationId));
    }
}
