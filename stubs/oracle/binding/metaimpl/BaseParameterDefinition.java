// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.metaimpl;

import oracle.binding.meta.ParameterDefinition;

/**
 * A parameter of an operation, made by BaseOperationDefinition.addParameter.
 */
public class BaseParameterDefinition extends BaseValueObjectDefinition implements ParameterDefinition {

    BaseParameterDefinition(String name, BaseOperationDefinition parent, String javaType) {
        super(name, parent, parent.getName() + "." + name, javaType);
    }

    @Override
    public int getDefinitionType() {
        return 70;
    }
}
