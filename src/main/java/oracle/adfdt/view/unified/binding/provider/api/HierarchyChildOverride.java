package oracle.adfdt.view.unified.binding.provider.api;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.binding.meta.VariableDefinition;

import org.w3c.dom.Element;

/**
 * Implementations are added through ProviderOverrides.registerHierarchyChildOverride, and
 * getNamespace with getLocalName name the custom component they cover.
 */
public interface HierarchyChildOverride {

    /**
     * Return the namespace of the custom component extension supported by this override.
     * @return the namespace
     */
    public String getNamespace();

    /**
     * Return the local name of the custom component extension supported by this override.
     * @return the local name
     */
    public String getLocalName();

    /**
     * Creates a descriptor required to register a hierarchy child representing a 
     * given custom component instance in the page definition. 
     * @return the descriptor or {@code null} if the custom component should not be
     * registered.
     * @param context context
     * @param pageDef a page definition
     * @param hcmp a reference to the hierarchy child model provider
     * @param var a reference (usually to be grouped under an indexed composite proeprty in the containing table)
     * @param userData the user data hash set for the hierarchy component to create a descriptor from.
     */
    public HierarchyChildDescriptor createDescriptor(ADFDesignTimeContext context, PageDefinition pageDef,
                                                     ModelProvider hcmp, VariableDefinition var, Element userData);

    /**
     * Describes how a hierarchy component should be
     * grouped/initialized under the containing view accessor.
     */
    public final static class HierarchyChildDescriptor {
        public HierarchyChildDescriptor(String componentVar, String bindingPrefix, String attributeId) {
            this(componentVar, bindingPrefix, attributeId, null);
        }

        public HierarchyChildDescriptor(String componentVar, String bindingPrefix, String attributeId,
                                        String rootAccessorId) {
            // The first three values are required, while rootAccessorId alone may be null, as the
            // three-argument constructor passes it.
            if (componentVar == null || bindingPrefix == null || attributeId == null) {
                throw new IllegalArgumentException("Component var, binding prefix " + " or attribute id cannot be null.");
            }
            _componentVar = componentVar;
            _bindingPrefix = bindingPrefix;
            _attributeId = attributeId;
            _rootAccessorId = rootAccessorId;
        }

        public String getComponentVariable() {
            return _componentVar;
        }

        public String getBindingPrefix() {
            return _bindingPrefix;
        }

        public String getAttributeId() {
            return _attributeId;
        }
        
        /**
         * Null when the descriptor was built without a root accessor.
         */
        public String getRootAccessorId() {
            return _rootAccessorId;
        }
        
        /**
         * All fields are final and set only in the constructor, so a descriptor does not change
         * after creation.
         */
        private final String _componentVar;
        private final String _bindingPrefix;
        private final String _attributeId;
        private final String _rootAccessorId;
    }
}
