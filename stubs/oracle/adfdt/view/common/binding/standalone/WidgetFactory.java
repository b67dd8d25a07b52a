// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.view.common.binding.standalone;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.VariableDefinition;

/**
 * Finds the widgets that can show a definition.
 */
public final class WidgetFactory {

    private WidgetFactory() {
    }

    /**
     * The context's widgets for the definition's Java type, by name.
     */
    public static Map<String, Widget> getAvailableWidgets(ADFDesignTimeContext dtContext, DataControl dataControl,
                                                          NamedDefinition definition) {
        Map<String, Widget> widgets = new LinkedHashMap<String, Widget>();
        if (definition instanceof VariableDefinition) {
            String javaType = ((VariableDefinition) definition).getJavaTypeString();
            for (Widget widget : dtContext.getWidgets()) {
                if (widget.getJavaType().equals(javaType)) {
                    widgets.put(widget.getName(), widget);
                }
            }
        }
        return widgets;
    }
}
