/*
 * Base class for providers that model a selection control in a unified template, producing
 * expressions for its value, items, validator and hints. Outside a table the provider lazily
 * creates one selection control binding and builds its expressions from that binding's id. Inside
 * a table, which it locates through the subclass hooks getParentTable and getTableModelProvider,
 * it borrows the column's binding prefix, attribute id and root accessor. It also hooks the
 * column's primary rule to a binding created without population. That population, which may open
 * the binding's custom editor dialog, is deferred through a flag and carried out by
 * ensureBindingConfigured when a table expression is next built.
 */
package oracle.adfdt.view.unified.binding.provider;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.BindingInfo;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.CtrlList;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.util.JSR227Util;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.unified.binding.provider.api.ColumnModelProvider;
import oracle.adfdt.view.unified.binding.provider.api.TableModelProvider;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;
import oracle.adfdt.view.unified.binding.util.PropertyGenerationUtils;
import oracle.adfdt.view.unified.binding.util.ProviderUtils;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class ADFSelectionModelProvider extends ADFBaseProvider
{
  /**
   * The select-item value mode that initBindingOptions applies to LIST bindings.
   */
  private static final String _ADF_LIST_BINDING_VALUE_MODE_OBJ = "ListObject";

  public ADFSelectionModelProvider(ADFDesignTimeContext dtContext,
                                   DataControl dataControl,
                                   NamedDefinition dataControlDefinition)
  {
    // Delegating form with no bound attribute and no MRU support.
    this(dtContext, dataControl, dataControlDefinition,
         /* boundAttributeId*/ null, /* supportsMRU */ false);
  }

  public ADFSelectionModelProvider(ADFDesignTimeContext dtContext,
                                   DataControl dataControl,
                                   NamedDefinition dataControlDefinition,
                                   String boundAttributeId,
                                   boolean supportsMRU)
  {
    super(dtContext, dataControl);
    _definition = dataControlDefinition;
    _attributeId = boundAttributeId;
    _supportsMRU = supportsMRU;
  }

  public void initializeFromParent(ModelProvider parent)
  {
    // A column parent supplies the table-driven attribute id, the root accessor and the prefix;
    // other parents change nothing.
    if (parent instanceof ColumnModelProvider)
    {
      final ColumnModelProvider colProvider =
        (ColumnModelProvider)parent;
      _attributeId = colProvider.getAttributeId();
      _rootAccessorId = colProvider.getRootAccessorId();
      _tableBindingPrefix = colProvider.getTableBindingPrefix();
    }
  }

  public boolean configureModelFromView(Node insertParent)
  {
    // Every exit returns true. With no enclosing table, or when no table provider resolves the
    // table's binding, the provider stays in non-table mode.
    Element table = getParentTable(insertParent);
    if (table == null)
    {
      return true;
    }

    // The table's value attribute holds the binding expression from which the table binding id is
    // extracted.
    String value = table.getAttributeNS(null, "value"); //$NON-NLS-1$
    String bindingId = ExpressionUtils.getBindingIdFromExpression(value);

    TableModelProvider tableProvider =
      getTableModelProvider(getDTContext(), getDTBaseBindingContainer(), bindingId);
    if (tableProvider == null)
    {
      return true;
    }

    VariableDefinition definition = (VariableDefinition)_definition;
    ColumnModelProvider colProviderBase = tableProvider.getBaseColumnModelBinding(definition);

    // Only an ADFColumnModelProvider can receive the update strategy; with any other column
    // provider this provider stays in non-table mode.
    if ((colProviderBase != null) && (colProviderBase instanceof ADFColumnModelProvider))
    {
      ADFColumnModelProvider colProvider = (ADFColumnModelProvider)colProviderBase;

      // Take the binding properties from the column provider
      _tableBindingPrefix = colProvider.getTableBindingPrefix();
      _attributeId = colProvider.getAttributeId();
      _rootAccessorId = colProvider.getRootAccessorId();
      
      // Unless the definition is a list, we will set up the intended binding on the
      // primary rule of the column table binding.
      if (!JSR227Util.hasDefaultBindingType(definition, DefaultBindingFactory.LIST))
      { 
        // Force the primary rule attribute name to the current attributeId.
        colProvider.__setHierUpdateStrategy(new ADFColumnModelProvider.UpdateHierStrategy()
        {
          @Override
          public void updatePrimaryRule(CtrlHierTypeBinding primaryRule)
          {
            // Runs when the column updates its primary rule. The rule maps the attribute id to a
            // selection binding created without population, so no dialog can open at this point.
            // The flag then makes the next ensureBindingConfigured call populate that binding.
            primaryRule.addOrSetAttrNameAndBinds(_attributeId, getOrCreateUnpopulatedBinding().getId());
            _bindingRequiresPopulation = true;
          }
        });
      }
      tableProvider.initializeColumnModel(colProvider);
      
      String itorVar = table.getAttributeNS(null, "var");//$NON-NLS-1$
      // getAttributeNS returns an empty string for an absent attribute, so only a non-empty var is
      // stored, trimmed.
      if (itorVar != null && !"".equals(itorVar)) //$NON-NLS-1$
      {
        _tableIteratorVar = itorVar.trim();
      }
    }
    return true;
  }

  protected abstract TableModelProvider getTableModelProvider(ADFDesignTimeContext dtContext, PageDefinition dtBaseBindingContainer, String bindingId);

  protected abstract Element getParentTable(Node insertParent);

  // Basic properties -----------------------

  public String getSelectionExpression()
  {
    return createExpression("inputValue"); //$NON-NLS-1$
  }

  public String getSelectionExpression(String baseExpr)
  {
    return createExpression(baseExpr, "inputValue"); //$NON-NLS-1$
  }

  public String getChildIteratorExpression()
  {
    return createExpression("items"); //$NON-NLS-1$
  }

  public String getChildIteratorExpression(String baseExpr)
  {
    return createExpression(baseExpr, "items"); //$NON-NLS-1$
  }

  public String getValidatorExpression()
  {
    return createExpression("validator"); //$NON-NLS-1$
  }

  public String getValidatorExpression(String baseExpr)
  {
    return createExpression(baseExpr, "validator"); //$NON-NLS-1$
  }

  public String getLabelExpression()
  {
    return createExpression("label"); //$NON-NLS-1$
  }

  public String getLabelExpression(String baseExpr)
  {
    return createExpression(baseExpr, "label"); //$NON-NLS-1$
  }

  public String getRequiredExpression()
  {
    // In table mode the hint is built from the prefix, attribute id and root accessor after any
    // pending population has run. Otherwise the provider's own binding is created if needed and
    // its mandatory hint is used.
    if (_tableBindingPrefix != null)
    {
      ensureBindingConfigured();
      return PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix, _attributeId, _rootAccessorId, "mandatory" ); //$NON-NLS-1$
    }
    return PropertyGenerationUtils.buildBaseHintProperty(_getOrCreateControlBinding().getId(), "mandatory" ); //$NON-NLS-1$          
  }

  public String getShortDescExpression()
  {
    if (_tableBindingPrefix != null)
    {
      ensureBindingConfigured();
      return PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix, _attributeId, _rootAccessorId, "tooltip"); //$NON-NLS-1$
    }
    return PropertyGenerationUtils.buildBaseHintProperty(_getOrCreateControlBinding().getId(), "tooltip"); //$NON-NLS-1$
  }

  public String getRenderedExpression(String baseExpression)
  {
    // Null unless a root accessor is known and a base expression is given; otherwise the result
    // tests the root accessor property of baseExpression against null.
    return (_rootAccessorId != null) && (baseExpression != null) ?
            ExpressionUtils.createExpression(ExpressionUtils.createPropertyExpression(baseExpression, _rootAccessorId) + " != null") : null; //$NON-NLS-1$
  }


  // Iterator binding ---------------------------------

  public boolean isBoundToIterator()
  {
    // True once a table binding prefix has been copied from a column provider.
    return (_tableBindingPrefix != null);
  }

  public String getIteratorVar()
  {
    return _tableIteratorVar;
  }

  // Value Editor Handling -----------------------------

  /**
   * Indicates whether this provider object requires its value editor to be populated.
   *
   * @return True if this value editor requires population.
   */
  public boolean requiresEditorPopulation()
  {
    // The checks run in order: an explicit ignore wins, then a definition whose default binding
    // type is LIST needs no population, and anything else, including a definition that is not a
    // VariableDefinition, does need it.
    if (_ignorePopulation)
    {
      return false;
    }

    if (_definition instanceof VariableDefinition)
    {
      if (JSR227Util.hasDefaultBindingType((VariableDefinition)_definition, DefaultBindingFactory.LIST))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Toggles whether the population of the selection should be ignored or not.
   *
   * @param ignorePopulation A value of true to ignore population of the selection, false to honour
   * the initial definition behaviour.
   */
  public void setIgnorePopulation(boolean ignorePopulation)
  {
    _ignorePopulation = ignorePopulation;
  }

  /**
   * Expects _binding to exist already. Only a binding with a custom dialog is populated, and a
   * rejected dialog cancels the create-or-bind operation.
   */
  public void populateSelection()
  {
    // If a dialog launch is required then it is expected the dialog has
    // the required behaviour to cancel the create.
    if (_binding.hasCustomDialog())
    {
      boolean ok = getDTContext().launchBindingEditor(_binding);
      if (!ok) 
      {
        ADFBindingUtils.cancelCreateOrBind();
      }
    }
  }

  public ControlBinding getOrCreateUnpopulatedBinding()
  {
    // Creates the binding if it is absent but skips population, so no dialog can open; the column
    // update strategy uses this.
    return _getOrCreateControlBinding(false);
  }

  public NamedDefinition getDefinition()
  {
    return _definition;
  }
  
  protected void ensureBindingConfigured()
  {
    // Population runs at most once for each pending request, and the flag is cleared whether or
    // not population was needed.
    if (_bindingRequiresPopulation)
    {
      if (requiresEditorPopulation())
      {
        populateSelection();
      }
      _bindingRequiresPopulation = false;
    }
  }

  protected BindingInfo getSelectionBindingInfo()
  {
    return DefaultBindingFactory.LIST;
  }

  protected ControlBinding getControlBinding()
  {
    return _getOrCreateControlBinding();
  }


  protected String getTableDrivenAttributeId()
  {
    return _attributeId;
  }


  // Accessor creation --------------------------------------

  protected String createExpression(String toFetch)
  {
    return createExpression(null, toFetch);
  }

  protected String createExpression(String baseExpr, String toFetch)
  {
    // A base expression means a table-row context: the expression addresses the attribute under
    // the root accessor and no binding of this provider's own is created. Without one, the
    // provider's binding id is used, and the binding is created on the first call.
    if (baseExpr != null) 
    {
      ensureBindingConfigured();
      return PropertyGenerationUtils.buildColumnAttributeExpression(baseExpr, _attributeId, _rootAccessorId, toFetch);
    }
    return ExpressionUtils.createBaseExpression(_getOrCreateControlBinding().getId(), toFetch); 
  }

  protected String createInverseExpression(String toFetch)
  {
    return createInverseExpression (null, toFetch);
  }

  protected String createInverseExpression(String baseExpr, String toFetch)
  {
    // Same split as createExpression, but producing the inverse of the fetched property.
    if (baseExpr != null) 
    {
      ensureBindingConfigured();
      return ProviderUtils.buildInverseColumnAttributeExpression(baseExpr, _attributeId, _rootAccessorId, toFetch);
    }
    return ExpressionUtils.createInverseBaseExpression(_getOrCreateControlBinding().getId(), toFetch);
  }


  // Binding creation -------------------------

  protected void initBindingOptions(ControlBinding binding, BindingInfo bindingInfo)
  {
    // MRU support is set on any CtrlList. The value mode is set only when the binding info is
    // LIST, and the binding is cast to CtrlList for that.
    if (binding instanceof CtrlList)
    {
      ((CtrlList)binding).setSupportsMRU(_supportsMRU);
    }

    if (DefaultBindingFactory.LIST.equals(bindingInfo))
    {
      ((CtrlList)binding).setSelectItemValueMode(_ADF_LIST_BINDING_VALUE_MODE_OBJ);
    }
  }

  private ControlBinding _getOrCreateControlBinding()
  {
    // Creation may populate the binding at once; ensureBindingConfigured then handles any
    // population still pending from the column strategy.
    ControlBinding binding = _getOrCreateControlBinding(true);
    ensureBindingConfigured();
    return binding;
  }

  private ControlBinding _getOrCreateControlBinding(boolean populateBinding)
  {
    // The binding is created once and cached. getSelectionBindingInfo, which subclasses may
    // override, chooses its kind, and createUniqueBinding chooses the factory method.
    if (_binding == null)
    {
      BindingInfo bindingInfo = getSelectionBindingInfo();
      if (createUniqueBinding())
      {
        _binding = createUniqueControlBinding(_definition, getSelectionBindingInfo());
      }
      else
      {
        _binding = createControlBinding(_definition, getSelectionBindingInfo());
      }

      initBindingOptions(_binding, bindingInfo);

      // Population of the binding may open a UI dialog,
      // so do it only if requested.
      if (populateBinding && requiresEditorPopulation())
      {
        // Population happens only at creation time; an already existing binding is not repopulated
        // here.
        populateSelection();              
      }
    }
    return _binding;
  }
  
  // Internal state -------------------------------------

  private boolean _bindingRequiresPopulation = false;
  private boolean _ignorePopulation = false;
  private final NamedDefinition _definition;

  /**
   * Created lazily by _getOrCreateControlBinding; null until the first non-table expression or the
   * column strategy needs it.
   */
  private ControlBinding _binding;
  /**
   * Starts as the constructor's boundAttributeId and is overwritten from a column provider in
   * table mode.
   */
  private String _attributeId;
  private String _rootAccessorId;
  private String _tableIteratorVar;
  private String _tableBindingPrefix;
  private boolean _supportsMRU;
}
