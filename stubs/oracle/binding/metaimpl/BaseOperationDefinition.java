// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.metaimpl;

import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.OperationDefinition;

/**
 * An operation of a structure, made by BaseStructureDefinition.addOperation.
 */
public class BaseOperationDefinition extends BaseDefinition implements OperationDefinition {

    private final int _operationId;
    private final BaseDefinitionContainer _parameters = new BaseDefinitionContainer();

    BaseOperationDefinition(String name, BaseStructureDefinition parent, int operationId) {
        super(name, parent, 0);
        _operationId = operationId;
    }

    public int getOperationId() {
        return _operationId;
    }

    public DefinitionContainer getParameters() {
        return _parameters;
    }

    public BaseParameterDefinition addParameter(String name, String javaType) {
        return _parameters.add(new BaseParameterDefinition(name, this, javaType));
    }
}
