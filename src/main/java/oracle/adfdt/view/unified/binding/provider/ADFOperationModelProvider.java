/*
 * Wraps one operation definition and creates its action control binding in the constructor, then
 * hands out EL expressions on that binding's id for outcome, execute and enabled state. All four
 * constructors end in the six-argument one. The binding type comes from getOperationBindingInfo,
 * which subclasses override, and the binding's full name serves as the operation name, outcome and
 * display name. Operation ids 10 to 15 get a ppr iterator change policy.
 */
package oracle.adfdt.view.unified.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.BindingInfo;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlAction;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.utils.BindingCreationOptions;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;

public class ADFOperationModelProvider extends ADFBaseProvider {
	public ADFOperationModelProvider(ADFDesignTimeContext dtContext,
			DataControl dataControl, NamedDefinition dataControlDefinition) {
		this(dtContext, dataControl, dataControlDefinition, null, null);
	}
	
	public ADFOperationModelProvider(ADFDesignTimeContext dtContext,
									 DataControl dataControl,
									 NamedDefinition dataControlDefinition,
									 boolean createUniqueBindingId) {
		this(dtContext, dataControl, dataControlDefinition, null, null, createUniqueBindingId);
	}

	public ADFOperationModelProvider(ADFDesignTimeContext dtContext,
			DataControl dataControl, NamedDefinition dataControlDefinition,
			Application application, PageDefinitionUsage pdUsage) {
		this(dtContext, dataControl, dataControlDefinition, application, pdUsage, false);
	}
	
	public ADFOperationModelProvider(ADFDesignTimeContext dtContext,
									 DataControl dataControl,
									 NamedDefinition dataControlDefinition,
									 Application application,
									 PageDefinitionUsage pdUsage,
									 boolean createUniqueBindingId) {
		super(dtContext, dataControl, application, pdUsage);
		// Assigned before requiresPartialSubmit is called below, because that method reads it. A
		// definition that is not an OperationDefinition makes this cast throw.
		_opDef = (OperationDefinition) dataControlDefinition;
		BindingCreationOptions options = new BindingCreationOptions();
		// For operation id 12 the policy is ppr; for an id such as 5 it is null.
		options.setDefaultIteratorChangePolicy(requiresPartialSubmit() ? "ppr" : null);
		options.setCreateUniqueBinding(createUniqueBindingId);
		// The binding type is chosen by the possibly overridden getOperationBindingInfo, for
		// example a method action in ADFMethodModelProvider.
		_binding = createControlBinding(dataControlDefinition, getOperationBindingInfo(), options);
		_opName = _binding.getFullName();
	}

	public String getActionExpression() {
        return ExpressionUtils.createBaseExpression(_binding.getId(), "outcome");
    }
	
	public String getActionListenerExpression() {
		return ExpressionUtils.createBaseExpression(_binding.getId(), "execute");
	}
	
	public String getOutcome() {
		return getOperationName();
	}
	
	public String getOperationDisplayValueExpression(){
		return null;
	}
	
	public String getOperationDisplayName() {
		return getOperationName();
	}
	
	public String getOperationName() {
		return _opName;
	}
	
	public String getOperationDisabledExpression() {
		// The inverse of the enabled expression on the same binding property.
		return ExpressionUtils.createInverseBaseExpression(_binding.getId(), "enabled");
	}
	
	public String getOperationEnabledExpression() {
		return ExpressionUtils.createBaseExpression(_binding.getId(), "enabled");
	}
	
	public boolean requiresImmediateProcessing() {
		// True only when the binding is a CtrlAction whose action code is 101;
		// requiresResetActionListener applies the same test.
		boolean immediate = false;
		if (_binding instanceof CtrlAction) {
			int action =  ((CtrlAction)_binding).getAction();
			if (action == 101) {
				immediate = true;
			}
		}
		return immediate;
	}
	
	public boolean requiresResetActionListener() {
		return (_binding instanceof CtrlAction) &&
			   (((CtrlAction)_binding).getAction() == 101);
	}
	
	public boolean requiresPartialSubmit() {
		int action =  _opDef.getOperationId();
		// operation ids that are submitted partially
		switch (action) {
			case 10: 
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				return true;
			default:
				return false;
		}
	}
	
	protected BindingInfo getOperationBindingInfo() {
		return DefaultBindingFactory.ACTION;
	}

	private final ControlBinding _binding;
	private final String _opName;
	private final OperationDefinition _opDef;
}
