// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.binding;

import oracle.adfdt.model.ModelDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;

/**
 * What a builder needs to add executables to a page definition.
 */
public class CreateContext {

    private final PageDefinition _pageDefinition;

    public CreateContext(ModelDesignTimeContext modelContext, DataControl dataControl, PageDefinition pageDefinition) {
        _pageDefinition = pageDefinition;
    }

    public PageDefinition getPageDefinition() {
        return _pageDefinition;
    }
}
