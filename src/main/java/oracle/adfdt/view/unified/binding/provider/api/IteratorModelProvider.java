package oracle.adfdt.view.unified.binding.provider.api;

import java.util.Collection;

import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.binding.meta.NamedDefinition;

public interface IteratorModelProvider extends ModelProvider {

    public String getDisplayName();

    public Collection<NamedDefinition> getFormDefinitions();

    /**
     * Returns the iterator id
     * 
     * @return the iterator id
     */
    public String getIteratorId();

    /**
     * Returns the actual iterator.
     * 
     * @return the iterator binding
     */
    public IteratorBinding getItorBinding();

    public NamedDefinition getDefinition();
}
