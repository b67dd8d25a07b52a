// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.view.common.binding.standalone;

import java.util.Arrays;
import java.util.List;

/**
 * A component that can be dropped for values of one Java type, and the places it may go.
 */
public class Widget {

    private final String _name;
    private final String _javaType;
    private final Creator _creator;

    public Widget(String name, String javaType, String... inclusionContexts) {
        _name = name;
        _javaType = javaType;
        _creator = new Creator(Arrays.asList(inclusionContexts));
    }

    public String getName() {
        return _name;
    }

    public String getJavaType() {
        return _javaType;
    }

    public Creator getCreator() {
        return _creator;
    }

    /**
     * Makes the widget's component where its inclusion contexts allow.
     */
    public static class Creator {

        private final List<String> _inclusionContexts;

        Creator(List<String> inclusionContexts) {
            _inclusionContexts = inclusionContexts;
        }

        public boolean supportsInclusionContext(String context) {
            return _inclusionContexts.contains(context);
        }
    }
}
