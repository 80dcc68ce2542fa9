/*
 * Checks once, at class load, whether the AndroidX Fragment class and the RecyclerView ViewHolder
 * class can be loaded, and gates the per-target checks behind those flags.
 */
package app.prefs;

public final class ReflectionChecks
{
  public static ReflectionChecks INSTANCE;
  private static boolean hasFragment;
  private static boolean hasViewHolder;
  private static String fragmentClassName;
  private static String viewHolderClassName;
  
  static
  {
    new ReflectionChecks();
  }
  
  private ReflectionChecks()
  {
    INSTANCE = this;
    fragmentClassName = "androidx.fragment.app.Fragment";
    viewHolderClassName = "androidx.recyclerview.widget.RecyclerView$ViewHolder";
    // These checks run after the names are set, because isClassPresent reads them.
    hasFragment = isClassPresent(fragmentClassName);
    hasViewHolder = isClassPresent(viewHolderClassName);
  }
  
  private final boolean isClassPresent(String className)
  {
    // A ClassNotFoundException, or any other Exception from the lookup, counts as absent and
    // yields false.
    try
    {
      if (Class.forName(className) != null) {
        return true;
      }
    }
    catch (Exception e) {}
    return false;
  }
  
  public final boolean isFragment(Object target)
  {
    // Short-circuiting means FragmentPreferences is reached only when the Fragment class was
    // found; otherwise the answer is false.
    return (hasFragment) && (FragmentPreferences.INSTANCE.isApplicable(target));
  }
  
  public final boolean isViewHolder(Object target)
  {
    // Same gating as isFragment: ViewHolderPreferences is reached only when the ViewHolder class
    // was found.
    return (hasViewHolder) && (ViewHolderPreferences.INSTANCE.isApplicable(target));
  }
}
