// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.adfdt.model.objects;

import oracle.adfdt.model.binding.BindingInfo;
import oracle.binding.meta.NamedDefinition;

/**
 * A list or button binding; its values are set in the binding editor.
 */
public class CtrlList extends ControlBinding {

    private boolean _supportsMRU;
    private String _selectItemValueMode;
    private int _listOperMode;

    CtrlList(PageDefinition page, String id, NamedDefinition definition, BindingInfo info, IteratorBinding itor) {
        super(page, id, definition, info, itor);
    }

    @Override
    public boolean hasCustomDialog() {
        return true;
    }

    public boolean isSupportsMRU() {
        return _supportsMRU;
    }

    public void setSupportsMRU(boolean supportsMRU) {
        _supportsMRU = supportsMRU;
    }

    public String getSelectItemValueMode() {
        return _selectItemValueMode;
    }

    public void setSelectItemValueMode(String mode) {
        _selectItemValueMode = mode;
    }

    public int getListOperMode() {
        return _listOperMode;
    }

    public void setListOperMode(int mode) {
        _listOperMode = mode;
    }
}
