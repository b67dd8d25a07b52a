// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.view.common.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.BindingInfo;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.view.common.binding.utils.BindingCreationOptions;
import oracle.binding.meta.NamedDefinition;

/**
 * Base of the providers: creates bindings and iterators in the context's page definition.
 */
public class ADFBaseProvider implements ModelProvider {

    private final ADFDesignTimeContext _dtContext;
    private final DataControl _dataControl;
    private final Application _application;
    private final PageDefinitionUsage _pdUsage;

    public ADFBaseProvider(ADFDesignTimeContext dtContext, DataControl dataControl) {
        this(dtContext, dataControl, null, null);
    }

    public ADFBaseProvider(ADFDesignTimeContext dtContext, DataControl dataControl, Application application,
                           PageDefinitionUsage pdUsage) {
        _dtContext = dtContext;
        _dataControl = dataControl;
        _application = application;
        _pdUsage = pdUsage;
    }

    public ADFBaseProvider(ADFBaseProvider parent) {
        this(parent._dtContext, parent._dataControl, parent._application, parent._pdUsage);
    }

    public ADFDesignTimeContext getDTContext() {
        return _dtContext;
    }

    public DataControl getDataControl() {
        return _dataControl;
    }

    public Application getDTApplication() {
        return (_application != null) ? _application : _dtContext.getApplication();
    }

    public PageDefinitionUsage getDTPageDefinitionUsage() {
        return _pdUsage;
    }

    public PageDefinition getDTBaseBindingContainer() {
        return _dtContext.getPageDefinition();
    }

    public ControlBinding createControlBinding(NamedDefinition definition, BindingInfo info) {
        return createControlBinding(definition, info, (IteratorBinding) null);
    }

    public ControlBinding createControlBinding(NamedDefinition definition, BindingInfo info, IteratorBinding itor) {
        return getDTBaseBindingContainer().createControlBinding(definition, info, itor, false, null);
    }

    public ControlBinding createControlBinding(NamedDefinition definition, BindingInfo info,
                                               BindingCreationOptions options) {
        return getDTBaseBindingContainer().createControlBinding(definition, info, null,
                                                                options.isCreateUniqueBinding(),
                                                                options.getDefaultIteratorChangePolicy());
    }

    public ControlBinding createUniqueControlBinding(NamedDefinition definition, BindingInfo info) {
        return createUniqueControlBinding(definition, info, null);
    }

    public ControlBinding createUniqueControlBinding(NamedDefinition definition, BindingInfo info,
                                                     IteratorBinding itor) {
        return getDTBaseBindingContainer().createControlBinding(definition, info, itor, true, null);
    }

    /**
     * Whether the user asked for a new binding on each drop.
     */
    public boolean createUniqueBinding() {
        return _dtContext.isCreateUniqueBinding();
    }

    public IteratorBinding createIteratorBinding(NamedDefinition definition) {
        return getDTBaseBindingContainer().createIteratorBinding(definition);
    }
}
