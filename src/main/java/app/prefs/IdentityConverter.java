package app.prefs;

/**
 * Converter that passes values through unchanged; only the class is kept.
 */
public final class IdentityConverter<T>
  implements ValueConverter<T, T>
{
  private final Class<T> clazz;
  
  public IdentityConverter(Class<T> paramClass)
  {
    this.clazz = paramClass;
  }
  
  @Override
  public Class<T> getTargetClass()
  {
    return this.clazz;
  }
  
  @Override
  public T decode(T paramT)
  {
    return paramT;
  }
  
  @Override
  public T encode(T paramT)
  {
    return paramT;
  }
}
