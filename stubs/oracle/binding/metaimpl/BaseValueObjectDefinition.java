// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.metaimpl;

import oracle.binding.meta.Definition;
import oracle.binding.meta.VariableDefinition;

/**
 * A value of a Java type, of definition type 40 unless a subclass says otherwise. The stand-in
 * does not keep the full name.
 */
public class BaseValueObjectDefinition extends BaseDefinition implements VariableDefinition {

    private final String _javaType;

    public BaseValueObjectDefinition(String name, Definition parent, String fullName, String javaType) {
        super(name, parent, 40);
        _javaType = javaType;
    }

    public String getJavaTypeString() {
        return _javaType;
    }
}
