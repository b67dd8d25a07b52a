// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.objects;

import oracle.adfdt.model.ModelDesignTimeContext;

/**
 * The application that the edited page belongs to.
 */
public class Application {

    private final ModelDesignTimeContext _designtimeContext = new ModelDesignTimeContext();

    public ModelDesignTimeContext getDesigntimeContext() {
        return _designtimeContext;
    }
}
