/*
 * Supplies the binding expressions and type facts that a unified template needs to render one
 * primitive value, and caches them after a single lazy pass. It works in two modes. When a table
 * binding prefix is known, from a parent column provider via initializeFromParent or from a
 * hierarchy child descriptor found by configureModelFromView, the expressions address the
 * attribute inside the table row. Otherwise the provider reuses a discovered binding id or creates
 * an attribute-values control binding. Every cached getter runs _initialize first, so
 * initializeFromParent, configureModelFromView and setDiscoveredBindingId only take effect if they
 * are called before the first such getter.
 */
package oracle.adfdt.view.unified.binding.provider;

import java.util.Collection;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.unified.binding.provider.api.ColumnModelProvider;
import oracle.adfdt.view.unified.binding.provider.api.HierarchyChildOverride;
import oracle.adfdt.view.unified.binding.provider.api.PrimitiveModelProvider;
import oracle.adfdt.view.unified.binding.util.ExpressionUtils;
import oracle.adfdt.view.unified.binding.util.PrimitivesUtils;
import oracle.adfdt.view.unified.binding.util.PropertyGenerationUtils;
import oracle.adfdt.view.unified.binding.util.ProviderOverrides;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;
import oracle.javatools.annotations.Exported;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Support for modeling a primitive in a unified template.
 */
