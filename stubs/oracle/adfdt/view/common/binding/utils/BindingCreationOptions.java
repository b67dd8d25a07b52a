// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.view.common.binding.utils;

/**
 * How a binding is to be created.
 */
public class BindingCreationOptions {

    private String _defaultIteratorChangePolicy;
    private boolean _createUniqueBinding;

    public String getDefaultIteratorChangePolicy() {
        return _defaultIteratorChangePolicy;
    }

    public void setDefaultIteratorChangePolicy(String policy) {
        _defaultIteratorChangePolicy = policy;
    }

    public boolean isCreateUniqueBinding() {
        return _createUniqueBinding;
    }

    public void setCreateUniqueBinding(boolean createUniqueBinding) {
        _createUniqueBinding = createUniqueBinding;
    }
}
