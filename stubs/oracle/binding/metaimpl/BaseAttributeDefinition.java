// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.metaimpl;

import oracle.binding.meta.AttributeDefinition;

/**
 * An attribute of a structure, made by BaseStructureDefinition.addAttribute.
 */
public class BaseAttributeDefinition extends BaseValueObjectDefinition implements AttributeDefinition {

    private final boolean _key;
    private final boolean _readOnly;

    BaseAttributeDefinition(String name, BaseStructureDefinition parent, String javaType, boolean key,
                            boolean readOnly) {
        super(name, parent, parent.getFullName() + "." + name, javaType);
        _key = key;
        _readOnly = readOnly;
    }

    public boolean isKey() {
        return _key;
    }

    public boolean isReadOnly() {
        return _readOnly;
    }
}
