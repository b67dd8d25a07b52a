// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.meta;

/**
 * The shape of a row: its attributes, accessors and operations.
 */
public interface StructureDefinition extends NamedDefinition {

    String getFullName();

    DefinitionContainer getAttributeDefinitions();

    DefinitionContainer getAccessorDefinitions();

    DefinitionContainer getOperationDefinitions();
}
