/*
 * Base selection provider whose selection binding is described by DefaultBindingFactory.BUTTON.
 * Both constructors pass false as the last argument to ADFSelectionModelProvider.
 */
package oracle.adfdt.view.unified.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.BindingInfo;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.DataControl;
import oracle.binding.meta.NamedDefinition;

public abstract class ADFBoolSelectionModelProvider extends ADFSelectionModelProvider {
    public ADFBoolSelectionModelProvider(ADFDesignTimeContext dtContext,
                                         DataControl dataControl,
                                         NamedDefinition dataControlDefinition) {

        // Delegates with a null bound attribute id.
        this(dtContext, dataControl, dataControlDefinition,null);
    }

    public ADFBoolSelectionModelProvider(ADFDesignTimeContext dtContext,
                                         DataControl dataControl,
                                         NamedDefinition dataControlDefinition,
                                         String boundAttributeId) {
        
        super(dtContext, dataControl, dataControlDefinition, boundAttributeId,false);
    }

    @Override
    protected BindingInfo getSelectionBindingInfo(){
        // Every subclass gets the BUTTON binding info unless it overrides this method again.
        return DefaultBindingFactory.BUTTON;
        
    }

    
}
