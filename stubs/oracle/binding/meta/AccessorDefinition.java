// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.meta;

/**
 * Leads from a structure to the rows of another structure, or to a single row of it.
 */
public interface AccessorDefinition extends NamedDefinition {

    StructureDefinition getStructure();

    boolean isCollection();

    boolean isScalarCollection();

    /**
     * The accessor whose structure holds this one, or null.
     */
    AccessorDefinition getParentAccessor();
}
