package oracle.adfdt.view.unified.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.binding.meta.NamedDefinition;

/**
 * ADF Unified Binding model provider for a generic converter - exposes the
 * format taken from a parent primitive model provider.
 */
public class ADFGenericConverterModelProvider extends ADFBaseProvider {

    private String _format;

    /**
     * Constructs a generic converter model provider
     * @param dtContext see {@link ADFBaseProvider}
     * @param dataControl indicates the data control that owns this data control definition
     * @param dataControlDefinition as described by Oracle ADF Data Binding (interface definition).
     */
    public ADFGenericConverterModelProvider(ADFDesignTimeContext dtContext, 
                                           DataControl dataControl, 
                                           NamedDefinition dataControlDefinition) {
        super(dtContext, dataControl);
    }
    
    /**
     * Only a primitive parent supplies a format; any other parent leaves the current value, which
     * is null if never set.
     */
    public void initializeFromParent(ModelProvider parent) {
        if(parent instanceof ADFPrimitiveModelProvider) {
            _format = ((ADFPrimitiveModelProvider)parent).getFormat();
        }
    }
    
    /**
     * Null until initializeFromParent has received an ADFPrimitiveModelProvider.
     */
    public String getFormat() {
        return _format;
    }

}
