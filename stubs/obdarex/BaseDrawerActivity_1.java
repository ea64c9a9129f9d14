// Stand-in for the app's generic base activity with a drawer (BaseDrawerActivity`1): the .NET side generates it and the app's build ships it; here it registers with the host stand-in and activates its managed peer, as the wrappers do.
package obdarex;

public class BaseDrawerActivity_1
	extends androidx.appcompat.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("DorroVex.Droid.BaseDrawerActivity`1, DorroVex.Droid", BaseDrawerActivity_1.class, __md_methods);
	}

	public BaseDrawerActivity_1 ()
	{
		super ();
		if (getClass () == BaseDrawerActivity_1.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.BaseDrawerActivity`1, DorroVex.Droid", "", this, new java.lang.Object[] {  });
	}

	public BaseDrawerActivity_1 (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseDrawerActivity_1.class)
			mono.android.TypeManager.Activate ("DorroVex.Droid.BaseDrawerActivity`1, DorroVex.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
