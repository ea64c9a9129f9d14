// Stand-in for the commercial chart and list component (no public artifact): the list's selection adapter, only as the wrappers name it.
package com.telerik.android.data;

public interface SelectionAdapter {
}
