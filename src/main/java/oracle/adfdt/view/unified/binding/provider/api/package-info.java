/**
 * Applies the Exported annotation to the whole provider API package.
 */
@Exported
package oracle.adfdt.view.unified.binding.provider.api;

import oracle.javatools.annotations.Exported;
