// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.binding;

/**
 * The kinds of control binding that a drop can ask for.
 */
public final class DefaultBindingFactory {

    public static final BindingInfo TREE = new BindingInfo("tree");
    public static final BindingInfo ATTRIBUTE_VALUES = new BindingInfo("attributeValues");
    public static final BindingInfo ACTION = new BindingInfo("action");
    public static final BindingInfo METHOD_ACTION = new BindingInfo("methodAction");
    public static final BindingInfo LIST = new BindingInfo("list");
    public static final BindingInfo BUTTON = new BindingInfo("button");

    private DefaultBindingFactory() {
    }
}