@Exported
public class ADFPrimitiveModelProvider
  extends ADFBaseProvider
  implements PrimitiveModelProvider
{
  public ADFPrimitiveModelProvider(
    ADFDesignTimeContext dtContext,
    DataControl dataControl,
    NamedDefinition dataControlDefinition)
  {
    super(dtContext, dataControl);
    // Only a VariableDefinition is kept; any other NamedDefinition leaves this null, so the Java
    // type, name and format stay null and the date and number flags stay false after
    // initialization.
    _variableDefinition = (dataControlDefinition instanceof VariableDefinition)?
                           (VariableDefinition)dataControlDefinition: null;
  }
  
  public void initializeFromParent(ModelProvider parent)
  {
    // Only a column parent switches this provider to table-driven mode; any other parent leaves
    // the fields untouched.
    if (parent instanceof ColumnModelProvider)
    {
      final ColumnModelProvider colProvider =
        (ColumnModelProvider)parent;
      _tableBindingPrefix = colProvider.getTableBindingPrefix();
      _tableDrivenAttributeId = colProvider.getAttributeId();
      _tableDrivenRootAccessorId = colProvider.getRootAccessorId();
    }
  }


  @Override
  public String getJavaType()
  {
    _initialize();
    return _javaType;
  }

  @Override
  public String getFormat()
  {
    _initialize();
    return _format;
  }

  @Override
  public String getName()
  {
    _initialize();
    return _name;
  }

  public String getRenderedExpression(String baseExpression)
  {
    // Built from the live fields without calling _initialize. For a table-driven field with base
    // expression row and root accessor A, the result is createExpression applied to the property
    // expression for A on row followed by != null. Without a root accessor or a base expression
    // the result is null, so no rendered condition is added.
    return (_tableDrivenRootAccessorId != null) && (baseExpression != null)?
            ExpressionUtils.createExpression(
            ExpressionUtils.createPropertyExpression(baseExpression, _tableDrivenRootAccessorId) + " != null" //$NON-NLS-1$
            ): null;
  }

  public String getLabelExpression()
  {
    _initialize();
    return _labelExpression;
  }
  
  public String getDisabledExpression()
  {
    _initialize();
    return _disabledExpression;
  } 
  
  public String getRequiredExpression()
  {
    _initialize();
    return _requiredExpression;
  } 

  public String getColumnsExpression()
  {
    _initialize();
    return _columnsExpression;
  } 
  
  public String getMaxLengthExpression()
  {
    _initialize();
    return _maxlengthExpression;
  } 

  public String getShortDescExpression()
  {
    _initialize();
    return _shortDescExpression;
  }

  public String createValidatorBindingExpression(String baseExpression)
  {
    _initialize();
    // Passes the caller's base expression, the binding id and the root accessor to
    // buildColumnAttributeExpression; getValidatorBindingExpression instead uses the binding id
    // alone.
    return PropertyGenerationUtils.buildColumnAttributeExpression(baseExpression, _bindingId, _tableDrivenRootAccessorId, "validator"); //$NON-NLS-1$
  }

  public String getValidatorBindingExpression()
  {
    _initialize();
    return _validatorBindingExpression;
  }

  public String createCurrentExpression(String baseExpression)
  {
    _initialize();
    return PropertyGenerationUtils.buildColumnAttributeExpression(baseExpression, _bindingId, _tableDrivenRootAccessorId, "inputValue" ); //$NON-NLS-1$ 
  }

  /**
   *@deprecated
   * This method should no longer be used.  If the provider is a table driven
   * provider then {@link #createCurrentExpression(String)} will be called.
   */
  @Deprecated
  public String createReadOnlyCurrentExpression(String baseExpression)
  {
    _initialize();
    if (_tableDrivenRootAccessorId != null)
    {
      // For a table driven field there is no difference between a read only mode display or
      // editable mode display; if the table is rendered read only then something else is going
      // on.
      return createCurrentExpression(baseExpression);
    }
    // A field that is not table-driven combines the base expression directly with the binding id.
    return ExpressionUtils.createExpression(baseExpression, _bindingId);
  }
  
  @Override
  public String getCurrentExpression()
  {
    _initialize();
    return _expression;
  } 

  @Override
  public boolean isDate()
  {
    _initialize();
    return _isDate;
  }

  @Override
  public boolean isNumber()
  {
    _initialize();
    return _isNumber;
  }

  @Override
  public NamedDefinition getDefinition()
  {
    return _variableDefinition;
  }
  
  public boolean isBoundToRowCurrency()
  {
    // True once a table binding prefix has been set, either by a column parent or by a matched
    // hierarchy descriptor.
    return (_tableBindingPrefix != null);
  }

  /**
   * {@inheritDoc}
   */
  public String getDiscoveredIteratorVariable()
  {
    return _iteratorVar;
  }
  
  public boolean configureModelFromView(Node insertParent)
  {
    // attempt to locate a hierarchy child override provider for which it is valid to apply to
    // this location.
    final Collection<HierarchyChildOverride> hierOvs = ProviderOverrides.getHierarchyChildOverrides();
    // With no registered overrides the provider keeps its current mode; the method returns true in
    // every case.
    if (!hierOvs.isEmpty())
    {
      int iterCount = 0;
      HierarchyChildOverride.HierarchyChildDescriptor hcod = null;
      // Walks up from insertParent through at most 12 nodes, because iterCount values 0 through 11
      // pass the check. It stops early past the top of the tree or as soon as a descriptor is
      // found.
      for(Node currentInsertRoot = insertParent;
          (currentInsertRoot != null) && (iterCount++ < 12) && (hcod == null);
          currentInsertRoot = currentInsertRoot.getParentNode())
      {
        if (Node.ELEMENT_NODE == currentInsertRoot.getNodeType())
        {
          final Element currentInsertElem = (Element)currentInsertRoot;
          for (HierarchyChildOverride co : hierOvs)
          {
            // An override applies only when both its local name and its namespace equal those of
            // the element.
            if (co.getLocalName().equals(currentInsertElem.getLocalName()) &&
                (co.getNamespace().equals(currentInsertElem.getNamespaceURI())))
            {
              // createDescriptor may still decline by returning null; the remaining overrides, and
              // then higher ancestors, are tried in that case.
              final HierarchyChildOverride.HierarchyChildDescriptor descriptor = 
              co.createDescriptor(getDTContext(), getDTBaseBindingContainer(), this, _variableDefinition, currentInsertElem);
              if (descriptor != null)
              {
                hcod = descriptor;
                break;
              }
            }
          }
        }
      }
              
      if (hcod != null)
      {
        
        // The descriptor replaces any values copied from a column parent. This must happen before
        // the first getter, because _initialize reads these fields only once.
        _tableBindingPrefix = hcod.getBindingPrefix();
        _tableDrivenAttributeId = hcod.getAttributeId();
        _tableDrivenRootAccessorId = hcod.getRootAccessorId();
        _iteratorVar = hcod.getComponentVariable();
      }
    }
    return true;
  }
  
  /**
   * Sets the binding id to use; otherwise a new binding is created.
   */
  public void setDiscoveredBindingId(String bindingId)
  {
    // Consulted only for fields that are not table-driven, and only if it is set before
    // _initialize runs.
    _discoveredBindingId = bindingId;
  }
  
  // initializes the provider state from the data definition (lazy init)
  private void _initialize()
  {
    // Makes initialization one-shot: mode fields changed afterwards are not reflected in the
    // cached expressions.
    if (_isInitialized)
    {
      return;
    }
    
    // Chooses the binding id that every expression below is built on. In table mode it is the
    // attribute id. Otherwise it is the discovered id if one was set, or else the id of a newly
    // created binding.
    if (_tableBindingPrefix == null)
    {      
      // not table driven
      if (_discoveredBindingId != null)
      {
        _bindingId = _discoveredBindingId;
      }
      else
      {
        ControlBinding binding = null;
        // Both branches add an attribute-values control binding for the definition through the
        // base provider; createUniqueBinding decides which factory method is used.
        if (createUniqueBinding())
        {
          binding = createUniqueControlBinding(_variableDefinition, DefaultBindingFactory.ATTRIBUTE_VALUES,
                                               _iteratorBinding);
        }
        else
        {
           binding = createControlBinding(_variableDefinition, DefaultBindingFactory.ATTRIBUTE_VALUES,
                                          _iteratorBinding);
        }
        _bindingId = binding.getId();
      }
    }
    else
    {
      // table driven.
      _bindingId = _tableDrivenAttributeId;
    }
    
    // The type-dependent facts need the variable definition; without it they keep their defaults
    // of null and false.
    if (_variableDefinition != null)
    {
      _javaType = _variableDefinition.getJavaTypeString();
      _name = _variableDefinition.getName();
      // update the format here-and-only-here
      _fixFormat();
      _isDate = PrimitivesUtils.isDateType(_javaType);
      _isNumber = PrimitivesUtils.isNumberType(_javaType);
      
      if (_tableBindingPrefix != null)
      {
        // In table mode the format hint goes through the table prefix, the attribute id and the
        // root accessor; otherwise it is read from the binding id directly.
        _format = PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix, _bindingId, _tableDrivenRootAccessorId, "format" ); //$NON-NLS-1$
      }
      else
      {
        _format = ExpressionUtils.createBaseExpression(_bindingId, "format" ); //$NON-NLS-1$
      }
    }
    

    // Each hint is built in one of two ways: through the table prefix and root accessor when the
    // field is table-driven, or directly from the binding id. For example, the label expression
    // asks for the label hint of that attribute.
    if (_tableBindingPrefix == null)
    {
      // not table driven
      _expression = ExpressionUtils.createBaseExpression(_bindingId, "inputValue" );       //$NON-NLS-1$
      _labelExpression = PropertyGenerationUtils.buildBaseHintProperty(_bindingId, "label"); //$NON-NLS-1$      
      _requiredExpression = PropertyGenerationUtils.buildBaseHintProperty(_bindingId, "mandatory"); //$NON-NLS-1$
      _columnsExpression = PropertyGenerationUtils.buildBaseHintProperty(_bindingId, "displayWidth"); //$NON-NLS-1$
      _maxlengthExpression = PropertyGenerationUtils.buildBaseHintProperty(_bindingId, "precision"); //$NON-NLS-1$
      _shortDescExpression = PropertyGenerationUtils.buildBaseHintProperty(_bindingId, "tooltip"); //$NON-NLS-1$    
    }
    else
    {
      // In table mode the current value is the base expression of the attribute id itself, not its
      // inputValue property.
      _expression =
        ExpressionUtils.createBaseExpression(_bindingId);
      _labelExpression =
        PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix,
                                                  _bindingId, _tableDrivenRootAccessorId, "label"); //$NON-NLS-1$
      _requiredExpression =
        PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix,
                                                  _bindingId, _tableDrivenRootAccessorId, "mandatory"); //$NON-NLS-1$
      _columnsExpression =
        PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix,
                                                  _bindingId, _tableDrivenRootAccessorId, "displayWidth"); //$NON-NLS-1$
      _maxlengthExpression =
        PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix,
                                                  _bindingId, _tableDrivenRootAccessorId, "precision"); //$NON-NLS-1$
      _shortDescExpression =
        PropertyGenerationUtils.buildHintProperty(_tableBindingPrefix,
                                                  _bindingId, _tableDrivenRootAccessorId, "tooltip"); //$NON-NLS-1$
    }
    // Both of these are built from the binding id alone in either mode; the disabled expression is
    // the inverse of the binding's updateable property.
    _validatorBindingExpression =
      ExpressionUtils.createBaseExpression(_bindingId, "validator");    //$NON-NLS-1$  
    _disabledExpression = ExpressionUtils.createInverseBaseExpression(_bindingId, "updateable");    //$NON-NLS-1$
    _isInitialized = true;
  }

  @SuppressWarnings ("EmptyMethod")
  private void _fixFormat()
  {
    // intentionally left empty
  }

  /**
   * Set at the end of _initialize; every cached getter relies on it.
   */
  private boolean _isInitialized = false;

  private final VariableDefinition _variableDefinition;
  private String _javaType;
  private String _format;
  private String _name;
  private String _expression;
  private String _bindingId;
  private String _labelExpression;
  private String _disabledExpression;
  private String _validatorBindingExpression;
  private String _requiredExpression;
  private String _columnsExpression;
  private String _maxlengthExpression;
  private String _shortDescExpression;
  
  private boolean _isDate = false;
  private boolean _isNumber = false;
  /**
   * Component variable taken from the matched hierarchy descriptor; it stays null when no
   * descriptor matched.
   */
  private String _iteratorVar;
  private String _discoveredBindingId;
  private IteratorBinding _iteratorBinding;
  /**
   * A non-null value means table-driven. It is set together with the attribute id and the root
   * accessor, from a column parent or from a hierarchy descriptor.
   */
  private String _tableBindingPrefix;
  private String _tableDrivenAttributeId;
  private String _tableDrivenRootAccessorId;
}
