package oracle.adfdt.view.unified.binding.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import oracle.adfdt.view.unified.binding.provider.api.HierarchyChildOverride;

/**
 * Utilities to provide register custom component overrides in order
 * to elicit specific behaviors in the processing code.
 */
public final class ProviderOverrides {

    /**
     * Register a hierarchy child override.
     *
     * @param override the override
     */
    public static void registerHierarchyChildOverride(HierarchyChildOverride override) {
        // Duplicates are not checked, so registering the same override twice keeps two entries.
        _hcOverrides.add(override);
    }

    /**
     * Unregister a hierarchy child override.
     * @param override the override
     * @return {@code true} if the override was unregistsred successfully otherwise return
     * {@code false}
     */
    public static boolean unregisterHierarchyChildOverride(HierarchyChildOverride override) {
        // Removes only the first entry equal to the override.
        return _hcOverrides.remove(override);
    }

    /**
     * Return a collection of hierarchy child overrides.
     * @returns the collection
     */
      public static Collection<HierarchyChildOverride> getHierarchyChildOverrides() {
        // Read-only view of the live list, so later registrations show through, in registration
        // order.
        return Collections.unmodifiableCollection(_hcOverrides);
      }

    private static final ArrayList<HierarchyChildOverride> _hcOverrides = new ArrayList<HierarchyChildOverride>();

}
