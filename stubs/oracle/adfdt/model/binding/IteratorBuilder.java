// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.binding;

import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.StructureDefinition;

/**
 * Builds the iterators of a page definition.
 */
public class IteratorBuilder {

    private static final String PARAMETERS_ITERATOR_ID = "variables";
    private static final IteratorBuilder _instance = new IteratorBuilder();

    public static IteratorBuilder getInstance() {
        return _instance;
    }

    /**
     * The page's variables iterator, made on the first call and found again afterwards.
     */
    public IteratorBinding buildParametersIterator(CreateContext context) {
        PageDefinition page = context.getPageDefinition();
        IteratorBinding itor = page.findIteratorBinding(PARAMETERS_ITERATOR_ID);
        if (itor == null) {
            itor = page.addIteratorBinding(new IteratorBinding(PARAMETERS_ITERATOR_ID, null, null));
        }
        return itor;
    }

    /**
     * The dotted path of the definition from its data control's root: the names of the
     * definition and its ancestors, structures left out but for the root one.
     */
    public static String getIteratorModelReference(NamedDefinition definition) {
        StringBuilder ref = new StringBuilder(definition.getName());
        for (Definition p = definition.getDefinitionParent(); p instanceof NamedDefinition;
             p = ((NamedDefinition) p).getDefinitionParent()) {
            NamedDefinition named = (NamedDefinition) p;
            if (!(named instanceof StructureDefinition) || named.getDefinitionParent() == null) {
                ref.insert(0, named.getName() + ".");
            }
        }
        return ref.toString();
    }
}
