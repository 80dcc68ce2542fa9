/*
 * ValueConverter whose stored and presented types are the same: it passes values through unchanged
 * in both directions and reports the class given at construction.
 */
package app.prefs;

public final class IdentityConverter<T>
  implements ValueConverter<T, T>
{
  private final Class<T> clazz;
  
  public IdentityConverter(Class<T> clazz)
  {
    this.clazz = clazz;
  }
  
  @Override
  public Class<T> getTargetClass()
  {
    return this.clazz;
  }
  
  @Override
  public T decode(T value)
  {
    return value;
  }
  
  @Override
  public T encode(T value)
  {
    return value;
  }
}
