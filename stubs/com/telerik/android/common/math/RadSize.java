// Stand-in for the commercial chart and list component (no public artifact): a size, only as the wrappers name it.
package com.telerik.android.common.math;

public class RadSize {
}
