// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.binding;

/**
 * Names a kind of control binding that the binding factory can create.
 */
public class BindingInfo {

    private final String _name;

    public BindingInfo(String name) {
        _name = name;
    }

    @Override
    public String toString() {
        return _name;
    }
}
