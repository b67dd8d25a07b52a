// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.binding.meta;

/**
 * An ordered set of definitions, found by name.
 */
public interface DefinitionContainer extends Iterable<Definition> {

    Definition find(String name);
}
