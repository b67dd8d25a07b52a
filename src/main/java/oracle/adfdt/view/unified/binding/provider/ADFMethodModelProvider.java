/*
 * An operation provider whose control binding is a method action instead of a plain action. Both
 * constructors defer to ADFOperationModelProvider, which reads getOperationBindingInfo while it is
 * constructing.
 */
package oracle.adfdt.view.unified.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.BindingInfo;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.DataControl;
import oracle.binding.meta.NamedDefinition;

public class ADFMethodModelProvider extends ADFOperationModelProvider
{
	
	public ADFMethodModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl, NamedDefinition dataControlDefinition)
	{
		super(dtContext, dataControl, dataControlDefinition);
	}
	
	public ADFMethodModelProvider(ADFDesignTimeContext dtContext,
								  DataControl dataControl,
								  NamedDefinition dataControlDefinition,
								  boolean createUniqueBindingId)
	{
		super(dtContext,dataControl,dataControlDefinition,createUniqueBindingId);
	}
	
    /**
     * Called from the superclass constructor, before this class's own initialization, so it must
     * not depend on instance fields.
     */
    protected BindingInfo getOperationBindingInfo()
    {
            return DefaultBindingFactory.METHOD_ACTION;
    }
}
