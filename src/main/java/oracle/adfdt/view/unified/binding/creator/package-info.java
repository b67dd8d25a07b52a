/**
 * Marks the binding creator package as exported through the Exported annotation.
 */
@Exported
package oracle.adfdt.view.unified.binding.creator;

import oracle.javatools.annotations.Exported;
