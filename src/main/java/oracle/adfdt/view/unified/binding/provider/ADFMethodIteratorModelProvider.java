/*
 * Provides the iterator model for a method's parameters. Instead of an iterator over the
 * definition, createItorBinding asks IteratorBuilder for a parameters iterator built from the data
 * control and the base binding container. getOperationModel lazily creates and caches the provider
 * that invokes the operation, picking ADFMethodModelProvider for the method operation id and a
 * plain ADFOperationModelProvider otherwise.
 */
package oracle.adfdt.view.unified.binding.provider;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.ModelDesignTimeContext;
import oracle.adfdt.model.binding.CreateContext;
import oracle.adfdt.model.binding.IteratorBuilder;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;

public class ADFMethodIteratorModelProvider extends ADFIteratorModelProvider
{
	
	public ADFMethodIteratorModelProvider(ADFDesignTimeContext dtContext, DataControl dataControl, NamedDefinition dataControlDefinition)
	{
		super(dtContext,dataControl,dataControlDefinition);
		_dataControlDefinition = dataControlDefinition;
	}
	
	public ADFOperationModelProvider getOperationModel()
	{
		if (_methodModelProvider == null)
		{
			// 999 is the method operation id
			if (999 == ((OperationDefinition)_dataControlDefinition).getOperationId())
			{
				_methodModelProvider = new ADFMethodModelProvider(getDTContext(), getDataControl(), _dataControlDefinition);
			}
			else
			{
				_methodModelProvider = new ADFOperationModelProvider(getDTContext(), getDataControl(), _dataControlDefinition);
			}
		}
		
		return _methodModelProvider;
	}
	
	public ArrayList getVariableNames()
	{
		return _variableNames;
	}
	

	
	protected IteratorBinding createItorBinding()
	{
		IteratorBinding itorBinding = null;
		try
		{
			// Any failure while building is logged, and then the create-or-bind is cancelled. If
			// cancelling returns, null is returned, and getItorBinding will try again on its next
			// call.
			ModelDesignTimeContext modelContext = (ModelDesignTimeContext) 
									getDTApplication().getDesigntimeContext();
			CreateContext context = new CreateContext(modelContext, getDataControl(), getDTBaseBindingContainer());
			IteratorBuilder itorBuilder = IteratorBuilder.getInstance();
			itorBinding = itorBuilder.buildParametersIterator(context);
		}
		catch(Exception ex)
		{
	 		_LOGGER.log(Level.SEVERE,ex.getMessage(),ex);
			ADFBindingUtils.cancelCreateOrBind("Could not create variable iterator");
		}
		return itorBinding;
	}
	
	private final static Logger _LOGGER = Logger.getLogger(ADFMethodIteratorModelProvider.class.getName());
	
	private final NamedDefinition _dataControlDefinition;
	private ADFOperationModelProvider _methodModelProvider;
	private ArrayList _variableNames = new ArrayList();
}
