// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.meta;

/**
 * An operation of a structure: 10 to 15 navigation, 42 create, 101 rollback, 999 method.
 */
public interface OperationDefinition extends NamedDefinition {

    int getOperationId();

    DefinitionContainer getParameters();
}
