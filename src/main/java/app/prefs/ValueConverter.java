/*
 * Maps a stored type V to a presented type P with decode, and back again with encode.
 */
package app.prefs;

public abstract interface ValueConverter<V, P>
{
  public abstract P decode(V value);
  
  public abstract V encode(P value);
  
  public abstract Class<P> getTargetClass();
}
