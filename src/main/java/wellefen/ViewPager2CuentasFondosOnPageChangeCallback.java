/*
 * Listens for page changes on an androidx ViewPager2 and hands each newly selected position to a
 * native handler registered when the class loads. The scroll callbacks keep the empty behaviour of
 * the base class.
 */
package wellefen;

public class ViewPager2CuentasFondosOnPageChangeCallback
	extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onPageSelected:(I)V:GetOnPageSelected_IHandler\n";
		mono.android.Runtime.register ("DorroVex.Droid.Views.ViewPager2CuentasFondosOnPageChangeCallback, DorroVex.Droid", ViewPager2CuentasFondosOnPageChangeCallback.class, __md_methods);
	}


	public ViewPager2CuentasFondosOnPageChangeCallback ()
	{
		super ();
		if (getClass () == ViewPager2CuentasFondosOnPageChangeCallback.class) {
			mono.android.TypeManager.Activate ("DorroVex.Droid.Views.ViewPager2CuentasFondosOnPageChangeCallback, DorroVex.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	@Override
	public void onPageSelected (int position)
	{
		n_onPageSelected (position);
	}

	private native void n_onPageSelected (int position);

	/**
	 * Filled only through monodroidAddReference; each added object stays reachable while this
	 * callback does.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
